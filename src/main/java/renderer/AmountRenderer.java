package renderer;

/**
 * Renders amounts as "#,##0.00", right aligned.
 */
public class AmountRenderer extends NumberRenderer {

    public AmountRenderer() {
        super("#,##0.00", "");
    }
}
