/*
 * Tests for the exam actions. They cover searching by title, creator and dates, and creating,
 * updating and deleting an exam. They also link areas to an exam with a question count and check
 * which active questions end up attached. Other tests confirm that errors leave the session usable
 * and that two ExamenArea objects with equal keys collapse in a HashSet. Fixtures come from the
 * static area, pregunta and examen helpers, and preguntes() reloads the exam to count attached
 * questions per area.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import controller.GestioExamen;
import model.Area;
import model.Examen;
import model.ExamenArea;
import model.ExamenAreaId;
import model.ExamenPregunta;

public class ExamenActionTest extends ProvaAccions {

    @Test
    public void cercaExamensPerTitolCreadorIDates() throws Exception {
        // An admin exam dated now, with one area asking for 0 questions.
        Examen examen = examen(area("admin"), 0);
        entra("admin", "admin");
        assertEquals("success", executa("examenSel"));
        // java.sql.Date.toString gives yyyy-mm-dd, the form's date format. Because examen() sets
        // new Date() for both the exam date and the creation date, today falls inside both ranges.
        String avui = new java.sql.Date(System.currentTimeMillis()).toString();
        // substring(1) drops the leading "E" from the title; the creator filter "Sistem" is
        // expected to match the admin who created it.
        assertEquals("success", executa("cercarExamens", "wtitol", examen.getTitol_examen().substring(1),
                "wcreador", "Sistem", "wfec_exa1", avui, "wfec_exa2", avui, "wfec_crea_exa1", avui, "wfec_crea_exa2", avui));
        assertEquals(1, ((ExamenSeleccioAction) accio()).getExamensBuscats().size());
        // No creator matches "Ningu", so the search fails with exasel.err.bus.
        assertEquals("error", executa("cercarExamens", "wtitol", examen.getTitol_examen(), "wcreador", "Ningu"));
        assertEquals(text("exasel.err.bus"), error());
        // A range in 2000 excludes an exam dated today.
        assertEquals("error", executa("cercarExamens", "wtitol", examen.getTitol_examen(),
                "wfec_exa1", "2000-01-01", "wfec_exa2", "2000-01-02"));
    }

    @Test
    public void afegeixDesaIEsborraUnExamen() throws Exception {
        String intro = LoginActionTest.nouIntroductor().getId_usuari();
        entra(intro, "clau");
        assertEquals("success", executa("nouExamen"));
        // The creator id is sent empty; the saved exam's id is read from the action right after.
        executa("addExamen", "examen.usuari_creador.id_usuari", "", "examen.titol_examen", "Parcial",
                "examen.data_examen", "2030-01-15");
        String id = "" + ((ExamenAction) accio()).getExamen().getId_examen();
        executa("updExamen", "examen.id_examen", id, "examen.usuari_creador.id_usuari", intro,
                "examen.titol_examen", "Final", "examen.data_examen", "2030-02-01");
        assertEquals("success", executa("editExamen", "examen.id_examen", id));
        Examen desat = ((ExamenAction) accio()).getExamen();
        assertEquals("Final", desat.getTitol_examen());
        assertEquals(intro, desat.getUsuari_creador().getId_usuari());
        // Neither form sends a creation date, yet the saved exam must have one.
        assertNotNull(desat.getData_creacio());

        assertEquals("success", executa("delExamen", "examen.id_examen", id));
        // The creator search is expected to match on surname, and the surname "Cognom"+id is
        // unique, so "error" here means the deleted exam is gone.
        assertEquals("error", executa("cercarExamens", "wcreador", "Cognom" + intro));
    }

    @Test
    public void areesAmbPreguntesActivesALAtzar() throws Exception {
        String intro = LoginActionTest.nouIntroductor().getId_usuari();
        Area area = area(intro);
        // The area ends up with three active questions and one inactive one; altra gets a single
        // active question that the exam draws.
        for (int i = 0; i < 3; i++) pregunta(area, true);
        pregunta(area, false);
        Area altra = area(intro);
        pregunta(altra, true);
        Examen examen = examen(altra, 1);
        String id = "" + examen.getId_examen(), ida = "" + area.getId_area();
        entra(intro, "clau");
        executa("newAreaExamen", "examen.id_examen", id);
        // The introductor owns two areas and altra is already in the exam, so only one area is
        // offered.
        assertEquals(1, ((ExamenAction) accio()).getLlistatArees().size());

        executa("addAreaExamen", "examen.id_examen", id, "id_area", ida, "nombre_preguntes", "5");
        // Asking for 5 attaches only the 3 active questions; the inactive one is never drawn.
        assertEquals(3, preguntes(examen, area));
        executa("editAreaExamen", "examen.id_examen", id, "id_area", ida);
        // The requested count of 5 stays stored even though only 3 questions were attached.
        assertEquals(5, ((ExamenAction) accio()).getExamen().getArees().iterator().next().getNombre_preguntes());
        executa("saveAreaExamen", "examen.id_examen", id, "id_area", ida, "nombre_preguntes", "1");
        // Saving a smaller count trims the attached questions from 3 to 1, and the next save grows
        // them back to 2.
        assertEquals(1, preguntes(examen, area));
        executa("saveAreaExamen", "examen.id_examen", id, "id_area", ida, "nombre_preguntes", "2");
        assertEquals(2, preguntes(examen, area));

        assertEquals("success", executa("eliminaAreaExamen", "examen.id_examen", id, "id_area", ida));
        Examen desat = new GestioExamen().getExamen(examen.getId_examen());
        // Only altra and its one question remain after the area is removed.
        assertEquals(1, desat.getArees().size());
        assertEquals(1, desat.getPreguntes().size());
    }

    @Test
    public void elsErrorsDExamensIAreesNoDeixenLaSessioOberta() throws Exception {
        Area area = area("admin");
        String id = "" + examen(area, 1).getId_examen();
        entra("admin", "admin");
        // The exam already has this area from examen(), so adding it again is expected to fail.
        assertEquals("error", executa("addAreaExamen", "examen.id_examen", id, "id_area", "" + area.getId_area(),
                "nombre_preguntes", "1"));
        // An id that matches no exam still gives "success", with a null exam.
        assertEquals("success", executa("editExamen", "examen.id_examen", "0"));
        assertNull(((ExamenAction) accio()).getExamen());
        // A normal edit right after both failures proves no session was left open.
        assertEquals("success", executa("editExamen", "examen.id_examen", id));
    }

    @Test
    public void duesAreesDExamenIgualsSonUnaSolaAlConjunt() {
        ExamenArea a = new ExamenArea(), b = new ExamenArea();
        a.setPk(new ExamenAreaId(1, 2));
        b.setPk(new ExamenAreaId(1, 2));
        // ExamenArea is expected to use its key for equals and hashCode, so ExamenAreaId(1, 2)
        // twice counts as one element.
        assertEquals(1, new HashSet<ExamenArea>(Arrays.asList(a, b)).size());
    }

    /** Preguntes actives de l'area que te l'examen */
    static int preguntes(Examen examen, Area area) {
        int n = 0;
        // Reloads the exam so that the count reflects the database, not the objects built in the
        // test.
        for (ExamenPregunta ep : new GestioExamen().getExamen(examen.getId_examen()).getPreguntes()) {
            // Matches on the question's area id; each matching question must also be active.
            if (ep.getPk().getPregunta().getId_area().getId_area().equals(area.getId_area())) {
                assertTrue(ep.getPk().getPregunta().isActiva());
                n++;
            }
        }
        return n;
    }
}
