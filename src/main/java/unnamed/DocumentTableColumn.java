package unnamed;

/**
 * A column of an editor's table of document rows: the value it shows and its header.
 */
class DocumentTableColumn {

    private final ColumnType type;
    private final String headerText;

    DocumentTableColumn(ColumnType type, String headerText) {
        this.type = type;
        this.headerText = headerText;
    }

    ColumnType getType() {
        return type;
    }

    String getHeaderText() {
        return headerText;
    }
}
