/*
 * Runnable that only refreshes the owner's product list, without clearing, reloading or sorting
 * it.
 */
package unnamed;

@SuppressWarnings("synthetic-access")
class ReceiptRefreshTask implements Runnable {

  final ProductListModel owner;

  ReceiptRefreshTask(ProductListModel owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.productList.refresh();
  }

}
