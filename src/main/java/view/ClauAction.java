/*
 * Changes the password of the user logged in on the session. It loads the user by the session "Id"
 * and checks the old password against the stored digest with Claus.comprova. It then requires the
 * two new entries to match, stores Claus.resum of the new one and saves the user through
 * GestioUsuaris. Each failed check adds its own action error and returns "error".
 */
package view;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import controller.GestioUsuaris;

import java.util.Map;

import model.Usuari;
import util.Claus;

/**
 * Gestiona el canvi de clau del usuaris
 */
public class ClauAction extends ActionSupport {
    private static final long serialVersionUID = 8067279044023076827L;

    private GestioUsuaris linkController = new GestioUsuaris();
    
    // clau actual i clau nova repetida dos cops
    private String clauAnterior, clauNova1, clauNova2;

    
    /**
     * Canvia la clau del usuari de la sessio
     * @return String
     */
    public String canviaClau() {
        Map<String, Object> session = ActionContext.getContext().getSession();
        String id_usuario  = (String) session.get("Id");
        
        Usuari guser = linkController.getUsuari(id_usuario);
        if (guser!=null) {
            // comparo la clau amb el resum desat
            if (Claus.comprova(getClauAnterior(), guser.getClau())) {
                // coincideix
                if (getClauNova1().compareTo(getClauNova2())==0) {
                    // coincideix
                    guser.setClau(Claus.resum(getClauNova1()));
                    // Reached only when the old password matched and both new entries are
                    // identical; the user, now holding the new digest, is persisted in one update.
                    linkController.update(guser);
                } else {
                    // compareTo is case-sensitive, so "Abc" and "abc" count as different entries
                    // and end here.
                    addActionError(getText("clau.err.nocoinciden"));
                    return "error";
                }
            } else {
                addActionError(getText("clau.err.antmal"));
                return "error";
            }
        } else {
            addActionError(getText("clau.err.nofound"));
            return "error";
        }

        return "success";    
    }

    public String getClauAnterior() {
        return clauAnterior;
    }
    public void setClauAnterior(String clauAnterior) {
        this.clauAnterior = clauAnterior;
    }

    public String getClauNova1() {
        return clauNova1;
    }
    public void setClauNova1(String clauNova1) {
        this.clauNova1 = clauNova1;
    }

    public String getClauNova2() {
        return clauNova2;
    }
    public void setClauNova2(String clauNova2) {
        this.clauNova2 = clauNova2;
    }

}
