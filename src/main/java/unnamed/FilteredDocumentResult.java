/*
 * Wraps another result cursor and forwards close, failure state and messages to it.
 */
package unnamed;

// passes each document read through the owner's document filter, if one is set
class FilteredDocumentResult implements ResultCursor {

    final DocumentListModel owner;
    private ResultCursor result;

    FilteredDocumentResult(DocumentListModel list, ResultCursor result) {
        owner = list;
        this.result = result;
    }

    @Override
    public void close() {
        result.close();
    }

    @Override
    public DataRecord getDocument() throws DataException2 {
        // The owner's filter is read on every fetch, so setting or clearing documentFilter after
        // the cursor exists changes later reads; either branch reads the wrapped document once.
        if (owner.documentFilter != null) {
            return owner.documentFilter.apply(result.getDocument());
        }
        return result.getDocument();
    }
    @Override public DataRecord getCurrent() throws DataException2 { return getDocument(); }

    @Override
    public boolean isFailed() throws DataException2 {
        return result.isFailed();
    }
    /**
     * moveNext forwards to the wrapped cursor's isFailed, as EmptyDocumentResult also does.
     */
    @Override public boolean moveNext() throws DataException2 { return isFailed(); }

    @Override
    public String getMessage() {
        return result.getMessage();
    }
    @Override public String getValue() { return getMessage(); }
}
