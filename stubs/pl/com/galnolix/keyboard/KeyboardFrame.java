package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: the key of a button; see {@link Key}.
 */
public interface KeyboardFrame extends Key {

    String getKeyLabel();

    String getKeyName();
}
