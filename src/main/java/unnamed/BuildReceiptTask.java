/*
 * Runnable that reports an initial progress step, then has the configured builder assemble a
 * receipt from the order using the same progress counter.
 */
package unnamed;

@SuppressWarnings("synthetic-access")
class BuildReceiptTask implements Runnable {

  final ProgressCounter progress;
  final OrderInfo request;
  final ProductListModel owner;

  BuildReceiptTask(ProductListModel owner, ProgressCounter progress, OrderInfo request) {
    this.owner = owner;
    this.progress = progress;
    this.request = request;
  }

  @Override
  public void run() {
    try {
      progress.setMessage(NonFoodMessages.getInstance().getString("TVEGastroMain.Budowanie_paragonu"));
      progress.update(DialogEvent.PERCENT, 2);
      Settings.builder().buildReceipt(request, progress);
    } finally {
      progress.close();
    }
  }

}
