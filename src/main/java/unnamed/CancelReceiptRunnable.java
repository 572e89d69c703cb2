/*
 * Task queued by the cancel-key handler; when it runs, it refreshes the controller's current view.
 */
package unnamed;

class CancelReceiptRunnable implements Runnable {

  CancelReceiptRunnable(CancelReceiptActionListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    Settings.getController().refreshView();
  }
  
  final CancelReceiptActionListener listener;
}
