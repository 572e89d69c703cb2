/*
 * Makes the receipt editable through ProductListModel.setEditable with true. Documents that
 * realize a customer order show an error and stay as they are.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiptToggleListener implements ActionListener {

	final ProductListModel owner;

	ReceiptToggleListener(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(owner.receipt.isOrderRealization()){
			owner.host.showError("","Dokument, kt\u00f3ry realizuje zam\u00f3wienie od odbiorcy nie mo\u017ce by\u0107 modyfikowany.");
			return;
		}		
		ProductListModel.setEditable(owner, true);
    }

}//ReceiptToggle
