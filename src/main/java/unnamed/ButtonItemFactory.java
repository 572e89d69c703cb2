package unnamed;

import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * Makes the button of a configured special button: its command is the button's type, its text
 * the configured name (the type's code when it has none), and its key one of F13 to F24, the
 * programmable keys of a cash register's keyboard, by the type's place in SpecBtn.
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
        item.keyboardKey = new KeyShortcut(KeyEvent.VK_F13 + spec.getType().ordinal() % 12, 0);
        if (Settings.getInstance().isShowKeyLabels()) {
            item.text = item.keyboardKey.getLabel() + " " + item.text;
        }
        return item;
    }
}
