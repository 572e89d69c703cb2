/*
 * Collapses rows that share one catid into a two-column record: the category id and a table that
 * lists, for each catvalid, the product ids found in those rows. isChanged compares catid between
 * rows, and mapRows groups the rows it receives through a HashMap keyed by catvalid.
 */
package pl.com.galnolix.pos72db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.ColumnRef;
import unnamed.DbType;
import unnamed.ListRowMapper;
import unnamed.QueryUtil;
import unnamed.RecordListFactory;
import unnamed.RowMetadata;
import unnamed.StructValue;
import unnamed.TypedList;

final class CategoryValueProductsHandler implements ListRowMapper {

    /*package*/  CategoryValueProductsHandler() {
    }

    @Override
    public boolean isChanged(RowMetadata metadata, Object[] current, Object[] next) {
        ColumnRef cat = metadata.column("catid");

        if (RecordListFactory.toInt(current[cat.index()]) != RecordListFactory.toInt(next[cat.index()])) {
            return true;
        }

        return false;
    }

    @Override
    public RowMetadata outputMetadata(RowMetadata metadata) {
        RowMetadata to = RecordListFactory.newMetadata();

        to.addColumn("CategoryId", QueryUtil.column(0, DbType.INTEGER));
        to.addColumn("CategoryValue", QueryUtil.column(1, DbType.TABLE));

        return to;
    }

    @Override
    public Object[] mapRows(RowMetadata metadata, ArrayList<Object[]> rows) {
        HashMap categories = new HashMap();

        for (int i = 0; i < rows.size(); i++) {
            int catValId = RecordListFactory.toInt(rows.get(i)[metadata.column("catvalid").index()]);

            // A value id seen for the first time gets a new list, and putting the list back on
            // each pass stores it in the map.
            ArrayList prodids = (ArrayList) categories.get(catValId);
            if (prodids == null) {
                prodids = new ArrayList();
            }

            Object srcProdId = rows.get(i)[(metadata.column("prodid").index())];
            // A null prodid adds no product, but its catvalid is still recorded, so it appears
            // with an empty products table.
            if (srcProdId != null) {
                prodids.add(RecordListFactory.toInt(srcProdId));
            }

            categories.put(catValId, prodids);
        }

        TypedList prods = new TypedList(DbType.STRUCT);
        // Entries follow HashMap order, not row order. Example: rows (5,10,100), (5,10,101),
        // (5,11,null) as catid, catvalid, prodid give catvalid 10 with [100, 101] and catvalid 11
        // with [].
        for (Iterator it = categories.entrySet().iterator(); it.hasNext();) {
            Map.Entry next = (Map.Entry) it.next();

            StructValue items = new StructValue();
            items.setInteger("catvalid", (Integer) next.getKey());

            TypedList list = new TypedList(DbType.INTEGER);
            for (Iterator it2 = ((ArrayList) next.getValue()).iterator(); it2.hasNext();) {
                int i = (Integer) it2.next();
                list.add(i);
            }
            items.setTable("products", list);

            prods.add(items);
        }

        Object[] arr = new Object[2];
        // The category id is read from the first row only.
        arr[0] = RecordListFactory.toInt(rows.get(0)[metadata.column("catid").index()]);
        arr[1] = prods;
        return arr;
    }
}
