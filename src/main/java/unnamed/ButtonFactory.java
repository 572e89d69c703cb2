package unnamed;

import java.awt.event.KeyEvent;
import java.util.HashMap;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * Makes the buttons of the sale window's configured panels. A button's command is its type's
 * name, which the action handlers compare; its text is the configured name (the type's code when
 * it has none). Its key is the next that the sale window's key map has free (KeyBindings), shown
 * before the text; none once all are taken. The program's context is one too: it makes the buttons
 * of the windows, with an icon beside or above the text.
 */
public interface ButtonFactory {

    /** A button of the program's windows showing the icon beside or above its text. */
    ToolbarButton createButton(IconSource icon, IconPosition position);

    /** A button whose icon has the given size. */
    ToolbarButton createSizedButton(IconSource icon, IconPosition position, int size);

    private static OptionItem newItem(Enum<?> type, String name, KeyShortcut key) {
        OptionItem item = new OptionItem();
        item.name = type.toString();
        item.code = name.isEmpty() ? type.name().substring(type.name().indexOf('_') + 1) : name;
        item.description = item.code;
        item.keyboard = key;
        if (Settings.getInstance().isShowKeyLabels() && key != null && key.getKey() != KeyEvent.VK_UNDEFINED) {
            item.code = key.getKeyName() + " " + item.code;
        }
        return item;
    }

    /**
     * The customer tab's panel of its buttons: one column (or as many as fit when compact), each
     * button of the given size, with the listener (may be null) on every button. The buttons' keys
     * are bound in the key map given, the owner's when none is.
     */
    static ButtonPanel create(ProductListModel owner, OperSpec[] items, java.awt.Font font, boolean compact,
            java.awt.Dimension size, boolean horizontal, pl.com.galnolix.keyboard.KeyBindings keyboard,
            java.awt.event.MouseListener mouseListener) {
        return new ColumnButtonPanel(items, font, owner, keyboard == null ? owner.keys : keyboard, size, compact, horizontal, mouseListener);
    }

    /** A button of the sale panel; it has no key of its own. */
    static OptionItem createReceiptButton(ButtonSpec spec) {
        if (spec.getType() == null) {
            return null;
        }
        return newItem(spec.getType(), spec.getName(), null);
    }

    /** A special function button. filterEnabled: the window's product list is filtered. */
    static OptionItem createProductButton(ButtonSpec2 spec, boolean filterEnabled) {
        return spec.getType() == null ? null : newItem(spec.getType(), spec.getName(), KeyBindings.takeButtonKey());
    }

    /** A button of the safe tab. */
    static OptionItem createSafeButton(SafeButtonEntry spec) {
        return spec.getType() == null ? null : newItem(spec.getType(), spec.getName(), KeyBindings.takeButtonKey());
    }

    /**
     * A receipt operation button; its parameters go with its command. A type that is on the panel
     * more than once gets the suffix "-N" from the second time on (indexByName counts them), which
     * the action handlers cut off.
     */
    static OptionItem createButton(OperSpec spec, HashMap<String, Integer> indexByName) {
        if (spec == null || spec.getType() == null) {
            return null;
        }
        OptionItem item = newItem(spec.getType(), spec.getName(), KeyBindings.takeButtonKey());
        Integer count = indexByName.get(item.name);
        indexByName.put(item.name, count == null ? 1 : count + 1);
        if (count != null) {
            item.name = item.name + "-" + count;
        }
        if (!spec.getParam().isEmpty()) {
            item.values = spec.getSubParam().isEmpty() ? new String[] {spec.getParam()} : new String[] {spec.getParam(), spec.getSubParam()};
        }
        return item;
    }
}
