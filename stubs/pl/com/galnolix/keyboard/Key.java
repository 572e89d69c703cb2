package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: a key with its modifier keys and the text shown for
 * it. {@link KeyShortcut} is the one kind there is; the other key types are its views.
 */
public interface Key {

    int getKeyCode();

    /** InputEvent's extended modifier masks, e.g. CTRL_DOWN_MASK. */
    int getModifiers();

    /** The text a button shows for the key, e.g. "Ctrl+F2". */
    String getLabel();

    /** The key's code as text, without its modifiers, such as "113" for F2. */
    String getCode();

    String d();
}
