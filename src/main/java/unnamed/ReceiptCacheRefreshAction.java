/*
 * Handler that ignores its event and refreshes the receipt cache held by Settings.
 */
package unnamed;

final class ReceiptCacheRefreshAction implements MiniMarketHandler {
   @Override
   public void handle(DocumentEvent event) {
      Settings.getInstance().refreshReceiptCache();
   }
}
