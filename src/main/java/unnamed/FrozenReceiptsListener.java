/*
 * Switches to the frozen-receipts tab when the screen options provide one. Otherwise it only shows
 * a warning.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrozenReceiptsListener implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    if (this.screen.options.frozen.hasFrozen) {
      this.screen.tabs.setSelectedComponent(this.screen.frozenTab);
    } else if (!Settings.getCashDesk().hasFrozenReceipts()) {
      this.screen.host.showWarning(NonFoodMessages.getInstance().getString("TInfoFrozenReceiptsActionListener.Zamrozone_paragony"), NonFoodMessages.getInstance().getString("TInfoFrozenReceiptsActionListener.Aby_wyswietlic_zamrozone_paragony"));
    } else {
      this.screen.host.showWarning(NonFoodMessages.getInstance().getString("TInfoFrozenReceiptsActionListener.Brak_zakladki_zamrozen"), NonFoodMessages.getInstance().getString("TInfoFrozenReceiptsActionListener.Istnieja_zamrozenia_Aby_je_wyswietlic"));
    } 
  }
  
  FrozenReceiptsListener(ReceiptScreen screen) {
    this.screen = screen;
  }
}
