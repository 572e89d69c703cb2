/*
 * Edits the selected row through the list-based editor of ReceiptScreen, then refreshes the screen
 * and buttons. Closed receipts are refused with an error.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditReceiptWithSelectionListener implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    if (this.screen.receipt.isClosed()) {
      this.screen.host.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Edycja_paragonu_nie_jest_juz_mozliwa"));
      return;
    } 
    ReceiptScreen.editReceiptItemFromList(this.screen, this.screen.itemTablePanel.getTable().getSelectedRow());
    this.screen.refresh();
    // Button states are updated after the refresh so that they match the changed receipt.
    this.screen.updateButtons();
  }
  
  EditReceiptWithSelectionListener(ReceiptScreen screen) {
    this.screen = screen;
  }
}
