package unnamed;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.KeyStroke;

import pl.com.galnolix.keyboard.KeyBindings;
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
        keys.bindKey(KeyBindings.keyOf(keyCode, modifiers), new ShortcutClick(this, modifiers));
    }

    public void bindKey(int keyCode, ButtonAction keys, int modifiers) {
        bindShortcut(keyCode, keys, modifiers);
    }

    public void bindKey(int keyCode, ButtonAction keys, String keyName) {
        bindShortcut(keyCode, keys, keyName);
    }

    /** Binds the key given by its code as text (Key.getCode). */
    public void bindKey(String code, ButtonAction keys, String keyName) {
        bindShortcut(Integer.parseInt(code), keys, keyName);
    }

    /**
     * Binds the key, without modifiers, to this button and shows its name in the tooltip.
     */
    public void bindShortcut(int keyCode, ButtonAction keys, String keyName) {
        bindShortcut(keyCode, keys, 0);
        if (!keyName.isEmpty())
            setToolTipText(keyName);
    }

    /**
     * Gives the button its action in the window's keys: where the name is a key's, as KeyStroke
     * reads it (such as "F5"), that key presses the button. The tooltip says what it does.
     */
    public void setAction(String name, ButtonAction keys, String tooltip) {
        KeyStroke key = KeyStroke.getKeyStroke(name);
        if (key != null)
            bindShortcut(key.getKeyCode(), keys, key.getModifiers() & (InputEvent.SHIFT_DOWN_MASK
                    | InputEvent.CTRL_DOWN_MASK | InputEvent.META_DOWN_MASK | InputEvent.ALT_DOWN_MASK));
        setToolTipText(tooltip);
    }

    public void configure(String name, ButtonAction keys, String tooltip) {
        setAction(name, keys, tooltip);
    }

    /** Shows the named image (see IconSource) at the size given, in its plain or selected variant. */
    public void setImage(String imageName, int size, boolean selected) {
        setIcon(new IconSource(imageName).getIcon(size, selected));
    }

    /**
     * Places the button's icon and text in its tool bar: left pixels of space beside them, top
     * pixels above and below, the icon on the side where the host's orientation starts.
     */
    public void setPosition(int left, Component host, int top) {
        setMargin(new Insets(top, left, top, left));
        setComponentOrientation(host.getComponentOrientation());
    }

    public void bindShortcut(String keyName, ButtonAction keys, int keyCode) {
        bindShortcut(keyCode, keys, keyName);
    }

    /** Binds the shortcut given by its key's code as text (Key.getCode). */
    public void bindShortcut(String keyName, ButtonAction keys, String code) {
        bindShortcut(Integer.parseInt(code), keys, keyName);
    }

    public void registerShortcut(int keyCode, ButtonAction keys, int modifiers) {
        bindShortcut(keyCode, keys, modifiers);
    }

    public void setShortcut(int keyCode, ButtonAction keys, String keyName) {
        bindShortcut(keyCode, keys, keyName);
    }

    public void configure(int keyCode, ButtonAction keys, String keyName) {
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
