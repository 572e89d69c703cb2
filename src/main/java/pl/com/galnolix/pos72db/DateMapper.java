/*
 * Copies the Date column of each row into a one-column record declared as a date.
 */
package pl.com.galnolix.pos72db;

import unnamed.DbType;
import unnamed.QueryUtil;
import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;

class DateMapper implements RowMapper {

    @Override
    public RowMetadata outputMetadata(RowMetadata metadata) {
        RowMetadata to = RecordListFactory.newMetadata();

        to.addColumn("Date", QueryUtil.column(0, DbType.DATE
        ));
        return to;
    }
    @Override public RowMetadata createColumns(RowMetadata metadata) { return outputMetadata(metadata); }

    @Override
    public Object[] mapRow(RowMetadata metadata, Object[] row) {
        Object[] arr = new Object[1];
      
        // No cast or conversion is applied, so whatever object the column holds, null included, is
        // passed through.
        arr[0] = row[metadata.column("Date").index()];

        return arr;
    }

}
