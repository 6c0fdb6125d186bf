/*
 * Exercises the supplier master screen against the database. It covers listing and filtering,
 * adding and editing with the linked customer record, refusing a duplicate TIN, deleting a
 * supplier while moving its records, and printing. Tests seed rows through Ui.sql, open the screen
 * with show() and drive fields, buttons and dialogs through Ui on the event thread. They then
 * check both the screen and the tables, and clean() removes the ZT rows after each test.
 */
package form.master;

import static org.junit.jupiter.api.Assertions.*;

import common.Variables;
import form.Ui;
import java.awt.Component;
import java.util.List;
import javax.swing.*;
import org.junit.jupiter.api.*;

// Works on its own suppliers ZT-* named "ZT ...", removed after each test.
class SupplierMasterTest {

    /**
     * Tables that carry a SupplierCode: clean() empties their ZT rows, and the delete test checks
     * each one after the move.
     */
    static final String[] LINKED = {"itemsupplier", "purchasingsummary", "receivingsummary", "paymentsummary", "memo"};
    SupplierMaster m;

    /**
     * The name "ZT " + code is what clean() matches on; the area is fixed at '01'.
     */
    static void supplier(String code) {
        Ui.sql("INSERT INTO supplier (SupplierCode, SupplierName, AreaCode) VALUES ('" + code + "', 'ZT " + code + "', '01')");
    }

    /**
     * The user is logged in before the screen is built, so the screen is made with admin logged
     * in.
     */
    void show() {
        Ui.login("admin");
        m = Ui.show(SupplierMaster::new);
    }

    /**
     * Linked rows go first, then customers and suppliers by name. Evicting the JPA shared cache
     * keeps entities of deleted rows from reaching the next test.
     */
    @AfterEach
    void clean() {
        Ui.close(m);
        for (String t : LINKED) {
            Ui.sql("DELETE FROM " + t + " WHERE SupplierCode LIKE 'ZT-%'");
        }
        Ui.sql("DELETE FROM customer WHERE CustomerName LIKE 'ZT %'", "DELETE FROM supplier WHERE SupplierName LIKE 'ZT %'");
        Variables.getEntityManager().getEntityManagerFactory().getCache().evictAll();
    }

    JTable table() {
        return Ui.find(m, "supplierTable");
    }

    /**
     * Takes the component right after the label with that text in supplierPanel, so each field
     * must follow its label directly in the panel's component order.
     */
    JTextField field(String label) {
        Component[] c = ((JPanel) Ui.find(m, "supplierPanel")).getComponents();
        int i = 0;
        while (!(c[i] instanceof JLabel && label.equals(((JLabel) c[i]).getText()))) {
            i++;
        }
        return (JTextField) c[i + 1];
    }

    void type(String label, String text) {
        Ui.run(() -> field(label).setText(text));
    }

    void tick(boolean customer) {
        Ui.run(() -> customer().setSelected(customer));
    }

    // Selects the supplier's row, returning it, or -1 when not listed.
    int select(String code) {
        // Searches from the last row up; with no match, r ends at -1, which is returned.
        return Ui.get(() -> {
            int r = table().getRowCount() - 1;
            while (r >= 0 && !code.equals(table().getValueAt(r, 0))) {
                r--;
            }
            table().getSelectionModel().setSelectionInterval(r, r);
            return r;
        });
    }

    JCheckBox customer() {
        return Ui.find(m, "isCustomerField");
    }

    @Test
    void listsAndFilters() {
        show();
        JTable t = table();
        int s1 = select("S-0001");
        assertEquals(-1, select("S-0000"));
        // Reads the code of the row after S-0001 and three columns of the S-0001 row itself.
        assertEquals(List.of("S-0002", "First Bank", "1111-01", "ABC Hardware Supply"), // by name; bank and account
                Ui.get(() -> List.of(t.getValueAt(s1 + 1, 0), String.valueOf(t.getValueAt(s1, 4)), t.getValueAt(s1, 5), t.getValueAt(s1, 6))));
        Ui.run(() -> ((JComboBox) Ui.find(m, "filterComboBox")).setSelectedItem("Name"));
        Ui.run(() -> ((JTextField) Ui.find(m, "filterField")).setText("xyz"));
        Ui.click(m, "filterButton");
        assertEquals(1, t.getRowCount());
        assertEquals("S-0002", Ui.get(() -> t.getValueAt(0, 0)));
    }

    @Test
    void addsSupplierAndCustomer() {
        // The expected code is the highest S- code plus one, padded to four digits: a maximum of
        // "S-0007" gives 7 + 1 = 8 and "S-0008".
        String next = String.format("S-%04d", Integer.parseInt(Ui.sql("SELECT MAX(SupplierCode) FROM supplier WHERE SupplierCode LIKE 'S-%'").substring(2)) + 1);
        show();
        Ui.click(m, "addButton");
        type("Name:", "ZT Added");
        type("TIN #:", "ZT-TIN");
        type("Phone 2:", "222");
        tick(true);
        assertEquals(List.of(), Ui.click(m, "saveButton"));
        assertEquals(next, field("Supplier Code:").getText());
        // AreaCode was never typed, yet the saved supplier holds '01'.
        assertEquals("01", Ui.sql("SELECT AreaCode FROM supplier WHERE SupplierCode = '" + next + "' AND TIN = 'ZT-TIN'"));
        // Ticking the customer box saves a customer under the same code, with the name, TIN and
        // second phone typed and status A.
        assertEquals("A", Ui.sql("SELECT Status FROM customer WHERE CustomerCode = '" + next + "' AND CustomerName = 'ZT Added' AND TIN = 'ZT-TIN' AND PhoneNo2 = '222'"));
    }

