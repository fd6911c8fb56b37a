/*
 * Searches exams by title, creator and two pairs of dates, which Struts fills from the request
 * before cercarExamens passes them all to GestioExamen.list. A null or empty result becomes an
 * action error and the "error" result. Otherwise examensBuscats holds the list for the page.
 */
package view;

import com.opensymphony.xwork2.ActionSupport;

import controller.GestioExamen;

import java.util.Date;
import java.util.List;

import model.Examen;

public class ExamenSeleccioAction extends ActionSupport {
    private static final long serialVersionUID = -124981532557012970L;

    private GestioExamen linkControllerExamen = new GestioExamen();

    // llistat d'examens
    private List<Examen> examensBuscats;

    // definició dels camps de busqueda.
    private Date wfec_exa1, wfec_exa2;
    private String wtitol;
    private Date wfec_crea_exa1, wfec_crea_exa2;
    private String wcreador;
    
    // id de l'examen seleccionat
    private Integer id_examen;

    
    /** 
     * Default action
     * @return String
     * @throws Exception
     */
    public String execute() throws Exception {
        // Replaces the controller built at field initialisation with a new instance; nothing else
        // is done before "success".
        linkControllerExamen = new GestioExamen();
        return "success";
    }       
    
    
    /** 
     * Cerca examens que compleixin la criteria establerta
     * Retorna la llista d'examens
     * @return String
     */
    public String cercarExamens() {
        // Criteria left out of the request stay null, and the controller decides how null criteria
        // are treated.
        this.examensBuscats = linkControllerExamen.list(wtitol, wcreador, wfec_exa1, wfec_exa2, wfec_crea_exa1, wfec_crea_exa2);
        // Null and empty results are handled alike, so a search with no matches shows the
        // exasel.err.bus message.
        if (examensBuscats==null || examensBuscats.size()==0) {
            addActionError(getText("exasel.err.bus"));
            return "error";
        }
        return "success";
    }


    /** 
     * Getters i Setters dels atributs privats
     */
    public List<Examen> getExamensBuscats() {
        return examensBuscats;
    }

    public void setExamensBuscats(List<Examen> examensBuscats) {
        this.examensBuscats = examensBuscats;
    }
    public Date getWfec_exa1() {
        return wfec_exa1;
    }
    public void setWfec_exa1(Date wfec_exa1) {
        this.wfec_exa1 = wfec_exa1;
    }
    public Date getWfec_exa2() {
        return wfec_exa2;
    }
    public void setWfec_exa2(Date wfec_exa2) {
        this.wfec_exa2 = wfec_exa2;
    }
    public String getWtitol() {
        return wtitol;
    }
    public void setWtitol(String wtitol) {
        this.wtitol = wtitol;
    }
    public Date getWfec_crea_exa1() {
        return wfec_crea_exa1;
    }
    public void setWfec_crea_exa1(Date wfec_crea_exa1) {
        this.wfec_crea_exa1 = wfec_crea_exa1;
    }
    public Date getWfec_crea_exa2() {
        return wfec_crea_exa2;
    }
    public void setWfec_crea_exa2(Date wfec_crea_exa2) {
        this.wfec_crea_exa2 = wfec_crea_exa2;
    }
    public String getWcreador() {
        return wcreador;
    }
    public void setWcreador(String wcreador) {
        this.wcreador = wcreador;
    }

    /**
     * Integer rather than int, so it stays null until an exam is chosen.
     */
    public Integer getId_examen() {
        return id_examen;
    }

    public void setId_examen(Integer id_examen) {
        this.id_examen = id_examen;
    }    
}
