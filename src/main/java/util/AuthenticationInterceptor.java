/*
 * Checks the HTTP session before letting a Struts action run. A missing "Id" sends the user to the
 * "login" result, with an expired-session message stored in "MsgErr". When tipusCrida is not -1,
 * the session's "Type" must also equal it, or the user gets the no-privileges message instead. The
 * action is invoked only when both checks pass.
 */
package util;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.interceptor.Interceptor;

import java.util.Map;

public class AuthenticationInterceptor extends ActionSupport implements Interceptor{
    private static final long serialVersionUID = 8985606720704692024L;
    private int tipusCrida;

    public void destroy() {
     // unused
    }
    public void init() {
    //   unused
    }
    public String intercept(ActionInvocation actionInvocation) throws Exception {
	   Map<String, Object> session = actionInvocation.getInvocationContext().getSession();
	   String usuari = (String)session.get("Id");
      if (usuari==null) {
          session.put("MsgErr", getText("sessio.caduca"));
          return "login";
      }
      // si nomes permetem un tipus de crida ( 0=Introductor, 1=Aministrador, -1=Tots)
      if (this.getTipusCrida()!=-1) {
            // Assumes that a session holding "Id" also holds an Integer "Type", as LoginAction
            // stores both together on login.
            Integer tipus = (Integer)session.get("Type");
            if (tipus.intValue()!=this.getTipusCrida()) {
                session.put("MsgErr", getText("sessio.noprivilegis"));
                return "login";
            }
      }
      return actionInvocation.invoke();
    }
    public int getTipusCrida() {
        return tipusCrida;
    }
    public void setTipusCrida(int tipusCrida) {
        this.tipusCrida = tipusCrida;
    }
}
