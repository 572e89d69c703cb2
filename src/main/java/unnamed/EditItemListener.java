/*
 * Edits the item at the selected table row unless the receipt is closed, then refreshes the screen
 * and the buttons.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditItemListener implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    if (this.screen.receipt.isClosed()) {
      this.screen.host.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Edycja_paragonu_nie_jest_juz_mozliwa"));
      return;
    } 
    ReceiptScreen.editReceiptItem(this.screen, this.screen.itemTablePanel.getTable().getSelectedRow());
    this.screen.refresh();
    // Buttons are updated after the refresh so that they match the edited receipt.
    this.screen.updateButtons();
  }
  
  EditItemListener(ReceiptScreen screen) {
    this.screen = screen;
  }
}
