/*
 * Maps a row of the area table: a database-generated id, a name and a description.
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
@Table(name = "area")
public class Area implements Serializable {

	private static final long serialVersionUID = -128170394949872730L;

	/**
	 * Integer rather than int, so it stays null until the identity column assigns a value on
	 * insert.
	 */
	@Id
	@Column(name = "id_area")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id_area;

	@Column(name = "nom_area")
	private String nombreArea;

	@Column(name = "descrip_area")
	private String descripcion;

	public Area() {
	}

	/**
	 * Builds an area holding only its id, which is enough to refer to an existing row in a
	 * many-to-one link, as ExamenAreaId does through setId_area.
	 */
	public Area(Integer id_area) {
		this.id_area = id_area;
	}

	public Integer getId_area() {
		return id_area;
	}

	public String getNombreArea() {
		return nombreArea;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setId_area(Integer id_area) {
		this.id_area = id_area;
	}

	public void setNombreArea(String nombreArea) {
		this.nombreArea = nombreArea;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

}
