package unnamed;

import java.awt.Font;
import java.awt.event.MouseListener;

/**
 * Buttons of one group of shortcut sale keys; each button is named by its key's barcode.
 */
class ShortcutButtonPanel extends ButtonPanel {

    ShortcutButtonPanel(ShortcutKeyboard owner, ShortcutGroupModel model, ActionHandler2 handler, int rows, Font font, boolean wrapText,
            boolean sameSize, MouseListener mouseListener) {
        setupButtons(model, handler, rows, font, wrapText, sameSize, mouseListener);
    }
}
