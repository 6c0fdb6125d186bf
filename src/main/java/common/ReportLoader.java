/*
 * Loads compiled .jasper reports from the classpath "report/" folder and fills them from either a
 * Swing TableModel or the JDBC connection behind a JPA EntityManager. The result is shown through
 * JasperViewPanel, exported to a PDF in the temp directory, or exported as text and sent to the
 * default printer. The show... methods build a parameter HashMap for one report and hand it to
 * loadReport, loadReportAsPDF or printReportLX300. The database paths share one pattern: begin a
 * transaction only if none is active, fill the report, and roll back only a transaction begun
 * here. Some reports pass a page limit, and when the first fill exceeds it they are refilled from
 * a reportName + "Full" variant with the same parameters.
 */
package common;

import control.JasperViewPanel;

import entity.Site;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPropertiesMap;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.util.JRLoader;

/**
 * All members are static and the class keeps no fields, so each call loads and fills its report
 * afresh from the classpath.
 */
public class ReportLoader {

    // Normal Report Creation
    public static void loadReport(String reportName, TableModel model) throws JRException {
        // Fills with an empty parameter map. JRTableModelDataSource serves the table's rows and
        // matches report field names to the model's column names, so the .jasper file's fields
        // must use those column names.
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, new HashMap(), new JRTableModelDataSource(model));
        // The print takes the report name before JasperViewPanel.viewReport receives it.
        jasperPrint.setName(reportName);
        JasperViewPanel.viewReport(jasperPrint);
    }

    /**
     * Same as the two-argument form, but with caller-supplied parameters; the map goes to the fill
     * unchanged.
     */
    public static void loadReport(String reportName, TableModel model, HashMap map) throws JRException {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, new JRTableModelDataSource(model));
        jasperPrint.setName(reportName);
        JasperViewPanel.viewReport(jasperPrint);
    }

    // Report Creation with Connection to Database
    public static void loadReport(String reportName, HashMap map, EntityManager entityManager) throws JRException {
        // A page limit of 0 makes the private overload skip the check for a Full variant, so only
        // reportName.jasper is used.
        loadReport(reportName, map, entityManager, 0);
    }

    /**
     * pages is a page limit. When it is greater than 0 and the first fill yields more pages, the
     * report is refilled from reportName + "Full.jasper". For example, showReturnForm passes 2, so
     * a three-page ReturnForm is replaced by ReturnFormFull filled with the same parameters.
     */
    private static void loadReport(String reportName, HashMap map, EntityManager entityManager, int pages) throws JRException {
        // This writes into the caller's map, so the map passed in keeps SUBREPORT_DIR, and
        // IS_IGNORE_PAGINATION below, after the call. Subreports are then looked up under the same
        // classpath folder.
        map.put("SUBREPORT_DIR", "report/");
        boolean closeEntityManager = false;
        // A transaction is begun only when the caller has none. The flag records that this method
        // owns it, so the finally block ends only that one and leaves a caller's open transaction
        // as it was.
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            closeEntityManager = true;
        }
        try {
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JRPropertiesMap jrProp = jasperReport.getPropertiesMap();
            // Set on the loaded report object before filling, this tells JasperReports' XLS
            // exporters to write numeric and date cells with their own types instead of as text.
            jrProp.setProperty("net.sf.jasperreports.export.xls.detect.cell.type", "true");
            // Passes the report's own ignore-pagination setting as the built-in parameter. The
            // Full refill reuses this map, so it carries the first report's value, not the Full
            // report's.
            map.put("IS_IGNORE_PAGINATION", jasperReport.isIgnorePagination());
            // unwrap exposes the JDBC Connection behind the EntityManager, and the report's own
            // query runs on it inside the transaction above.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
            // Switch to the "Full" layout when the report exceeds the page limit
            if (pages > 0) {
                // For example, a limit of 1 with a two-page result triggers the refill, while an
                // equal page count keeps the first print.
                if (jasperPrint.getPages().size() > pages) {
                    jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + "Full.jasper"));
                    // The second fill runs the Full report's query again over the same connection
                    // and map.
                    jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
                }
            }
            jasperPrint.setName(reportName);
            JasperViewPanel.viewReport(jasperPrint);
        } finally {
            if (closeEntityManager) {
                // The rollback ends the transaction begun here without committing. It also runs
                // when loading, filling or viewing throws, and the JRException still reaches the
                // caller.
                entityManager.getTransaction().rollback();
            }
        }
    }

    public static void loadReport(String reportName, HashMap map, TableModel model) throws JRException {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, new JRTableModelDataSource(model));
        jasperPrint.setName(reportName);
        JasperViewPanel.viewReport(jasperPrint);
    }

    // Report Creation with Connection to Database
    public static void loadReportAsPDF(String reportName, HashMap map, EntityManager entityManager) throws JRException {
        // -1 is passed, and the private method only raises 0 to 1, so from this entry point the
        // page check never runs and only reportName.jasper is exported.
        loadReportAsPDF(reportName, map, entityManager, -1);
    }

    private static void loadReportAsPDF(String reportName, HashMap map, EntityManager entityManager, int pages) throws JRException {
        map.put("SUBREPORT_DIR", "report/");
        // The PDF path is the temp directory plus reportName.pdf, so each export of the same
        // report overwrites the previous file.
        final String temp = System.getProperty("java.io.tmpdir");
        boolean closeEntityManager = false;
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            closeEntityManager = true;
        }
        // A limit of 0 is raised to 1, so a caller passing 0 gets the Full variant whenever the
        // report has two or more pages. This differs from loadReport, where 0 turns the check off.
        if (pages == 0) {
            pages = pages + 1;
        }
        try {
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
            if (pages > 0) {
                if (jasperPrint.getPages().size() > pages) {
                    jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + "Full.jasper"));
                    jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
                }
            }
            // Export errors reach the caller as JRException; only the launch of the viewer below
            // is caught here.
            JasperExportManager.exportReportToPdfFile(jasperPrint, temp + "/" + reportName + ".pdf");
            try {
                // Opens the PDF through the Windows command shell with whatever program is associated
                // with PDF files; the empty argument is start's window title, so a path with spaces
                // stays one argument.
                new ProcessBuilder("cmd", "/c", "start", "", temp + "/" + reportName + ".pdf").start();
            } catch (IOException ex) {
                // A failed launch is reported in a dialog with no parent window, and the PDF stays
                // in the temp directory.
                JOptionPane.showMessageDialog(null, ex);
            }
        } finally {
            if (closeEntityManager) {
                entityManager.getTransaction().rollback();
            }
        }
    }

    // PDF maker
    public static File getPDF(String reportName, HashMap map, EntityManager em) throws JRException {
        // A JRException from loading or filling propagates rather than leaving this null to be
        // returned.
        File file = null;
        map.put("SUBREPORT_DIR", "report/");
        final String temp = System.getProperty("java.io.tmpdir");
        boolean closeEntityManager = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            closeEntityManager = true;
        }
        try {
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, em.unwrap(Connection.class));
            // Unlike loadReportAsPDF, there is no page limit and no Full variant. The caller
            // receives a File pointing at temp/reportName.pdf, the same path loadReportAsPDF
            // writes.
            JasperExportManager.exportReportToPdfFile(jasperPrint, temp + "/" + reportName + ".pdf");
            file = new File(temp + "/" + reportName + ".pdf");
        } finally {
            if (closeEntityManager) {
                em.getTransaction().rollback();
            }
        }
        return file;
    }

    // For LX300 printer
    private static void printReportLX300(String reportName, HashMap map, EntityManager em) {
        // Unlike the other database paths, this one does not add SUBREPORT_DIR. Every exception,
        // including one from beginning the transaction, is caught and shown in a dialog rather
        // than thrown.
        boolean closeEntityManager = false;
        try {
            if (!em.getTransaction().isActive()) {
                em.getTransaction().begin();
                closeEntityManager = true;
            }
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, em.unwrap(Connection.class));
            // A new temp file is used for each print, and printFile deletes it once the job has
            // been submitted.
            File file = File.createTempFile("temp", ".txt");
            JRTextExporter jRTextExporter = new JRTextExporter();
            jRTextExporter.setParameter(JRTextExporterParameter.JASPER_PRINT, jasperPrint);
            jRTextExporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, file);
            // The character cell size in report pixels sets the text grid. For example, a page 600
            // pixels wide at width 5 maps to 120 columns, and 840 pixels high at height 12 gives
            // 70 lines.
            jRTextExporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, 5f);
            jRTextExporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, 12f);
            jRTextExporter.exportReport();
            // printFile sends the text file to the default printer and then deletes it.
            printFile(file);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex);
        } finally {
            if (closeEntityManager) {
                em.getTransaction().rollback();
            }
        }
    }

    private static void printFile(File file) throws PrintException, IOException {
        // AUTOSENSE leaves the print service to detect the data format from the stream. No request
        // attributes are added, so the printer's defaults apply.
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        // lookupDefaultPrintService returns null when no default printer is set, and the exception
        // that follows reaches the dialog in printReportLX300.
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        DocPrintJob job = printService.createPrintJob();

        // try-with-resources closes the stream after print returns and before the file is deleted.
        try (FileInputStream fis = new FileInputStream(file)) {
            Doc doc = new SimpleDoc(fis, flavor, null);
            job.print(doc, pras);
        }
        file.delete();
    }

    /**
     * LOGO is set only for MACTAN and TABUNOK, so any other site name fills the report with no
     * LOGO value. A null siteName throws inside the try and ends up in the dialog.
     */
    public static void showPurchaseOrder(String purchasingNo, String siteName, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("purchasingNo", purchasingNo);
            if (siteName.equals("MACTAN")) {
                map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/mactanlogo.png")));
            } else if (siteName.equals("TABUNOK")) {
                map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Millenium.png")));
            }
            // This goes through the public loadReport, so there is no page limit.
            loadReport("PurchaseOrder", map, em);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }

    /**
     * The logo choice is the same as in showPurchaseOrder, but any exception is caught and dropped
     * without a message.
     */
    public static void showSalesInvoice(String withdrawalNo, String siteName, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            if (siteName.equals("MACTAN")) {
                map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/mactanlogo.png")));
            } else if (siteName.equals("TABUNOK")) {
                map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Millenium.png")));
            }
            loadReport("SalesInvoice", map, em);
        } catch (Exception e) {
        }
    }

    /**
     * Site names are compared in the "01 - MACTAN" form here, unlike the bare names used by the
     * other logo pickers, so callers must pass that form to get a logo.
     */
    public static void showConsignmentReceipt(String withdrawalNo, String title, String siteName, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            map.put("title", title);
            if (siteName.equals("01 - MACTAN")) {
                map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/mactanlogo.png")));
            } else if (siteName.equals("01 - TABUNOK")) {
                map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Millenium.png")));
            }
            // With a limit of 1, a ConsignmentReceipt longer than one page is replaced by
            // ConsignmentReceiptFull.
            loadReport("ConsignmentReceipt", map, em, 1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }

    public static void showReturnForm(String returnNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("returnNo", returnNo);
            // With a limit of 2, three or more pages switch to ReturnFormFull.
            loadReport("ReturnForm", map, em, 2);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }

    public static void showOfficialReceipt(String receiptNo, EntityManager em) throws JRException, IOException {
        HashMap map = new HashMap();
        map.put("receiptNo", receiptNo);
        // The key is "Logo" here, while other reports use "LOGO" or "logo". Each key must match
        // the report's parameter name exactly, including case.
        map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
        loadReport("OfficialReceipt", map, em);
    }

    /**
     * Same as showOfficialReceipt but for AcknowledgementReceipt, and any exception is swallowed
     * instead of propagated.
     */
    public static void showAcknowledgementReceipt(String receiptNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("receiptNo", receiptNo);
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("AcknowledgementReceipt", map, em);
        } catch (Exception e) {
        }
    }

    public static void showInventoryReport(EntityManager em) {
        try {
            HashMap map = new HashMap();
            // Besides SUBREPORT_DIR and IS_IGNORE_PAGINATION, which loadReport adds, the report
            // gets no parameters.
            loadReport("Inventory", map, em);
        } catch (Exception e) {
        }
    }

    public static void showDeliverySlip(java.util.List withdrawalNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            // The whole List goes in as one parameter value, so the report receives the collection
            // of withdrawal numbers rather than a single number.
            map.put("withdrawalNo", withdrawalNo);
            loadReport("DeliverySlip", map, em);
        } catch (Exception e) {
        }
    }

    public static void showDeliverySlipLX300(java.util.List withdrawalNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            // Prints the same DeliverySlip report as text to the default printer instead of
            // previewing it; printReportLX300 already catches its own exceptions.
            printReportLX300("DeliverySlip", map, em);
        } catch (Exception e) {
        }
    }

    public static void showStatementOfAccount(String customerCode, Date fromDate, Date toDate, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("customerCode", customerCode);
            map.put("fromDate", fromDate);
            map.put("toDate", toDate);
            // preparedBy comes from the logged-in user's toString. A failure anywhere, including a
            // null user, is caught and dropped.
            map.put("preparedBy", LoginInfo.getUser().toString());
            loadReport("StatementOfAccount", map, em);
        } catch (Exception e) {
        }
    }

    public static void showChecklist(String receivingNo, EntityManager em) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);
        loadReport("Checklist", map, em);
    }

    /**
     * MACTAN and TABUNOK use ReceivingReport with a logo, while OPAO, RECLA, LILOAN and LAWAAN use
     * ReceivingReport_1 without one. Any other name matches no branch, so nothing is shown and
     * nothing is thrown.
     */
    public static void showReceivingReport(String receivingNo, String siteName, EntityManager em) throws JRException, IOException {
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);
        if (siteName.equals("MACTAN")) {
            map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/mactanlogo.png")));
            map.put("site", "MACTAN");
            loadReport("ReceivingReport", map, em);
        } else if (siteName.equals("TABUNOK")) {
            map.put("site", "TABUNOK");
            map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Millenium.png")));
            loadReport("ReceivingReport", map, em);
        } else if (siteName.equals("OPAO")) {
            map.put("site", "OPAO");
            loadReport("ReceivingReport_1", map, em);
        } else if (siteName.equals("RECLA")) {
            map.put("site", "RECLA");
            loadReport("ReceivingReport_1", map, em);
        } else if (siteName.equals("LILOAN")) {
            map.put("site", "LILOAN");
            loadReport("ReceivingReport_1", map, em);
        } else if (siteName.equals("LAWAAN")) {
            map.put("site", "LAWAAN");
            loadReport("ReceivingReport_1", map, em);
        }
    }

    public static void showTransfers(String transferNo, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("transferNo", transferNo);
        loadReport("Transfer", map, em);
    }

    /**
     * This overload passes only statementNo, while the four-argument form passes customerCode, a
     * date range and preparedBy to the same StatementOfAccount report.
     */
    public static void showStatementOfAccount(String statementNo, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("statementNo", statementNo);
        loadReport("StatementOfAccount", map, em);
    }

    public static void showAging(String siteCode, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        loadReport("AgingNumberOfDays", map, em);
    }

    public static void showAgingWithDetails(String siteCode, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        loadReport("AgingWithDetails", map, em);
    }

    public static void showLabel(java.util.List list, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        // The list goes in under receivingID as a single parameter value.
        map.put("receivingID", list);
        loadReport("Label", map, em);
    }

    public static void showRequest(String requestNo, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("requestNo", requestNo);
        loadReport("Request", map, em);
    }

    /**
     * Only JRException is caught here, so runtime exceptions still reach the caller.
     */
    public static void showMemo(String memoNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("memoNo", memoNo);
            loadReport("Memo", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showPayment(String paymentNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("paymentNo", paymentNo);
            loadReport("Payment", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showCounter(String counterNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);
            loadReport("Counter", map, em);
        } catch (JRException ex) {
        }
    }

    public static void showPayslip(String payrollNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("payrollNo", payrollNo);
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            loadReport("Payslip", map, em);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }

    public static void showHold(TableModel model) throws JRException {
        // Fills Hold from the table rows with an empty parameter map and no database connection.
        loadReport("Hold", new HashMap(), model);
    }

    /**
     * The report name is the bank code itself, so each bank needs its own bankCode.jasper under
     * report/. The amount is passed both as a Double and as the text NumberToWordsConverter
     * returns for it.
     */
    public static void showCheck(String bankCode, String supplierName, Date date, Double amount, EntityManager em) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("supplierName", supplierName);
        map.put("date", date);
        map.put("amount", amount);
        map.put("amountInWords", NumberToWordsConverter.convert(amount));
        loadReport(bankCode, map, em);
    }

    public static void showCheckVoucher(String paymentNo, String siteName, EntityManager em) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);
        if (siteName.equals("MACTAN")) {
            map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/mactanlogo.png")));
        } else if (siteName.equals("TABUNOK")) {
            map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Millenium.png")));
        }
        loadReport("CheckVoucher", map, em);
    }

    public static void showPaymentReceipt(String paymentNo, EntityManager em) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);
        loadReport("PaymentReceipt", map, em);
    }

    public static void showWinners(String raffleNo, int start, int end, EntityManager em) throws JRException {
        HashMap map = new HashMap();
        map.put("raffleNo", raffleNo);
        // start and end are boxed to Integer when stored in the map.
        map.put("start", start);
        map.put("end", end);
        loadReport("Winners", map, em);
    }

    public static void showDailySummary(Date startDate, Date endDate, EntityManager em) {
        try {
            HashMap map = new HashMap();
            // The keys StartDate and EndDate are capitalised, the same as in the other summary
            // reports.
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            loadReport("DailySummary", map, em);
        } catch (JRException e) {
        }
    }

    /**
     * ImageIO's IOException is not caught and propagates, while a JRException from any fill is
     * dropped.
     */
    public static void showMonthlySalesSummary(String siteCode, Date startDate, Date endDate, String report, String type, String siteName, EntityManager em) throws IOException {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            map.put("Type", type);
            map.put("site", siteCode);
            if (siteName.equals("MACTAN")) {
                map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/mactanlogo.png")));
            } else if (siteName.equals("TABUNOK")) {
                map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Millenium.png")));
            }

            // The choice needs an exact match, including the trailing space in "Over-all Sales
            // Report ". Any other text shows a prompt dialog and fills nothing.
            if (report.equals("Over-all Sales Report ")) {
                // Two separate reports are filled and shown one after the other from the same map;
                // if the first throws, the second is not shown.
                loadReport("SalesSummary_1", map, em);
                loadReport("MonthlyQuotationReceipt_1", map, em);
            } else if (report.equals("Top 50 Customers")) {
                loadReport("MonthlyTop50Customers", map, em);
            } else if (report.equals("Consolidated Sales Report")) {
                loadReport("MonthlyConsolidatedItem", map, em);
            } else {
                JOptionPane.showMessageDialog(null, "Please, Select report.");
            }
        } catch (JRException e) {
        }
    }

    public static void showYearlySalesSummary(Date startDate, Date endDate, String siteName, String type, EntityManager em) throws IOException {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            map.put("Type", type);
            if (siteName.equals("MACTAN")) {
                map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/mactanlogo.png")));
            } else if (siteName.equals("TABUNOK")) {
                map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Millenium.png")));
            }
            // siteName only chooses the logo; unlike the monthly version, no site code parameter
            // is passed.
            loadReport("SalesSummary", map, em);
            loadReport("QuotationReceipt", map, em);
        } catch (JRException e) {
        }
    }

    public static void showPurchasesSummary(Date startDate, Date endDate, String supplier, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            map.put("Supplier", supplier);
            loadReport("PurchasesSummary", map, em);
        } catch (JRException e) {
        }
    }

    /**
     * site.getSiteCode() runs outside any try, so a null site throws to the caller, while errors
     * inside printReportLX300 go to its own dialog.
     */
    public static void printCounter(String counterNo, Site site, EntityManager em) {
        HashMap map = new HashMap();
        map.put("counterNo", counterNo);
        map.put("siteCode", site.getSiteCode());
        printReportLX300("CounterSub", map, em);
    }

    /**
     * This is the preview counterpart of printCounter for the same CounterSub report, with the
     * site logo added.
     */
    public static void showCounter(String counterNo, Site site, String siteName, EntityManager em) throws JRException, IOException {
        HashMap map = new HashMap();
        map.put("counterNo", counterNo);
        map.put("siteCode", site.getSiteCode());
        if (siteName.equals("MACTAN")) {
            map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/mactanlogo.png")));
        } else if (siteName.equals("TABUNOK")) {
            map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Millenium.png")));
        }
        loadReport("CounterSub", map, em);
    }

    public static void showDeliveryReceipt(String withdrawalNo, EntityManager em) throws IOException {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
            // The prefix picks the report: "DR..." gives DeliveryReceipt, "IS..." gives
            // ProductionIssuance, and anything else gives Quotation. All three receive the number
            // as withdrawalNo.
            if (withdrawalNo.startsWith("DR")) {
                loadReport("DeliveryReceipt", map, em);
            } else if (withdrawalNo.startsWith("IS")) {
                loadReport("ProductionIssuance", map, em);
            } else {
                loadReport("Quotation", map, em);
            }
        } catch (JRException e) {
        }
    }

    public static void showQuotation(String salesOrderNo, EntityManager em) throws IOException {
        try {
            HashMap map = new HashMap();
            // The sales order number goes under the withdrawalNo key, the same key Quotation
            // receives from showDeliveryReceipt.
            map.put("withdrawalNo", salesOrderNo);
            loadReport("Quotation", map, em);
        } catch (JRException e) {
        }
    }

    public static void showSalesOrder(String salesOrderNo, EntityManager em) throws IOException {
        try {
            HashMap map = new HashMap();
            map.put("salesOrderNo", salesOrderNo);
            loadReport("SalesOrder", map, em);
        } catch (JRException e) {
        }
    }

    public static void showCommission(String commissionNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("commissionNo", commissionNo);
            // With a limit of 1, more than one page switches to CommissionFull.
            loadReport("Commission", map, em, 1);
        } catch (JRException e) {
        }
    }

    public static void showReturnToSupplier(String returnNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("returnNo", returnNo);
            // With a limit of 2, three or more pages switch to ReturnToSupplierFull; any exception
            // is caught and dropped.
            loadReport("ReturnToSupplier", map, em, 2);
        } catch (Exception e) {
        }
    }

    public static void showMemoReceiving(String memoNo, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("memoNo", memoNo);
            loadReport("MemoReceiving", map, em);
        } catch (JRException e) {
        }
    }

    public static void showWarehouseSlip(String withdrawalNo, String siteName, EntityManager em) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            // The logo choice matches showPurchaseOrder, but failures, including a null siteName,
            // produce no message.
            if (siteName.equals("MACTAN")) {
                map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/mactanlogo.png")));
            } else if (siteName.equals("TABUNOK")) {
                map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Millenium.png")));
            }
            loadReport("WarehouseSlip", map, em);
        } catch (Exception e) {
        }
    }

}
