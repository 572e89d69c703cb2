package unnamed;

/** The data of a printed report: by table, its rows and columns, and the text of each field. */
public interface ReportDataSource {

    int getRowCount(String tableName);

    int getColumnCount(String tableName);

    boolean isVisible(String tableName);

    /** A field of a row of the table. */
    String getValue(String tableName, int row, int col, String field);

    /** A field of the report that no row holds. */
    String getValue(String tableName, String field);
}
