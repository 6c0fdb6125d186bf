package editor;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Base of the number cell editors: shows the value formatted with a DecimalFormat pattern and
 * parses the text back with it. Text that does not parse keeps the editor open.
 */
public abstract class NumberEditor extends DefaultCellEditor {

    private final DecimalFormat format;
    private final JTextField field;

    public NumberEditor(String pattern) {
        super(new JTextField());
        format = new DecimalFormat(pattern);
        field = (JTextField) getComponent();
        field.setHorizontalAlignment(JTextField.RIGHT);
    }

    /** The parsed number as the editor's class. */
    protected abstract Object convert(Number number);

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        super.getTableCellEditorComponent(table, value, isSelected, row, column);
        field.setText(value instanceof Number ? format.format(value) : "");
        return field;
    }

    /** The parsed number, or null when the text is empty; unparseable text gives null too. */
    private Number parse(String text) {
        text = text.trim();
        ParsePosition pos = new ParsePosition(0);
        Number number = format.parse(text, pos);
        return pos.getIndex() == text.length() ? number : null;
    }

    @Override
    public Object getCellEditorValue() {
        Number number = parse(field.getText());
        return number == null ? null : convert(number);
    }

    @Override
    public boolean stopCellEditing() {
        if (!field.getText().trim().isEmpty() && parse(field.getText()) == null) {
            return false;
        }
        return super.stopCellEditing();
    }
}
