package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JButton;

import pl.com.galnolix.keyboard.KeyHandler;

/**
 * A button of a window's toolbar, with a shortcut key that presses it.
 */
public class ToolbarButton extends JButton {

    public ToolbarButton(String text, Icon icon) {
        super(text, icon);
    }

    /**
     * Binds the key to this button in the window's shortcut keys: pressing the key with exactly
     * the given modifiers clicks the button while it is enabled.
     *
     * @param modifiers InputEvent's extended modifier masks, or 0
     */
    public void bindShortcut(int keyCode, ButtonAction keys, int modifiers) {
        keys.bindKey(keyCode, new ShortcutClick(this, modifiers));
    }

    /**
     * Binds the key, without modifiers, to this button and shows its name in the tooltip.
     */
    public void bindShortcut(int keyCode, ButtonAction keys, String keyName) {
        bindShortcut(keyCode, keys, 0);
        if (!keyName.isEmpty())
            setToolTipText(keyName);
    }

    public void a(int keyCode, ButtonAction keys, String keyName) {
        bindShortcut(keyCode, keys, keyName);
    }

    public void setShortcut(int keyCode, ButtonAction keys, String keyName) {
        bindShortcut(keyCode, keys, keyName);
    }

    public void setShortcut(int keyCode, ButtonAction keys, int modifiers) {
        bindShortcut(keyCode, keys, modifiers);
    }

    /** Clicks the button on the press of its key. */
    static final class ShortcutClick implements KeyHandler {

        final ToolbarButton button;
        final int modifiers;

        ShortcutClick(ToolbarButton button, int modifiers) {
            this.button = button;
            this.modifiers = modifiers;
        }

        @Override
        public boolean handleKey(Component component, int id, KeyEvent event) {
            if (event.getModifiersEx() != modifiers || !button.isEnabled() || !button.isShowing())
                return false;
            if (id == KeyEvent.KEY_PRESSED)
                button.doClick();
            return true;
        }
    }
}
