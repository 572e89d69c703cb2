/*
 * Column layout for the inventory document. The detailed flag adds PRICEBRUTTO and BRUTTOVALUE
 * around the original and current counts, giving seven columns instead of five. PRODUCTNAME is
 * fixed at 350, other columns use the inherited width, and only the recipient label is overridden.
 */
package unnamed;

class InventoryColumns extends ColumnLayout {

    ColumnType[] fullColumns = new ColumnType[] {

            ColumnType.LP,
            ColumnType.PRODUCTNAME,
            ColumnType.UNITNAME,
            ColumnType.PRICEBRUTTO,
            ColumnType.ORIGINALPRODUCTCOUNT,
            ColumnType.PRODUCTCOUNT,
            ColumnType.BRUTTOVALUE
        };


    ColumnType[] shortColumns = new ColumnType[] {

            ColumnType.LP,
            ColumnType.PRODUCTNAME,
            ColumnType.UNITNAME,
            ColumnType.ORIGINALPRODUCTCOUNT,
            ColumnType.PRODUCTCOUNT,
        };


    final InventoryDocument document;


    InventoryColumns(InventoryDocument document) {

        this.document = document;
    }


    @Override
    public ColumnType[] getColumns() {
        // Reads the document's final detailed field, so the choice is fixed for the document's
        // lifetime.
        return document.detailed? fullColumns: shortColumns;
    }


    @Override
    public int getColumnWidth(ColumnType column, int preferredWidth) {

        if (column == ColumnType.PRODUCTNAME) return 350;

        return super.getColumnWidth(column, preferredWidth);
    }


    @Override
    public String getRecipientLabel() { return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sklep"); }
}
