/*
 * Tests the clipboard key actions that ExcelAdapter installs on a three-column table whose first
 * column is read-only. Each test presses Ctrl+V or Ctrl+C through the table's registered action,
 * then reads the cells or the system clipboard.
 */
package control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

/**
 * Tests ExcelAdapter's Ctrl+C and Ctrl+V on the system clipboard.
 */
class ExcelAdapterTest {

    /** 3 x 3 table: Name (read-only String), Qty and Price (Double). */
    private static JTable table() {
        JTable table = new JTable(new DefaultTableModel(new Object[][]{{"a", 1.0, 2.0}, {"b", 3.0, 4.0}, {"c", 5.0, 6.0}},
                new Object[]{"Name", "Qty", "Price"}) {
            public Class<?> getColumnClass(int c) {
                return c == 0 ? String.class : Double.class;
            }

            public boolean isCellEditable(int r, int c) {
                return c != 0;
            }
        });
        // The adapter is created only for what it adds to the table; press() finds the Ctrl+key
        // actions it leaves there.
        new ExcelAdapter(table);
        return table;
    }

    private static void press(JTable table, int key) {
        // Fires the action bound to Ctrl+key directly, so no focus or real key event is needed.
        table.getActionForKeyStroke(KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK))
                .actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
    }

    @Test
    void pasteFromSelectedCell() {
        JTable table = table();
        // Pasting at row 1, column 0 drops the text for the read-only Name column. "1,234.5" is
        // read with its grouping comma as 1234.5. A short line leaves Price untouched, and the
        // third line has no row to land in, so no row is added.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("x\t1,234.5\n\t7\t9\n8\t8\n"), null);
        table.changeSelection(1, 0, false, false);
        press(table, KeyEvent.VK_V);
        assertEquals("b", table.getValueAt(1, 0));
        assertEquals(1234.5, table.getValueAt(1, 1));
        assertEquals(4.0, table.getValueAt(1, 2));
        assertEquals("c", table.getValueAt(2, 0));
        assertEquals(7.0, table.getValueAt(2, 1));
        assertEquals(9.0, table.getValueAt(2, 2));
        assertEquals(3, table.getRowCount());

        table.changeSelection(0, 1, false, false);
        // The leading tab gives an empty first field, which clears Qty to null; "5" lands in
        // Price.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("\t5"), null);
        press(table, KeyEvent.VK_V);
        assertNull(table.getValueAt(0, 1));
        assertEquals(5.0, table.getValueAt(0, 2));
    }

    @Test
    void copySelectedCells() throws Exception {
        JTable table = table();
        table.changeSelection(0, 0, false, false);
        // Extending from (0,0) to (1,1) selects a 2 x 2 block: cells are joined by tabs, and every
        // row, the last included, ends in a newline.
        table.changeSelection(1, 1, false, true);
        press(table, KeyEvent.VK_C);
        assertEquals("a\t1.0\nb\t3.0\n", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }
}
