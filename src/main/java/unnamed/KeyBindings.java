package unnamed;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * The sale window's key map: the key handlers bound in it reach the window through it. Its
 * configured buttons take the keys F1 to F24 in the order that the window lays them out, each key
 * once; the window's other keys (its filter, customer and CRM buttons') hold Ctrl.
 */
class KeyBindings extends pl.com.galnolix.keyboard.KeyboardLayout {

    /** The keys that the configured buttons of the window laid out last have not taken, in order. */
    private static final java.util.Queue<Integer> freeKeys = new java.util.ArrayDeque<>();

    final ProductListModel model;

    KeyBindings(ProductListModel model) {
        this.model = model;
        resetButtonKeys();
    }

    /** Hands the event to the handler bound to the key, as if that key had been pressed. */
    boolean press(pl.com.galnolix.keyboard.Key key, java.awt.event.KeyEvent event) {
        return dispatch(key.getKeyCode(), event);
    }

    /**
     * The window's configured buttons take their keys from F1 again, as it lays them out anew; the
     * keys that they had answer no more.
     */
    void resetButtonKeys() {
        freeKeys.clear();
        for (int key = KeyEvent.VK_F1; key <= KeyEvent.VK_F12; key++) {
            freeKeys.add(key);
        }
        for (int key = KeyEvent.VK_F13; key <= KeyEvent.VK_F24; key++) {
            freeKeys.add(key);
        }
        for (int key : freeKeys) {
            super.bindKey(key, null);
        }
    }

    /** The next free key of a configured button; once none is, no key (VK_UNDEFINED), which binds nothing. */
    static KeyShortcut takeButtonKey() {
        Integer key = freeKeys.poll();
        return new KeyShortcut(key == null ? KeyEvent.VK_UNDEFINED : key, 0);
    }

    /** A button without a key (VK_UNDEFINED) binds nothing. */
    @Override
    public void bindKey(int keyCode, pl.com.galnolix.keyboard.KeyHandler handler) {
        if (keyCode != KeyEvent.VK_UNDEFINED) {
            super.bindKey(keyCode, handler);
        }
    }

    /**
     * Only the key events of the sale window itself, while it is shown: a dialog's keys go to the
     * dialog, and those of the lock screen or another tab of the main window to them.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Component source = event.getComponent();
        Window window = source instanceof Window ? (Window) source : SwingUtilities.getWindowAncestor(source);
        for (Component shown = model; shown != null && !(shown instanceof Window); shown = shown.getParent()) {
            if (!shown.isVisible()) {
                return false;
            }
        }
        return window == SwingUtilities.getWindowAncestor(model) && super.dispatchKeyEvent(event);
    }
}
