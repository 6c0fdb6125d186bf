package control;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Shows a filled report in the JasperReports viewer window. Closing the window does not exit the
 * application.
 */
public class JasperViewPanel {

    public static void viewReport(JasperPrint print) {
        JasperViewer viewer = new JasperViewer(print, false);
        viewer.setTitle(print.getName());
        viewer.setVisible(true);
    }
}
