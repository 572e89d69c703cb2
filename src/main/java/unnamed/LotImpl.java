package unnamed;

/**
 * A lot read through the lot service.
 */
class LotImpl extends LotInfo {

    final LotService owner;

    LotImpl(LotService owner, DataRecord record) throws DataException2 {
        super(record);
        this.owner = owner;
    }
}
