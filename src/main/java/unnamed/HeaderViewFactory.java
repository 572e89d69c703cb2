package unnamed;

/**
 * Makes the header views of the stored documents.
 */
final class HeaderViewFactory {

    private HeaderViewFactory() {
    }

    static HeaderView createHeaderView(DocumentHeaderSource header, boolean editable, Amount net, Amount gross, int depth, String title, boolean hasOffer) {
        return new HeaderView(header, editable, net, gross, depth, title, hasOffer);
    }
}
