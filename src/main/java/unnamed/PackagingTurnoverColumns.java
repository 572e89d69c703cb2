/*
 * Column layout for the packaging turnover document. Both sets show INCOME and OUTFLOW instead of
 * a single count. A detailed document adds the purchase net price and purchase net value, for
 * seven columns in place of five. PRODUCTNAME is 350 wide, other columns inherit their width, and
 * the party labels come from the translation bundle.
 */
package unnamed;

class PackagingTurnoverColumns extends ColumnLayout {

    ColumnType[] fullColumns = new ColumnType[] {

            ColumnType.LP,
            ColumnType.PRODUCTNAME,
            ColumnType.UNITNAME,
            ColumnType.INCOME,
            ColumnType.OUTFLOW,
            ColumnType.PRICENETTOPURCHASE,
            ColumnType.PURCHASENETTOVALUE
        };


    ColumnType[] shortColumns = new ColumnType[] {

            ColumnType.LP,
            ColumnType.PRODUCTNAME,
            ColumnType.UNITNAME,
            ColumnType.INCOME,
            ColumnType.OUTFLOW
        };


    final PackagingTurnoverDocument document;


    PackagingTurnoverColumns(PackagingTurnoverDocument document) {

        this.document = document;
    }


    @Override
    public ColumnType[] getColumns() {

        // The choice follows the document's final detailed field.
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
