package unnamed;

import pl.com.galnolix.pos72db.LotState;

/**
 * A lot of the active lots' list, with its state: empty when it holds nothing for sale.
 */
class LotSummaryImpl extends LotInfo implements LotSummary {

    final LotService owner;
    final LotState state;

    LotSummaryImpl(LotService owner, DataRecord record) throws DataException2 {
        super(record);
        this.owner = owner;
        this.state = getQuantity().isPositive() ? LotState.ACTIVE : LotState.EMPTY;
    }
}
