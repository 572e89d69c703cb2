/*
 * Fixed four-column layout for the internal transfer document, with PRODUCTNAME pinned at 350 and
 * every other column left to the inherited width. No party labels are overridden, so those come
 * from ColumnLayout.
 */
package unnamed;

class InternalTransferColumns extends ColumnLayout {

    ColumnType[] columns = new ColumnType[] {

            ColumnType.LP,
            ColumnType.PRODUCTNAME,
            ColumnType.UNITNAME,
            ColumnType.PRODUCTCOUNT
        };


    final InternalTransferDocument internalTransfer;


    InternalTransferColumns(InternalTransferDocument internalTransfer) {

        this.internalTransfer = internalTransfer;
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
}
