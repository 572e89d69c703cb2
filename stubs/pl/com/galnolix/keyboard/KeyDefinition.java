package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: a key definition, with the combinations that press it; see {@link Key}.
 */
public interface KeyDefinition extends Key {

    KeyCombination[] getCombinations();

    String getKeyLabel();

    String getName();
}
