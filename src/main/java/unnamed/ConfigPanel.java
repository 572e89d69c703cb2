package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

/**
 * A panel shown in its own window, the {@link PanelHost}. The host builds it once, asks it for its
 * size, place and window kind, and tells it when it is shown, activated and closed. A failure
 * of the panel, or an answer it does not give, comes as a DocumentListException.
 */
public interface ConfigPanel {

    /** Fills the host's content pane and sets its title. */
    void build(PanelHost host) throws DocumentListException;

    /** Closes the panel and its host; accepted tells whether it ends with OK. */
    void close(boolean accepted) throws DocumentListException;

    /** Called once the host is shown; the panel registers its keys here. */
    default void activate() throws DocumentListException {
    }

    /** The panel drops its keys here when it closes. */
    default void deactivate() throws DocumentListException {
    }

    default void onActivated(boolean active) {
    }

    /** The panel's main component, or null. */
    Component getComponent() throws DocumentListException;

    /** The component that gets the focus first, or null. */
    Component getFocusComponent() throws DocumentListException;

    /** The window's place on the screen, or null to center it. */
    Point getLocation() throws DocumentListException;

    /** The window's size, or null to pack it. */
    Dimension getPreferredSize() throws DocumentListException;

    boolean isResizable();

    boolean isModal();

    /** Whether the window's own close button closes the panel. */
    boolean isClosable();
}
