package unnamed;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;

/**
 * The shortcut keys that the program's keyboard works on: those of the panel shown last.
 */
public class KeyActionManager {

    private KeyEventDispatcher actions = null;

    public void setActions(ButtonAction buttonAction) {
        setKeyHandler(buttonAction);
    }

    public void add(ButtonAction buttonAction) {
        setActions(buttonAction);
    }

    public void register(ButtonAction buttonAction) {
        setActions(buttonAction);
    }

    public void registerHandler(ButtonAction buttonAction) {
        setActions(buttonAction);
    }

    public void setButtons(ButtonAction buttonAction) {
        setActions(buttonAction);
    }

    public void install(ButtonAction buttonAction) {
        setActions(buttonAction);
    }

    public void setContext(ButtonAction buttonAction) {
        setActions(buttonAction);
    }

    /** The key map given (a window's key bindings or an editor's button bar) takes the keyboard in place of the one before. */
    public synchronized void setKeyHandler(KeyEventDispatcher keys) {
        clearActions();
        actions = keys;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keys);
    }

    /** The keys of a panel that is gone stop working, whether or not they are the ones shown. */
    public synchronized void remove(KeyEventDispatcher buttonAction) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(buttonAction);
        if (actions == buttonAction)
            actions = null;
    }

    public void hide(KeyEventDispatcher popup) {
        remove(popup);
    }

    public void release(ButtonAction buttonAction) {
        remove(buttonAction);
    }

    public synchronized void clearActions() {
        if (actions != null)
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(actions);
        actions = null;
    }

    public void unregisterHandler() {
        clearActions();
    }

    public void refresh() {
        clearActions();
    }

    public void reset() {
        clearActions();
    }

    public void clear() {
        clearActions();
    }

    public void unregisterAll() {
        clearActions();
    }

    public void restore() {
        clearActions();
    }

    public void hideAll() {
        clearActions();
    }

    public void uninstall() {
        clearActions();
    }

    public void clearContext() {
        clearActions();
    }

    public void clearBuffer() {
        clearActions();
    }
}
