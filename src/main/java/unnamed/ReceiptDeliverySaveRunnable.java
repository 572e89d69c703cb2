/*
 * Task queued after a successful delivery save with auto-print on; it refreshes the controller's
 * current view.
 */
package unnamed;

class ReceiptDeliverySaveRunnable implements Runnable {

  ReceiptDeliverySaveRunnable(ReceiptDeliverySaveActionListener action) {

    this.action = action;
  }

  @Override
  public void run() {

    Settings.getController().refreshView();
  }

  final ReceiptDeliverySaveActionListener action;
}
