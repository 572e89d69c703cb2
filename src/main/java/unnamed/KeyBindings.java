package unnamed;

/**
 * The sale window's key map: the key handlers bound in it reach the window through it.
 */
class KeyBindings extends pl.com.galnolix.keyboard.KeyboardLayout {

    final ProductListModel model;

    KeyBindings(ProductListModel model) {
        this.model = model;
    }

    /** Hands the event to the handler bound to the key, as if that key had been pressed. */
    boolean press(pl.com.galnolix.keyboard.Key key, java.awt.event.KeyEvent event) {
        return dispatch(key.getKeyCode(), event);
    }
}
