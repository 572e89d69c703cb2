package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the columns of a document list from parallel arrays: each column's field, its alignment,
 * its width and its header.
 */
class ColumnDefinitions {

    static List<DocumentRowItem> create(String[] fields, int[] alignments, int[] widths, String[] headers) {
        List<DocumentRowItem> columns = new ArrayList<DocumentRowItem>();
        for (int i = 0; i < fields.length; i++) {
            columns.add(new DocumentRowEntry(fields[i], headers[i], widths[i], alignments[i]));
        }
        return columns;
    }
}
