package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: one combination of a key and the Shift, Ctrl and Alt keys; see {@link Key}.
 */
public interface KeyCombination extends Key {

    boolean isShift();

    boolean isCtrl();

    boolean isAlt();
}
