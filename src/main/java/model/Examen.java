/*
 * Maps an exam row: title, exam date, creation date, the creating user and two sets of link rows,
 * one per question and one per area. The link entities own the foreign key through their pk.examen
 * property, and every operation cascades to them, so saving or deleting an exam also saves or
 * deletes its links.
 */
package model;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "examen")
public class Examen implements Serializable {

	private static final long serialVersionUID = -5509927934457098808L;

	/**
	 * The database assigns the id on insert; before that the id is 0.
	 */
	@Id
	@Column(name = "id_examen")
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	private int id_examen;

	@Column(name = "titol_ex")
	private String titol_examen;

	@Column(name = "data_ex")
	private Date data_examen;

	@ManyToOne
	@JoinColumn(name = "id_usuari")
	private Usuari usuari_creador;

	@Column(name = "data_creacio")
	private Date data_creacio;
	
	/**
	 * Loaded lazily on first access, which needs the exam's session to still be open. The set
	 * starts empty, so links can be added to a new exam without a null check.
	 */
	@OneToMany(cascade=CascadeType.ALL, fetch=FetchType.LAZY, mappedBy="pk.examen")
	private Set<ExamenPregunta> preguntes = new HashSet<ExamenPregunta>();

	/**
	 * ExamenArea hashes on area id and exam id, so set those ids before adding a link here, not
	 * after.
	 */
	@OneToMany(cascade=CascadeType.ALL, fetch=FetchType.LAZY, mappedBy="pk.examen")
	private Set<ExamenArea> arees = new HashSet<ExamenArea>();
	
	
	public int getId_examen() {
		return id_examen;
	}

	public void setId_examen(int id_examen) {
		this.id_examen = id_examen;
	}

	public String getTitol_examen() {
		return titol_examen;
	}

	public void setTitol_examen(String titol_examen) {
		this.titol_examen = titol_examen;
	}

	public Date getData_examen() {
		return data_examen;
	}

	public void setData_examen(Date data_examen) {
		this.data_examen = data_examen;
	}

	public Usuari getUsuari_creador() {
		return usuari_creador;
	}

	public void setUsuari_creador(Usuari usuari_creador) {
		this.usuari_creador = usuari_creador;
	}

	public Date getData_creacio() {
		return data_creacio;
	}

	public void setData_creacio(Date data_creacio) {
		this.data_creacio = data_creacio;
	}

	public Set<ExamenPregunta> getPreguntes() {
		return preguntes;
	}

	public void setPreguntes(Set<ExamenPregunta> preguntes) {
		this.preguntes = preguntes;
	}

	public Set<ExamenArea> getArees() {
		return arees;
	}

	public void setArees(Set<ExamenArea> arees) {
		this.arees = arees;
	}

}
