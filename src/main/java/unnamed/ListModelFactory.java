package unnamed;

/**
 * Makes the document kind of the VAT invoice's editor.
 */
public class ListModelFactory {

    private ListModelFactory() {
    }

    /** The VAT invoice (9) with the given flags, in the layout that the options keep. */
    public static DocumentsListModel create(boolean detailed, boolean valued, boolean enabled, DocumentOptions options) {
        return new DocumentsListModel(options, 9, "FakturaVat", "TVEDeliveryDocumentsFactory.Faktura_VAT",
                "TVEDeliveryDocumentsFactory.FAKTURA_VAT", ImportIcon.receipt, detailed, valued, enabled);
    }
}
