package pl.com.galnolix.keyboard;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's keyboard library: a key map that hands Swing key events to the handler
 * bound to their key code. Installed with KeyboardFocusManager.addKeyEventDispatcher, it gets
 * every key event of the application. A key's code carries its modifier keys (see {@link #keyOf}):
 * a key bound with modifiers answers only while they are held, one bound without them to the key
 * with any modifiers that have no binding of their own.
 */
public class KeyBindings implements KeyEventDispatcher {
    private final Map<Integer, KeyHandler> handlers = new HashMap<>();

    /** Binds the key code to the handler, in place of the one bound before. */
    public void bindKey(int keyCode, KeyHandler handler) {
        handlers.put(keyCode, handler);
    }

    public void bind(int keyCode, KeyHandler handler) {
        bindKey(keyCode, handler);
    }

    public void registerKey(int keyCode, KeyHandler handler) {
        bindKey(keyCode, handler);
    }

    public void register(int keyCode, KeyHandler handler) {
        bindKey(keyCode, handler);
    }

    public void registerKeyHandler(int keyCode, KeyHandler handler) {
        bindKey(keyCode, handler);
    }

    /** Binds the key of the code given as text (Key.getCode) to the handler. */
    public void bindKey(String code, KeyHandler handler) {
        bindKey(Integer.parseInt(code), handler);
    }

    /** Sees each event before the bound handlers; true consumes it. */
    public boolean handleKey(KeyEvent event, Component component) {
        return processKey(event, component);
    }

    public boolean processKey(KeyEvent event, Component component) {
        return false;
    }

    /** The modifier keys that a key's code carries. */
    private static final int MODIFIERS = InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK
            | InputEvent.META_DOWN_MASK | InputEvent.ALT_DOWN_MASK;

    /** The code of the key with its modifier keys (InputEvent's extended masks), as keys are bound. */
    public static int keyOf(int keyCode, int modifiers) {
        return keyCode | (modifiers & MODIFIERS) << 16;
    }

    /** The bound key of the key pressed last: the typed events that follow come from it. */
    private int pressedKey;
    /** The bound key that each key held down pressed, by its key code: its release goes there. */
    private final Map<Integer, Integer> pressed = new HashMap<>();
    /** The typed events of bound keys, held until their key's release. */
    private final Map<Integer, KeyEvent> typed = new HashMap<>();

    /**
     * Gives the event to handleKey, then to the handler bound to its key code. The typed event of a
     * bound key waits for the key's release: when the handler takes the release, it stands for the
     * key and the typed character is dropped, else the character goes on to its component.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (handleKey(event, event.getComponent()))
            return true;
        if (event.getID() == KeyEvent.KEY_PRESSED)
            pressed.put(event.getKeyCode(), pressedKey = boundKey(event));
        if (event.getID() == KeyEvent.KEY_TYPED && handlers.containsKey(pressedKey)) {
            typed.put(pressedKey, event);
            return true;
        }
        Integer key = event.getID() == KeyEvent.KEY_RELEASED ? pressed.remove(event.getKeyCode()) : null;
        if (key == null)
            key = boundKey(event);
        boolean handled = dispatch(key, event);
        KeyEvent held = event.getID() == KeyEvent.KEY_RELEASED ? typed.remove(key) : null;
        if (held != null && !handled)
            KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(held.getComponent(), held);
        return handled;
    }

    /** The event's key with the modifiers held where a key is bound so, else its key code alone. */
    private int boundKey(KeyEvent event) {
        int key = keyOf(event.getKeyCode(), event.getModifiersEx());
        return handlers.containsKey(key) ? key : event.getKeyCode();
    }

    /** Gives the event to the handler bound to the key code; false when none is. */
    public boolean dispatch(int keyCode, KeyEvent event) {
        KeyHandler handler = handlers.get(keyCode);
        return handler != null && handler.handleKey(event.getComponent(), event.getID(), event);
    }
}
