package unnamed;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;

import pl.com.galnolix.keyboard.Key;
import pl.com.galnolix.keyboard.KeyBindings;

/**
 * The shortcut keys of a document window's action bar: each key runs the action it is bound to.
 * It takes the application's key events while it is registered with the keyboard focus manager.
 */
public class ButtonBar implements KeyEventDispatcher {

    private final ActionBar actions;
    private final Map<String, Key> keys = new LinkedHashMap<>();

    public ButtonBar(ActionBar actions) {
        this.actions = actions;
    }

    public void bindKey(Key key, String actionId) {
        bind(key, actionId);
    }

    /** Binds the key to the action, in place of the key bound to it before. */

    public void bind(Key key, String actionId) {
        keys.put(actionId, key);
    }

    public void addKey(Key key, String actionId) {
        bind(key, actionId);
    }

    public void remove(String actionId) {
        keys.remove(actionId);
    }

    public void clear() {
        keys.clear();
    }

    /** The text of the action's key, or an empty text when it has none. */
    public String get(String actionId) {
        Key key = keys.get(actionId);
        return key == null ? "" : key.getLabel();
    }

    public String getShortcutText(String actionId) {
        return get(actionId);
    }

    public void addButton(Key key, String actionId) {
        bind(key, actionId);
    }

    public void hideButton(String actionId) {
        remove(actionId);
    }

    /** The action bar's button of the action. */
    public JButton getButton(String actionId) {
        return actions.getButton(actionId);
    }

    /** Runs the action bound to a pressed key; the key's other events are used up too. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        for (Map.Entry<String, Key> entry : keys.entrySet()) {
            Key key = entry.getValue();
            if (KeyBindings.keyOf(key.getKeyCode(), key.getModifiers()) == KeyBindings.keyOf(event.getKeyCode(), event.getModifiersEx())) {
                if (event.getID() == KeyEvent.KEY_PRESSED)
                    actions.perform(entry.getKey());
                return true;
            }
        }
        return false;
    }

    public void add(Key key, String actionId) {
        bind(key, actionId);
    }
}
