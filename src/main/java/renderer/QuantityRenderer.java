package renderer;

/**
 * Renders quantities as "#,##0.##", right aligned.
 */
public class QuantityRenderer extends NumberRenderer {

    public QuantityRenderer() {
        super("#,##0.##", "");
    }
}
