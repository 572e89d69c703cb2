package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: a key as the settings of a form name it; see {@link Key}.
 */
public interface KeyboardKey extends Key {
}
