package unnamed;

/**
 * Same as DocumentTypeChangeListener, under the name that its callers use.
 */
class IssueVatInvoiceOnline extends DocumentTypeChangeListener {

    IssueVatInvoiceOnline(ProductListModel owner, PresentType documentType) {
        super(owner, documentType);
    }
}
