/*
 * Embeddable pair of many-to-one references, an exam joined on column id_examen and a question
 * joined on id_pregunta, read and written through plain getters and setters, and Serializable as
 * JPA expects of embedded identifiers.
 */
package model;

import java.io.Serializable;

import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Embeddable
public class ExamenPreguntaID implements Serializable {

	private static final long serialVersionUID = 2215413529617350372L;

	@ManyToOne
	@JoinColumn(name = "id_examen")
	private Examen examen;

	@ManyToOne
	@JoinColumn(name = "id_pregunta")
	private Pregunta pregunta;

	public Examen getExamen() {
		return examen;
	}

	public void setExamen(Examen examen) {
		this.examen = examen;
	}

	public Pregunta getPregunta() {
		return pregunta;
	}

	public void setPregunta(Pregunta pregunta) {
		this.pregunta = pregunta;
	}

}
