/*
 * Fixed four-column layout for the internal issue document. getColumns returns the same array
 * whatever the document's flags. PRODUCTNAME is 350 wide and other columns use the inherited
 * width, and the party labels come from the translation bundle.
 */
package unnamed;

class InternalIssueColumns extends ColumnLayout {

    ColumnType[] columns = new ColumnType[] {

            ColumnType.LP,
            ColumnType.PRODUCTNAME,
            ColumnType.UNITNAME,
            ColumnType.PRODUCTCOUNT
        };


    final InternalIssueDocument internalIssue;


    InternalIssueColumns(InternalIssueDocument internalIssue) {

        this.internalIssue = internalIssue;
    }


    @Override
    public ColumnType[] getColumns() {

        return columns;
    }


    @Override
    public int getColumnWidth(ColumnType column, int preferredWidth) {

        // A call for PRODUCTNAME ignores preferredWidth; any preferred value yields 350.
        if (column == ColumnType.PRODUCTNAME) return 350;

        return super.getColumnWidth(column, preferredWidth);
    }


    @Override
    public String getRecipientLabel() { return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.wydajacy"); }
    @Override
    public String getSupplierLabel() { return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.przyjmujacy"); }
}
