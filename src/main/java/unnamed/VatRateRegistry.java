package unnamed;

/**
 * The VAT rates of the program's database found by the id that another database gives them
 * (ReceiptImport: a line's VatRateExtId).
 */
public interface VatRateRegistry {

    DataRecord readByExternalId(String id) throws CashierException;
}
