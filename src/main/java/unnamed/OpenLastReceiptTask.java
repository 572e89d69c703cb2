/*
 * Runnable that loads the last receipt through the configured loader and shows it in a preview
 * inside the owner's receipt pane. It switches to that tab only when the owner's options answer is
 * YES.
 */
package unnamed;

@SuppressWarnings("synthetic-access")
class OpenLastReceiptTask implements Runnable {

  final boolean forced;
  final ProductListModel owner;

  OpenLastReceiptTask(ProductListModel owner, boolean forced) {
    this.owner = owner;
    this.forced = forced;
  }

  @Override
  public void run() {
    try {
      final LastReceiptData receipt = Settings.loader().loadLastReceipt(owner.parent,
          owner.context.getCurrent(), forced, owner.receiptSource);
      final ReceiptPreviewPanel view = new ReceiptPreviewPanel(receipt);
      owner.receiptPanel.setViewportView(view);
      if (owner.options.answer == Answer2.YES) {
        owner.tabs.setSelectedComponent(owner.receiptPanel);
      }
    } catch (CheckedFault e) {
      owner.parent.showError(NonFoodMessages.getInstance().getString(
          "TVEReceipt.Blad"), NonFoodMessages.getInstance().getString(
              "TVEReceipt.Brak_informacji_o_ostatnim_paragonie"));
    }
  }
}
