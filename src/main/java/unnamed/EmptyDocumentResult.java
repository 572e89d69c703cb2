package unnamed;

/**
 * Placeholder cursor: it holds no document, and closing it does nothing.
 */
class EmptyDocumentResult implements ResultCursor {

    final DocumentListModel owner;

    EmptyDocumentResult(DocumentListModel list) {
        owner = list;
    }

    @Override
    public void close() {
        return;
    }

    @Override
    public DataRecord current() {
        return null;
    }

    @Override
    public boolean moveNext() {
        return false;
    }

    @Override
    public String getTypeName() {
        return "";
    }
}
