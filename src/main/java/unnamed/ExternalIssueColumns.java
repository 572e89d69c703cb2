/*
 * Column layout for the external issue document. getColumns chooses six columns, with PRICE and
 * VALUE, when the document is detailed, and four otherwise. PRODUCTNAME is fixed at 350, the other
 * columns keep the inherited width, and both party labels are looked up in the translation bundle.
 */
package unnamed;

class ExternalIssueColumns extends ColumnLayout {

    ColumnType[] fullColumns = new ColumnType[] {

            ColumnType.LP,
            ColumnType.PRODUCTNAME,
            ColumnType.UNITNAME,
            ColumnType.PRODUCTCOUNT,
            ColumnType.PRICE,
            ColumnType.VALUE
        };


    ColumnType[] shortColumns = new ColumnType[] {

            ColumnType.LP,
            ColumnType.PRODUCTNAME,
            ColumnType.UNITNAME,
            ColumnType.PRODUCTCOUNT
        };


    final ExternalIssueDocument document;


    ExternalIssueColumns(ExternalIssueDocument document) {

        this.document = document;
    }


    @Override
    public ColumnType[] getColumns() {

        // Reads the final detailed field of the bound document, so one instance always returns the
        // same set for the same document.
        return document.detailed? fullColumns: shortColumns;
    }


    @Override
    public int getColumnWidth(ColumnType column, int preferredWidth) {

        if (column == ColumnType.PRODUCTNAME) return 350;

        return super.getColumnWidth(column, preferredWidth);
    }


    @Override
    public String getRecipientLabel() { return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.wydajacy"); }
    @Override
    public String getSupplierLabel() { return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.przyjmujacy"); }
}
