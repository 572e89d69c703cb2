package pl.com.galnolix.keyboard;

/**
 * Stand-in for the maker's keyboard library: a function key of a document editor; see {@link Key}.
 */
public interface FunctionKey extends Key {
}
