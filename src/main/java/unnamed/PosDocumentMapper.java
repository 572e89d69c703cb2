package unnamed;

/**
 * Makes a VAT rate of the record that the POS document service is given.
 */
public final class PosDocumentMapper {

    private PosDocumentMapper() {
    }

    public static Discount2 fromRecord(DataRecord record) throws CashierException {
        try {
            return VatRateMapper.fromRecord(record);
        } catch (DataException e) {
            throw new CashierException(e.getMessage(), e);
        }
    }
}
