/*
 * Runnable queued by ReceiptEventHandler that refreshes the handler's receipt screen on the event
 * thread, passing true.
 */
package unnamed;

class ReceiptRefreshTask2 implements Runnable {
  final ReceiptEventHandler handler;
  
  @Override
  public void run() {
    ReceiptScreen.refreshReceipt(this.handler.screen, true);
  }
  
  ReceiptRefreshTask2(ReceiptEventHandler handler) {
    this.handler = handler;
  }
}
