/*
 * Column layout for the waste document. A detailed document gets nine columns, with the purchase
 * price, VATRATE and the three purchase value columns; otherwise it gets four. Widths are not
 * overridden, so PRODUCTNAME uses the inherited width here, unlike most sibling layouts. Only the
 * recipient label is set.
 */
package unnamed;

class WasteColumns extends ColumnLayout {

    ColumnType[] fullColumns = new ColumnType[] {

            ColumnType.LP,
            ColumnType.PRODUCTNAME,
            ColumnType.UNITNAME,
            ColumnType.PRODUCTCOUNT,
            ColumnType.PRICENETTOPURCHASE,
            ColumnType.VATRATE,
            ColumnType.PURCHASEVATVALUE,
            ColumnType.PURCHASENETTOVALUE,
            ColumnType.PURCHASEBRUTTOVALUE
        };


    ColumnType[] shortColumns = new ColumnType[] {

            ColumnType.LP,
            ColumnType.PRODUCTNAME,
            ColumnType.UNITNAME,
            ColumnType.PRODUCTCOUNT
        };


    final WasteDocument document;


    WasteColumns(WasteDocument document) {

        this.document = document;
    }


    @Override
    public ColumnType[] getColumns() {

        return document.detailed? fullColumns: shortColumns;
    }


    @Override
    public String getRecipientLabel() { return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sklep"); }
}
