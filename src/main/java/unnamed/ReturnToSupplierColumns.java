/*
 * Column layout for the return-to-supplier document. A detailed document gets nine columns,
 * including PRICENETTOPURCHASE, VATRATE and the three purchase value columns; otherwise it gets
 * four. Column widths and party labels are not overridden, so all of them come from ColumnLayout.
 */
package unnamed;

class ReturnToSupplierColumns extends ColumnLayout {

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


    final ReturnToSupplierDocument document;


    ReturnToSupplierColumns(ReturnToSupplierDocument document) {

        this.document = document;
    }


    @Override
    public ColumnType[] getColumns() {

        return document.detailed? fullColumns: shortColumns;
    }
}
