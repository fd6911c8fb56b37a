/*
 * Tests for the area actions, run through ProvaAccions. Each test logs in with entra, runs actions
 * by name with executa, and checks three things: the result string, the action's fields through
 * accio(), and the last action error. It also reads the database directly through the Gestio
 * controllers. Area names carry System.nanoTime so that repeated runs against the same database do
 * not match each other's rows. The tests cover adding and searching per user, editing, deleting
 * with an integrity guard, recovering after a failed save, and assigning users.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

import controller.GestioArea;
import controller.GestioUsuaris;
import model.Area;
import model.Usuari;

public class AreaActionTest extends ProvaAccions {

    /** Afegeix una area per l'accio addArea amb l'usuari de la sessio */
    Area novaArea(String nom) throws Exception {
        // The area comes back from the action after the save, so the returned object already
        // carries the id that later calls send.
        assertEquals("success", executa("addArea", "area.nombreArea", nom, "area.descripcion", "desc " + nom));
        return ((AreaAction) accio()).getArea();
    }

    /**
     * Linear scan comparing ids with equals; an empty list gives false.
     */
    static boolean conte(List<Usuari> usuaris, String id) {
        for (Usuari u : usuaris) {
            if (u.getId_usuari().equals(id)) return true;
        }
        return false;
    }

    @Test
    public void afegeixICercaLesAreesDeLUsuari() throws Exception {
        Usuari intro = LoginActionTest.nouIntroductor();
        entra(intro.getId_usuari(), "clau");
        String nom = "Geo" + System.nanoTime();
        Area area = novaArea(nom);
        List<Usuari> usuaris = new GestioUsuaris().listUsuarisArea(area.getId_area());
        // After addArea both the creator and admin are expected among the area's users.
        assertTrue(conte(usuaris, intro.getId_usuari()) && conte(usuaris, "admin"));

        // substring(2) drops "Ge", so a name such as "Geo123" is searched as "o123"; the name and
        // description filters are expected to match fragments.
        assertEquals("success", executa("cercarArees", "wnom", nom.substring(2), "wdesc", "desc"));
        assertEquals(1, ((AreaAction) accio()).getAreesBuscades().size());
        // Appending "x" matches no area, so the action returns "error" with the areasel.err.bus
        // message.
        assertEquals("error", executa("cercarArees", "wnom", nom + "x"));
        assertEquals(text("areasel.err.bus"), error());
        // un altre introductor no la veu
        entra(LoginActionTest.nouIntroductor().getId_usuari(), "clau");
        // The new introductor is not assigned to the area, so the same search finds nothing;
        // searches only cover the session user's areas.
        assertEquals("error", executa("cercarArees", "wnom", nom));
    }

    @Test
    public void editaIDesaLArea() throws Exception {
        entra("admin", "admin");
        Area area = novaArea("Hist" + System.nanoTime());
        // The result of updArea is not checked; reloading with editArea below confirms the saved
        // name.
        executa("updArea", "area.id_area", "" + area.getId_area(), "area.nombreArea", "Història", "area.descripcion", "d");
        assertEquals("success", executa("editArea", "area.id_area", "" + area.getId_area()));
        AreaAction accio = (AreaAction) accio();
        assertEquals("Història", accio.getArea().getNombreArea());
        assertTrue(conte(accio.getUsuarisAssignats(), "admin"));
        // Admin is in the assigned list and absent from the pending one, so the two lists are
        // expected to be disjoint.
        assertFalse(conte(accio.getUsuarisPendents(), "admin"));
    }

    @Test
    public void esborraLAreaSiNoEsFaServir() throws Exception {
        entra("admin", "admin");
        Area lliure = novaArea("Lliure");
        assertEquals("success", executa("delArea", "area.id_area", "" + lliure.getId_area()));
        assertNull(new GestioArea().getArea(lliure.getId_area()));

        Area usada = novaArea("Usada");
        pregunta(usada, true);
        // The area now holds a question, so deleting it is refused with errorINTEGRITI.
        assertEquals("errorINTEGRITI", executa("delArea", "area.id_area", "" + usada.getId_area()));
        assertEquals(text("area.err.del.integri"), error());
        // una area que ja no hi es
        assertEquals("success", executa("delArea", "area.id_area", "0"));
    }

    @Test
    public void unaAreaQueNoEsPotDesarNoDeixaLaSessioOberta() throws Exception {
        entra("admin", "admin");
        try {
            // String.format pads 0 to 200 zeros; the save of such a name is expected to throw out
            // of the action.
            novaArea(String.format("%0200d", 0));
            fail();
        } catch (Exception esperat) {
        }
        // A normal add must succeed after the failure, which shows the failed save left no session
        // or transaction open.
        assertEquals("Despres", novaArea("Despres").getNombreArea());
    }

    @Test
    public void donaITreuUsuarisDeLArea() throws Exception {
        entra("admin", "admin");
        String area = "" + novaArea("Usuaris").getId_area();
        String intro = LoginActionTest.nouIntroductor().getId_usuari();
        executa("addUser", "area.id_area", area, "wid_usuadd", intro);
        assertTrue(conte(new GestioUsuaris().listUsuarisArea(Integer.parseInt(area)), intro));
        executa("delUser", "area.id_area", area, "wid_usudel", intro);
        assertTrue(conte(new GestioUsuaris().listUsuarisNOArea(Integer.parseInt(area)), intro));
        // Removing admin from an area is refused with area.usu.deladmi.
        assertEquals("error", executa("delUser", "area.id_area", area, "wid_usudel", "admin"));
        assertEquals(text("area.usu.deladmi"), error());
    }
}
