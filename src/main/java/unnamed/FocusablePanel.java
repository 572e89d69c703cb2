package unnamed;

import java.awt.event.FocusListener;

/**
 * A button panel of the sale window that takes the focus: the listener of its buttons' focus, the
 * focus given to its first button later on the event thread, and whether it has any button.
 */
interface FocusablePanel {

    default void registerFocusListener(FocusListener listener) {
        addPanelFocusListener(listener);
    }

    /** Same as registerFocusListener, as the currency panel names it. */
    default void addPanelFocusListener(FocusListener listener) {
        attachFocusListener(listener);
    }

    /** Same as registerFocusListener, as the filter panel names it. */
    default void attachFocusListener(FocusListener listener) {
        registerFocusListener(listener);
    }

    default void requestFocusLater() {
        requestInitialFocus();
    }

    /** Same as requestFocusLater, as the currency panel names it. */
    default void requestInitialFocus() {
        requestPanelFocus();
    }

    /** Same as requestFocusLater, as the special buttons' panel names it. */
    default void requestPanelFocus() {
        requestFocusLater();
    }

    default boolean hasComponents() {
        return hasContent();
    }

    /** Same as hasComponents, as the currency panel names it. */
    default boolean hasContent() {
        return hasFocusableContent();
    }

    /** Same as hasComponents, as the special buttons' panel names it. */
    default boolean hasFocusableContent() {
        return hasButtons();
    }

    /** Same as hasComponents, as the filter panel names it. */
    default boolean hasButtons() {
        return hasComponents();
    }
}
