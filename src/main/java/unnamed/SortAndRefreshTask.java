/*
 * Runnable that sorts the owner's product list, then refreshes it so the new order is shown.
 */
package unnamed;

@SuppressWarnings("synthetic-access")
class SortAndRefreshTask implements Runnable {

  final ProductListModel owner;

  SortAndRefreshTask(ProductListModel owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.productList.sort();
    owner.productList.refresh();
  }

}
