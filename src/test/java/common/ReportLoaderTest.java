/*
 * Calls ReportLoader's entry points and then inspects what they produce: the JasperPrint held by
 * the open viewer window, the PDF files written to disk, and the file that the default printer
 * writes to. shown reaches the viewer's print by reflection, and text flattens a print into one
 * line per text element for substring checks. All tests share one EntityManager, opened before the
 * whole class and closed after it. Each test's windows are disposed afterwards, so a lookup by
 * title finds only that test's report.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.print.PrintServiceLookup;
import javax.swing.table.DefaultTableModel;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Fills the report designs through ReportLoader against the sample database and checks what the
 * viewer window shows, the PDF files, and the text sent to the default printer. Needs a display
 * (xvfb-run), the compiled designs under report/ on the class path, and the cmd stub on PATH.
 */
class ReportLoaderTest {

    /** Where the default printer made by .ci/printer-setup writes its jobs. */
    private static final Path PRINTER_FILE = Path.of("/var/tmp/textprinter.txt");

    /**
     * Every test uses this one manager, so a transaction left active by one test would still be
     * active in the next.
     */
    private static EntityManager em;

    @BeforeAll
    static void open() {
        em = Variables.getEntityManager();
    }

    @AfterAll
    static void close() {
        em.close();
    }

