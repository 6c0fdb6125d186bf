package renderer;

/**
 * Renders percentages as "#,##0.##" followed by "%", right aligned.
 */
public class PercentageRenderer extends NumberRenderer {

    public PercentageRenderer() {
        super("#,##0.##", "%");
    }
}
