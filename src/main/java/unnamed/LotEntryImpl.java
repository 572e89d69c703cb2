package unnamed;

/**
 * The part of a lot that a row of a stock document took (table DocumentRowLot).
 */
class LotEntryImpl extends LotEntry {

    final LotService owner;

    LotEntryImpl(LotService owner, DataRecord record) throws DataException2 {
        super(new LotInfo(record), Amounts.of(record.getDecimal("RowQuantity")));
        this.owner = owner;
    }
}
