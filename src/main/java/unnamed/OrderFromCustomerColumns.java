/*
 * Column layout for an order from a customer. The parent's withFullColumns flag picks six columns,
 * with gross price and gross value, or the four basic ones. The product name column is fixed at
 * 350 wide, and every other width comes from the superclass.
 */
package unnamed;

class OrderFromCustomerColumns extends ColumnLayout {

    ColumnType[] fullColumns = new ColumnType[] { ColumnType.LP,
            ColumnType.PRODUCTNAME, ColumnType.UNITNAME,
            ColumnType.PRODUCTCOUNT, ColumnType.PRICEBRUTTO,
            ColumnType.BRUTTOVALUE };

    ColumnType[] shortColumns = new ColumnType[] { ColumnType.LP,
            ColumnType.PRODUCTNAME, ColumnType.UNITNAME,
            ColumnType.PRODUCTCOUNT };
    final OrderFromCustomerType parent;

    OrderFromCustomerColumns(OrderFromCustomerType customerType) {
        super();
        this.parent = customerType;
    }

    @Override
    public int getColumnWidth(ColumnType columntype, int i) {

        if (columntype == ColumnType.PRODUCTNAME)
            return 350;
        else
            return super.getColumnWidth(columntype, i);
    }

    @Override
    public ColumnType[] getColumns() {
        if (this.parent.withFullColumns)
            return this.fullColumns;
        else
            return this.shortColumns;
    }

    @Override
    public String getRecipientLabel() {
        // The recipient label comes from the bundle's "dostawca" key, while the supplier label
        // below is the literal "odbiorca".
        return Translations.getBundle().getString(
                "TVEDeliveryDocumentsFactory.dostawca");
    }

    @Override
    public String getSupplierLabel() {
        return "odbiorca";

    }

}
