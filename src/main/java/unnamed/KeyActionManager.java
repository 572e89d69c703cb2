package unnamed;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;

/**
 * The shortcut keys that the program's keyboard works on: those of the panel shown last.
 */
public class KeyActionManager {

    private KeyEventDispatcher actions = null;

    /** The keys of the panel now shown take the place of those before. */
    public void setActions(ButtonAction buttonAction) {
        setKeyHandler(buttonAction);
    }

    /** The key map given (a window's key bindings or an editor's button bar) takes the keyboard in place of the one before. */
    public synchronized void setKeyHandler(KeyEventDispatcher keys) {
        clearActions();
        actions = keys;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keys);
    }

    /** Same as setActions. */
    public void add(ButtonAction buttonAction) {
        setActions(buttonAction);
    }

    /** Same as setActions. */
    public void register(ButtonAction buttonAction) {
        setActions(buttonAction);
    }

    /** Same as setActions, as the partial clearing panel names it. */
    public void registerHandler(ButtonAction buttonAction) {
        setActions(buttonAction);
    }

    /** Same as clearActions, as the partial clearing panel names it. */
    public void unregisterHandler() {
        clearActions();
    }

    /** Same as setActions. */
    public void a(ButtonAction buttonAction) {
        setActions(buttonAction);
    }

    /** Same as setActions. */
    public void setButtons(ButtonAction buttonAction) {
        setActions(buttonAction);
    }

    /** A panel has closed: its keys stop working. Same as clearActions. */
    public void refresh() {
        clearActions();
    }

    /** Same as clearActions. */
    public void a() {
        clearActions();
    }

    /** Same as setActions. */
    public void install(ButtonAction buttonAction) {
        setActions(buttonAction);
    }

    /** Same as clearActions. */
    public void reset() {
        clearActions();
    }

    /** Same as clearActions. */
    public void clear() {
        clearActions();
    }

    /** Same as clearActions. */
    public void unregisterAll() {
        clearActions();
    }

    /** The keys of a panel that is gone stop working, whether or not they are the ones shown. */
    public synchronized void remove(KeyEventDispatcher buttonAction) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(buttonAction);
        if (actions == buttonAction)
            actions = null;
    }

    /** Same as remove: the keys of a popup panel that hides stop working. */
    public void hide(KeyEventDispatcher popup) {
        remove(popup);
    }

    /** A record list closed: the keys shown stop working. Same as clearActions. */
    public void restore() {
        clearActions();
    }

    /** Same as remove: the keys of a record list's buttons stop working. */
    public void release(ButtonAction buttonAction) {
        remove(buttonAction);
    }

    /** Same as clearActions. */
    public void hideAll() {
        clearActions();
    }

    /** Same as clearActions. */
    public void uninstall() {
        clearActions();
    }

    /** Same as setActions. */
    public void setContext(ButtonAction buttonAction) {
        setActions(buttonAction);
    }

    /** Same as clearActions. */
    public void clearContext() {
        clearActions();
    }

    /** Same as clearActions: keys typed before are dropped. */
    public void clearBuffer() {
        clearActions();
    }

    public synchronized void clearActions() {
        if (actions != null)
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(actions);
        actions = null;
    }
}
