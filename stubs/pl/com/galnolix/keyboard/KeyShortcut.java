package pl.com.galnolix.keyboard;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * Stand-in for the maker's keyboard library: a key shortcut, a key code with its modifier keys
 * and the text that buttons show for it. It is each of the library's key types.
 */
public class KeyShortcut implements KeyDefinition, KeyCombination, KeyBinding, KeyboardKey, KeyInfo, KeyExtension,
        HotKey, FunctionKey, KeyboardFrame, VirtualKey {
    private final int keyCode;
    private final int modifiers;
    private final String label;

    /**
     * @param keyCode
     *            KeyEvent's VK_ code
     * @param modifiers
     *            InputEvent's extended masks, e.g. CTRL_DOWN_MASK, or 0
     */
    public KeyShortcut(int keyCode, int modifiers) {
        this.keyCode = keyCode;
        this.modifiers = modifiers;
        String keys = InputEvent.getModifiersExText(modifiers);
        label = (keys.isEmpty() ? "" : keys + "+") + KeyEvent.getKeyText(keyCode);
    }

    /** The key's code with its modifiers, as {@link KeyBindings} binds it; {@link #getKey} is the key alone. */
    @Override
    public int getKeyCode() {
        return KeyBindings.keyOf(keyCode, modifiers);
    }

    @Override
    public int getModifiers() {
        return modifiers;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isShift() {
        return (modifiers & InputEvent.SHIFT_DOWN_MASK) != 0;
    }

    @Override
    public boolean isCtrl() {
        return (modifiers & InputEvent.CTRL_DOWN_MASK) != 0;
    }

    @Override
    public boolean isAlt() {
        return (modifiers & InputEvent.ALT_DOWN_MASK) != 0;
    }

    @Override
    public KeyCombination[] getCombinations() {
        return new KeyCombination[] { this };
    }

    @Override
    public String getCode() {
        return String.valueOf(keyCode);
    }

    public int getKey() {
        return keyCode;
    }

    public int a() {
        return keyCode;
    }

    public int getValue() {
        return keyCode;
    }

    public String getState() {
        return label;
    }

    @Override
    public String d() {
        return label;
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public String getKeyName() {
        return label;
    }

    @Override
    public String getKeyLabel() {
        return label;
    }

    @Override
    public String getKeyText() {
        return label;
    }

    @Override
    public String getDisplayName() {
        return label;
    }

    public String getDescription() {
        return label;
    }

    public String getTitle() {
        return label;
    }

    public String getTooltip() {
        return label;
    }

    /** The key's name as KeyStroke reads it, such as "F5", which a button's action binds. */
    public String getIcon() {
        return label;
    }
}
