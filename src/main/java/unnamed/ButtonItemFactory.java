package unnamed;

import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * Makes the button of a configured special button: its command is the button's type, its text
 * the configured name (the type's code when it has none), and its key the next that the sale
 * window's key map has free (KeyBindings); none once all are taken.
 */
final class ButtonItemFactory {

    private ButtonItemFactory() {
    }

    static ButtonItem create(ButtonSpec2 spec) {
        if (spec.getType() == null) {
            return null;
        }
        ButtonItem item = new ButtonItem();
        item.code = spec.getType().toString();
        item.text = spec.getName().isEmpty() ? spec.getCode() : spec.getName();
        item.tooltip = item.text;
        KeyShortcut key = KeyBindings.takeButtonKey();
        item.keyboardKey = key;
        if (Settings.getInstance().isShowKeyLabels() && key.getKey() != KeyEvent.VK_UNDEFINED) {
            item.text = key.getLabel() + " " + item.text;
        }
        return item;
    }
}
