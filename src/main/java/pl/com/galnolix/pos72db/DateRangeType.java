package pl.com.galnolix.pos72db;

/**
 * The period that a document list's date filter takes: all documents, today's, those between two
 * days, those of the last days or those from a day on.
 */
public enum DateRangeType {
    All, Today, Beetwen, LastDay, FromDate
}
