/*
 * Twenty-three plain constants with no fields or methods, so their declaration order alone fixes
 * their ordinal values.
 */
package pl.com.galnolix.pos72db;

/**
 * Which documents a document list shows.
 */
public enum DocumentRange {
    PRIMARY,
    PRIMARY_ALL_LOCAL,
    SECONDARY,
    INVOICES,
    VAT_INVOICES,
    RECEIPTS,
    TEXT,
    TEXT_ALL,
    SIMPLE,
    SIMPLE_EXTENDED,
    DEBIT,
    DEBIT_ALTERNATE,
    REGISTER,
    STOCK,
    CASH,
    DISPATCH,
    CARDS,
    CORRECTIONS,
    ORDERS,
    CONTRACTS,
    INVENTORY,
    PRINTS,
    SERVICES
}
