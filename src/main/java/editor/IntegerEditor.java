package editor;

/**
 * Table cell editor for Integer values, shown and parsed with a DecimalFormat pattern.
 */
public class IntegerEditor extends NumberEditor {

    public IntegerEditor(String pattern) {
        super(pattern);
    }

    @Override
    protected Object convert(Number number) {
        return number.intValue();
    }
}
