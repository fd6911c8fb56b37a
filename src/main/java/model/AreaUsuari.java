package model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "usuariarea")
public class AreaUsuari {

	@Column(name = "id_usuari")
	private String id_usuari;

	/**
	 * Only id_area is the identifier, so two rows for the same area count as one entity whatever
	 * the user.
	 */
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
