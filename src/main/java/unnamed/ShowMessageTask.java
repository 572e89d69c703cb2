/*
 * Runnable that carries a single message string and passes it to the owner's showMessage when run.
 */
package unnamed;

@SuppressWarnings("synthetic-access")
class ShowMessageTask implements Runnable {

  final String message;
  final ProductListModel owner;

  ShowMessageTask(ProductListModel owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  @Override
  public void run() {
    owner.showMessage(message);
  }
}
