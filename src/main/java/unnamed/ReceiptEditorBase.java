package unnamed;

/**
 * A document that stands for another, source: it hands the item store's work on to source, so a
 * subclass changes only what it adds (the split receipt's delegate keeps the items it adds).
 */
class ReceiptEditorBase extends DocumentHeaderSource {

    final DocumentHeaderSource source;

    ReceiptEditorBase(DocumentHeaderSource source) {
        this.source = source;
    }

    @Override
    public ReceiptItem createItem() {
        return source.createItem();
    }

    @Override
    public ReceiptItem getItem(int index) throws CheckedFault {
        return source.getItem(index);
    }

    @Override
    public int indexOf(ItemRecord record) {
        return source.indexOf(record);
    }

    @Override
    public ItemRecord[] getRecordsForItem(ItemRecord record) {
        return source.getRecordsForItem(record);
    }

    @Override
    void setItem(int index, ReceiptItem item) throws CheckedFault {
        source.setItem(index, item);
    }

    @Override
    public int addOrFindItem(ReceiptItem item, boolean changeQty) {
        return source.addOrFindItem(item, changeQty);
    }

    @Override
    public int[] addOrFindItems(ReceiptItem item, ReceiptItem[] components, boolean changeQty) {
        return source.addOrFindItems(item, components, changeQty);
    }

    @Override
    public int getItemCount() {
        return source.getItemCount();
    }

    @Override
    public Amount getTotal() {
        return source.getTotal();
    }

    @Override
    public void clear() {
        source.clear();
    }

    @Override
    void begin() {
        source.begin();
    }

    @Override
    void commit() {
        source.commit();
    }

    @Override
    void rollback() {
        source.rollback();
    }
}
