package editor;

/**
 * Table cell editor for Double values, shown and parsed with a DecimalFormat pattern.
 */
public class DoubleEditor extends NumberEditor {

    public DoubleEditor(String pattern) {
        super(pattern);
    }

    @Override
    protected Object convert(Number number) {
        return number.doubleValue();
    }
}
