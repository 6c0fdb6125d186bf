package renderer;

import java.text.DecimalFormat;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Base of the number renderers: any Number is shown right aligned with a DecimalFormat pattern
 * and an optional suffix. Null shows as empty.
 */
public class NumberRenderer extends DefaultTableCellRenderer {

    private final DecimalFormat format;
    private final String suffix;

    public NumberRenderer(String pattern, String suffix) {
        format = new DecimalFormat(pattern);
        this.suffix = suffix;
        setHorizontalAlignment(RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof Number) {
            setText(format.format(value) + suffix);
        } else {
            super.setValue(value);
        }
    }
}
