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
    default void build(PanelHost host) throws DocumentListException {
        attach(host);
    }

    /** Same as build, as the delivery quantity entry names it. */
    default void attach(PanelHost host) {
        initialize(host);
    }

    /** Same as build, as the record list names it. */
    default void initialize(PanelHost host) {
    }

    /** Closes the panel and its host; accepted tells whether it ends with OK. */
    default void close(boolean accepted) throws DocumentListException {
        refresh(accepted);
    }

    /** Same as close, as the record list names it. */
    default void refresh(boolean accepted) {
    }

    /** Called once the host is shown; the panel registers its keys here. */
    default void activate() throws DocumentListException {
        attachButtons();
    }

    /** Same as activate, by the name some panels give it: the panel's buttons take the keyboard. */
    default void attachButtons() {
    }

    /** The panel drops its keys here when it closes. */
    default void deactivate() throws DocumentListException {
        onClose();
    }

    /** Same as deactivate, as the delivery quantity entry names it. */
    default void onClose() {
        persistFilter();
    }

    /** Same as deactivate, as the record list names it: its buttons' keys are given back. */
    default void persistFilter() {
    }

    default void onActivated(boolean active) {
        onShow(active);
    }

    /** Same as onActivated, by the name some panels give it. */
    default void onShow(boolean active) {
        onFocusChanged(active);
    }

    /** Same as onActivated, as the delivery quantity entry names it. */
    default void onFocusChanged(boolean hasFocus) {
        onVisibilityChanged(hasFocus);
    }

    /** Same as onActivated, as the record list names it. */
    default void onVisibilityChanged(boolean visible) {
    }

    /** The panel hides the popups it shows. */
    default void hidePopup() {
        hideInfoPanel();
    }

    /** Same as hidePopup, as the record list names its note. */
    default void hideInfoPanel() {
    }

    /** The panel shows its note again. */
    default void showInfoPanel() {
    }

    /** Shows the window under the panel anew; a panel calls it once it has closed. */
    default void refresh() {
    }

    /** The panel's main component, or null. */
    Component getComponent() throws DocumentListException;

    /** The panel's content, as the delivery quantity entry names its main component. */
    default Component getContent() throws DocumentListException {
        return getComponent();
    }

    /** The component that gets the focus first, or null. */
    default Component getFocusComponent() throws DocumentListException {
        return getFocusOwner();
    }

    /** Same as getFocusComponent, as the record list names it. */
    default Component getFocusOwner() {
        return null;
    }

    /** The window's place on the screen, or null to center it. */
    default Point getLocation() throws DocumentListException {
        return computePosition();
    }

    /** Same as getLocation, as the delivery quantity entry names it. */
    default Point computePosition() {
        return null;
    }

    /** The window's size, or null to pack it. */
    default Dimension getPreferredSize() throws DocumentListException {
        return null;
    }

    /** Whether the window may be resized; by default, as it has a frame of its own. */
    default boolean isResizable() {
        return isDecorated();
    }

    /** Whether the window has a frame of its own. */
    default boolean isDecorated() {
        return true;
    }

    /** Whether the window is centred over its owner when it gives no place of its own. */
    default boolean isCentered() {
        return true;
    }

    /** Whether the panel was left without its choice. */
    default boolean isCancelled() {
        return false;
    }

    /** Whether the window keeps the others from input while it is open; by default it does. */
    default boolean isModal() {
        return true;
    }

    /** Whether the panel's window takes the focus. */
    default boolean isFocusable() {
        return true;
    }

    /** Whether the window's own close button closes the panel. */
    default boolean isClosable() {
        return isCloseable();
    }

    /** Same as isClosable, by the name some panels give it. */
    default boolean isCloseable() {
        return true;
    }
}
