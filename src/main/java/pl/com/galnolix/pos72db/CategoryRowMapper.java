/*
 * Builds one category record from a list of joined rows: header columns come from the first row,
 * and each row with a CategoryValueId adds one entry to the CategoryValues table. isChanged
 * compares CategoryId between rows, and the KeyMatcher given to the constructor turns integer ids
 * into identifiers.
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
import unnamed.StructValue;
import unnamed.TypedList;
import unnamed.Amounts;

class CategoryRowMapper implements ListRowMapper {

    KeyMatcher resolver = null;
    
    /*package*/ CategoryRowMapper(KeyMatcher resolver) {
        this.resolver = resolver;
    }

    @Override
    public RowMetadata outputMetadata(RowMetadata metadata) {
        RowMetadata to = RecordListFactory.newMetadata();

        to.addColumn("CategoryId", QueryUtil.column(0, DbType.IDENTIFIER));
        to.addColumn("IsDeleted", QueryUtil.column(1, DbType.BOOLEAN));
        to.addColumn("IsReadOnly", QueryUtil.column(2, DbType.BOOLEAN));
        to.addColumn("Name", QueryUtil.column(3, DbType.STRING));
        to.addColumn("CategoryValues", QueryUtil.column(4, DbType.TABLE));
        to.addColumn("Creation", QueryUtil.column(5, DbType.DATE));
        to.addColumn("LastUpdate", QueryUtil.column(6, DbType.DATE));
        to.addColumn("Externalid", QueryUtil.column(7, DbType.STRING));
        return to;
    }

    @Override
    public Object[] mapRows(RowMetadata metadata, ArrayList<Object[]> rows) {
        Object[] arr = new Object[8];

        arr[0] = resolver.resolve(RecordListFactory.toInt(rows.get(0)[metadata.column("CategoryId").index()]));
        
        // IsDeleted comes from IsActive only when that column exists and is not null; otherwise it
        // is false. Example: IsActive "1" has signum 1 and gives false, while "0" or a negative
        // value gives true.
        if (metadata.hasColumn("IsActive") && 
                rows.get(0)[metadata.column("IsActive").index()] != null) {
        if (Amounts.parse(rows.get(0)[metadata.column("IsActive").index()].toString()).signum() == 1) {
            arr[1] = new Boolean(false);
        } else {
            arr[1] = new Boolean(true);
        }
        }
            else {
            arr[1] = new Boolean(false);
        }
        
        arr[2] = new Boolean(false);
        arr[3] = (String) rows.get(0)[metadata.column("Name").index()];

        TypedList lst = new TypedList(DbType.STRUCT);

        // Every row in the list, the first included, is scanned; a row whose CategoryValueId is
        // null adds nothing, so a list whose rows all lack it yields an empty table.
        for (int i = 0; i < rows.size(); i++) {
            StructValue sv = new StructValue();

            if (rows.get(i)[metadata.column("CategoryValueId").index()] == null) {
                continue;
            }
            // The value identifier is resolved from both the value id and its category id, unlike
            // the single-id resolve used for CategoryId.
            sv.setIdentifier("CategoryValueId",
                    resolver.resolve(RecordListFactory.toInt(rows.get(i)[metadata.column("CategoryValueId").index()]), RecordListFactory.toInt(rows.get(i)[metadata.column("CategoryId").index()])));

            sv.setIdentifier("CategoryId", resolver.resolve(Integer.parseInt(rows.get(i)[metadata.column("CategoryId").index()].toString())));
            sv.setBoolean("IsDeleted", new Boolean(false));
            sv.setBoolean("IsReadOnly", new Boolean(false));

            if (rows.get(i)[metadata.column("CategoryValueName").index()] != null) {
                sv.setString("Name", rows.get(i)[metadata.column("CategoryValueName").index()].toString());
            } else {
                sv.setString("Name", "");
            }

            sv.setBoolean("IsDeleted", false);
            sv.setBoolean("IsReadOnly", false);
            sv.setBoolean("IsChangeAllowed", true);
            // Each value is marked changeable with Type -1, and a null name or external id is
            // replaced by an empty string.
            sv.setInteger("Type", -1);

            if (rows.get(i)[metadata.column("CategoryValueExtId").index()] != null) {
                sv.setString("CategoryValueExtId", rows.get(i)[metadata.column("CategoryValueExtId").index()].toString());
            } else {
                sv.setString("CategoryValueExtId", "");
            }

            lst.add(sv);
        }
        arr[4] = lst;
        
        // Creation, LastUpdate and ExternalId are taken from the first row as they are; a null is
        // kept.
        arr[5] = (Date) rows.get(0)[metadata.column("Creation").index()];

        arr[6] = (Date) rows.get(0)[metadata.column("LastUpdate").index()];

        arr[7] = (String) rows.get(0)[metadata.column("ExternalId").index()];

        return arr;
    }

    @Override
    public boolean isChanged(RowMetadata metadata, Object[] current, Object[] next) {
        ColumnRef cat = metadata.column("CategoryId");

        if (RecordListFactory.toInt(current[cat.index()]) != RecordListFactory.toInt(next[cat.index()])) {
            return true;
        }

        return false;
    }

}
