package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: the key of a button; see {@link Key}.
 */
public interface KeyboardFrame extends Key {

    /** Same as getLabel. */
    String getKeyLabel();

    /** Same as getLabel. */
    String getKeyName();
}
