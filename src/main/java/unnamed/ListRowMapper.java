package unnamed;

import java.util.ArrayList;

/**
 * Turns each group of consecutive rows a query reads into one record, such as a document with its
 * lines. isChanged tells whether the next row starts a new group, so the query must sort the rows by
 * what makes a group.
 */
public interface ListRowMapper {

    RowMetadata outputMetadata(RowMetadata columns);

    Object[] mapRows(RowMetadata columns, ArrayList<Object[]> rows) throws DataException2;

    boolean isChanged(RowMetadata columns, Object[] current, Object[] next);
}
