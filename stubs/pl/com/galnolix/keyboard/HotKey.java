package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: a hot key of a document editor; see {@link Key}.
 */
public interface HotKey extends Key {

    String getKeyText();
}
