/*
 * Tests for PDF printing of an exam, with and without solutions. Before each test an admin exam
 * asks for 2 questions from an area holding one active and one inactive question. The active
 * question receives two answers, only the first marked correct. Printing is expected to produce a
 * PDF whose loaded data hides the correct marks unless solutions are requested.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import model.Area;
import model.Pregunta;
import model.Resposta;

public class ExamenPrintTest extends ProvaAccions {

    private String id;

    @Before
    public void examenAmbRespostes() throws Exception {
        Area area = area("admin");
        String pregunta = "" + pregunta(area, true).getId_pregunta();
        pregunta(area, false);
        // Only one active question exists, so the exam holds one question although 2 were asked
        // for.
        id = "" + examen(area, 2).getId_examen();
        entra("admin", "admin");
        executa("guardaResposta", "resposta.clave.id_pregunta", pregunta, "resposta.clave.id_resposta", "1",
                "resposta.texte_resposta", "Bona", "resposta.correcta", "true");
        // Omitting resposta.correcta leaves this answer not correct.
        executa("guardaResposta", "resposta.clave.id_pregunta", pregunta, "resposta.clave.id_resposta", "2",
                "resposta.texte_resposta", "Dolenta");
    }

    /** Nombre de respostes marcades correctes a les preguntes (totes actives) */
    static int correctes(List<Pregunta> preguntes) {
        // Sums the correct flags over every answer and asserts each question is active.
        int n = 0;
        for (Pregunta p : preguntes) {
            assertTrue(p.isActiva());
            for (Resposta r : p.getRespostes()) {
                if (r.isCorrecta()) n++;
            }
        }
        return n;
    }

    @Test
    public void imprimeixSenseSolucions() throws Exception {
        assertEquals("success", executa("printExamen", "id_examen", id));
        assertEquals("application/pdf", response.getContentType());
        // A PDF document begins with the "%PDF" header.
        assertTrue(response.getContentAsString().startsWith("%PDF"));
        // Reloading with false is expected to hide which answers are correct, hence 0.
        List<Pregunta> dades = ((ExamenPrint) accio()).carregaDades(false);
        assertEquals(1, dades.size());
        assertEquals(0, correctes(dades));
    }

    @Test
    public void imprimeixAmbSolucions() throws Exception {
        executa("imprimeixSolucions", "id_examen", id);
        assertTrue(response.getContentType().startsWith("application/pdf"));
        byte[] pdf = response.getContentAsByteArray();
        // The first four bytes are decoded and compared with the ASCII PDF header.
        assertTrue(new String(pdf, 0, 4).equals("%PDF"));
        // The list printed with solutions keeps the one correct answer.
        assertEquals(1, correctes(((ExamenPrint) accio()).getMyList()));
    }
}
