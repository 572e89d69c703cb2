/*
 * Runnable that reloads the owner's product list, then refreshes it so the reloaded data is shown.
 */
package unnamed;

class ReloadAndRefreshTask implements Runnable {

  final ProductListModel owner;

  ReloadAndRefreshTask(ProductListModel owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.productList.reload();
    owner.productList.refresh();
  }
}
