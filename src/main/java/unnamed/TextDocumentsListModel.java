package unnamed;

/**
 * An internal delivery from the headquarters (1004) as it is accepted, or, in correction mode,
 * the correction of an internal delivery (1021). Its rows may be changed while modifiable.
 */
final class TextDocumentsListModel extends DocumentsListModel {

    TextDocumentsListModel(boolean correction, boolean modifiable, DocumentOptions options, boolean detailed, boolean valued) {
        super(options, correction ? 1021 : 1004, correction ? "KorektaDostawyWewnetrznej" : "DostawaWewnetrzna",
                correction ? "TVEDeliveryDocumentsFactory.Korekta_dostawy_wewnetrznej" : "TVEDeliveryDocumentsFactory.Dostawa_wewnetrzna",
                correction ? "TVEDeliveryDocumentsFactory.KOREKTA_DOSTAWY_WEWNETRZNEJ" : "TVEDeliveryDocumentsFactory.DOSTAWA_WEWNETRZNA",
                ImportIcon.internalTransfer, detailed, valued, modifiable);
    }
}
