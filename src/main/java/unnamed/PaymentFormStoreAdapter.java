/*
 * Forwards records to Database.store. storeFromXml first turns the data record into a payment form
 * with PaymentFormParser. A ReceiptSaveException is rethrown as PaymentFormStoreException, keeping
 * its message and the original as the cause.
 */
package unnamed;

/**
 * Adapter sklepu, zwiększający jego poziom abstrakcji.
 */
final class PaymentFormStoreAdapter implements PaymentFormStore {

  final Database target; // obiekt, na który adapter pełni rolę
  
  PaymentFormStoreAdapter(Database target) {
    this.target = target;
  }

  @Override
  public void store(Amount2 record) throws PaymentFormStoreException {
    try {
      target.store(record);
    } catch (ReceiptSaveException ex) {
      throw new PaymentFormStoreException(ex.getMessage(), ex);
    }
  }

  @Override
  public void storeFromXml(DataRecord record) throws PaymentFormStoreException {
    try {
      target.store(PaymentFormParser.parse(record));
    } catch (ReceiptSaveException ex) {
      throw new PaymentFormStoreException(ex.getMessage(), ex);
    }
  }
  
};
