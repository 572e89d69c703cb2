package unnamed;

/**
 * The return of an internal delivery (1010). The constructor takes detailed, valued, in that
 * order.
 */
final class InvoiceDocumentsListModel extends DocumentsListModel {

    InvoiceDocumentsListModel(DocumentOptions options, boolean detailed, boolean valued) {
        super(options, 1010, "ZwrotDostawyWewnetrznej", "TVEDeliveryDocumentsFactory.Zwrot_dostawy_wewnetrznej",
                "TVEDeliveryDocumentsFactory.ZWROT_DOSTAWY_WEWNETRZNEJ", ImportIcon.returns, detailed, valued, true);
    }
}
