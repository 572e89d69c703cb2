package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: the handler of a programmable POS keyboard, a
 * device that is not here; nothing calls it.
 */
public class KeyboardHandler {
}
