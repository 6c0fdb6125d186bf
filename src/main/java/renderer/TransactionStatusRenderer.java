package renderer;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a transaction status code: N as "New", A as "Approved", C as "Deleted"; other values
 * are shown as they are, null as empty.
 */
public class TransactionStatusRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        String text = value == null ? "" : value.toString();
        switch (text) {
            case "N":
                text = "New";
                break;
            case "A":
                text = "Approved";
                break;
            case "C":
                text = "Deleted";
                break;
        }
        setText(text);
    }
}
