package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: a key as the key maps of the editors name it; see {@link Key}.
 */
public interface KeyBinding extends Key {

    String getKeyName();
}
