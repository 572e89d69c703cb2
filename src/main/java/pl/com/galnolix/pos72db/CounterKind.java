package pl.com.galnolix.pos72db;

/**
 * The kinds of documents that the PC-Market numbering counts, each store with its own counters.
 */
public enum CounterKind {
    RECEIPT,
    INVOICE
}
