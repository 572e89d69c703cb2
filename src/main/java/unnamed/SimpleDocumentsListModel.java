package unnamed;

/**
 * The correction of an internal delivery (1021) as it is accepted; partial acceptance leaves
 * its rows open to change.
 */
final class SimpleDocumentsListModel extends DocumentsListModel {

    SimpleDocumentsListModel(DocumentOptions options, boolean partialAcceptance) {
        super(options, 1021, "KorektaDostawyWewnetrznej", "TVEDeliveryDocumentsFactory.Korekta_dostawy_wewnetrznej",
                "TVEDeliveryDocumentsFactory.KOREKTA_DOSTAWY_WEWNETRZNEJ", ImportIcon.internalTransfer, false, true, partialAcceptance);
    }
}
