/*
 * Tests for login, logout, session expiry and password change. They use nouIntroductor, a shared
 * fixture that other test classes also call to get a fresh introductor user with password "clau".
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.GestioUsuaris;
import model.Usuari;
import util.Claus;

public class LoginActionTest extends ProvaAccions {

    /** Crea un introductor nou (tipus 0) amb clau "clau" */
    static Usuari nouIntroductor() {
        Usuari u = new Usuari();
        // The id is "i" plus nanoTime mod 100000000; for example, nanoTime 123456789012 gives
        // "i56789012", at most nine characters.
        u.setId_usuari("i" + System.nanoTime() % 100000000);
        // Stores the salted hash from Claus.resum, which login then checks "clau" against.
        u.setClau(Claus.resum("clau"));
        u.setNom_usuari("Nom");
        // The surname embeds the id, so other tests can search for it uniquely.
        u.setCognoms("Cognom" + u.getId_usuari());
        u.setActiu(true);
        return new GestioUsuaris().add(u);
    }

    @Test
    public void entraAdministradorIIntroductor() throws Exception {
        assertEquals("success", entra("admin", "admin"));
        assertEquals("admin", sessio.get("Id"));
        // Admin's session Type is 1; an introductor's login returns "successIntroductor" instead
        // of "success".
        assertEquals(1, sessio.get("Type"));
        assertEquals("successIntroductor", entra(nouIntroductor().getId_usuari(), "clau"));
    }

    @Test
    public void usuariDesconegutOClauErronia() throws Exception {
        assertEquals("error", entra("ningu", "x"));
        // An unknown user and a wrong password give distinct messages, and neither writes to the
        // session.
        assertEquals(text("error.login"), error());
        assertEquals("error", entra("admin", "x"));
        assertEquals(text("error.login.pass"), error());
        assertTrue(sessio.isEmpty());
    }

    @Test
    public void surtBuidaLaSessio() throws Exception {
        entra("admin", "admin");
        assertEquals("success", executa("loginOut"));
        assertTrue(sessio.isEmpty());
    }

    @Test
    public void senseSessioPortaALaPaginaDErrors() throws Exception {
        // Without a session the menu sends the user to "login" and leaves sessio.caduca in MsgErr,
        // which the errors action then shows.
        assertEquals("login", executa("menu"));
        assertEquals(text("sessio.caduca"), sessio.get("MsgErr"));
        executa("errors");
        assertEquals(text("sessio.caduca"), ((ErrorsAction) accio()).getMissatge());
    }

    @Test
    public void canviaLaClau() throws Exception {
        Usuari u = nouIntroductor();
        entra(u.getId_usuari(), "clau");
        // A wrong old password is rejected first, then mismatched new passwords, then a valid
        // change.
        assertEquals("error", executa("canviaClau", "clauAnterior", "mal", "clauNova1", "a", "clauNova2", "a"));
        assertEquals(text("clau.err.antmal"), error());
        assertEquals("error", executa("canviaClau", "clauAnterior", "clau", "clauNova1", "a", "clauNova2", "b"));
        assertEquals(text("clau.err.nocoinciden"), error());
        assertEquals("success", executa("canviaClau", "clauAnterior", "clau", "clauNova1", "nova", "clauNova2", "nova"));
        assertEquals("successIntroductor", entra(u.getId_usuari(), "nova"));
        // The stored value must be a hash, not the new password itself.
        assertNotEquals("nova", new GestioUsuaris().getUsuari(u.getId_usuari()).getClau());
    }
}
