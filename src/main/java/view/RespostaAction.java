/*
 * Struts 2 action that passes a form-bound Resposta to GestioResposta to add, load, update or
 * delete it, returning SUCCESS or, when add or delete throws, INPUT with the exception message.
 */
package view;

import com.opensymphony.xwork2.ActionSupport;

import controller.GestioResposta;

import model.Clavecompuesta;
import model.Resposta;

public class RespostaAction extends ActionSupport {
	private static final long serialVersionUID = -8565586796123675815L;
	private GestioResposta linkController = new GestioResposta();
	private Resposta resposta;
	private Clavecompuesta clave;

	public String execute() {
		return SUCCESS;
	}

	public String guardaResposta() {
		Resposta resptmp = this.getResposta();
		try {
			setResposta(linkController.add(resptmp));
		} catch (Exception e) {
			e.printStackTrace();
			addActionError(e.getMessage());
			return INPUT;
		}
		return SUCCESS;
	}

	public String editResposta() {
		if (resposta != null) {
			// The answer is reloaded by its composite key, so the form needs only the key fields
			// filled.
			resposta = linkController.getResposta(resposta.getClave());
		}
		return SUCCESS;
	}

	public String updResposta() {
		linkController.update(this.getResposta());
		return SUCCESS;
	}

	public String delResposta() {
		try {
			linkController.delete(this.getResposta());
		} catch (Exception e) {
			e.printStackTrace();
			addActionError(e.getMessage());
			return INPUT;
		}
		return SUCCESS;
	}

	public Resposta getResposta() {
		return resposta;
	}

	public void setResposta(Resposta resposta) {
		this.resposta = resposta;
	}
}
