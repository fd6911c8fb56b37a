package model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "usuariarea")
public class AreaUsuari implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * User and area together identify a row, so each user of an area is an entity of its own.
	 */
	@Id
	@Column(name = "id_usuari")
	private String id_usuari;

	@Id
	@Column(name = "id_area")
	private int id_area;

	public String getId_usuari() {
		return id_usuari;
	}

	public void setId_usuari(String id_usuari) {
		this.id_usuari = id_usuari;
	}

	public int getId_area() {
		return id_area;
	}

	public void setId_area(int id_area) {
		this.id_area = id_area;
	}

}
