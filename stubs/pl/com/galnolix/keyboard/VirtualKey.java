package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: a key of a programmable POS keyboard, found by its name; see {@link Key}.
 */
public interface VirtualKey extends Key {

    String getDisplayName();
}
