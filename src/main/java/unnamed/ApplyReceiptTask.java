/*
 * Runnable that hands its stored receipt amount to the owner's applyAmount, always passing true as
 * the flag.
 */
package unnamed;

class ApplyReceiptTask implements Runnable {

  final Amount receipt;
  final ProductListModel owner;

  ApplyReceiptTask(ProductListModel owner, Amount receipt) {
    this.owner = owner;
    this.receipt = receipt;
  }

  @Override
  public void run() {
    owner.applyAmount(receipt, true);
  }

}
