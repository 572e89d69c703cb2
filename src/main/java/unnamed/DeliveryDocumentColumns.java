/*
 * Describes the table columns for a document bound to an ExternalOrderType. getColumns picks the
 * five-column set when the order's selectable flag is set and the four-column set otherwise.
 * PRODUCTNAME gets a fixed width, and the two party labels come from the shared translation
 * bundle.
 */
package unnamed;

class DeliveryDocumentColumns extends ColumnLayout {

    ColumnType[] fullColumns = new ColumnType[] {

            ColumnType.LP,
            ColumnType.PRODUCTNAME,
            ColumnType.UNITNAME,
            ColumnType.PRODUCTCOUNT,
            ColumnType.PRICENETTOPURCHASE
        };

    ColumnType[] shortColumns = new ColumnType[] {

            ColumnType.LP,
            ColumnType.PRODUCTNAME,
            ColumnType.UNITNAME,
            ColumnType.PRODUCTCOUNT
        };


    final ExternalOrderType document;


    DeliveryDocumentColumns(ExternalOrderType document) {

        this.document = document;
    }


    @Override
    public ColumnType[] getColumns() {

        // The flag is read on each call rather than cached. The returned array is the field
        // itself, so a caller that edits it edits this layout.
        return document.selectable? fullColumns: shortColumns;
    }


    @Override
    public int getColumnWidth(ColumnType column, int preferredWidth) {

        if (column == ColumnType.PRODUCTNAME) return 350;

        return super.getColumnWidth(column, preferredWidth);
    }


    @Override
    public String getRecipientLabel() { return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zamawiajacy"); }
    @Override
    public String getSupplierLabel() { return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.dostawca"); }
}
