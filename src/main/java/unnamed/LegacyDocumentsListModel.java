package unnamed;

/**
 * An external delivery of the given type as it is accepted or corrected: the columns of the
 * correction, detailed while comments are shown, enabled while modifications are allowed.
 */
final class LegacyDocumentsListModel extends DocumentsListModel {

    LegacyDocumentsListModel(int documentType, boolean modifiable, boolean displayComment, DocumentOptions options,
            boolean modificationsAllowed, boolean searchPanel, boolean valued, boolean showDocuments) {
        super(options, documentType, "ExternalDeliveryWithCorrection", "TVEDeliveryDocumentsFactory.Dokument_przyjecia_zewnetrznego",
                "TVEDeliveryDocumentsFactory.PRZYJECIE_ZEWNETRZNE", ImportIcon.DELIVERY, displayComment, valued, modificationsAllowed);
    }
}
