/*
 * Maps a parameter row to five columns: group, name, ordinal, value and last update, copying all
 * but the ordinal as they are.
 */
package pl.com.galnolix.pos72db;

import java.sql.Date;

import unnamed.Amounts;
import unnamed.DbType;
import unnamed.QueryUtil;
import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;

class ParamRowMapper implements RowMapper{
    
    @Override
    public RowMetadata outputMetadata(RowMetadata metadata) {
        RowMetadata to = RecordListFactory.newMetadata();
        
        to.addColumn("ParamGroup", QueryUtil.column(0, DbType.STRING
        ));
        to.addColumn("ParamName", QueryUtil.column(1, DbType.STRING
        ));
        to.addColumn("Ordinal", QueryUtil.column(2, DbType.INTEGER
        ));
        to.addColumn("ParamValue", QueryUtil.column(3, DbType.STRING
        ));
        to.addColumn("LastUpdate", QueryUtil.column(4, DbType.DATE
        ));
        
        return to;
    }
    @Override public RowMetadata createColumns(RowMetadata metadata) { return outputMetadata(metadata); }
    
    @Override
    public Object[] mapRow(RowMetadata metadata, Object[] row) {
        Object[] arr = new Object[5];
        
        arr[0] = row[metadata.column("ParamGroup").index()];
        
        arr[1] = row[metadata.column("ParamName").index()];
        
        // Ordinal is read through its text form, parsed by Amounts and converted with toInt, so it
        // need not already be an Integer; it must not be null, since toString is called on it.
        arr[2] = Amounts.parse(row[metadata.column("Ordinal").index()].toString()).toInt();
        
        arr[3] = row[metadata.column("ParamValue").index()];
        
        // LastUpdate must be a java.sql.Date or null for the cast to succeed.
        arr[4] = (Date) row[metadata.column("LastUpdate").index()];

     
        return arr;
    }
}
