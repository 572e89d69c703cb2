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

    /** The count of the documents loaded. A list writes this or getCount; each answers by the other. */
    default int getItemCount() {
        return getCount();
    }

    default int getCount() {
        return getItemCount();
    }

    /** Same as getItemCount, as the document list's table names it. */
    default int getRecordCount() {
        return getItemCount();
    }

    /** Same as getItemCount, as the receipt list's model names it. */
    default int a() {
        return getItemCount();
    }

    /** Same as getDecimal, as the receipt list's model names it. */
    default BigDecimal a(int row, String column) throws DataException2 {
        return getDecimal(row, column);
    }

    /** Same as getReference, as the receipt list's model names it. */
    default ItemKey c(int row, String column) throws DataException2 {
        return getReference(row, column);
    }

    BigDecimal getDecimal(int row, String column) throws DataException2;

    Date getDate(int row, String column) throws DataException2;

    /** The key that the column holds. A list writes this or getRecord; each answers by the other. */
    default ItemKey getReference(int row, String column) throws DataException2 {
        return getRecord(row, column);
    }

    default ItemKey getRecord(int row, String column) throws DataException2 {
        return getReference(row, column);
    }

    /** Same as getReference. */
    default ItemKey getKey(int row, String column) throws DataException2 {
        return getReference(row, column);
    }

    /** Same as getReference, as the lists of the document views name it. */
    default ItemKey getKeyAt(int row, String column) throws DataException2 {
        return getReference(row, column);
    }

    Integer getInteger(int row, String column) throws DataException2;

    Object getObject(int row, String column) throws DataException2;

    /** Same as getObject, as the document list's table names it. */
    default Object getValue(int row, String column) throws DataException2 {
        return getObject(row, column);
    }

    /** A list writes this or getText; each answers by the other. */
    default String getString2(int row, String column) throws DataException2 {
        return getText(row, column);
    }

    default String getText(int row, String column) throws DataException2 {
        return getString2(row, column);
    }

    /** Same as getString2, as the document list's table names it. */
    default String getString(int row, String column) throws DataException2 {
        return getString2(row, column);
    }

    /** The table that the column holds. A list writes this or getNodeList; each answers by the other. */
    default DbList getFieldType(int row, String column) throws DataException2 {
        return getNodeList(row, column);
    }

    default DbList getNodeList(int row, String column) throws DataException2 {
        return getFieldType(row, column);
    }

    /** Same as getFieldType, as the document list's table names it. */
    default DbList getList(int row, String column) throws DataException2 {
        return getFieldType(row, column);
    }

    boolean hasFlag(String flag);

    /** A list writes this or setBoolean; each answers by the other. */
    default void setFlag(String flag, boolean value) throws DataException2 {
        setBoolean(flag, value);
    }

    default void setBoolean(String flag, boolean value) throws DataException2 {
        setFlag(flag, value);
    }

    /** The document type codes that the list shows. */
    int[] getStatusCodes();

    /** Same as getStatusCodes, as the document list panel names it. */
    default int[] getDocumentTypes() {
        return getStatusCodes();
    }

    /** Shows only the documents that the search finds. A list writes this or setListener; each answers by the other. */
    default void addListener(ListListener search) {
        setListener(search);
    }

    default void setListener(ListListener search) {
        addListener(search);
    }

    /** Whether the documents hold the column. A list writes this or hasColumn; each answers by the other. */
    default boolean hasField(String column) {
        return hasColumn(column);
    }

    default boolean hasColumn(String column) {
        return hasField(column);
    }

    /** Same as hasField, as the receipt list's model names it. */
    default boolean a(String column) {
        return hasField(column);
    }

    /** Orders the documents by the column; fails where they have no such column. */
    void sort(String column, boolean ascending) throws DataException2;
}
