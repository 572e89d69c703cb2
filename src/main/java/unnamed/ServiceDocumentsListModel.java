package unnamed;

/**
 * The transfer of discounted goods (1013): with pricing on, a row takes the price of its product
 * when it is applied.
 */
final class ServiceDocumentsListModel extends DocumentsListModel {

    final boolean pricing;

    ServiceDocumentsListModel(DocumentView document, boolean pricing, DocumentOptions options, boolean searchPanel,
            boolean detailed, boolean valued) {
        super(options, 1013, "PrzesuniecieTowaru", "TVEDeliveryDocumentsFactory.Przesuniecie_towaru",
                "TVEDeliveryDocumentsFactory.PRZESUNIECIE_TOWARU", ImportIcon.internalTransfer, detailed, valued, true);
        this.pricing = pricing;
    }

    @Override
    public void apply(DocumentRow row, CalendarDate date) throws DocumentException {
        if (pricing) {
            row.setPrice(row.getItem().getProduct().getPrice());
            row.setModified(true);
        }
    }
}
