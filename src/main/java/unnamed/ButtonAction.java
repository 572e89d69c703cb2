package unnamed;

import java.awt.KeyboardFocusManager;

import javax.swing.JTextField;

import pl.com.galnolix.keyboard.KeyBindings;
import pl.com.galnolix.keyboard.KeyHandler;

/**
 * The shortcut keys of one window or panel. Buttons and handlers bind their keys here; the map
 * works while it is registered with the keyboard.
 */
public class ButtonAction extends KeyBindings {

    public ButtonAction() {
    }

    /** The shortcut keys of a panel laid out around its keypad, which types into the panel's own field. */
    public ButtonAction(Keypad keypad) {
    }

    /** The shortcut keys of a panel whose keypad, when there is one, types into the field. */
    public ButtonAction(Keypad keypad, JTextField field) {
        if (keypad != null) {
            keypad.setTarget(field);
        }
    }

    /** The window whose keys these are, or null. */
    private MainAppFrame frame;

    /** The shortcut keys of a window of the sale program; its keypad, when there is one, is laid out by the window. */
    public ButtonAction(Keypad keypad, MainAppFrame frame) {
        this.frame = frame;
    }

    /** The keys of the panel shown before stop working. */
    public void prepare() {
        pl.com.galnolix.pcpos7.application.main.AppServices.getKeyActionManager().clearActions();
    }

    /** The window comes to the front, where the keys are pressed. */
    public void arrange() {
        if (frame != null) {
            frame.toFront();
        }
    }

    /** These keys become the keyboard's: they work from now on. */
    public void display() {
        pl.com.galnolix.pcpos7.application.main.AppServices.getKeyActionManager().setActions(this);
    }

    public void addKeyAction(String code, KeyHandler handler) {
        bindKey(code, handler);
    }

    public void addKeyAction(int keyCode, KeyHandler handler) {
        bindKey(keyCode, handler);
    }

    public void addAction(int keyCode, KeyHandler handler) {
        addKeyAction(keyCode, handler);
    }

    public void bind(int keyCode, KeyHandler handler) {
        bindKey(keyCode, handler);
    }

    /** Starts taking the application's key events. */
    public void registerKeys() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
    }
}
