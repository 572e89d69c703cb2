package unnamed;

/**
 * The document types that a document list panel loads, at first all of its source's; the cashier
 * chosen in the period dialog rides with them.
 */
class DocumentTypeFilter implements ListCallback {

    int[] types;
    ItemKey cashierId;

    DocumentTypeFilter(DocumentListPanel panel) {
        types = panel.dataSource.getStatusCodes().clone();
    }

    @Override
    public int[] getStatusCodes() {
        return types;
    }
}
