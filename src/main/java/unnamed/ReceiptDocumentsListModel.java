package unnamed;

/**
 * An internal delivery (1002). The constructor takes detailed, valued, in that order.
 */
final class ReceiptDocumentsListModel extends DocumentsListModel {

    ReceiptDocumentsListModel(DocumentOptions options, boolean detailed, boolean valued) {
        super(options, 1002, "PrzyjecieWewnetrzne", "TVEDeliveryDocumentsFactory.Przyjecie_wewnetrzne",
                "TVEDeliveryDocumentsFactory.PRZYJECIE_WEWNETRZNE", ImportIcon.internalTransfer, detailed, valued, true);
    }
}
