/*
 * Checks the inventory screen against seeded stock whose quantities per site are known. The data
 * is inserted once before all tests and removed after them. Each test opens the screen as a user,
 * sets the quantity choice and filter, and reads the result table, a dialog, the clipboard or the
 * report viewer. The screen is closed after each test.
 */
package form.report;

import static org.junit.jupiter.api.Assertions.*;

import form.Ui;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.*;
import lookup.BaseLookup;
import org.junit.jupiter.api.*;

// Own items: ZT-I1 (10 received at site 01, 3 moved to 02), ZT-I2 (4 received at 01, all moved to 02).
class InventoryTest {

    Inventory inventory;

    @BeforeAll
    static void data() {
        // Clears leftovers first, so the inserts start from no ZT rows.
        clean();
        Ui.sql("INSERT INTO item (ItemCode, ItemDesc, ItemSpecs, ItemGroupCode, BuyUnit) VALUES ('ZT-I1', 'ZT Hammer', 'zt', 'HW', 'PC'), ('ZT-I2', 'ZT Nails', 'zt', 'HW', 'PC')",
                "INSERT INTO receivingsummary (ReceivingNo, ActualReceivedDate, Status) VALUES ('ZT-RR', '2026-01-01', 'A')",
                "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivingUnit, ReceivingSite, ReceivedQuantity, Price) VALUES ('ZT-RR', 'ZT-I1', 'PC', '01', 10, 5), ('ZT-RR', 'ZT-I2', 'PC', '01', 4, 2)",
                "INSERT INTO transfersummary (TransferNo, TransferDate, SiteCode1, SiteCode2, Status) VALUES ('ZT-TR', '2026-01-02', '01', '02', 'A')",
                "INSERT INTO transfer (TransferNo, ItemCode, Quantity, TransferUnit) VALUES ('ZT-TR', 'ZT-I1', 3, 'PC'), ('ZT-TR', 'ZT-I2', 4, 'PC')");
    }

    @AfterAll
    static void clean() {
        Ui.sql("DELETE FROM item WHERE ItemCode LIKE 'ZT-%'", "DELETE FROM receiving WHERE ReceivingNo = 'ZT-RR'", "DELETE FROM receivingsummary WHERE ReceivingNo = 'ZT-RR'",
                "DELETE FROM transfer WHERE TransferNo = 'ZT-TR'", "DELETE FROM transfersummary WHERE TransferNo = 'ZT-TR'");
    }

    @AfterEach
    void close() {
        Ui.close(inventory);
    }

    // Opens the screen as the user and loads it; the rows shown as "code=quantity".
    List<String> load(String user, String quantity, String filter) {
        Ui.login(user);
        inventory = Ui.show(Inventory::new);
        return reload(quantity, filter);
    }

    List<String> reload(String quantity, String filter) {
        Ui.run(() -> ((JComboBox) Ui.find(inventory, "quantityCombo")).setSelectedItem(quantity));
        Ui.run(() -> ((JTextField) Ui.find(inventory, "filterField")).setText(filter));
        Ui.click(inventory, "filterButton");
        JTable table = Ui.find(inventory, "resultTable");
        // Selects the first row, which the stock card and total stocks buttons act on; their
        // dialogs show ZT-I1's figures.
        Ui.run(() -> table.setRowSelectionInterval(0, 0));
        return rows(table, 5);
    }

    static List<String> rows(JTable table, int column) {
        List<String> rows = new ArrayList<String>();
        for (int r = 0; r < table.getRowCount(); r++) {
            // Numbers are cut to int for comparison, so 7.0 reads as "ZT-I1=7".
            rows.add(table.getValueAt(r, 0) + "=" + ((Number) table.getValueAt(r, column)).intValue());
        }
        return rows;
    }

    // The dialog's title and rows, read while it shows.
    List<String> dialog(String button, int column) {
        load("admin", "ALL", "ZT-I");
        List<String> seen = new ArrayList<String>();
        // The Consumer answer gets the dialog while it shows; Ui hides it after the consumer
        // returns.
        Ui.click(inventory, button, (Consumer<JDialog>) d -> {
            seen.add(d.getTitle());
            seen.addAll(rows((JTable) Ui.first(d.getContentPane(), c -> c instanceof JTable), column));
        });
        return seen;
    }

    BaseLookup site() {
        return Ui.find(inventory, "siteCodeField");
    }

    @Test
    void loadsStockOfOwnSite() {
        // The admin sees site 01 figures: ZT-I1 has 10 - 3 = 7 and ZT-I2 has 4 - 4 = 0. "greater
        // than 0" hides ZT-I2 and "ALL" keeps it, and the filter also matches the description
        // regardless of case.
        assertEquals(List.of("ZT-I1=7"), load("admin", "greater than 0", "ZT-I"));
        assertEquals(List.of("ZT-I1=7", "ZT-I2=0"), reload("ALL", "ZT-I"));
        assertEquals(List.of("ZT-I2=0"), reload("ALL", "zt nails"));
    }

    @Test // The clerk is held to his site; the admin may pick another.
    void onlyAdminPicksSite() {
        // The clerk sees site 02's stock (3 and 4), and both the site field and its lookup button
        // are disabled.
        assertEquals(List.of("ZT-I1=3", "ZT-I2=4"), load("clerk", "greater than 0", "ZT-I"));
        assertFalse(site().isEnabled());
        assertFalse(Ui.first(site(), c -> c instanceof JButton).isEnabled());
        Ui.close(inventory);
        load("admin", "greater than 0", "ZT-I");
        // The lookup button's dialog is answered with the row keyed "02"; the field then holds
        // that site, and reloading gives site 02's figures.
        Ui.answer(((JButton) Ui.first(site(), c -> c instanceof JButton))::doClick, "02");
        assertEquals("LAWAAN", site().getEntity().toString());
        assertEquals(List.of("ZT-I1=3", "ZT-I2=4"), reload("greater than 0", "ZT-I"));
    }

    @Test
    void copiesTable() throws Exception {
        load("admin", "ALL", "ZT-I");
        Ui.click(inventory, "copyButton");
        String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        // The copy begins with the header row, uses tabs between cells, and shows the group as
        // "Hardware", not the code HW stored on the item.
        assertTrue(text.startsWith("Code\tSpecs\tGroup\tDescription\t") && text.contains("\nZT-I1\tzt\tHardware\tZT Hammer\t") && text.contains("\nZT-I2\t"), text);
    }

    @Test
    void printsInventory() {
        load("admin", "ALL", "ZT-I");
        Ui.click(inventory, "printButton");
        assertTrue(Ui.closeViewer("Inventory_1"));
    }

    @Test // With its running balance
    void viewsStockCard() {
        // Column 7 holds the running balance: 10 after the receiving, then 7 after the 3
        // transferred out.
        assertEquals(List.of("Stock Card", "ZT-RR=10", "ZT-TR=7"), dialog("viewStockCardButton", 7));
    }

    @Test
    void viewsTotalStocks() {
        // One row per site is read from column 2: 7 left at 01, 3 moved to 02, and 0 for every
        // other site listed.
        assertEquals(List.of("Total Stocks - ZT Hammer", "01=7", "02=3", "03=0", "04=0", "05=0", "06=0"), dialog("viewTotalStocks", 2));
    }

    @Test
    void printsStockCard() {
        load("admin", "ALL", "ZT-I");
        Ui.click(inventory, "printStockCardButton");
        assertTrue(Ui.closeViewer("StockCardNew"));
    }
}
