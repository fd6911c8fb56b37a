/*
 * Base class for the action tests: it runs actions as struts.xml maps them, through
 * StrutsJUnit4TestCase, against the real database. Every call gets a fresh mock request and
 * response but shares one session map, so a login lasts until entra clears it. Tests read the
 * result through the last proxy, via accio(), error() and text(). The static helpers area,
 * pregunta and examen build fixtures directly through the controllers, bypassing the actions.
 */
package view;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.junit.StrutsJUnit4TestCase;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.core.io.Resource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

import com.opensymphony.xwork2.ActionProxy;
import com.opensymphony.xwork2.ActionSupport;

import controller.GestioArea;
import controller.GestioExamen;
import controller.GestioPregunta;
import controller.GestioUsuaris;
import model.Area;
import model.Examen;
import model.ExamenArea;
import model.ExamenAreaId;
import model.Pregunta;

/**
 * Executa les accions tal com les uneix struts.xml, amb els interceptors,
 * contra la base de dades real.
 */
public abstract class ProvaAccions extends StrutsJUnit4TestCase<Object> {

    /**
     * Attached to every proxy, so values set by login or by interceptors carry over to later
     * actions in the same test; JUnit 4 makes a new instance for each test, so the map starts
     * empty.
     */
    protected Map<String, Object> sessio = new HashMap<String, Object>();
    /**
     * The last prepared proxy, which accio() and the tests read after execution.
     */
    protected ActionProxy proxy;

    @Override
    protected void initServletMockObjects() {
        super.initServletMockObjects();
        // WEB-INF/classes es target/classes, com amb jetty:run
        servletContext = new MockServletContext(new FileSystemResourceLoader() {
            @Override
            protected Resource getResourceByPath(String path) {
                return super.getResourceByPath(path.replace("/WEB-INF/classes", "target/classes"));
            }
        });
    }

    /** Prepara l'accio amb els parametres (nom, valor, nom, valor...) */
    protected ActionProxy prepara(String accio, String... parametres) {
        // New mocks for each call stop parameters and output from the previous action leaking into
        // the next; tests read the response afterwards.
        request = new MockHttpServletRequest();
        response = new MockHttpServletResponse();
        // Parameters come in name-value pairs, so an odd count would overrun the array at i + 1.
        for (int i = 0; i < parametres.length; i += 2) {
            request.addParameter(parametres[i], parametres[i + 1]);
        }
        proxy = getActionProxy("/" + accio + ".action");
        proxy.getInvocation().getInvocationContext().withSession(sessio);
        return proxy;
    }

    protected String executa(String accio, String... parametres) throws Exception {
        return prepara(accio, parametres).execute();
    }

    protected String entra(String usuari, String clau) throws Exception {
        // Clearing first means a failed login leaves the session empty, and no data from the
        // previous user survives.
        sessio.clear();
        return executa("login", "username", usuari, "password", clau);
    }

    protected ActionSupport accio() {
        return (ActionSupport) proxy.getAction();
    }

    /** L'ultim error de l'accio executada (abans hi pot haver els desats per una redireccio) */
    protected String error() {
        String darrer = null;
        // Returns the last error, or null if there is none; for example, errors kept across a
        // redirect come first and the action's own error last.
        for (String e : accio().getActionErrors()) {
            darrer = e;
        }
        return darrer;
    }

    protected String text(String clau) {
        // Resolves the key through the last action's message bundle, so an action must already
        // have run.
        return accio().getText(clau);
    }

    /** Area nova lligada a l'usuari */
    static Area area(String usuari) {
        Area area = new Area();
        area.setNombreArea("A" + System.nanoTime());
        new GestioArea().add(area);
        // Uses the id the add above gave the area.
        new GestioArea().addUsuari(usuari, area.getId_area());
        return area;
    }

    /** Pregunta nova de l'administrador a l'area */
    static Pregunta pregunta(Area area, boolean activa) {
        Pregunta pregunta = new Pregunta();
        pregunta.setId_area(area);
        pregunta.setId_usuari(new GestioUsuaris().getUsuari("admin"));
        pregunta.setTexte_pregunta("P" + System.nanoTime());
        pregunta.setActiva(activa);
        return new GestioPregunta().add(pregunta);
    }

    /** Examen nou de l'administrador amb l'area i nombre preguntes d'aquesta */
    static Examen examen(Area area, int nombre) {
        Examen examen = new Examen();
        examen.setTitol_examen("E" + System.nanoTime());
        examen.setData_examen(new Date());
        examen.setUsuari_creador(new GestioUsuaris().getUsuari("admin"));
        // The exam is saved first so that its id exists for the ExamenAreaId; addAreaExamen then
        // links the area with the requested question count.
        new GestioExamen().add(examen);
        ExamenArea examenArea = new ExamenArea();
        examenArea.setPk(new ExamenAreaId(examen.getId_examen(), area.getId_area()));
        examenArea.setNombre_preguntes(nombre);
        new GestioExamen().addAreaExamen(examenArea);
        return examen;
    }
}
