package unnamed;

/**
 * The kind of a fiscal context, under the name the VAT invoice uses (same as DocumentMode).
 */
final class FiscalContextType {

    static final DocumentMode RECEIPT = DocumentMode.RECEIPT;

    private FiscalContextType() {
    }
}
