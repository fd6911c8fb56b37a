/*
 * Struts 2 action that searches users by wlogin, wnom, wcognom and wtipus through GestioUsuaris
 * and exposes the matches as usuarisBuscats.
 */
package view;

import com.opensymphony.xwork2.ActionSupport;

import controller.GestioUsuaris;

import java.util.List;

import model.Usuari;

public class UsuariSeleccioAction extends ActionSupport {
	private static final long serialVersionUID = -124981532557012970L;

	private GestioUsuaris linkControllerUsu = new GestioUsuaris();

	private List<Usuari> usuarisBuscats;

	private String wlogin;
	private String wnom;
	private String wcognom;
	/**
	 * Being an int, an unset wtipus reaches the controller as 0.
	 */
	private int wtipus;

	public String cercarUsuaris() {
		usuarisBuscats = linkControllerUsu.list(wlogin, wnom, wcognom, wtipus);
		// A null or empty result gives "error" with the ususel.err.bus message, so the view
		// reports the failed search instead of an empty table; otherwise "success".
		if ((usuarisBuscats == null) || (usuarisBuscats.size() == 0)) {
			this.addActionError(getText("ususel.err.bus"));
			return "error";
		} else
			return "success";
	}

	public List<Usuari> getUsuarisBuscats() {
		return usuarisBuscats;
	}

	public void setUsuarisBuscats(List<Usuari> usuarisBuscats) {
		this.usuarisBuscats = usuarisBuscats;
	}

	public String getWlogin() {
		return wlogin;
	}

	public void setWlogin(String wlogin) {
		this.wlogin = wlogin;
	}

	public String getWnom() {
		return wnom;
	}

	public void setWnom(String wnom) {
		this.wnom = wnom;
	}

	public String getWcognom() {
		return wcognom;
	}

	public void setWcognom(String wcognom) {
		this.wcognom = wcognom;
	}

	public int getWtipus() {
		return wtipus;
	}

	public void setWtipus(int wtipus) {
		this.wtipus = wtipus;
	}
}
