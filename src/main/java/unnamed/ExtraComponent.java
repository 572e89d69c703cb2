package unnamed;

import javax.swing.Icon;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * A menu button with the key that presses it.
 */
public class ExtraComponent extends ToolbarButton {

    private final KeyShortcut key;

    public ExtraComponent(KeyShortcut key, Icon icon) {
        super("", icon);
        this.key = key;
    }

    /** Binds the button's key in the window's shortcut keys. */
    public void bindKey(ButtonAction keys) {
        bindShortcut(key.getKeyCode(), keys, key.getModifiers());
    }
}
