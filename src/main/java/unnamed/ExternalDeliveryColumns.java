/*
 * Chooses the item-table columns for an external delivery from the owning type's fullColumns flag.
 * Full mode adds purchase net price, VAT rate and purchase VAT, net and gross values to the four
 * basic columns.
 */
package unnamed;

class ExternalDeliveryColumns extends ColumnLayout {
    ColumnType[] fullColumnIds = new ColumnType[] { ColumnType.LP,
            ColumnType.PRODUCTNAME, ColumnType.UNITNAME,
            ColumnType.PRODUCTCOUNT, ColumnType.PRICENETTOPURCHASE,
            ColumnType.VATRATE, ColumnType.PURCHASEVATVALUE,
            ColumnType.PURCHASENETTOVALUE,
            ColumnType.PURCHASEBRUTTOVALUE };

    ColumnType[] shortColumnIds = new ColumnType[] { ColumnType.LP,
            ColumnType.PRODUCTNAME, ColumnType.UNITNAME,
            ColumnType.PRODUCTCOUNT };
    final ExternalDeliveryDocumentType owner;

    ExternalDeliveryColumns(ExternalDeliveryDocumentType owner) {
        super();
        this.owner = owner;
    }

    @Override
    public ColumnType[] getColumns() {
        // Returns the arrays themselves, so a caller that changes one changes this layout.
        if (this.owner.fullColumns) {
            return this.fullColumnIds;
        } else {
            return this.shortColumnIds;
        }
    }
}
