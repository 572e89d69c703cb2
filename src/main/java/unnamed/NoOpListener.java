package unnamed;

/**
 * Completion callback whose finish takes no action.
 */
class NoOpListener implements Finishable {

   final DocumentController controller;

   NoOpListener(DocumentController controller) {
      this.controller = controller;
   }

   public void finish() {
   }
}
