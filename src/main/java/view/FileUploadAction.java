package view;

import com.opensymphony.xwork2.ActionSupport;

import controller.GestioPregunta;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import model.Pregunta;

import org.apache.struts2.interceptor.ServletRequestAware;
import org.hibernate.Hibernate;

/**
 * Implementa la lectura d'un fitxer des de un arxiu del disc dur
 * per a posteriorment inserir-lo a la base de dades com un bloc 
 * de dades del tipus blob arxiu
 * 
 */
public class FileUploadAction extends ActionSupport implements ServletRequestAware{
    private static final long serialVersionUID = 37602116819171125L;

    /**
     * Struts file upload fills userImage, userImageContentType and userImageFileName from the
     * "userImage" field name prefix.
     */
    private File userImage;
    private String userImageContentType;
    private String userImageFileName;
    private Pregunta pregunta;
    
    private HttpServletRequest servletRequest;
    
    private GestioPregunta controllerPregunta;

    /**
     * Default action
     */
    public String execute() { 
        return SUCCESS;
    } 

    /**
     * Insereix l'arxiu imatge en el bean Pregunta
     */
    public String InsertaImage() {
        // Any failure returns INPUT with the exception message as an action error.
        try {
            // llegeix el contingut de l'arxiu
            byte[] content = null;
            FileInputStream fis = new FileInputStream(getUserImage());
            content = new byte[fis.available()];
            fis.read(content);
            fis.close();
            
             // Utilitza les llibreries de hibernate i poder guardar la imatge en la BD
            InputStream is = new FileInputStream(getUserImage());

            // The question is reloaded by id and only its image is replaced, so other form fields
            // are not written.
            controllerPregunta = new GestioPregunta();
            Pregunta pr = controllerPregunta.getPregunta(this.pregunta.getId_pregunta());
            // The blob reads from this stream, so it is closed only after update has saved the
            // row.
            pr.setImg_pregunta(Hibernate.createBlob(is));
            controllerPregunta.update(pr);
            is.close();
            
        } catch (Exception e) {
            e.printStackTrace();
            addActionError(e.getMessage());
            return INPUT;
        }
    
        return SUCCESS;
    }    

    /**
     * Getters i Setters 
     */
    public File getUserImage() {
        return userImage;
    }

    public void setUserImage(File userImage) {
        this.userImage = userImage;
    }

    public String getUserImageContentType() {
        return userImageContentType;
    }

    public void setUserImageContentType(String userImageContentType) {
        this.userImageContentType = userImageContentType;
    }

    public String getUserImageFileName() {
        return userImageFileName;
    }

    public void setUserImageFileName(String userImageFileName) {
        this.userImageFileName = userImageFileName;
    }

    public void setServletRequest(HttpServletRequest servletRequest) {
        this.servletRequest = servletRequest;
    }

    public Pregunta getPregunta() {
        return pregunta;
    }

    public void setPregunta(Pregunta pregunta) {
        this.pregunta = pregunta;
    }
    
}
