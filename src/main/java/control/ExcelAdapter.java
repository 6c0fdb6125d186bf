/*
 * Gives a JTable clipboard copy and paste in the tab-separated text that spreadsheets use. The
 * constructor binds Ctrl+C and Ctrl+V, active while the table has focus. The bound methods only
 * move text between the system clipboard and copy or paste, which do the table work and can also
 * be called directly with a string. Each pasted cell is converted by toValue to its column's class
 * before it is set.
 */
package control;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Adds spreadsheet-style copy and paste to a JTable. Ctrl+C copies the selected cells as
 * tab-separated lines; Ctrl+V pastes tab-separated text starting at the selected cell.
 */
public class ExcelAdapter {

    private final JTable table;

    public ExcelAdapter(JTable table) {
        this.table = table;
        // The false flag makes the action fire on key press, not on release.
        table.registerKeyboardAction(e -> copyToClipboard(), "Copy",
                KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK, false), JComponent.WHEN_FOCUSED);
        table.registerKeyboardAction(e -> pasteFromClipboard(), "Paste",
                KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK, false), JComponent.WHEN_FOCUSED);
    }

    private void copyToClipboard() {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(copy()), null);
    }

    private void pasteFromClipboard() {
        try {
            // getData throws when the clipboard holds no text. The exception is only logged, and
            // the table is left unchanged.
            paste((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        } catch (Exception ex) {
            Logger.getLogger(ExcelAdapter.class.getName()).log(Level.WARNING, null, ex);
        }
    }

    /** The selected cells as tab-separated lines. */
    String copy() {
        StringBuilder sb = new StringBuilder();
        for (int row : table.getSelectedRows()) {
            // Cells are taken as each selected row crossed with each selected column, all as view
            // indices passed to getValueAt.
            int[] cols = table.getSelectedColumns();
            for (int i = 0; i < cols.length; i++) {
                Object value = table.getValueAt(row, cols[i]);
                // Null cells become empty text so later columns keep their places; a row of 5,
                // null, x gives "5\t\tx".
                sb.append(i > 0 ? "\t" : "").append(value == null ? "" : value);
            }
            // Every row ends with a newline, the last one included.
            sb.append("\n");
        }
        return sb.toString();
    }

    /** Writes the tab-separated text into the editable cells from the selected cell on. */
    void paste(String text) {
        int startRow = table.getSelectedRow();
        int startCol = table.getSelectedColumn();
        // getSelectedRow and getSelectedColumn give -1 when nothing is selected, and then nothing
        // is pasted.
        if (startRow < 0 || startCol < 0) {
            return;
        }
        // Splits on both Windows and Unix line ends. split drops trailing empty strings, so the
        // final newline that copy writes adds no empty row.
        String[] lines = text.split("\r?\n");
        // Lines beyond the last table row are dropped; no rows are added.
        for (int i = 0; i < lines.length && startRow + i < table.getRowCount(); i++) {
            // The -1 limit keeps trailing empty cells, so "1\t\t" counts as three cells and its
            // blanks are written too.
            String[] cells = lines[i].split("\t", -1);
            for (int j = 0; j < cells.length && startCol + j < table.getColumnCount(); j++) {
                int row = startRow + i;
                int col = startCol + j;
                // Read-only cells are skipped but still use up their position, so the following
                // values stay in line.
                if (table.isCellEditable(row, col)) {
                    try {
                        // A failed number parse leaves only this cell unchanged; the rest of the
                        // paste goes on.
                        table.setValueAt(toValue(cells[j], table.getColumnClass(col)), row, col);
                    } catch (NumberFormatException ex) {
                        // not a number: the cell is left as it was
                    }
                }
            }
        }
    }

    private static Object toValue(String text, Class<?> type) {
        // Commas are stripped as thousands separators, so "1,234.50" pasted into a Double column
        // becomes 1234.5.
        String number = text.replace(",", "").trim();
        if (type == Double.class) {
            // Blank text in a number column sets the cell to null.
            return number.isEmpty() ? null : Double.valueOf(number);
        } else if (type == Float.class) {
            return number.isEmpty() ? null : Float.valueOf(number);
        } else if (type == Integer.class) {
            return number.isEmpty() ? null : Integer.valueOf(number);
        }
        // Other columns get the raw text, with its commas and spaces left in.
        return text;
    }
}
