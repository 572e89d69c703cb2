package unnamed;

import java.awt.event.FocusListener;

/**
 * A button panel of the sale window that takes the focus: the listener of its buttons' focus, the
 * focus given to its first button later on the event thread, and whether it has any button.
 */
interface FocusablePanel {

    void registerFocusListener(FocusListener listener);

    default void addPanelFocusListener(FocusListener listener) {
        registerFocusListener(listener);
    }

    default void attachFocusListener(FocusListener listener) {
        registerFocusListener(listener);
    }

    void requestFocusLater();

    default void requestInitialFocus() {
        requestFocusLater();
    }

    default void requestPanelFocus() {
        requestFocusLater();
    }

    boolean hasComponents();

    default boolean hasContent() {
        return hasComponents();
    }

    default boolean hasFocusableContent() {
        return hasComponents();
    }

    default boolean hasButtons() {
        return hasComponents();
    }

}
