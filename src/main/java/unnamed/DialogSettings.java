package unnamed;

import java.awt.Font;

import pl.com.galnolix.keyboard.KeyboardKey;

/**
 * How a form of the sale window looks and is worked: the on-screen keyboard, its fonts, the keys
 * that confirm, leave, delete and clear, the actions of its buttons and the receipt mode it freezes
 * a receipt in.
 */
public interface DialogSettings {

    boolean isSoftKeyboard();

    Font getTitleFont();

    Font getTextFont();

    KeyboardKey getEnterKey();

    KeyboardKey getEscKey();

    KeyboardKey getDeleteKey();

    KeyboardKey getClearKey();

    ActionKey getEditAction();

    ActionKey getCancelAction();

    ActionKey getSaveAction();

    ActionKey getBackAction();

    ReceiptMode getFreezeMode();
}
