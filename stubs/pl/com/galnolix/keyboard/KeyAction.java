package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: a key handler that a button bar binds.
 */
public interface KeyAction extends KeyHandler {
}
