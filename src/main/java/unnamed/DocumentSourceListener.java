package unnamed;

/**
 * Each setter writes a static field on DocumentController, so the last session set is shared by
 * every controller.
 */
final class DocumentSourceListener implements DocumentSessionSink {

   public void setDocumentSession(DocumentSession document_session) {
      DocumentController.documentSession = document_session;
   }

   public void setContractSession(DocumentSession document_session) {
      DocumentController.contractSession = document_session;
   }

   public void setPendingSession(DocumentSession document_session) {
      DocumentController.pendingSession = document_session;
   }
}
