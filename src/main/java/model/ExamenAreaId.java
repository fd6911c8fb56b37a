/*
 * Embeddable key made of the exam and the area, each joined by its id column.
 */
package model;

import java.io.Serializable;

import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Embeddable
public class ExamenAreaId implements Serializable{

	private static final long serialVersionUID = 7707777438396748615L;
	
	
	@ManyToOne
	@JoinColumn(name = "id_examen")
	private Examen examen;

	@ManyToOne
	@JoinColumn(name = "id_area")
	private Area area;

	public ExamenAreaId() {
	}
	
	/**
	 * Builds new Examen and Area objects that carry only their ids, so a key can be made without
	 * loading either: new ExamenAreaId(3, 5) gives exam 3 and area 5.
	 */
	public ExamenAreaId (int id_examen, int id_area){
		if (examen == null){
			examen = new Examen();
		}
		if (area == null){
			area = new Area();
		}
		this.examen.setId_examen(id_examen);
		this.area.setId_area(id_area);
	}
	


	public Examen getExamen() {
		return examen;
	}

	public void setExamen(Examen examen) {
		this.examen = examen;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}

}
