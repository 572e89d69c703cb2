/*
 * Holds shared key definitions. Each is a KeyShortcut of a java.awt.event.KeyEvent virtual key
 * code with 0 as its second argument, declared as KeyDefinition so users see only that type.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyDefinition;
import pl.com.galnolix.keyboard.KeyShortcut;

/** The keys of the program's lists and dialogs. */
public final class KeyBindings {

    /**
     * ACCEPT is F12 and CONFIRM further down is F11, while ENTER is its own constant, so the three
     * are separate keys.
     */
    public static final KeyDefinition ACCEPT = new KeyShortcut(KeyEvent.VK_F12, 0);
    public static final KeyDefinition CANCEL = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    public static final KeyDefinition PREVIOUS = new KeyShortcut(KeyEvent.VK_PAGE_UP, 0);
    public static final KeyDefinition NEXT = new KeyShortcut(KeyEvent.VK_PAGE_DOWN, 0);
    public static final KeyDefinition FIRST = new KeyShortcut(KeyEvent.VK_HOME, 0);
    public static final KeyDefinition LAST = new KeyShortcut(KeyEvent.VK_END, 0);
    public static final KeyDefinition ENTER = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    public static final KeyDefinition CLEAR = new KeyShortcut(KeyEvent.VK_F8, 0);
    public static final KeyDefinition DETAILS = new KeyShortcut(KeyEvent.VK_F3, 0);
    public static final KeyDefinition CONFIRM = new KeyShortcut(KeyEvent.VK_F11, 0);
    public static final KeyDefinition BACK = new KeyShortcut(KeyEvent.VK_BACK_SPACE, 0);
    public static final KeyDefinition HELP = new KeyShortcut(KeyEvent.VK_F1, 0);
    public static final KeyDefinition DELETE = new KeyShortcut(KeyEvent.VK_DELETE, 0);

    /**
     * The private constructor keeps the class to its constants.
     */
    private KeyBindings() {
    }
}
