package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: a key of a document form; see {@link Key}.
 */
public interface KeyExtension extends Key {

    String getKeyName();
}
