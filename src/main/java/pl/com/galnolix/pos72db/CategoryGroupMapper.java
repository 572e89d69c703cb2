/*
 * Turns CategoryGroup query rows into seven-column records: resolved group identifier, deleted and
 * read-only flags, name, external id and the two timestamps. isChanged tells rows apart by
 * CatGroupId, and mapRows builds one record from the first row of the list it receives.
 */
package pl.com.galnolix.pos72db;

import java.sql.Date;
import java.util.ArrayList;

import unnamed.ColumnRef;
import unnamed.DbType;
import unnamed.KeyMatcher;
import unnamed.ListRowMapper;
import unnamed.QueryUtil;
import unnamed.RecordListFactory;
import unnamed.RowMetadata;

class CategoryGroupMapper implements ListRowMapper {
    
    private KeyMatcher resolver = null;
    
    /*package*/ CategoryGroupMapper(KeyMatcher resolver) {
        this.resolver = resolver;
    }
    
    @Override
    public RowMetadata outputMetadata(RowMetadata metadata) {
        RowMetadata to = RecordListFactory.newMetadata();
        
        to.addColumn("CatGroupId", QueryUtil.column(0, DbType.IDENTIFIER));
        to.addColumn("IsDeleted", QueryUtil.column(1, DbType.BOOLEAN));
        to.addColumn("IsReadOnly", QueryUtil.column(2, DbType.BOOLEAN));
        to.addColumn("Name", QueryUtil.column(3, DbType.STRING));
        to.addColumn("ExternalId", QueryUtil.column(4, DbType.STRING));
        to.addColumn("Creation", QueryUtil.column(5, DbType.DATE));
        to.addColumn("LastUpdate", QueryUtil.column(6, DbType.DATE));
        
        return to;
    }

    @Override
    public Object[] mapRows(RowMetadata metadata, ArrayList<Object[]> rows) {
        Object[] arr = new Object[7];
        
        // The integer CatGroupId is turned into an identifier by the KeyMatcher passed to the
        // constructor.
        arr[0] = resolver.resolve(RecordListFactory.toInt(rows.get(0)[metadata.column("CatGroupId").index()]));
        
        // IsDeleted is the inverse of IsActive: 1 gives false, and any other value, such as 0,
        // gives true.
        arr[1] = ((Integer) rows.get(0)[metadata.column("IsActive").index()]) == 1 ? new Boolean(false) : new Boolean(true);
        
        // Read-only is false for every group.
        arr[2] = new Boolean(false);
        
        // A null Name or ExternalId becomes an empty string, so these two output columns never
        // hold null.
        String categoryName = "";
        if (rows.get(0)[metadata.column("Name").index()] != null) {
            categoryName = rows.get(0)[metadata.column("Name").index()].toString();
        }
        
        arr[3] = categoryName;
        
        if (rows.get(0)[metadata.column("ExternalId").index()] != null) {
            arr[4] = (String) rows.get(0)[metadata.column("ExternalId").index()];
        } else {
            arr[4] = "";
        }
        
        arr[5] = (Date) rows.get(0)[metadata.column("CREATION").index()];
        
        arr[6] = (Date) rows.get(0)[metadata.column("LASTUPDATE").index()];
        
        return arr;
    }
    
    @Override
    public boolean isChanged(RowMetadata metadata, Object[] current, Object[] next) {
        ColumnRef cat = metadata.column("CatGroupId");
        
        if (RecordListFactory.toInt(current[cat.index()]) != RecordListFactory.toInt(next[cat.index()])) {
            return true;
        }
        
        return false;
    }
    
}
