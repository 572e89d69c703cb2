/*
 * Clears the receipt discount through ProductListModel.clearDiscount with a zero amount. If the
 * receipt realizes a customer order, an error is shown instead and nothing changes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearDiscountListener implements ActionListener {

	final ProductListModel owner;

	ClearDiscountListener(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.receipt.isOrderRealization()) {
			owner.host.showError("","Dokument, kt\u00f3ry realizuje zam\u00f3wienie od odbiorcy nie mo\u017ce by\u0107 modyfikowany.");
			return;
		}
		ProductListModel.clearDiscount(owner, Amounts.ZERO);
	}

}//ClearDiscountListener
