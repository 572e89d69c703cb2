/*
 * Adapts a RecordSet to RecordStore. update forwards the record as it is, and insert first builds
 * a document item from the data record. ReceiptSaveException and DocumentSyntaxException are both
 * rethrown as RecordStoreException, keeping the message and the cause.
 */
package unnamed;

/**
 * Adapter sklepu, zwiększający jego poziom abstrakcji.
 */
final class RecordStoreAdapter implements RecordStore {

  final RecordSet target; // obiekt, na który adapter pełni rolę
  
  RecordStoreAdapter(RecordSet target) {
    this.target = target;
  }

  @Override
  public void update(Amount2 record) throws RecordStoreException {
    try {
      target.update(record);
    } catch (ReceiptSaveException ex) {
      throw new RecordStoreException(ex.getMessage(), ex);
    }
  }

  @Override
  public void insert(DataRecord record) throws RecordStoreException {
    try {
      target.insert(DocumentItemFactory.create(record));
    } catch (ReceiptSaveException ex) {
      throw new RecordStoreException(ex.getMessage(), ex);
    } catch (DocumentSyntaxException ex) {
      throw new RecordStoreException(ex.getMessage(), ex);
    }
  }
  
}
