package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: the key map that a button panel registers its
 * shortcuts in.
 */
public class KeyDispatcher extends KeyBindings {
}
