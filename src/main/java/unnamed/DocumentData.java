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

    default String getShortName() {
        return getTypeName();
    }

    /** Same as getShortName, as the orders' and the external deliveries' kinds name it. */
    default String getTypeName() {
        return getShortName();
    }

    /** Same as getShortName. */
    default String getName() {
        return getShortName();
    }

    /** Same as getShortName. */
    default String getLabel() {
        return getShortName();
    }

    /** Same as getShortName. */
    default String getPrefix() {
        return getShortName();
    }

    /** Same as getShortName: the name that a document's title starts with. */
    default String getDocumentName() {
        return getShortName();
    }

    /** Same as getTitle. */
    default String b() {
        return getTitle();
    }

    /** The columns of the document's row table. */
    default TableModel2 buildData() {
        return createDocument();
    }

    /** Same as buildData, as the orders' and the external deliveries' kinds name it. */
    default TableModel2 createDocument() {
        return buildData();
    }

    DocumentPanel createView(ItemListPanel list);

    IconSource getDocumentType();

    /** Fills the row when the document is made; moveInventory when stock moves with it. */
    default void fillDocument(DocumentRow row, CalendarDate date, boolean moveInventory) throws DocumentException {
        saveDocument(row, date, moveInventory);
    }

    /** Same as fillDocument, as the orders' and the external deliveries' kinds name it. */
    default void saveDocument(DocumentRow row, CalendarDate date, boolean moveInventory) throws DocumentException {
        fillDocument(row, date, moveInventory);
    }

    /** Applies the document's rules (price, discount) to the row on the given date. */
    void apply(DocumentRow row, CalendarDate date) throws DocumentException;

    default boolean isValued() {
        return isModifiable();
    }

    /** Same as isValued, as the orders' and the external deliveries' kinds name it. */
    default boolean isModifiable() {
        return isValued();
    }

    default boolean isStockNeutral() {
        return isFinal();
    }

    /** Same as isStockNeutral, as the orders' and the external deliveries' kinds name it. */
    default boolean isFinal() {
        return isStockNeutral();
    }

    default boolean isDetailed() {
        return hasFullColumns();
    }

    /** Same as isDetailed, as the orders' and the external deliveries' kinds name it. */
    default boolean hasFullColumns() {
        return isDetailed();
    }

    default boolean isEnabled() {
        return isAvailable();
    }

    /** Same as isEnabled, as the orders' and the external deliveries' kinds name it. */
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
