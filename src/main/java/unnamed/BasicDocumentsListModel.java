package unnamed;

/**
 * An external delivery (1001) as its header editor shows it: valued, without the detailed
 * columns, in the list's own layout.
 */
final class BasicDocumentsListModel extends DocumentsListModel {

    BasicDocumentsListModel() {
        super(new DocumentOptions(), 1001, "ExternalDelivery", "TVEDeliveryDocumentsFactory.Dokument_przyjecia_zewnetrznego",
                "TVEDeliveryDocumentsFactory.PRZYJECIE_ZEWNETRZNE", ImportIcon.DELIVERY, false, true, true);
    }
}
