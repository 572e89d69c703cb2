package unnamed;

/**
 * The VAT rates as the registry last loaded them.
 */
public class VatRateList extends DictionaryList<Discount2> {

    void setLatch(CompletionLatch latch) {
        this.latch = latch;
    }

    @Override
    Discount2 fromRecord(DataRecord row) throws DataException {
        return VatRateMapper.fromRecord(row);
    }
}
