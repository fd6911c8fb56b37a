/*
 * Embeddable pair of question id and answer id that keys Resposta. GestioResposta.getResposta
 * looks answers up by it, and the correct-answer procedure receives both parts.
 */
package model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class Clavecompuesta implements Serializable {

	private static final long serialVersionUID = -6872191706535124316L;

	@Column(name = "id_pregunta")
	private int id_pregunta;

	@Column(name = "id_resposta")
	private int id_resposta;

	public int getId_pregunta() {
		return id_pregunta;
	}

	public void setId_pregunta(int id_pregunta) {
		this.id_pregunta = id_pregunta;
	}

	public int getId_resposta() {
		return id_resposta;
	}

	public void setId_resposta(int id_resposta) {
		this.id_resposta = id_resposta;
	}

}
