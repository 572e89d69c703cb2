package unnamed;

import java.util.ArrayList;

/**
 * Turns each group of consecutive rows a query reads into one record, such as a document with its
 * lines. isChanged tells whether the next row starts a new group, so the query must sort the rows by
 * what makes a group.
 */
public interface ListRowMapper {

    /**
     * The columns of the records made. A mapper writes this, defineColumns, createColumns or
     * createMetaData, the names that some of them give it; each answers by the next.
     */
    default RowMetadata outputMetadata(RowMetadata columns) {
        return defineColumns(columns);
    }

    default RowMetadata defineColumns(RowMetadata columns) {
        return createColumns(columns);
    }

    default RowMetadata createColumns(RowMetadata columns) {
        return createMetaData(columns);
    }

    default RowMetadata createMetaData(RowMetadata columns) {
        return outputMetadata(columns);
    }

    /**
     * The record of one group of rows. A mapper writes this, buildRecord, mapRow, mapRecords or
     * mapGroup; each answers by the next.
     */
    default Object[] mapRows(RowMetadata columns, ArrayList<Object[]> rows) throws DataException2 {
        return buildRecord(columns, rows);
    }

    default Object[] buildRecord(RowMetadata columns, ArrayList<Object[]> rows) throws DataException2 {
        return mapRow(columns, rows);
    }

    default Object[] mapRow(RowMetadata columns, ArrayList<Object[]> rows) throws DataException2 {
        return mapRecords(columns, rows);
    }

    default Object[] mapRecords(RowMetadata columns, ArrayList<Object[]> rows) throws DataException2 {
        return mapGroup(columns, rows);
    }

    default Object[] mapGroup(RowMetadata columns, ArrayList<Object[]> rows) throws DataException2 {
        return mapRows(columns, rows);
    }

    /**
     * Whether the next row starts a new group. A mapper writes this, isDifferent or isNewGroup, or
     * matches, which tells the opposite: the next row belongs to the same group. Each answers by
     * the next.
     */
    default boolean isChanged(RowMetadata columns, Object[] current, Object[] next) {
        return isDifferent(columns, current, next);
    }

    default boolean isDifferent(RowMetadata columns, Object[] current, Object[] next) {
        return isNewGroup(columns, current, next);
    }

    default boolean isNewGroup(RowMetadata columns, Object[] current, Object[] next) {
        return !matches(columns, current, next);
    }

    default boolean matches(RowMetadata columns, Object[] current, Object[] next) {
        return !isChanged(columns, current, next);
    }
}
