package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: the layout of a keyboard, the key map of its keys.
 */
public class KeyboardLayout extends KeyBindings {
}
