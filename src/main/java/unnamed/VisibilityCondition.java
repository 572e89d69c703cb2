package unnamed;

/**
 * Tells whether a panel of the sale window is shown to the cashier now.
 */
public interface VisibilityCondition {

    boolean isVisible(PanelInfo panel);
}
