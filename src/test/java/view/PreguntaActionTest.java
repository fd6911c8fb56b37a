/*
 * Tests for question actions. They check which areas and questions a user sees and can search, and
 * adding and updating a question. Further tests cover moving a question to another area, deleting
 * under an integrity guard, and uploading, showing and removing an image. Others check that only
 * one answer stays correct, and that failed saves or missing rows are not treated as done.
 * Fixtures come from ProvaAccions; questions there are authored by admin.
 */
package view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import controller.GestioArea;
import controller.GestioExamen;
import controller.GestioPregunta;
import model.Area;
import model.Examen;
import model.Pregunta;
import model.Resposta;

public class PreguntaActionTest extends ProvaAccions {

    @Test
    public void lesAreesIPreguntesQueEsVeuen() throws Exception {
        String intro = LoginActionTest.nouIntroductor().getId_usuari();
        Area area = area(intro);
        Pregunta p = pregunta(area, true);
        entra(intro, "clau");
        executa("preguntes");
        // The introductor is assigned only to this new area, so exactly one area is listed.
        assertEquals(1, ((PreguntaAction) accio()).getLlistatArees().size());
        // The range 2000 to 2999 covers today's creation date. substring(3) searches a fragment of
        // the "P"+nanoTime text.
        assertEquals("success", executa("BuscaPreguntes", "sid_area", "" + area.getId_area(),
                "vf1", "2000-01-01", "vf2", "2999-01-01", "vtxtcerca", p.getTexte_pregunta().substring(3)));
        assertEquals(1, ((PreguntaAction) accio()).getPreguntaList().size());
        // A range wholly in 2999 finds nothing, giving pregsel.err.bus.
        assertEquals("error", executa("BuscaPreguntes", "sid_area", "" + area.getId_area(),
                "vf1", "2999-01-01", "vf2", "2999-01-02"));
        assertEquals(text("pregsel.err.bus"), error());
        entra("admin", "admin");
        executa("GestioPreguntaPre");
        // Admin's listing covers every area, the same count as GestioArea.list().
        assertEquals(new GestioArea().list().size(), ((PreguntaAction) accio()).getLlistatArees().size());
    }

    @Test
    public void afegeixIDesaUnaPregunta() throws Exception {
        String intro = LoginActionTest.nouIntroductor().getId_usuari();
        Area area = area(intro);
        entra(intro, "clau");
        executa("addPregunta", "sid_area", "" + area.getId_area(), "pregunta.texte_pregunta", "Quant fa 2+2?",
                "pregunta.activa", "true");
        int id = ((PreguntaAction) accio()).getPregunta().getId_pregunta();
        // updatePregunta omits pregunta.activa, and the saved question is then expected to be
        // inactive, so an absent flag saves as false.
        executa("updatePregunta", "pregunta.id_pregunta", "" + id, "pregunta.id_usuari.id_usuari", intro,
                "sid_area", "" + area.getId_area(), "pregunta.texte_pregunta", "Quant fa 3+3?");
        assertEquals("success", executa("editPregunta", "pregunta.id_pregunta", "" + id));
        Pregunta desada = ((PreguntaAction) accio()).getPregunta();
        assertEquals("Quant fa 3+3?", desada.getTexte_pregunta());
        assertFalse(desada.isActiva());
        assertEquals(intro, desada.getId_usuari().getId_usuari());
        // The creation date is filled in although no form sends it.
        assertNotNull(desada.getFecha_creacio());
        // On edit the action's sid_area reflects the question's area.
        assertEquals((int) area.getId_area(), ((PreguntaAction) accio()).getSid_area());
    }

    @Test
    public void canviarDAreaLaTreuDelsExamensSenseAquestaArea() throws Exception {
        Area area = area("admin");
        Pregunta p = pregunta(area, true);
        Examen examen = examen(area, 1);
        Area nova = area("admin");
        entra("admin", "admin");
        executa("updatePregunta", "pregunta.id_pregunta", "" + p.getId_pregunta(),
                "sid_area", "" + nova.getId_area(), "pregunta.texte_pregunta", "t");
        // The exam only has the old area, so moving the question to the new area takes it out of
        // the exam.
        assertEquals(0, new GestioExamen().getExamen(examen.getId_examen()).getPreguntes().size());
    }

    @Test
    public void esborraLaPreguntaSiNoEsEnCapExamen() throws Exception {
        Area area = area("admin");
        Pregunta lliure = pregunta(area, true);
        entra("admin", "admin");
        // The answer is added first, so the deletion below must succeed for a question that has
        // answers.
        executa("guardaResposta", "resposta.clave.id_pregunta", "" + lliure.getId_pregunta(),
                "resposta.clave.id_resposta", "1", "resposta.texte_resposta", "r");
        assertEquals("success", executa("borraPregunta", "pregunta.id_pregunta", "" + lliure.getId_pregunta()));
        assertNull(new GestioPregunta().getPregunta(lliure.getId_pregunta()));

        Pregunta usada = pregunta(area, true);
        // The exam draws usada, the only active question left in the area, so deleting it is
        // refused with errorINTEGRITI.
        examen(area, 1);
        assertEquals("errorINTEGRITI", executa("borraPregunta", "pregunta.id_pregunta", "" + usada.getId_pregunta()));
        assertEquals(text("preg.err.del.integri"), error());
    }

