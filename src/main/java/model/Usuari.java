/*
 * Holds a user's login id, clau, first name, surnames, active flag and type number. GestioUsuaris
 * loads it by its id_usuari string and sorts searches by surnames, then name.
 */
package model;

import java.io.Serializable;

public class Usuari implements Serializable {

	private static final long serialVersionUID = -8767337896773261247L;

	private String id_usuari;

	private String clau;

	private String nom_usuari;

	private String cognoms;

	private boolean actiu;
	
	/**
	 * GestioUsuaris.list filters on this by exact value, and there -1 stands for any type.
	 */
	private int tipus_usuari;

	public String getId_usuari() {
		return id_usuari;
	}

	public String getClau() {
		return clau;
	}

	public String getNom_usuari() {
		return nom_usuari;
	}

	public String getCognoms() {
		return cognoms;
	}

	public boolean isActiu() {
		return actiu;
	}

	public int getTipus_usuari() {
		return tipus_usuari;
	}

	public void setId_usuari(String id_usuari) {
		this.id_usuari = id_usuari;
	}

	public void setClau(String clau) {
		this.clau = clau;
	}

	public void setNom_usuari(String nom_usuari) {
		this.nom_usuari = nom_usuari;
	}

	public void setCognoms(String cognoms) {
		this.cognoms = cognoms;
	}

	public void setActiu(boolean actiu) {
		this.actiu = actiu;
	}

	public void setTipus_usuari(int tipus_usuari) {
		this.tipus_usuari = tipus_usuari;
	}

	/**
	 * Surnames come first, followed by a comma and a space: cognoms "B" and nom_usuari "A" give
	 * "B, A".
	 */
	public String getNomComplet() {
		return cognoms + ", " + nom_usuari;
	}

}
