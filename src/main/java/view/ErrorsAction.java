/*
 * Copies the message left in the session under "MsgErr" into missatge so the result page can show
 * it. AuthenticationInterceptor leaves such a message when it redirects to login. The session
 * entry is left in place.
 */
package view;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import java.util.Map;

public class ErrorsAction extends ActionSupport {
    private static final long serialVersionUID = 6529239221672380330L;

    // missatge
    private String missatge;

    
    /** 
     * mostra els missatges desde la sessio
     * @return String
     */
    public String execute() {
	    Map<String, Object> session = ActionContext.getContext().getSession();
        setMissatge((String)session.get("MsgErr"));
        return "success";
    }


    public String getMissatge() {
        return missatge;
    }

    public void setMissatge(String missatge) {
        this.missatge = missatge;
    }

}
