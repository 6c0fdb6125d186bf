package editor;

/**
 * Table cell editor for percentages, kept as Float values, shown and parsed with a DecimalFormat pattern.
 */
public class PercentageEditor extends NumberEditor {

    public PercentageEditor(String pattern) {
        super(pattern);
    }

    @Override
    protected Object convert(Number number) {
        return number.floatValue();
    }
}
