package view;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import controller.GestioArea;
import controller.GestioUsuaris;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import model.Area;
import model.Usuari;

import util.Parametres;

/**
 * Struts action to create, edit, delete and search areas and to assign users to them. The area and
 * w* fields are filled from the request.
 */
public class AreaAction extends ActionSupport {
    private static final long serialVersionUID = -124981532557012970L;

    private GestioArea linkController = new GestioArea();
    private GestioUsuaris linkControllerUsu = new GestioUsuaris();
    
    private List<Area> areesBuscades = null;
    private List<Usuari> usuarisPendents;
    private List<Usuari> usuarisAssignats;

    private Area area;
    private String wnom, wdesc, wid_usuadd, wid_usudel;
    
    
    /** 
     * Afegeix una area a la base de dades
     * dona l'acces directe a l'area al usuari certant
     * i al usuari administrador de l'aplicació
     * @return String
     */    
    public String addArea() {
	    Map<String, Object> session = ActionContext.getContext().getSession();
	    String id_usuari = (String)session.get("Id");
	    
        // The returned area supplies the id used for the user links below.
        area = linkController.add(area);
        // The administrator always gets access to a new area. This check stops the same user being
        // linked twice when the administrator creates it.
        if (!id_usuari.equalsIgnoreCase(Parametres.getUSUARI_ADMINISTRADOR())) {
            // no és l'administrador
            linkController.addUsuari(Parametres.getUSUARI_ADMINISTRADOR(), area.getId_area());
        }
        linkController.addUsuari(id_usuari, area.getId_area());
        return "success";
    }
    
    
    /** 
     * Modificar valors d'una area,
     * carrega l'area i els usuaris assignats i pendents
     * @return String
     */    
    public String editArea() {
        // Only the id comes from the request, so the area is reloaded from the database. Without
        // an area there is nothing to load.
        if (area!=null) {
            this.area = linkController.getArea(area.getId_area());
            carregaUsuaris();
            return "success";
        }
        
        return "error";
    }
    
    
    /** 
     * Update dels valors d'una area
     * @return String
     */
    public String updArea() {
        this.linkController.update(this.area);
        return "success";
    }

    
    /** 
     * Esborra un area real
     * pot donar errors d'integritat referencial
     * @return String
     */
    public String delArea() {
        try {
            this.linkController.delete(this.area);
            
            return "success";
        } catch (SQLException e) {
            // SQLSTATE 23000 is the integrity constraint violation class, e.g. rows still
            // referencing the area. Other SQL errors add no message but return the same result.
            if ("23000".equalsIgnoreCase(e.getSQLState()))
                addActionError(getText("area.err.del.integri"));
            return "errorINTEGRITI";
        }
    }

    
    /** 
     * Realitza la cerca d'areas a partir dels valors dels camps d'entrada
     * dels usuaris, altrament el default ""
     * @return String
     */
    public String cercarArees() {
	    Map<String, Object> session = ActionContext.getContext().getSession();
	    String id_usuari = (String)session.get("Id");
        areesBuscades = linkController.list(wnom, wdesc, id_usuari);
        // An empty result is reported as an error, so the view shows a message instead of an empty
        // list.
        if (areesBuscades==null || areesBuscades.size()==0) {
            addActionError(getText("areasel.err.bus"));
            return "error";
        }
        return "success";
    }

    
    
    /** 
     * Carrega els usuaris assignats i no assignats a l'area
     */
    private void carregaUsuaris() {
        // usuaris que tenen assignada l'area
        usuarisAssignats = linkControllerUsu.listUsuarisArea(area.getId_area()); 
        // a los que no tienen asignada
        usuarisPendents  = linkControllerUsu.listUsuarisNOArea(area.getId_area());
    }    

    
    /** 
     * Afegeix un usuari al area
     * @return String
     */
    public String addUser() {
        // afegim un usuari a la area
        if (wid_usuadd!=null && area.getId_area()!=null) {
            linkController.addUsuari(wid_usuadd, area.getId_area());
        }
        return "success";    
    }    


    
    /** 
     * Esborra un usuari d'una area
     * @return String
     */
    public String delUser() {
        // esborrem un usuari de la area, excepte l'administrador
        if (wid_usudel!=null && area.getId_area()!=null) {
            // The administrator can never be removed from an area, matching addArea, which always
            // links it.
            if (wid_usudel.equalsIgnoreCase(Parametres.getUSUARI_ADMINISTRADOR())) {
                addActionError(getText("area.usu.deladmi"));
                return "error";
            }
            linkController.delUsuari(wid_usudel, area.getId_area());
        }
        return "success";    
    }    

    
    /** 
     * Getters i Setters dels atributs privats
     */
    public List<Area> getAreesBuscades() {
        return areesBuscades;
    }
    public void setAreesBuscades(List<Area> areesBuscades) {
        this.areesBuscades = areesBuscades;
    }    

    public String getWnom() {
        return wnom;
    }
    public void setWnom(String wnom) {
        this.wnom = wnom;
    }
    public String getWdesc() {
        return wdesc;
    }
    public void setWdesc(String wdesc) {
        this.wdesc = wdesc;
    }
    public String getWid_usuadd() {
        return wid_usuadd;
    }
    public void setWid_usuadd(String wid_usuadd) {
        this.wid_usuadd = wid_usuadd;
    }
    public String getWid_usudel() {
        return wid_usudel;
    }
    public void setWid_usudel(String wid_usudel) {
        this.wid_usudel = wid_usudel;
    }
    public Area getArea() {
        return area;
    }
    public void setArea(Area area) {
        this.area = area;
    }
    public List<Usuari> getUsuarisPendents() {
        return usuarisPendents;
    }
    public void setUsuarisPendents(List<Usuari> usuarisPendents) {
        this.usuarisPendents = usuarisPendents;
    }
    public List<Usuari> getUsuarisAssignats() {
        return usuarisAssignats;
    }
    public void setUsuarisAssignats(List<Usuari> usuarisAssignats) {
        this.usuarisAssignats = usuarisAssignats;
    }   
}
