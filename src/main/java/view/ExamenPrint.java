package view;

import com.opensymphony.xwork2.ActionSupport;

import controller.GestioExamen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import model.Examen;
import model.ExamenPregunta;
import model.Pregunta;
import model.Resposta;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPdfExporter;

import org.apache.struts2.interceptor.ServletResponseAware;

import util.Reports;

/**
 * Obte un PDF amb els enunciats les preguntes d'un examen
 */
public class ExamenPrint extends ActionSupport implements ServletResponseAware{
    private static final long serialVersionUID = -6294658204662574627L;
    
    /**
     * Compiled report file, resolved inside the reports directory by Reports.getPathReports.
     */
    private static final String REPORT_EXAMEN = "ReportPreguntesA.jasper";
    private GestioExamen linkControllerExamen;
    
    private int id_examen;
    private HashMap paramsExamen;
    private HttpServletResponse response;
    
    /**
     * Constructor
     */
    public ExamenPrint() {
        linkControllerExamen = new GestioExamen();
        paramsExamen = new HashMap();
    }
    
    /**
     * Default action
     */
    public String execute() throws Exception {
        return SUCCESS;
    }
    
  /**
   * Writes the PDF straight into the servlet response and returns "error" if filling or exporting
   * throws.
   */
  public String printExamen(){
        JasperPrint jasperPrint = null;
        ServletOutputStream out;

        // false hides the correct answers, so the printed exam carries no solutions. This call
        // also fills paramsExamen, which getReportParameters reads, so it must run before the
        // report is filled.
        List<Pregunta> preguntesExamen = carregaDades(false);
        
        try {
            if (preguntesExamen!=null) {

                // Path per trobar l'ouput del report
                String fileName = Reports.getPathReports(REPORT_EXAMEN);

                // 1. el PDF s'escriu directament a la resposta
                response.setContentType("application/pdf");
                // The content type is set before anything is written to the stream.
                out = response.getOutputStream();

                // 2. Omple el report
                jasperPrint = JasperFillManager.fillReport(fileName,getReportParameters(),new JRBeanCollectionDataSource(preguntesExamen));

                // 3. Exporta el JasperPrint a PDF
                JRExporter exporter = new JRPdfExporter();
                exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
                exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, out);
                exporter.exportReport();
            }
            
        } catch (Exception e) {
            System.err.println("Errors GENERANT REPORT: " + e.getMessage());
            return "error";
        }

        return "success";

    }    

    /*
     * Construeix els parametres del report a partir de les dades de l'examen
     * 
     * @return Map
     */
    private Map getReportParameters() {
        HashMap paramLlistat = new HashMap();
        
        // titol i data de l'examen
        paramLlistat.put("TitolExamen", this.paramsExamen.get("TitolExamen"));
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Exam date as day/month/year, with zero-padded day and month and a four-digit year.
        paramLlistat.put("dataExamen", sdf.format(this.paramsExamen.get("dataExamen")));

         // SUBREPORT_DIR is the reports directory with its trailing "/", since an empty name
         // appends nothing to it.
         paramLlistat.put("SUBREPORT_DIR",Reports.getPathReports(""));
        
        return paramLlistat;
    }

    /**
     * Genera un dataSource amb la llista de preguntes
     * 
     * @param p_usuariReport
     * @return JRDataSource
     */
    private JRDataSource getDataSource(List<Pregunta> p_usuariReport) {

        // El jasper report treballa amb un list dins d'una llista, a més també
        // pot treballar amb el resultset correpenent d'un map
        List llista = new ArrayList();
        // The whole question list becomes a single record, so the report sees one bean holding the
        // list.
        llista.add(p_usuariReport);

        return new JRBeanCollectionDataSource(llista, true);
    }

    /**
     * Carrega les preguntes actives de l'examen amb les solucions
     * 
     */
    public List<Pregunta> carregaDades() {
        // This version keeps the correct answers marked.
        return carregaDades(true);
    }


    public List<Pregunta> carregaDades(boolean carregarSolucions) {
        
        Examen examen = linkControllerExamen.getExamenFiltraArea(getId_examen(), -1, true);
        
        // armen els parametres de l'informe del examen ------------------------------------------------------------------------
        paramsExamen.put("dataExamen", examen.getData_examen());
        paramsExamen.put("TitolExamen", examen.getTitol_examen());
        
        // creem el llistat de les preguntes de l'examen ------------------------------------------------------------------------
        List<Pregunta> preguntesExamen = new ArrayList<Pregunta>();
        
        Iterator itPreg = examen.getPreguntes().iterator();
        while (itPreg.hasNext() ) {
            ExamenPregunta expreg = (ExamenPregunta)itPreg.next();
            Pregunta preg = expreg.getPk().getPregunta();
            // Inactive questions are left out of the report.
            if (preg.isActiva()) {
                
                // amaguem les respostes correctes
                if (!carregarSolucions) {
                    Iterator itRespostes = preg.getRespostes().iterator();
                    while (itRespostes.hasNext() ) {
                        Resposta r = (Resposta)itRespostes.next();
                        // The flag is cleared on the loaded Resposta objects themselves.
                        if (r.isCorrecta())
                            r.setCorrecta(false);
                    }
                }
                
                preguntesExamen.add(preg);
            }
        }
        
        return preguntesExamen;
    }
    
    
    /**
     * Used by the report view. It reloads the exam on every call and includes the solutions.
     */
    public List<Pregunta> getMyList() {
        return carregaDades();
    }
    
    public Map getReportParams() {
        return getReportParameters();
    }
     
    public int getId_examen() {
        return id_examen;
    }
    public void setId_examen(int id_examen) {
        this.id_examen = id_examen;
    }
    public HttpServletResponse getServletResponse() {
        return response;
    }
    public void setServletResponse(HttpServletResponse response) {
        this.response = response;
    }
}
