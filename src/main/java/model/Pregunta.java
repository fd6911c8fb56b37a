/*
 * Maps a question: its text, active flag, creation date, optional image, area, author and answers.
 * The image is a Blob column, read through three helpers that each treat a null Blob as no image.
 * Answers are loaded eagerly with the question, and every operation on the question cascades to
 * them.
 */
package model;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.Hibernate;

@Entity
@Table(name = "pregunta")
public class Pregunta implements Serializable {

	private static final long serialVersionUID = 3271444642087553275L;

	@Id
	@Column(name = "id_pregunta")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id_pregunta;

	@ManyToOne
	@JoinColumn(name = "id_area")
	private Area id_area;

	@ManyToOne
	@JoinColumn(name = "id_usuari")
	private Usuari id_usuari;

	@Column(name = "texte_pregunta")
	private String texte_pregunta;

	@Column(name = "img_pregunta")
	@Lob()
	private Blob img_pregunta;

	@Column(name = "activa")
	private boolean activa;
	
	@Column(name = "fecha_creacio")
	private Date fecha_creacio;

	/**
	 * EAGER loads the answers together with the question, so they remain readable after its
	 * session closes.
	 */
	@OneToMany(mappedBy = "clave.id_pregunta", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	private List<Resposta> respostes;

	public int getId_pregunta() {
		return id_pregunta;
	}

	public void setId_pregunta(int id_pregunta) {
		this.id_pregunta = id_pregunta;
	}

	public Area getId_area() {
		return id_area;
	}

	public void setId_area(Area id_area) {
		this.id_area = id_area;
	}

	public Usuari getId_usuari() {
		return id_usuari;
	}

	public void setId_usuari(Usuari id_usuari) {
		this.id_usuari = id_usuari;
	}

	public String getTexte_pregunta() {
		return texte_pregunta;
	}

	public void setTexte_pregunta(String texte_pregunta) {
		this.texte_pregunta = texte_pregunta;
	}

	public Date getFecha_creacio() {
		return fecha_creacio;
	}

	public void setFecha_creacio(Date fecha_creacio) {
		this.fecha_creacio = fecha_creacio;
	}

	public Blob getImg_pregunta() {
		return img_pregunta;
	}

	public void setImg_pregunta(Blob img_pregunta) {
		this.img_pregunta = img_pregunta;
	}

	/**
	 * True exactly when an image Blob is set.
	 */
	public boolean getHasImage() {
		if (this.getImg_pregunta() == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns null, not an empty stream, when there is no image.
	 */
	public InputStream getImg_preguntaStream() throws SQLException {
		if (this.getImg_pregunta() == null) {
			return null;
		} else {
			return this.getImg_pregunta().getBinaryStream();
		}
	}

	/**
	 * Hibernate.createBlob wraps the stream in a Blob for this field. The bytes reach the database
	 * only when the question is saved.
	 */
	public void setImg_preguntaStream(InputStream sourceStream) throws IOException {
		this.setImg_pregunta(Hibernate.createBlob(sourceStream));
	}
	
	
	/**
	 * Copies the whole image into a byte array. JDBC Blob positions start at 1, so getBytes(1,
	 * length) reads from the first byte to the last. Without an image it returns null.
	 */
	public byte[] getPhoto() throws SQLException {
		byte[] imgData = null;
		if (this.getImg_pregunta() != null) {
			imgData = this.getImg_pregunta().getBytes(1, 
			(int) this.getImg_pregunta().length());
		}
		return imgData;
	}
	
	
	/**
	 * Shows the question by its text, which is null when none is set.
	 */
	@Override
	public String toString(){
		return texte_pregunta;
	}


	public List<Resposta> getRespostes() {
		return respostes;
	}

	public void setRespostes(List<Resposta> respostes) {
		this.respostes = respostes;
	}

	public boolean isActiva() {
		return activa;
	}

	public void setActiva(boolean activa) {
		this.activa = activa;
	}

}
