package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: the input of a programmable POS keyboard, a device
 * that is not here; nothing reads it.
 */
public class KeyboardInput {
}
