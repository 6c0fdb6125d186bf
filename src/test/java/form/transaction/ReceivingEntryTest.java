/*
 * Drives the stock-in form, the voucher form and the expenses form through Ui, and checks their
 * grids, messages and saved records. Each test opens a form for a user and title, usually through
 * addRecord, which fills a header for supplier S-0001 and adds item lines before the test edits,
 * saves, deletes, approves or prints. The helpers reach the receivingTable and summaryTable grids
 * by column name. Saved rows are read back as Receivingsummary and Purchasing entities, so the
 * tests depend on the sample records and on each other's test numbers staying distinct.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.*;

import common.Variables;

import entity.Purchasing;
import entity.Receivingsummary;
import entity.Supplier;

import form.Ui;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import lookup.BaseLookup;

import org.junit.jupiter.api.Test;

public class ReceivingEntryTest {

    /**
     * Shared by addRecord and several tests to look up suppliers and purchasing rows; the detach
     * test clears it so a purchasing row is read from the database again.
     */
    private final EntityManager em = Variables.getEntityManager();

    // Adds a record of supplier S-0001 with the given number and invoice, and items picked.
    private JInternalFrame addRecord(String user, String title, String receivingNo, String invoice, String... items) {
        JInternalFrame form = Ui.open(user, title);
        Ui.click(form, "addButton");
        // The three header fields are set together on the Swing thread before any item is added.
        Ui.run(() -> {
            ((JTextField) Ui.find(form, "receivingNoField")).setText(receivingNo);
            ((JTextField) Ui.find(form, "receiptNoField")).setText(invoice);
            ((BaseLookup) Ui.find(form, "supplierCodeField")).setEntity(em.find(Supplier.class, "S-0001"));
        });
        for (String item : items) {
            Ui.click(form, "addItemButton", item);
        }
        return form;
    }

    private static Object cell(JInternalFrame form, int row, String column) {
        JTable grid = Ui.find(form, "receivingTable");
        // Columns are found by header name through the column model, so a reordered or renamed
        // column changes which cell is read.
        return Ui.get(() -> grid.getValueAt(row, grid.getColumnModel().getColumnIndex(column)));
    }

    private static void edit(JInternalFrame form, int row, String column, Object value) {
        JTable grid = Ui.find(form, "receivingTable");
        Ui.run(() -> grid.setValueAt(value, row, grid.getColumnModel().getColumnIndex(column)));
    }

    // Pastes spreadsheet text into the grid from that cell, as Ctrl+V does.
    private static void paste(JInternalFrame form, int row, String column, String text) {
        JTable grid = Ui.find(form, "receivingTable");
        Ui.run(() -> {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
            // The paste action starts at the selected cell, so the selection is moved to the
            // target cell first.
            grid.changeSelection(row, grid.getColumnModel().getColumnIndex(column), false, false);
            // Calls the grid's Ctrl+V action directly, so the clipboard text goes through the same
            // paste path a user's key press would use.
            grid.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK)).actionPerformed(new ActionEvent(grid, 0, ""));
        });
    }

    private static void select(JInternalFrame form, String table, int row) {
        Ui.run(() -> ((JTable) Ui.find(form, table)).setRowSelectionInterval(row, row));
    }

    // Loads the list with the text filter and selects the first row.
    private static List<Object> load(JInternalFrame form, String text) {
        Ui.run(() -> ((JTextField) Ui.find(form, "documentNoFilter")).setText(text));
        Ui.click(form, "filterButton");
        JTable list = Ui.find(form, "summaryTable");
        // Reads column 0 of every list row on the Swing thread; an empty filter result gives an
        // empty list.
        List<Object> numbers = Ui.get(() -> {
            List<Object> values = new ArrayList<Object>();
            for (int row = 0; row < list.getRowCount(); row++) {
                values.add(list.getValueAt(row, 0));
            }
            return values;
        });
        // setRowSelectionInterval throws IllegalArgumentException on an empty table, so a row is
        // selected only when the filter found one.
        if (!numbers.isEmpty()) {
            select(form, "summaryTable", 0);
        }
        return numbers;
    }

    private Receivingsummary saved(String receivingNo) {
        return Variables.getEntityManager().find(Receivingsummary.class, receivingNo);
    }

    @Test
    public void loadsRecordsOfItsTypeByFilters() {
        JInternalFrame form = Ui.open("admin", "Stock In Entry");
        Ui.run(() -> ((BaseLookup) Ui.find(form, "supplierCodeFilter")).setEntity(em.find(Supplier.class, "S-0001")));
        // With the supplier filter set, an empty text filter lists every record of that supplier
        // for this form type.
        assertTrue(load(form, "").contains("RR-0001"));
        assertEquals(List.of("RR-0001"), load(form, "B-100"));
        assertEquals(List.of(), load(form, "INV-2001"));
        // The same invoice text finds VC-0001 in the Voucher form but nothing in Stock In Entry,
        // so the list is limited to the form's own record type.
        assertEquals(List.of("VC-0001"), load(Ui.open("admin", "Voucher"), "INV-2001"));
        Ui.click(form, "showListButton");
        assertEquals("Hide List", ((JButton) Ui.find(form, "showListButton")).getText());
    }

    @Test
    public void addsItemAndPoLinesEditedInTheGridAndSaves() {
        JInternalFrame form = addRecord("admin", "Stock In Entry", "RR-T01", "INV-T01", "I-0001");
        assertEquals(238.0, cell(form, 0, "Price"));
        // Adds purchasing row 1, which is the same row whose received quantity is checked after
        // the save.
        Ui.click(form, "addPOButton", 1);
        assertEquals(2400.0, cell(form, 1, "Amount"));
        paste(form, 0, "Received", "4");
        edit(form, 0, "Discount1", 10f);
        // Worked value: 4 received times price 238 gives 952, and a 10 percent discount leaves
        // 856.8.
        assertEquals(856.8, cell(form, 0, "Amount"));
        // An empty message list means the save raised no dialog.
        assertEquals(List.of(), Ui.click(form, "saveButton"));
        Receivingsummary saved = saved("RR-T01");
        // The header total is the sum of both lines: 856.8 plus 2400.0.
        assertEquals(3256.8, saved.getOriginalAmount());
        assertEquals('N', saved.getStatus());
        assertEquals("TABUNOK", saved.getReceivingList().get(0).getReceivingSite().getSiteName());
        assertEquals(10.0, em.find(Purchasing.class, 1).getReceivedQuantity());
        assertEquals(240.0, saved.getReceivingList().get(1).getItemCode().getCost());
    }

    @Test
    public void refusesTakenInvoiceAndOverReceiptForClerk() {
        JInternalFrame form = addRecord("clerk", "Stock In Entry", "RR-T02", "INV-1001");
        Ui.click(form, "addPOButton", 2);
        edit(form, 0, "Received", 6.0);
        assertEquals(List.of("Invoice # INV-1001 already exist."), Ui.click(form, "saveButton"));
        Ui.run(() -> ((JTextField) Ui.find(form, "receiptNoField")).setText("INV-T02"));
        assertEquals(List.of("Cannot order more than PO available balance."), Ui.click(form, "saveButton"));
        // PO line 1 received one past its open balance is refused though line 2 now leaves 4 open.
        edit(form, 0, "Received", 1.0);
        Ui.click(form, "addPOButton", 1);
        // Reads PO 1's open balance straight from the table and asks for one unit more, so the
        // check still fails whatever earlier tests received against it.
        edit(form, 1, "Received", Double.parseDouble(Ui.sql("SELECT OrderQuantity - ReceivedQuantity FROM purchasing WHERE PurchasingID = 1")) + 1);
        assertEquals(List.of("Cannot order more than PO available balance."), Ui.click(form, "saveButton"));
        Ui.click(form, "cancelButton");
        // Cancel after refused saves leaves no record under this number.
        assertNull(saved("RR-T02"));
    }

    @Test
    public void adminSavesOverReceiptAndDeleteDetachesFromPo() {
        JInternalFrame form = addRecord("admin", "Stock In Entry", "RR-T03", "INV-T03");
        Ui.click(form, "addPOButton", 2);
        edit(form, 0, "Received", 6.0);
        // The admin sees the same balance warning, yet the save goes through, as the next check on
        // PO 2's received quantity shows.
        assertEquals(List.of("Cannot order more than PO available balance."), Ui.click(form, "saveButton"));
        assertEquals(6.0, em.find(Purchasing.class, 2).getReceivedQuantity());
        assertEquals(List.of("Are you sure you want to delete this record?", "Record deleted."), Ui.click(form, "deleteButton", JOptionPane.YES_OPTION));
        // Delete keeps the header with status C and zero items rather than removing the row.
        assertEquals('C', saved("RR-T03").getStatus());
        assertEquals(0, saved("RR-T03").getNumberOfItems());
        // Clears the cached Purchasing so the find reads the quantity the delete wrote to the
        // database.
        em.clear();
        assertEquals(0.0, em.find(Purchasing.class, 2).getReceivedQuantity());
    }

    @Test
    public void deletesDetailLinesButTheLast() {
        JInternalFrame form = addRecord("admin", "Stock In Entry", "RR-T04", "INV-T04", "I-0001", "I-0003");
        edit(form, 1, "Received", 2.0);
        select(form, "receivingTable", 1);
        Ui.click(form, "deleteDetailButton");
        assertEquals(1, ((JTable) Ui.find(form, "receivingTable")).getRowCount());
        // After the only edited line is removed, the remaining line adds nothing to the total, so
        // it shows 0.0.
        assertEquals(0.0, ((JFormattedTextField) Ui.find(form, "totalAmountField")).getValue());
        select(form, "receivingTable", 0);
        assertEquals(List.of("Cannot delete the last remaining detail. You may delete the header instead."), Ui.click(form, "deleteDetailButton"));
        Ui.click(form, "cancelButton");
    }

    @Test
    public void changesSiteAndPrintsOneReportPerSite() {
        JInternalFrame form = addRecord("admin", "Stock In Entry", "RR-T05", "INV-T05", "I-0002", "I-0003");
        select(form, "receivingTable", 1);
        // Moves only the selected second line to site 03, so the record spans two sites.
        Ui.click(form, "changeSiteButton", "03");
        assertEquals("OPAO", cell(form, 1, "SiteName"));
        Ui.click(form, "saveButton");
        Ui.click(form, "printButton");
        // Two sites give two report viewers, the second with a _1 suffix; a third close finds
        // nothing left.
        assertTrue(Ui.closeViewer("ReceivingReport"));
        assertTrue(Ui.closeViewer("ReceivingReport_1"));
        assertFalse(Ui.closeViewer("ReceivingReport"));
    }

    @Test
    public void takesAnItemSupplierPriceInVoucherMode() {
        JInternalFrame form = addRecord("admin", "Voucher", "VC-T01", "INV-T06", "I-0001");
        select(form, "receivingTable", 0);
        // The argument picks the supplier price row for the item, which replaces the grid price.
        Ui.click(form, "pricesButton", 1);
        assertEquals(245.0, cell(form, 0, "Price"));
        Ui.click(form, "cancelButton");
    }

    @Test
    public void expensesRecordIsLoadedAgainAfterSave() {
        JInternalFrame form = addRecord("admin", "Expenses", "EX-T01", "INV-T07", "I-0004");
        Ui.click(form, "saveButton");
        // An Expenses record is saved under the Voucher type code.
        assertEquals("Voucher", saved("EX-T01").getTypeCode().getTypeCode());
        assertEquals(List.of("EX-T01"), load(Ui.open("admin", "Expenses"), "EX-T01"));
    }

    @Test
    public void approvesOnceWithRightsAndEditsByRights() {
        Ui.click(addRecord("admin", "Stock In Entry", "RR-T06", "INV-T08", "I-0001"), "saveButton");
        JInternalFrame clerk = Ui.open("clerk", "Stock In Entry");
        load(clerk, "INV-T08");
        // The clerk cannot approve but can still edit the unapproved record.
        assertFalse(Ui.find(clerk, "approveButton").isEnabled());
        assertTrue(Ui.find(clerk, "editButton").isEnabled());
        JInternalFrame admin = Ui.open("admin", "Stock In Entry");
        // A second admin form loads the record before the approval, so its view is stale when it
        // tries to approve.
        JInternalFrame other = Ui.open("admin", "Stock In Entry");
        load(admin, "INV-T08");
        load(other, "INV-T08");
        assertEquals(List.of("RR-T06 has been approved."), Ui.click(admin, "approveButton"));
        assertEquals('A', saved("RR-T06").getStatus());
        assertEquals("admin", saved("RR-T06").getApprovedBy().getUserCode());
        // Approval is checked again at click time, so the stale form is refused.
        assertEquals(List.of("This record is already approved."), Ui.click(other, "approveButton"));
        JInternalFrame later = Ui.open("clerk", "Stock In Entry");
        load(later, "INV-T08");
        // Once the record is approved, a clerk form opened afterwards has editing disabled.
        assertFalse(Ui.find(later, "editButton").isEnabled());
        Ui.click(admin, "editButton");
        Ui.run(() -> ((JTextField) Ui.find(admin, "remarksField")).setText("changed"));
        Ui.click(admin, "cancelButton");
        // Cancel restores the loaded remarks in the form, and nothing is written to the database.
        assertEquals("", ((JTextField) Ui.find(admin, "remarksField")).getText());
        assertNull(saved("RR-T06").getRemarks());
    }
}
