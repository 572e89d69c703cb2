/*
 * A cursor with no rows: moveNext and isFailed return false, getDocument and getCurrent return
 * null, messages are empty and close does nothing. DocumentListModel uses it before any load.
 */
package unnamed;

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
    public DataRecord getDocument() {
        return null;
    }
    @Override public DataRecord getCurrent() { return getDocument(); }

    @Override
    public boolean isFailed() {
        return false;
    }
    @Override public boolean moveNext() { return isFailed(); }

    @Override
    public String getMessage() {
        return "";
    }
    @Override public String getValue() { return getMessage(); }
}
