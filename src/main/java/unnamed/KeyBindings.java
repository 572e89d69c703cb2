package unnamed;

/**
 * The sale window's key map: the key handlers bound in it reach the window through it.
 */
class KeyBindings extends pl.com.galnolix.keyboard.KeyboardLayout {

    final ProductListModel model;

    KeyBindings(ProductListModel model) {
        this.model = model;
    }
}
