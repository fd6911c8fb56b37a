/*
 * Maps a row of examenpregunta whose only state is its composite key. The preguntes set of Examen
 * finds these rows through pk.examen.
 */
package model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "examenpregunta")
public class ExamenPregunta implements Serializable {

	private static final long serialVersionUID = 415137146858367862L;

	@Id
	private ExamenPreguntaID pk;

	public ExamenPreguntaID getPk() {
		return pk;
	}

	public void setPk(ExamenPreguntaID pk) {
		this.pk = pk;
	}

}
