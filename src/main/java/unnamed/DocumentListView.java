package unnamed;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A list of documents of the database, as a document list window reads it: loaded for a period and
 * filter, then read row by row and column by column.
 */
public interface DocumentListView {

    int getRowCount();

    /** Reads the documents of the period that the filter and the key pass. */
    void load(CalendarDate dateFrom, CalendarDate dateTo, String nipFilter, String searchField, CompletionLatch latch,
            ListFilter filter, ItemKey key, ListCallback callback) throws DocumentListException;

    int getItemCount();

    BigDecimal getDecimal(int row, String column) throws DataException2;

    Date getDate(int row, String column) throws DataException2;

    ItemKey getReference(int row, String column) throws DataException2;

    /** Same as getReference. */
    default ItemKey getKey(int row, String column) throws DataException2 {
        return getReference(row, column);
    }

    Integer getInteger(int row, String column) throws DataException2;

    Object getObject(int row, String column) throws DataException2;

    String getString2(int row, String column) throws DataException2;

    DbList getFieldType(int row, String column) throws DataException2;

    boolean hasFlag(String flag);

    void setFlag(String flag, boolean value) throws DataException2;

    /** The document type codes that the list shows. */
    int[] getStatusCodes();

    /** Shows only the documents that the search finds. */
    void addListener(ListListener search);

    /** Whether the documents hold the column. */
    boolean hasField(String column);

    /** Orders the documents by the column; fails where they have no such column. */
    void sort(String column, boolean ascending) throws DataException2;
}
