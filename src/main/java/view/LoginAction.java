/*
 * Logs a user in by loading the account for the submitted username and confirming that the stored
 * id equals that username. It then checks the password against the stored digest with
 * Claus.comprova. On success it stores "User", "Id" and "Type" in the session, which
 * AuthenticationInterceptor reads, and picks the result by user type. Each failed step adds its
 * own error message. loginOut clears the whole session.
 */
package view;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import controller.GestioUsuaris;

import java.util.Map;

import model.Usuari;
import util.Claus;

public class LoginAction extends ActionSupport {
    private static final long serialVersionUID = -1567182371247683439L;

    private Usuari guser;
    private GestioUsuaris linkController = new GestioUsuaris();
    
    private String username;
    private String password;
 
    public String execute() {
        // If the lookup returns an account whose id differs only in case, for example "ABC" for
        // "abc", the equals check below rejects it with error.login.nif.
        guser = linkController.getUsuari(getUsername());
        if (guser != null) {
            // usuari trobat
            if (username.equals(guser.getId_usuari())) {
                // nif correcte, comprovem la clau
                if (Claus.comprova(password, guser.getClau())) {
                    // validat
                    Map<String, Object> session = ActionContext.getContext().getSession();
                    session.put("User", guser.getNomComplet());
                    session.put("Id", guser.getId_usuari());
                    session.put("Type", guser.getTipus_usuari());

                    // Type 0 goes to "successIntroductor"; every other value, not only 1, gets the
                    // administrator result SUCCESS.
                    if (guser.getTipus_usuari()==0) {
                        // introductor
                        return "successIntroductor";
                    } else {
                        // administrador
                        return SUCCESS;
                    }
                } else {
                    // error clau
                    addActionError(getText("error.login.pass"));
                    return "error";
                }
            } else {
                // error nif
                addActionError(getText("error.login.nif"));
                return "error";
            }
        } else {
            // error 
            addActionError(getText("error.login"));
            return "error";
        }
    }

    public String loginOut() {
        Map<String, Object> session = ActionContext.getContext().getSession();
        // Clearing removes "Id", so AuthenticationInterceptor sends the next guarded request to
        // login.
        session.clear();
        return "success";
    }
    
    public String getUsername() {
        return username;
    }
    
    public String getPassword() {
        return password;
    }
    
    public void setUsername(String username) {
        this.username = username;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }
    
}
