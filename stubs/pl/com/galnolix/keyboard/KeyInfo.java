package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: a key as the toolbar of a document editor names it; see {@link Key}.
 */
public interface KeyInfo extends Key {
}
