package unnamed;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A list of documents of the database, as a document list window reads it: loaded for a period and
 * filter, then read row by row and column by column.
 */
public interface DocumentListView extends MainWindow {

    int getRowCount();

    /** Reads the documents of the period that the filter and the key pass. */
    void load(CalendarDate dateFrom, CalendarDate dateTo, String nipFilter, String searchField, CompletionLatch latch,
            ListFilter filter, ItemKey key, ListCallback callback) throws DocumentListException;

    /** The count of the documents loaded. */
    int getCount();

    default int getItemCount() {
        return getCount();
    }

    default int getRecordCount() {
        return getCount();
    }

    BigDecimal getDecimal(int row, String column) throws DataException2;

    Date getDate(int row, String column) throws DataException2;

    /** The key that the column holds. */
    ItemKey getRecord(int row, String column) throws DataException2;

    default ItemKey getReference(int row, String column) throws DataException2 {
        return getRecord(row, column);
    }

    default ItemKey getKey(int row, String column) throws DataException2 {
        return getRecord(row, column);
    }

    default ItemKey getKeyAt(int row, String column) throws DataException2 {
        return getRecord(row, column);
    }

    Integer getInteger(int row, String column) throws DataException2;

    Object getObject(int row, String column) throws DataException2;

    default Object getValue(int row, String column) throws DataException2 {
        return getObject(row, column);
    }

    String getText(int row, String column) throws DataException2;

    default String getString2(int row, String column) throws DataException2 {
        return getText(row, column);
    }

    default String getString(int row, String column) throws DataException2 {
        return getText(row, column);
    }

    /** The table that the column holds. */
    DbList getNodeList(int row, String column) throws DataException2;

    default DbList getFieldType(int row, String column) throws DataException2 {
        return getNodeList(row, column);
    }

    default DbList getList(int row, String column) throws DataException2 {
        return getNodeList(row, column);
    }

    boolean hasFlag(String flag);

    void setBoolean(String flag, boolean value) throws DataException2;

    default void setFlag(String flag, boolean value) throws DataException2 {
        setBoolean(flag, value);
    }

    /** The document type codes that the list shows. */
    int[] getStatusCodes();

    default int[] getDocumentTypes() {
        return getStatusCodes();
    }

    /** Shows only the documents that the search finds. */
    void setListener(ListListener search);

    default void addListener(ListListener search) {
        setListener(search);
    }

    /** Whether the documents hold the column. */
    boolean hasColumn(String column);

    default boolean hasField(String column) {
        return hasColumn(column);
    }

    /** Orders the documents by the column; fails where they have no such column. */
    void sort(String column, boolean ascending) throws DataException2;
}