    @Test
    public void pujaMostraIEsborraLaImatge() throws Exception {
        Pregunta p = pregunta(area("admin"), true);
        String id = "" + p.getId_pregunta();
        File imatge = File.createTempFile("imatge", ".png");
        // The temp file starts with PNG signature bytes followed by three arbitrary bytes; the
        // tests only compare its content byte for byte.
        Files.write(imatge.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
        entra("admin", "admin");
        // pujaImatge opens the upload step; request parameters carry only strings, so the file is
        // set on the prepared action before running it.
        assertEquals("success", executa("pujaImatge", "pregunta.id_pregunta", id));
        ((FileUploadAction) prepara("InsertaImage", "pregunta.id_pregunta", id).getAction()).setUserImage(imatge);
        // Runs the proxy prepared on the line above, with its image already set.
        assertEquals("success", proxy.execute());

        executa("editPregunta", "pregunta.id_pregunta", id);
        // Editing exposes the image bytes on the action and also puts them in the session under
        // "vphoto".
        assertArrayEquals(Files.readAllBytes(imatge.toPath()), ((PreguntaAction) accio()).getVphoto());
        assertArrayEquals(Files.readAllBytes(imatge.toPath()), (byte[]) sessio.get("vphoto"));
        executa("imatgePregunta", "pregunta.id_pregunta", id);
        // imatgePregunta writes the stored bytes into the response body.
        assertArrayEquals(Files.readAllBytes(imatge.toPath()), response.getContentAsByteArray());

        // delImatge also sends the area and text, so the question keeps its text while hasImage
        // turns false.
        executa("delImatge", "pregunta.id_pregunta", id, "sid_area", "" + p.getId_area().getId_area(),
                "pregunta.texte_pregunta", p.getTexte_pregunta());
        Pregunta desada = new GestioPregunta().getPregunta(p.getId_pregunta());
        assertFalse(desada.getHasImage());
        assertEquals(p.getTexte_pregunta(), desada.getTexte_pregunta());
    }

    @Test
    public void respostesNomesUnaCorrecta() throws Exception {
        String id = "" + pregunta(area("admin"), true).getId_pregunta();
        entra("admin", "admin");
        for (String n : new String[] { "1", "2", "3" }) {
            // Each of the three answers is saved as correct. After R2 is updated as correct and R1
            // is deleted, R2b must be the only correct answer.
            executa("guardaResposta", "resposta.clave.id_pregunta", id, "resposta.clave.id_resposta", n,
                    "resposta.texte_resposta", "R" + n, "resposta.correcta", "true");
        }
        executa("editResposta", "resposta.clave.id_pregunta", id, "resposta.clave.id_resposta", "2");
        assertEquals("R2", ((RespostaAction) accio()).getResposta().getTexte_resposta());
        executa("updResposta", "resposta.clave.id_pregunta", id, "resposta.clave.id_resposta", "2",
                "resposta.texte_resposta", "R2b", "resposta.correcta", "true");
        executa("delResposta", "resposta.clave.id_pregunta", id, "resposta.clave.id_resposta", "1");

        executa("listaRespostesPregunta", "pregunta.id_pregunta", id);
        StringBuilder correctes = new StringBuilder();
        for (Resposta r : ((PreguntaAction) accio()).getRespostaList()) {
            correctes.append(r.getTexte_resposta()).append(r.isCorrecta() ? "+ " : "- ");
        }
        // The regex accepts either order of the two remaining answers, since the listing order is
        // not fixed.
        assertTrue(correctes.toString(), correctes.toString().matches("(R2b\\+ R3- |R3- R2b\\+ )"));
    }

    @Test
    public void elQueNoEsPotDesarNoEsDonaPerFet() throws Exception {
        Area area = area("admin");
        String id = "" + pregunta(area, true).getId_pregunta();
        entra("admin", "admin");
        executa("guardaResposta", "resposta.clave.id_pregunta", id, "resposta.clave.id_resposta", "1",
                "resposta.texte_resposta", "R1");
        // Saving answer id 1 a second time fails, returns "input" and reports an error.
        assertEquals("input", executa("guardaResposta", "resposta.clave.id_pregunta", id,
                "resposta.clave.id_resposta", "1", "resposta.texte_resposta", "R1b"));
        assertNotNull(error());
        // una area esborrada mentrestant
        Area esborrada = area("admin");
        new GestioArea().delete(esborrada);
        // Adding a question to an area deleted just before also returns "input" with an error.
        assertEquals("input", executa("addPregunta", "sid_area", "" + esborrada.getId_area(),
                "pregunta.texte_pregunta", "t"));
        assertNotNull(error());
        // una pregunta que ja no hi es
        assertEquals("success", executa("borraPregunta", "pregunta.id_pregunta", "0"));
        assertEquals("success", executa("editPregunta", "pregunta.id_pregunta", id));
        // The failed duplicate did not overwrite the first answer, which still reads "R1".
        assertEquals("R1", ((PreguntaAction) accio()).getRespostaList().get(0).getTexte_resposta());
    }
}
