package unnamed;

/**
 * The scanner input of the sale screens (AppContext.getScannerInput()): the panel on top listens to it while
 * it is shown.
 */
public interface ScreenStack {

    /** The panel goes on top and takes the codes. */
    void pushPanel(PanelView panel);

    /** The panel stops taking the codes. */
    void removePanel(PanelView panel);

    /** No panel takes the codes. */
    void clearPanels();
}
