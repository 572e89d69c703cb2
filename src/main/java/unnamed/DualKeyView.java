package unnamed;

import pl.com.galnolix.keyboard.Keyboard;

/**
 * A view that takes its keys from two keyboards: the owner's and a second one.
 */
class DualKeyView {

    final AppContext ctx;
    final Keyboard ownerKeyboard;
    final Keyboard secondKeyboard;

    DualKeyView(AppContext ctx, Keyboard ownerKeyboard, Keyboard secondKeyboard) {
        this.ctx = ctx;
        this.ownerKeyboard = ownerKeyboard;
        this.secondKeyboard = secondKeyboard;
    }
}
