/*
 * Shows an information box whose text joins localized messages with the receipt's order number;
 * the handler does nothing beyond this message.
 */
package unnamed;

class KitchenSendAction implements java.awt.event.ActionListener {
    KitchenSendAction(final ProductListModel parent) {
        this.owner   = parent;
   }

    @Override
   public void actionPerformed(final java.awt.event.ActionEvent e) {
        owner.frame.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Wyslano_na_kuchnie"),  NonFoodMessages.getInstance()
                                                             .getString("TVEReceipt.Zamowienie_zostalo_wyslane_na_Serwer_Kuchenny") + ". " +
              NonFoodMessages.getInstance().getString("TVEReceipt.Numer_zamowienia") + ": " + owner.receipt.getOrderNumber() + ".");
    }

    final ProductListModel owner;
}
