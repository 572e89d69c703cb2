package unnamed;

/**
 * Takes the document sessions that the database hands over: the documents', the contracts' and
 * the pending documents' one.
 */
interface DocumentSessionSink {

    void setDocumentSession(DocumentSession document_session);

    void setContractSession(DocumentSession document_session);

    void setPendingSession(DocumentSession document_session);
}
