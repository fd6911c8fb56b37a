/*
 * Struts 2 action that creates, edits, updates and deletes users and assigns or removes their
 * areas. The Usuari bound from the form carries the id every step uses, while GestioUsuaris and
 * GestioArea do the storage. Passwords pass through Claus.resum before being stored, and the
 * administrator id from Parametres cannot be deleted or lose areas. The operacion field tells the
 * view which mode to show.
 */
package view;

import com.opensymphony.xwork2.ActionSupport;

import controller.GestioArea;
import controller.GestioUsuaris;

import java.sql.SQLException;
import java.util.List;

import model.Area;
import model.Usuari;

import org.apache.struts2.interceptor.validation.SkipValidation;

import util.Claus;
import util.Parametres;

public class UsuariAction extends ActionSupport {
	private static final long serialVersionUID = -124981532557012970L;
	
	private GestioArea linkControllerArea;
	private GestioUsuaris linkControllerUsu;

	private List<Area> areesPendents = null;
	private List<Area> areesAssignades = null;

	private Usuari usuari;

	private int wid_areaadd;
	private int wid_areadel;

	/**
	 * newUser sets 1 for a blank form; adding, editing, updating and the area actions set 2 once a
	 * user exists.
	 */
	private int operacion;
	
	public UsuariAction() {
		linkControllerUsu = new GestioUsuaris();
		linkControllerArea = new GestioArea();
	}
	
	@SkipValidation
	public String newUser() {
		usuari = new Usuari();
		setOperacion(1);
		return SUCCESS;
	}

	public String addUsuari() { 
		// The value typed in the form is replaced by Claus.resum of it before storing, and the
		// user returned by the controller replaces the form one.
		usuari.setClau(Claus.resum(usuari.getClau()));
		usuari = linkControllerUsu.add(usuari);
		setOperacion(2);
		return SUCCESS;
	}

	@SkipValidation
	public String editUsuari() {
		if (usuari != null) {
			// The full user is reloaded by id, then its assigned and unassigned areas are filled
			// for the page; a null usuari gives ERROR.
			usuari = linkControllerUsu.getUsuari(usuari.getId_usuari());
			carregaArees();
			setOperacion(2);
			return SUCCESS;
		} else {
			return ERROR;
		}
	}

	public String updUsuari() {
		// el formulari torna el resum desat; si s'ha escrit una clau nova se'n desa el resum
		if (!usuari.getClau().equals(linkControllerUsu.getUsuari(usuari.getId_usuari()).getClau())) {
			// The comparison uses equals, so it is exact and case-sensitive: stored value S sent
			// back as S is kept, any other text P is stored as Claus.resum(P).
			usuari.setClau(Claus.resum(usuari.getClau()));
		}
		linkControllerUsu.update(usuari);
		setOperacion(2);
		return SUCCESS;
	}

	@SkipValidation
	public String delUsuari() {
		if (usuari.getId_usuari().equalsIgnoreCase(
				Parametres.getUSUARI_ADMINISTRADOR())) {
			// The administrator id is compared ignoring case, and deletion is refused before any
			// database call.
			this.addActionError(getText("errors.usu.del.admi"));
			return "errorDelAdmi";
		}
		try {
			linkControllerUsu.delete(usuari.getId_usuari());
			return SUCCESS;
		} catch (SQLException e) {
			// SQLSTATE 23000 means an integrity constraint blocked the delete; other SQLExceptions
			// give the same result without a message.
			if ("23000".equalsIgnoreCase(e.getSQLState())) {
				this.addActionError(getText("usu.err.del.integri"));
			}
			return "errorINTEGRITI";
		}
	}

	@SkipValidation
	private void carregaArees() {
		areesAssignades = linkControllerArea.list(usuari.getId_usuari());
		areesPendents = linkControllerArea.listNoAreesUsuari(usuari
				.getId_usuari());
	}

	@SkipValidation
	public String addArea() {
		// Zero means no area was chosen, so nothing is added, yet SUCCESS is still returned.
		if (wid_areaadd != 0 && usuari.getId_usuari() != null) {
			linkControllerArea.addUsuari(usuari.getId_usuari(), wid_areaadd);
		}
		setOperacion(2);
		return SUCCESS;
	}

	@SkipValidation
	public String delArea() {
		if (wid_areadel != 0 && usuari.getId_usuari() != null) {
			if (usuari.getId_usuari().equalsIgnoreCase(
					Parametres.getUSUARI_ADMINISTRADOR())) {
				// The administrator keeps all its areas; removal is refused with ERROR.
				this.addActionError(getText("errors.usu.area.admi"));
				return ERROR;
			}
			linkControllerArea.delUsuari(usuari.getId_usuari(), wid_areadel);
		}
		setOperacion(2);
		return SUCCESS;
	}

	@SkipValidation
	public List<Area> getAreesPendents() {
		return areesPendents;
	}

	@SkipValidation
	public void setAreesPendents(List<Area> areesPendents) {
		this.areesPendents = areesPendents;
	}

	@SkipValidation
	public List<Area> getAreesAssignades() {
		return areesAssignades;
	}

	@SkipValidation
	public void setAreesAssignades(List<Area> areesAssignades) {
		this.areesAssignades = areesAssignades;
	}

	public Usuari getUsuari() {
		return usuari;
	}

	public void setUsuari(Usuari usuari) {
		this.usuari = usuari;
	}

	@SkipValidation
	public GestioArea getLinkControllerArea() {
		return linkControllerArea;
	}

	@SkipValidation
	public void setLinkControllerArea(GestioArea linkControllerArea) {
		this.linkControllerArea = linkControllerArea;
	}

	public int getWid_areaadd() {
		return wid_areaadd;
	}

	public void setWid_areaadd(int wid_areaadd) {
		this.wid_areaadd = wid_areaadd;
	}

	public int getWid_areadel() {
		return wid_areadel;
	}

	public void setWid_areadel(int wid_areadel) {
		this.wid_areadel = wid_areadel;
	}

	public int getOperacion() {
		return operacion;
	}

	public void setOperacion(int operacion) {
		this.operacion = operacion;
	}
}
