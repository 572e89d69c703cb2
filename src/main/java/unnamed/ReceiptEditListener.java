package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiptEditListener implements ActionListener {

	final ProductListModel owner;

	ReceiptEditListener(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.receipt.isOrderRealization()) {
			owner.host.showError("","Dokument, kt\u00f3ry realizuje zam\u00f3wienie od odbiorcy nie mo\u017ce by\u0107 modyfikowany.");
			return;
		}		
		if (owner.receipt.isEditingClosed()) {
			owner.host.showError("",NonFoodMessages.getInstance().getString("TVEReceipt.Edycja_paragonu_nie_jest_juz_mozliwa"));
			return;
		}
		
		// Both refusals above leave editAllowed unchanged. Otherwise it becomes true and the
		// toolbar is refreshed.
		owner.editAllowed = true;
		owner.toolbar.refresh();
    }
}//ReceiptEdit
