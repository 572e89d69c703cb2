package unnamed;

/**
 * An order from a customer (33), in the layout that its options keep. The constructor takes
 * detailed, valued, in that order.
 */
final class DayDocumentsListModel extends DocumentsListModel {

    DayDocumentsListModel(DocumentOptions options, boolean detailed, boolean valued) {
        super(options, 33, "OrderFromCustomer", "TVEDeliveryDocumentsFactory.Zamowienie",
                "TVEDeliveryDocumentsFactory.ZAMOWIENIE", ImportIcon.receipt, detailed, valued, true);
    }
}
