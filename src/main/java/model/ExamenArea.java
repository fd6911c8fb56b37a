/*
 * Links an exam to an area through the composite key ExamenAreaId and stores a question count,
 * numero_preg, for that pair.
 */
package model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "examenarea")
public class ExamenArea implements Serializable{
	
	private static final long serialVersionUID = 1040916895754588586L;
	
	@Id
	private ExamenAreaId pk;

	@Column(name = "numero_preg")
	private int nombre_preguntes;

	public ExamenAreaId getPk() {
		return pk;
	}

	public void setPk(ExamenAreaId pk) {
		this.pk = pk;
	}

	public int getNombre_preguntes() {
		return nombre_preguntes;
	}

	public void setNombre_preguntes(int nombre_preguntes) {
		this.nombre_preguntes = nombre_preguntes;
	}
	
	
	/**
	 * Two links are equal when area id, exam id and question count all match. The area id is an
	 * Integer, hence Objects.equals, while the exam id is an int compared with !=. Both objects
	 * must have a pk with exam and area set.
	 */
	@Override
	public boolean equals(Object instance) {
		if(instance == null) return false;
		if(!(instance instanceof ExamenArea)) return false;
		
		ExamenArea other = (ExamenArea) instance;
		if(!Objects.equals(pk.getArea().getId_area(), other.getPk().getArea().getId_area())) return false;
		if (pk.getExamen().getId_examen() != other.getPk().getExamen().getId_examen()) return false;
		
		if (nombre_preguntes != other.getNombre_preguntes()) return false;
		
		
		return true;
	}
	
	/**
	 * The hash depends only on the area and exam ids that equals compares; a null pk hashes to 0.
	 */
	@Override
	public int hashCode() {
	    return (getPk() != null ? Objects.hash(getPk().getArea().getId_area(), getPk().getExamen().getId_examen()) : 0);
	}
	

}
