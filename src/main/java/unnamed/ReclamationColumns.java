/*
 * Fixed four-column layout for the reclamation document, with PRODUCTNAME at 350 and other widths
 * inherited. Only the supplier label is overridden, using a TVEReclamation bundle key lower-cased
 * with the default locale.
 */
package unnamed;

class ReclamationColumns extends ColumnLayout {

    ColumnType[] columns = new ColumnType[] {

            ColumnType.LP,
            ColumnType.PRODUCTNAME,
            ColumnType.UNITNAME,
            ColumnType.PRODUCTCOUNT
        };


    final ReclamationDocument document;


    ReclamationColumns(ReclamationDocument document) {

        this.document = document;
    }


    @Override
    public ColumnType[] getColumns() {

        return columns;
    }


    @Override
    public int getColumnWidth(ColumnType column, int preferredWidth) {

        if (column == ColumnType.PRODUCTNAME) return 350;

        return super.getColumnWidth(column, preferredWidth);
    }


    @Override
    public String getSupplierLabel() { return Translations.getBundle().getString("TVEReclamation.Klient").toLowerCase(); }
}
