/*
 * Reduces a row to its LastUpdate column, declared as a date in a one-column layout.
 */
package pl.com.galnolix.pos72db;

import java.sql.Date;

import unnamed.DbType;
import unnamed.QueryUtil;
import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;

class LastUpdateMapper implements RowMapper {

    @Override
    public RowMetadata outputMetadata(RowMetadata metadata) {
        RowMetadata to = RecordListFactory.newMetadata();

        to.addColumn("LastUpdate", 
                QueryUtil.column(0, DbType.DATE
        ));
        return to;
    }
    @Override public RowMetadata createColumns(RowMetadata metadata) { return outputMetadata(metadata); }

    @Override
    public Object[] mapRow(RowMetadata metadata, Object[] row) {
        Object[] arr = new Object[1];
      
        // The cast lets null through but throws ClassCastException for any object that is not a
        // java.sql.Date.
        arr[0] = (Date) row[metadata.column("LastUpdate").index()];

        return arr;
    }

}
