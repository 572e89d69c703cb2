package unnamed;

/**
 * A kind of stock document as its editor and list see it: whether the configuration allows it,
 * its titles, columns and panel, and what it does with a row when the document is filled or
 * accepted.
 */
public interface DocumentData {

    /** Whether the configuration allows this kind of document. */
    boolean isAllowed();

    String getTitle();

    /** The name that a document's title starts with. */
    String getShortName();

    default String getTypeName() {
        return getShortName();
    }

    default String getName() {
        return getShortName();
    }

    default String getLabel() {
        return getShortName();
    }

    default String getPrefix() {
        return getShortName();
    }

    default String getDocumentName() {
        return getShortName();
    }

    /** The columns of the document's row table. */
    TableModel2 buildData();

    default TableModel2 createDocument() {
        return buildData();
    }

    DocumentPanel createView(ItemListPanel list);

    IconSource getDocumentType();

    /** Fills the row when the document is made; moveInventory when stock moves with it. */
    void fillDocument(DocumentRow row, CalendarDate date, boolean moveInventory) throws DocumentException;

    default void saveDocument(DocumentRow row, CalendarDate date, boolean moveInventory) throws DocumentException {
        fillDocument(row, date, moveInventory);
    }

    /** Applies the document's rules (price, discount) to the row on the given date. */
    void apply(DocumentRow row, CalendarDate date) throws DocumentException;

    boolean isValued();

    default boolean isModifiable() {
        return isValued();
    }

    boolean isStockNeutral();

    default boolean isFinal() {
        return isStockNeutral();
    }

    boolean isDetailed();

    default boolean hasFullColumns() {
        return isDetailed();
    }

    boolean isEnabled();

    default boolean isAvailable() {
        return isEnabled();
    }

    /** Whether the documents of this kind are numbered in sequence. */
    default boolean isSequenced() {
        return false;
    }

    default boolean isSigned() {
        return false;
    }

    /** Whether an editor may pass over this document without asking. */
    default boolean isSkippable() {
        return false;
    }

    /** Shows a row that was filled on the document in the document's table. */
    default void applyRow(DocumentRow row, DocumentRowTableModel table, boolean inventoryLinked) {
        table.reload();
    }
}
