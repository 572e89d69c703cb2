package unnamed;

/**
 * The card reader input of the sale screens (AppContext.getCardReaderInput()): the panel on top
 * listens to it while it is shown.
 */
public interface EventManager {

    /** The panel goes on top and takes the codes. */
    void pushPanel(ScreenPanel panel);

    /** The panel stops taking the codes. */
    void removePanel(ScreenPanel panel);

    /** No panel takes the codes. */
    void clearPanels();
}
