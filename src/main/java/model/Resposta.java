/*
 * Maps an answer row keyed by its question id and answer id, with its text and a correct flag.
 */
package model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="resposta")
public class Resposta implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The key pair ties this answer to its question; the respostes list of Pregunta is mapped
	 * through its id_pregunta part.
	 */
	@Id	
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Clavecompuesta clave;
	
	@Column(name="texte_resposta")
	private String texte_resposta;
	
	/**
	 * GestioResposta.add and update call the resposta_ajusta_correcta procedure first whenever
	 * this flag is true.
	 */
	@Column(name="correcta")
	private boolean correcta;

	public Clavecompuesta getClave() {
		return clave;
	}

	public void setClave(Clavecompuesta clave) {
		this.clave = clave;
	}

	public String getTexte_resposta() {
		return texte_resposta;
	}

	public void setTexte_resposta(String texte_resposta) {
		this.texte_resposta = texte_resposta;
	}

	public boolean isCorrecta() {
		return correcta;
	}

	public void setCorrecta(boolean correcta) {
		this.correcta = correcta;
	}

}