    /** Closes the report windows. */
    @AfterEach
    void closeWindows() {
        // Window.getWindows still lists disposed windows; shown skips them through isDisplayable,
        // so disposing is enough to hide a report from later lookups.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    private static Object field(Class<?> type, String name, Object target) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** The print in the open viewer window with this title (the viewer keeps it in a protected field). */
    private static JasperPrint shown(String title) throws ReflectiveOperationException {
        for (Window w : Window.getWindows()) {
            if (w instanceof JasperViewer && w.isDisplayable() && title.equals(((JasperViewer) w).getTitle())) {
                Object viewer = field(JasperViewer.class, "viewer", w);
                // The JRViewer's controller holds the JasperPrint being displayed.
                return ((JRViewerController) field(JRViewer.class, "viewerContext", viewer)).getJasperPrint();
            }
        }
        // fail always throws; its generic return type lets it stand as the return value here.
        return fail("no report window titled " + title);
    }

    /** All text of the print, one element per line. */
    private static String text(JasperPrint print) {
        StringBuilder sb = new StringBuilder();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement e : page.getElements()) {
                // Only text elements are collected; images are skipped, which is why the logo is
                // checked separately.
                if (e instanceof JRPrintText) {
                    sb.append(((JRPrintText) e).getFullText()).append('\n');
                }
            }
        }
        return sb.toString();
    }

    private static HashMap<String, Object> logo() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        // The image is read from the class path and passed in as the LOGO report parameter.
        map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Millenium.png")));
        return map;
    }

    @Test
    void supplierListShowsSuppliersWithLogo() throws Exception {
        ReportLoader.loadReport("SupplierList", logo(), em);
        JasperPrint print = shown("SupplierList");
        String text = text(print);
        assertTrue(text.contains("ABC Hardware Supply") && text.contains("XYZ Paints") && text.contains("First Bank"), text);
        assertFalse(text.contains("Cash Supplier"), text);
        // An image element on page 1 shows that the LOGO parameter reached the output.
        assertTrue(print.getPages().get(0).getElements().stream().anyMatch(e -> e instanceof JRPrintImage));
        // A report whose design is not there fails, and the transaction begun for it is rolled back.
        assertThrows(RuntimeException.class, () -> ReportLoader.loadReport("NoSuchReport", new HashMap(), em));
        // The shared manager must have no active transaction left by the failed load.
        assertFalse(em.getTransaction().isActive());
    }

    @Test
    void inventoryFromTableModel() throws Exception {
        // The cells mix Double, Long, Integer, BigDecimal and null, so the report has to handle
        // any Number type and missing values.
        DefaultTableModel model = new DefaultTableModel(new Object[][]{
            {"I-0001", "16 oz", "Hardware", "Claw Hammer", 240.0, 7.0, "Piece", 300.0, 2100.0},
            {"I-0002", null, "Hardware", "Common Nails", null, 10L, "Box", 120, new java.math.BigDecimal("1200")}},
            new Object[]{"Code", "Specs", "Group", "Description", "cost", "Quantity", "Unit", "SellingPrice", "Total Selling Price"});
        HashMap<String, Object> map = new HashMap<>();
        map.put("CompanyName", "Sample Hardware");
        map.put("Address1", "Tabunok");
        map.put("Telephone", "(032) 111-0001");
        // The US locale fixes the grouping comma and the decimal point, so 2100.0 prints as
        // 2,100.00.
        map.put(JRParameter.REPORT_LOCALE, Locale.US);
        ReportLoader.loadReport("Inventory_1", model, map);
        String text = text(shown("Inventory_1"));
        for (String s : List.of("Sample Hardware", "Claw Hammer", "Common Nails", "2,100.00", "1,200.00", "240.00")) {
            assertTrue(text.contains(s), s + " missing in:\n" + text);
        }
    }

    @Test
    void longReturnToSupplierUsesFullLayout() throws Exception {
        ReportLoader.showReturnToSupplier("RS-0001", em);
        String shortText = text(shown("ReturnToSupplier"));
        assertTrue(shortText.contains("Claw Hammer") && !shortText.contains("FULL LIST"), shortText);
        // Both reports carry the title ReturnToSupplier, so the first window is disposed before
        // the second lookup.
        closeWindows();

        // Current milliseconds mod 100000000 keep at most 8 digits after the prefix, which makes a
        // clash with an earlier run unlikely.
        String returnNo = "RS-T" + System.currentTimeMillis() % 100000000;
        em.getTransaction().begin();
        try {
            Connection c = em.unwrap(Connection.class);
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO receivingreturn (ReturnNo, ReturnDate, SupplierCode, Status) VALUES (?, NOW(), 'S-0001', 'A')")) {
                ps.setString(1, returnNo);
                ps.executeUpdate();
            }
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO receivingreturndetail (ReturnNo, ReceivingID, Quantity) "
                    + "SELECT ?, MIN(ReceivingID), 1 FROM receiving WHERE ReceivingNo = 'RR-0001'")) {
                ps.setString(1, returnNo);
                for (int i = 0; i < 80; i++) {
                    ps.executeUpdate();
                }
            }
            // Called before the rollback, while the inserted rows still exist.
            ReportLoader.showReturnToSupplier(returnNo, em);
            JasperPrint print = shown("ReturnToSupplier");
            assertTrue(text(print).contains("FULL LIST"));
            // split with limit -1 keeps trailing empty pieces, so the piece count minus one counts
            // every match: "aXbX" gives 3 pieces and 2 matches.
            assertEquals(80, text(print).split("Claw Hammer", -1).length - 1);
        } finally {
            // The rollback removes the header and the 80 lines, leaving the sample data as it was.
            em.getTransaction().rollback();
        }
    }

    @Test
    void pdfFilesAndCmdStub() throws Exception {
        HashMap<String, Object> map = logo();
        map.put("receivingNo", "RR-0001");
        map.put("site", "TABUNOK");
        File pdf = ReportLoader.getPDF("ReceivingReport", map, em);
        assertTrue(pdf.isFile() && pdf.length() > 0);
        // Reads the first 5 bytes as one char per byte to check the PDF signature.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), 0, 5, "ISO-8859-1").startsWith("%PDF"));

        File opened = new File(System.getProperty("java.io.tmpdir"), "StockCardNew.pdf");
        // Deleting the file first means the file found below was written by this run.
        opened.delete();
        HashMap<String, Object> card = new HashMap<>();
        card.put("ItemCode", "I-0001");
        card.put("SiteCode", "01");
        ReportLoader.loadReportAsPDF("StockCardNew", card, em);
        assertTrue(opened.isFile() && opened.length() > 0);
        // The loader does not wait for "cmd", so run its command line here to see the stub answer it.
        Process p = new ProcessBuilder("cmd", "/c", "start", "", opened.toString()).redirectErrorStream(true).start();
        // Waits at most 30 seconds, so a stub that never answers fails the test instead of hanging
        // it.
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue(), new String(p.getInputStream().readAllBytes()));
    }

    @Test
    void deliverySlipGoesToDefaultPrinterAsText() throws Exception {
        // Skips instead of failing where no default print service is installed.
        assumeTrue(PrintServiceLookup.lookupDefaultPrintService() != null, "no default printer");
        // Truncates the printer's output so text from an earlier job cannot satisfy the checks.
        Files.write(PRINTER_FILE, new byte[0]);
        ReportLoader.showDeliverySlipLX300(List.of("DR-0001"), em);
        String out = "";
        // The printer writes in the background, so the file is polled every 200 ms for up to 100
        // tries, about 20 seconds, until the item appears.
        for (int i = 0; i < 100 && !out.contains("Claw Hammer"); i++) {
            Thread.sleep(200);
            out = Files.readString(PRINTER_FILE);
        }
        assertTrue(out.contains("DR-0001") && out.contains("Claw Hammer") && out.contains("Juan Dela Cruz"), out);
    }
}
