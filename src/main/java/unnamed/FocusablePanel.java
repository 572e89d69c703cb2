package unnamed;

import java.awt.event.FocusListener;

/**
 * A button panel of the sale window that takes the focus: the listener of its buttons' focus, the
 * focus given to its first button later on the event thread, and whether it has any button.
 */
interface FocusablePanel {

    void registerFocusListener(FocusListener listener);

    void requestFocusLater();

    boolean hasComponents();
}
