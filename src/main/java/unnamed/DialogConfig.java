package unnamed;

import java.awt.Font;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * Look of a confirm dialog of the sale screen: its fonts, the shortcuts and icons of its two
 * buttons, and its title.
 */
public interface DialogConfig {

    boolean isUseVirtualKeyboard();

    Font getTextFieldFont();

    Font getLabelFont();

    /** Shortcut of the confirm button. */
    KeyShortcut getConfirmShortcut();

    /** Shortcut of the cancel button. */
    KeyShortcut getCancelShortcut();

    /** Icon of the confirm button. */
    IconSource getConfirmIcon();

    /** Icon of the cancel button. */
    IconSource getCancelIcon();

    /** The title. */
    String getTitle();
}
