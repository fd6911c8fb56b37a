/*
 * Handles the create, edit, save and delete steps for an exam and for the areas it includes. Each
 * method uses the examen, id_area and nombre_preguntes fields filled from the request before it
 * runs. Exam data goes through GestioExamen, while the list of areas that can still be added comes
 * from GestioArea. Methods marked @SkipValidation bypass Struts validation. The area operations
 * return "success" only when the controller reports 0.
 */
package view;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import controller.GestioArea;
import controller.GestioExamen;

import java.util.List;
import java.util.Map;

import model.Area;
import model.Examen;
import model.ExamenArea;
import model.ExamenAreaId;

import org.apache.struts2.interceptor.validation.SkipValidation;

public class ExamenAction extends ActionSupport  {
    private static final long serialVersionUID = -124981532557012970L;
    
    private GestioArea linkControllerArea;
    private GestioExamen linkControllerExa      = new GestioExamen();
    
    private List<Area> llistatArees;
    
    // variables correponents a l'action ( portades de la web )
    private Examen examen;
    /**
     * Area id for the area operations; as an int it reads 0 when the request does not set it.
     */
    private int id_area;
    private int nombre_preguntes;

    
    /**
     * Constructor
     */
    public ExamenAction() {
        linkControllerArea = new GestioArea();        
    }
    
    /**
     * Gives the form an empty Examen to bind to; validation is skipped because nothing has been
     * entered yet.
     */
    @SkipValidation
    public String nouExamen(){
        examen = new Examen();
        return "success";
    }
    /**
     * Afegeix l'examen amb el usuari de la sessio com a creador
     * @return String
     */
    public String addExamen() { 
        Map<String, Object> session = ActionContext.getContext().getSession();
        // Sets the creator id on the Usuari already inside examen, so getUsuari_creador() must not
        // be null here. The Examen returned by the controller then replaces the one from the form.
        examen.getUsuari_creador().setId_usuari( (String)session.get("Id") );
        examen = linkControllerExa.add(examen);
        return "success";
    }
    
    /**
     * Carrega un examen per fer un edit
     * @return String
     */
    @SkipValidation
    public String editExamen() { 
        if (examen==null) 
            return "error";

        // Only the id from the request is used; the rest of the exam is reloaded through the
        // controller.
        examen = linkControllerExa.getExamen(examen.getId_examen());
        return "success";
    }    
    
    /**
     * Grava el examan a la base de dades
     * @return String
     */
    public String updExamen() {         
        linkControllerExa.update(this.examen);
        return "success";
    }
    
    /**
     * elimina l'examen
     * @return String
     */
    @SkipValidation
    public String delExamen() {
        linkControllerExa.delete(this.examen.getId_examen());
        return "success";
    }    
    
    /**
     * prepara la llista d'àrees que no pertanyen a l'examen 
     * @return String
     */    
    public String newAreaExamen() {
        examen = linkControllerExa.getExamenFiltraArea(examen.getId_examen(), -1, false);

        Map<String, Object> session = ActionContext.getContext().getSession();
        String id_usuari = (String)session.get("Id");
        
        // The list depends on both the exam id and the session user id.
        llistatArees = linkControllerArea.listNoAreesExamen(examen.getId_examen(), id_usuari);
        return "success";
    }
    
    
    /**
     * afegeix una area a l'examen
     * @return String 
     */    
    public String addAreaExamen() {     
        ExamenArea exaArea = new ExamenArea();   
        // The link is keyed by the pair (exam id, id_area) and carries the question count; for
        // example, exam 7 with area 3 asking 10 questions.
        ExamenAreaId pk1 = new ExamenAreaId(examen.getId_examen(), getId_area());
        exaArea.setPk(pk1);
        exaArea.setNombre_preguntes(nombre_preguntes);
        
        // A controller result of 0 means the insert went through; any other value maps to "error".
        if (linkControllerExa.addAreaExamen(exaArea)==0)
            return "success";
        else
            return "error";
    }   


    /**
     * prepara la edicio de l'area 
     * @return String 
     */    
    public String editAreaExamen() {
        // Reloads the exam, passing id_area as the area argument, so the edit form gets stored
        // data rather than request data.
        examen = linkControllerExa.getExamenFiltraArea(examen.getId_examen(), getId_area(),false);
        return "success";
    }
    
    
    /**
     * grava l'area de l'examen 
     * @return String
     */    
    public String saveAreaExamen() {
        // Without examen there is no exam id to build the key from.
        if (examen==null)
            return "error";
        
        ExamenArea exaArea = new ExamenArea();   
        ExamenAreaId pk1 = new ExamenAreaId(examen.getId_examen(), getId_area());
        exaArea.setPk(pk1);
        exaArea.setNombre_preguntes(nombre_preguntes);
        
        // As in addAreaExamen, only a 0 result counts as success.
        if (linkControllerExa.updateAreaExamen(exaArea)==0)
            return "success";
        else
            return "error";
    }

    
    /**
     * esborra l'area de l'examen 
     * @return String
     */
    public String eliminaAreaExamen() {
        if (examen==null)
            return "error";
  
        // Deletes by the same (exam id, id_area) pair that keys the link; only 0 means success.
        if (linkControllerExa.deleteAreaExamen(examen.getId_examen(), getId_area())==0)
            return "success";
        else
            return "error";
    }
    
    
    
    /**
     * Getters i Setters dels atributs
     */
    @SkipValidation
    public GestioArea getLinkControllerArea() {
        return linkControllerArea;
    }
    @SkipValidation
    public void setLinkControllerArea(GestioArea linkControllerArea) {
        this.linkControllerArea = linkControllerArea;
    }
    public Examen getExamen() {
        return examen;
    }
    public void setExamen(Examen examen) {
        this.examen = examen;
    }
    public List<Area> getLlistatArees() {
        return llistatArees;
    }
    public void setLlistatArees(List<Area> llistatArees) {
        this.llistatArees = llistatArees;
    }
    public int getId_area() {
        return id_area;
    }
    public void setId_area(int id_area) {
        this.id_area = id_area;
    }
    public int getNombre_preguntes() {
        return nombre_preguntes;
    }
    public void setNombre_preguntes(int nombre_preguntes) {
        this.nombre_preguntes = nombre_preguntes;
    }
}
