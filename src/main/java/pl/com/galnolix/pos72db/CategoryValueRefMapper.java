/*
 * Maps a category value row to two columns: its identifier, converted through the id mapper from
 * CategoryDbFactory, and its external id.
 */
package pl.com.galnolix.pos72db;

import unnamed.DbType;
import unnamed.QueryUtil;
import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;

class CategoryValueRefMapper implements RowMapper{
    
    @Override
    public RowMetadata outputMetadata(RowMetadata metadata) {
        RowMetadata to = RecordListFactory.newMetadata();
        
        to.addColumn("CategoryValueId", QueryUtil.column(0, DbType.IDENTIFIER
        ));
        to.addColumn("ExternalId", QueryUtil.column(1, DbType.STRING
        ));
        
        return to;
    }
    /**
     * createColumns returns the same two-column layout as outputMetadata.
     */
    @Override public RowMetadata createColumns(RowMetadata metadata) { return outputMetadata(metadata); }
    
    @Override
    public Object[] mapRow(RowMetadata metadata, Object[] row) {
        Object[] arr = new Object[2];
        
        arr[0] = CategoryDbFactory.getIdMapper().mapId(RecordListFactory.toInt(row[metadata.column("CategoryValueId").index()]));
        
        // The external id is copied as it is; a null stays null.
        arr[1] = (String) row[metadata.column("ExternalId").index()];
        
        return arr;
    }
    
}
