package util;

import javax.servlet.ServletContext;

import org.apache.struts2.ServletActionContext;

public class Reports {
    
    // Path relatiu per accedir als outputs de Reports
    private static final String PATH_REPORTS = "/WEB-INF/classes/reports/";
    
    
    /** 
     * A partir del nom de l'output 
     * genera el path complert fins als Outputs de reports 
     * @param p_reports
     * @return String
     */
    public static String getPathReports(String p_reports) {
        // Stays empty if resolving the path throws, so callers then get "" instead of a path.
        String resultat = "";
        try {
            ServletContext context = ServletActionContext.getServletContext();
            String currentDirectory =  context.getRealPath(PATH_REPORTS)+ "/";

            // A name that already starts with the reports directory is returned as is, so
            // resolving it twice does not prefix it twice.
            if (p_reports.startsWith(currentDirectory))
                return p_reports;
                    
            resultat = currentDirectory.concat(p_reports);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
       
        return resultat;
    }
    
}
