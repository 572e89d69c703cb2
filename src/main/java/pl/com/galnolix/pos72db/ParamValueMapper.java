/*
 * Joins a parameter value that is spread over several rows into one string, keeping its name and
 * group. isChanged treats rows as the same parameter when name and group both match, ignoring
 * case.
 */
package pl.com.galnolix.pos72db;

import java.util.ArrayList;

import unnamed.ColumnRef;
import unnamed.DbType;
import unnamed.ListRowMapper;
import unnamed.QueryUtil;
import unnamed.RecordListFactory;
import unnamed.RowMetadata;

class ParamValueMapper implements ListRowMapper{

    @Override
    public RowMetadata outputMetadata(RowMetadata metadata) {
        RowMetadata to = RecordListFactory.newMetadata();

        to.addColumn("Value", QueryUtil.column(0, DbType.STRING
        ));
        to.addColumn("Name", QueryUtil.column(1, DbType.STRING
        ));
        to.addColumn("ParamGroup", QueryUtil.column(2, DbType.STRING
        ));

        return to;
    }

    @Override
    public Object[] mapRows(RowMetadata metadata, ArrayList<Object[]> rows) {
        Object[] arr = new Object[3];

        StringBuilder get  = new StringBuilder("");
        
        // Pieces are appended in list order with no separator. Example: rows holding "ab" and "cd"
        // give "abcd"; a null piece appends the text null.
        for (int i = 0; i < rows.size(); i++) {
            get.append(rows.get(i)[metadata.column("ParamValue").index()]);
        } 
        arr[0] = get.toString();
        
        String sub = "";
        // Name and group come from the first row.
        arr[1] = (String) rows.get(0)[metadata.column("ParamName").index()];

        arr[2] = rows.get(0)[metadata.column("ParamGroup").index()];
        
 
        return arr;
    }

    @Override
    public boolean isChanged(RowMetadata metadata, Object[] current, Object[] next) {
        ColumnRef name = metadata.column("ParamName");
        String currentInt = (String) current[name.index()];
        String nextInt = (String) next[name.index()];
        
        ColumnRef name2 = metadata.column("ParamGroup");
        String currentInt2 = (String) current[name2.index()];
        String nextInt2 = (String) next[name2.index()];
        
        // Example: "Main" and "MAIN" in the same group count as one parameter. The current row's
        // name and group must be non-null for these calls.
        if (currentInt.equalsIgnoreCase(nextInt) && currentInt2.equalsIgnoreCase(nextInt2)) {
                    return false;
        }
        return true;

    }

}
