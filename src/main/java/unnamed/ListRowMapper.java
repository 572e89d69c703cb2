package unnamed;

import java.util.ArrayList;

/**
 * Turns each group of consecutive rows a query reads into one record, such as a document with its
 * lines. isChanged tells whether the next row starts a new group, so the query must sort the rows by
 * what makes a group.
 */
public interface ListRowMapper {

    /** The columns of the records made. */
    RowMetadata outputMetadata(RowMetadata columns);

    default RowMetadata defineColumns(RowMetadata columns) {
        return outputMetadata(columns);
    }

    default RowMetadata createColumns(RowMetadata columns) {
        return outputMetadata(columns);
    }

    default RowMetadata createMetaData(RowMetadata columns) {
        return outputMetadata(columns);
    }

    /** The record of one group of rows. */
    Object[] mapRows(RowMetadata columns, ArrayList<Object[]> rows) throws DataException2;

    default Object[] buildRecord(RowMetadata columns, ArrayList<Object[]> rows) throws DataException2 {
        return mapRows(columns, rows);
    }

    default Object[] mapRow(RowMetadata columns, ArrayList<Object[]> rows) throws DataException2 {
        return mapRows(columns, rows);
    }

    default Object[] mapRecords(RowMetadata columns, ArrayList<Object[]> rows) throws DataException2 {
        return mapRows(columns, rows);
    }

    default Object[] mapGroup(RowMetadata columns, ArrayList<Object[]> rows) throws DataException2 {
        return mapRows(columns, rows);
    }

    /** Whether the next row starts a new group. */
    boolean isChanged(RowMetadata columns, Object[] current, Object[] next);

    default boolean isNewGroup(RowMetadata columns, Object[] current, Object[] next) {
        return isChanged(columns, current, next);
    }

    default boolean isDifferent(RowMetadata columns, Object[] current, Object[] next) {
        return isChanged(columns, current, next);
    }

    /** The next row belongs to the same group. */
    default boolean matches(RowMetadata columns, Object[] current, Object[] next) {
        return !isChanged(columns, current, next);
    }
}
