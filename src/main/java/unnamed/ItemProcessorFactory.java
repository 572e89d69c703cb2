package unnamed;

/**
 * The item processor that an editable delivery correction (type 1008) hands its document: in
 * internal mode the rows come with their lots from the corrected document, so a quantity may not
 * pass what that line still allows; otherwise the quantity is taken as typed. The document and the
 * flag are not read by these processors.
 */
final class ItemProcessorFactory {

    private ItemProcessorFactory() {
    }

    static ItemProcessor createForDocument(DeliveryVisualEditor host, DocumentView document) {
        return new LotItemProcessor(host);
    }

    static ItemProcessor create(DeliveryVisualEditor host, boolean flag) {
        return new QuantityHandler(host);
    }
}
