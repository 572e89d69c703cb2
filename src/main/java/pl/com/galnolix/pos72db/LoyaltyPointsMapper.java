/*
 * Maps a one-column query result to a one-element row. defineColumns, also reached through
 * createColumns, declares column 0 as decimal LoyaltyPoints. mapRow looks that column up by name
 * and copies its value unchanged into slot 0.
 */
package pl.com.galnolix.pos72db;

import unnamed.SqlRunner;
import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;
import unnamed.DbType;

final class LoyaltyPointsMapper implements RowMapper {
    /**
     * Mapuje metadane
     */
    @Override
    public RowMetadata defineColumns(RowMetadata columns) {
        RowMetadata mc = RecordListFactory.newMetadata();
        mc.add("LoyaltyPoints", SqlRunner.column(0, DbType.BIGDECIMAL));
        return mc;
    }
    @Override public RowMetadata createColumns(RowMetadata columns) { return defineColumns(columns); }

    @Override
    public Object[] mapRow(RowMetadata struct, Object[] data) {
        Object[] ar = new Object[1];

        ar[0] = data[struct.get("LoyaltyPoints").getIndex()];
        return ar;
    }
}
