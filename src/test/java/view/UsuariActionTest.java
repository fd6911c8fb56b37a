/*
 * Tests for the user management actions. They check that introductors are refused, searching by
 * login, name, surname and type, and creating and updating a user whose password is stored hashed.
 * Other tests cover deletion under admin and integrity guards, and giving and removing areas.
 * Users come from LoginActionTest.nouIntroductor or are built in the test with nanoTime ids.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import controller.GestioArea;
import controller.GestioPregunta;
import controller.GestioUsuaris;
import model.Area;
import model.Pregunta;
import model.Usuari;

public class UsuariActionTest extends ProvaAccions {

    @Test
    public void unIntroductorNoPotGestionarUsuaris() throws Exception {
        entra(LoginActionTest.nouIntroductor().getId_usuari(), "clau");
        // An introductor is sent back to "login" with sessio.noprivilegis in MsgErr.
        assertEquals("login", executa("usuariSel"));
        assertEquals(text("sessio.noprivilegis"), sessio.get("MsgErr"));
    }

    @Test
    public void cercaUsuaris() throws Exception {
        Usuari u = LoginActionTest.nouIntroductor();
        entra("admin", "admin");
        // substring(1) drops the "i", "No" matches the name "Nom", and the id matches within the
        // surname "Cognom"+id; type 0 is the introductor.
        assertEquals("success", executa("cercarUsuaris", "wlogin", u.getId_usuari().substring(1),
                "wnom", "No", "wcognom", u.getId_usuari(), "wtipus", "0"));
        assertEquals(1, ((UsuariSeleccioAction) accio()).getUsuarisBuscats().size());
        // With type 1 the introductor is excluded, so the search fails with ususel.err.bus.
        assertEquals("error", executa("cercarUsuaris", "wlogin", u.getId_usuari(), "wtipus", "1"));
        assertEquals(text("ususel.err.bus"), error());
    }

    @Test
    public void afegeixIDesaUnUsuari() throws Exception {
        entra("admin", "admin");
        String id = "n" + System.nanoTime() % 100000000;
        assertEquals("success", executa("newUser"));
        try {
            // A 25-digit id of zeros is expected to make the save throw out of the action.
            executa("addUsuari", "usuari.id_usuari", String.format("%025d", 0), "usuari.clau", "c");
            fail();
        } catch (Exception esperat) {
        }
        assertEquals("success", executa("addUsuari", "usuari.id_usuari", id, "usuari.clau", "c",
                "usuari.nom_usuari", "Anna", "usuari.cognoms", "Vila", "usuari.actiu", "true", "usuari.tipus_usuari", "0"));
        String desada = new GestioUsuaris().getUsuari(id).getClau();
        // The stored password must differ from "c".
        assertNotEquals("c", desada);
        // el formulari torna el resum desat
        executa("updUsuari", "usuari.id_usuari", id, "usuari.clau", desada, "usuari.nom_usuari", "Anna",
                "usuari.cognoms", "Roca", "usuari.tipus_usuari", "1");
        // The update sent the stored hash back as the password; the final login with "c" shows it
        // stayed valid.
        assertEquals("success", executa("editUsuari", "usuari.id_usuari", id));
        UsuariAction accio = (UsuariAction) accio();
        // The full name is formatted as surname, comma, name.
        assertEquals("Roca, Anna", accio.getUsuari().getNomComplet());
        assertEquals(1, accio.getUsuari().getTipus_usuari());
        assertEquals(0, accio.getAreesAssignades().size());
        // A new user has no areas, so every area is pending.
        assertEquals(new GestioArea().list().size(), accio.getAreesPendents().size());
        // The user is now type 1, so login returns "success" rather than "successIntroductor".
        assertEquals("success", entra(id, "c"));
    }

    @Test
    public void esborraUsuaris() throws Exception {
        entra("admin", "admin");
        // Deleting admin is refused with errorDelAdmi.
        assertEquals("errorDelAdmi", executa("delUsuari", "usuari.id_usuari", "admin"));
        assertEquals(text("errors.usu.del.admi"), error());

        Usuari autor = LoginActionTest.nouIntroductor();
        Area area = new GestioArea().add(new Area());
        new GestioArea().addUsuari(autor.getId_usuari(), area.getId_area());
        Pregunta p = new Pregunta();
        p.setId_area(area);
        p.setId_usuari(autor);
        new GestioPregunta().add(p);
        // The author of a question cannot be deleted, giving errorINTEGRITI.
        assertEquals("errorINTEGRITI", executa("delUsuari", "usuari.id_usuari", autor.getId_usuari()));
        assertEquals(text("usu.err.del.integri"), error());

        String lliure = LoginActionTest.nouIntroductor().getId_usuari();
        new GestioArea().addUsuari(lliure, area.getId_area());
        // A user with only an area assignment and no questions can be deleted.
        assertEquals("success", executa("delUsuari", "usuari.id_usuari", lliure));
        assertNull(new GestioUsuaris().getUsuari(lliure));
    }

    @Test
    public void donaITreuAreesDeLUsuari() throws Exception {
        entra("admin", "admin");
        Area area = new GestioArea().add(new Area());
        String id = LoginActionTest.nouIntroductor().getId_usuari();
        String ida = "" + area.getId_area();
        executa("addAreaUsuari", "usuari.id_usuari", id, "wid_areaadd", ida);
        assertEquals(1, new GestioArea().list(id).size());
        executa("delAreaUsuari", "usuari.id_usuari", id, "wid_areadel", ida);
        assertEquals(0, new GestioArea().list(id).size());
        // Removing an area from admin is refused with errors.usu.area.admi, and admin keeps its
        // areas.
        assertEquals("error", executa("delAreaUsuari", "usuari.id_usuari", "admin", "wid_areadel", ida));
        assertEquals(text("errors.usu.area.admi"), error());
        assertTrue(new GestioArea().list("admin").size() > 0);
    }
}
