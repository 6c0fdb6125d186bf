/*
 * A table cell renderer that writes Date cells as month/day/year text and leaves all other values
 * to the default rendering.
 */
package renderer;

import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders dates as "MM/dd/yyyy". Null shows as empty.
 */
public class DateRenderer extends DefaultTableCellRenderer {

    private final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");

    @Override
    protected void setValue(Object value) {
        // Subclasses of Date match too.
        if (value instanceof Date) {
            setText(format.format((Date) value));
        } else {
            super.setValue(value);
        }
    }
}
