package unnamed;

/**
 * The columns of a document's item table, made from its column specs ("column/width/header").
 */
class DocumentColumnModel extends TableModel2 {

    DocumentColumnModel(int docType, String[] specs) {
        super(columnsOf(ComponentStyler.createLayout("Document" + docType, specs)));
    }

    private static LayoutColumn[] columnsOf(TableModel2 layout) {
        LayoutColumn[] columns = new LayoutColumn[layout.getColumnCount()];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = layout.getColumn(i);
        }
        return columns;
    }
}
