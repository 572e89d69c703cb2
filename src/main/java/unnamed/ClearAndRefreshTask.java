/*
 * Runnable that empties the owner's product list, then refreshes it so the emptied state is shown.
 */
package unnamed;

@SuppressWarnings("synthetic-access")
class ClearAndRefreshTask implements Runnable {

  final ProductListModel owner;

  ClearAndRefreshTask(ProductListModel owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.productList.clear();
    owner.productList.refresh();
  }
}
