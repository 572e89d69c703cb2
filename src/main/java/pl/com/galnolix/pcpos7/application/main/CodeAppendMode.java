package pl.com.galnolix.pcpos7.application.main;

/**
 * Where the fiscal receipt puts a product's code beside its name: not at all, after or before it.
 */
public enum CodeAppendMode {
    NO,
    AFTER,
    BEFORE
}
