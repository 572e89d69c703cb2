package unnamed;

/**
 * The kind of the documents of the primary range, the external deliveries (PZ), as
 * DocumentViewFactory hands it to the range's panel: their rows show the prices and VAT.
 */
final class PrimaryDocumentsListModel extends ExternalDeliveryDocumentType {

    PrimaryDocumentsListModel(DocumentView document, boolean catalogPrices, DocumentOptions options, boolean allLocalDocuments,
            boolean roomReservation, boolean showDeliveryDocuments, boolean searchPanel) {
        super(document, catalogPrices, options, allLocalDocuments, true, showDeliveryDocuments, searchPanel);
    }
}