    @Test // A TIN held by another supplier is refused; the customer is re-activated, made inactive.
    void refusesDuplicateTinAndKeepsCustomerStatus() {
        supplier("ZT-C");
        Ui.sql("INSERT INTO customer (CustomerCode, CustomerName, Status) VALUES ('ZT-C', 'ZT C', 'I')");
        show();
        select("ZT-C");
        assertFalse(customer().isSelected());
        Ui.click(m, "editButton");
        tick(true);
        assertEquals(List.of(), Ui.click(m, "saveButton"));
        assertEquals("A", Ui.sql("SELECT Status FROM customer WHERE CustomerCode = 'ZT-C'"));
        Ui.click(m, "editButton");
        assertTrue(customer().isSelected());
        tick(false);
        assertEquals(List.of(), Ui.click(m, "saveButton"));
        assertEquals("I", Ui.sql("SELECT Status FROM customer WHERE CustomerCode = 'ZT-C'"));

        int rows = table().getRowCount();
        Ui.click(m, "addButton");
        type("Name:", "ZT Twin");
        type("TIN #:", "111-222-333");
        // The TIN of S-0001 makes save show one message and store nothing; cancel then leaves the
        // list as it was.
        assertEquals(List.of("Supplier S-0001 has the same TIN # 111-222-333"), Ui.click(m, "saveButton"));
        Ui.click(m, "cancelButton");
        assertEquals(rows, table().getRowCount());
        assertNull(Ui.sql("SELECT SupplierCode FROM supplier WHERE SupplierName = 'ZT Twin'"));
    }

    @Test
    void editsSavesAndCancels() {
        supplier("ZT-E");
        show();
        select("ZT-E");
        assertEquals(List.of(), Ui.click(m, "editButton"));
        type("Name:", "ZT Edited");
        type("Phone 1:", "999");
        assertEquals(List.of(), Ui.click(m, "saveButton"));
        assertEquals("ZT Edited", Ui.sql("SELECT SupplierName FROM supplier WHERE SupplierCode = 'ZT-E'"));
        assertEquals("999", Ui.get(() -> table().getValueAt(table().getSelectedRow(), 3))); // Telephone
        assertEquals(List.of(), Ui.click(m, "editButton"));
        type("Name:", "ZT Dropped");
        // Cancel drops the unsaved name, so the fields, the list and the database all keep "ZT
        // Edited".
        Ui.click(m, "cancelButton");
        assertEquals(List.of("ZT-E", "ZT Edited"), List.of(field("Supplier Code:").getText(), field("Name:").getText()));
        assertEquals("ZT Edited", Ui.get(() -> table().getValueAt(table().getSelectedRow(), 1)));
        assertEquals("ZT Edited", Ui.sql("SELECT SupplierName FROM supplier WHERE SupplierCode = 'ZT-E'"));
    }

    /**
     * Gives ZT-A one row in each LINKED table and adds ZT-B to take them over, then opens the
     * screen with ZT-A selected.
     */
    void supplierWithRecords() {
        supplier("ZT-A");
        supplier("ZT-B");
        Ui.sql("INSERT INTO itemsupplier (ItemCode, SupplierCode, Price) VALUES ('I-0003', 'ZT-A', 1)",
                "INSERT INTO purchasingsummary (PurchasingNo, SupplierCode) VALUES ('ZT-PO', 'ZT-A')",
                "INSERT INTO receivingsummary (ReceivingNo, SupplierCode, Status) VALUES ('ZT-RR', 'ZT-A', 'C')",
                "INSERT INTO paymentsummary (PaymentNo, SupplierCode) VALUES ('ZT-PY', 'ZT-A')",
                "INSERT INTO memo (MemoNo, SupplierCode) VALUES ('ZT-MM', 'ZT-A')");
        show();
        select("ZT-A");
    }

    @Test // The records of the deleted supplier move to the one picked in the lookup.
    void deletesAndMovesRecords() {
        supplierWithRecords();
        // The answers go in turn to the confirm box (Yes) and the lookup dialog (pick ZT-B). Only
        // the confirm box is a message box, so one message comes back.
        assertEquals(List.of("Are you sure you want to delete this record?"), Ui.click(m, "deleteButton", JOptionPane.YES_OPTION, "ZT-B"));
        assertNull(Ui.sql("SELECT SupplierCode FROM supplier WHERE SupplierCode = 'ZT-A'"));
        for (String t : LINKED) {
            // A single distinct value of ZT-B means every ZT row in that table now names ZT-B; the
            // table name labels a failure.
            assertEquals("ZT-B", Ui.sql("SELECT GROUP_CONCAT(DISTINCT SupplierCode) FROM " + t + " WHERE SupplierCode LIKE 'ZT-%'"), t);
        }
        assertEquals(-1, select("ZT-A"));
    }

    @Test // With no supplier picked to take its records, the supplier stays.
    void keepsSupplierWhenNonePicked() {
        supplierWithRecords();
        // A null answer hides the lookup without a pick, so neither the supplier nor its memo
        // changes.
        Ui.click(m, "deleteButton", JOptionPane.YES_OPTION, null);
        assertEquals("ZT-A", Ui.sql("SELECT SupplierCode FROM supplier WHERE SupplierCode = 'ZT-A'"));
        assertEquals("ZT-A", Ui.sql("SELECT SupplierCode FROM memo WHERE MemoNo = 'ZT-MM'"));
    }

    @Test
    void printsSupplierList() {
        show();
        Ui.click(m, "printButton");
        // closeViewer is true only if a report viewer with that title was showing after the click.
        assertTrue(Ui.closeViewer("SupplierList"));
    }
}
