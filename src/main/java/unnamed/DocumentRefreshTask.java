/*
 * Runnable queued by DocumentEventHandler that refreshes the handler's receipt screen on the event
 * thread, passing true.
 */
package unnamed;

class DocumentRefreshTask implements Runnable {
  final DocumentEventHandler handler;
  
  @Override
  public void run() {
    ReceiptScreen.refreshReceipt(this.handler.screen, true);
  }
  
  DocumentRefreshTask(DocumentEventHandler handler) {
    this.handler = handler;
  }
}
