/*
 * Session handle made by FiscalDocumentSync.newSession; it keeps its owner and returns null for
 * both document and label.
 */
package unnamed;

class SyncSession implements SessionHandle{
    final FiscalDocumentSync owner;

    SyncSession( final FiscalDocumentSync owner ) {
        this.owner = owner;
    }

    @Override
    public DataRecord getDocument() {
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }
}
