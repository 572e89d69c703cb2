package pl.com.galnolix.pos72db;

import unnamed.SqlRunner;
import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;
import unnamed.DbType;

/**
 * Przygotowuje pobrane z bazy dane z punktami premiowymi do formatu używanego
 * w programie.
 */
class LoyaltyPointsRowMapper implements RowMapper {
    /**
     * Mapuje metadane
     */
    @Override
    public RowMetadata defineColumns(RowMetadata columns) {
        // Same one-column layout as LoyaltyPointsMapper. Position 0 in the metadata is slot 0 of
        // the mapped row.
        RowMetadata mc = RecordListFactory.newMetadata();
        mc.add("LoyaltyPoints", SqlRunner.column(0, DbType.BIGDECIMAL));
        return mc;
    }
    @Override public RowMetadata createColumns(RowMetadata columns) { return defineColumns(columns); }

    /** 
     * Zwraca wartość punktów
     */
    @Override
    public Object[] mapRow(RowMetadata struct, Object[] data) {
        Object[] ar = new Object[1];

        // There is no default, so a missing points value comes back as null.
        ar[0] = data[struct.get("LoyaltyPoints").getIndex()];
        return ar;
    }
}
