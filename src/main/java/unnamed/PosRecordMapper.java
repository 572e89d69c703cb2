package unnamed;

/**
 * Makes a measure unit of the record that the POS service is given.
 */
public final class PosRecordMapper {

    private PosRecordMapper() {
    }

    public static PosItemRecord fromRecord(DataRecord record) throws CashierException {
        try {
            return MeasureUnitMapper.fromRecord(record);
        } catch (DataException e) {
            throw new CashierException(e.getMessage(), e);
        }
    }
}
