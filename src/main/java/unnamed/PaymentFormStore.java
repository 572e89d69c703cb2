package unnamed;

/**
 * A store of the payment forms that the back office's data are saved to.
 */
interface PaymentFormStore {

    void store(Amount2 record) throws PaymentFormStoreException;

    void storeFromXml(DataRecord record) throws PaymentFormStoreException;
}
