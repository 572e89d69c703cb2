/*
 * Adds a rate discount with a zero amount and an undefined loyalty type to the receipt. Documents
 * that realize a customer order are refused with an error.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RateDiscountListener implements ActionListener {

	final ProductListModel owner;

	RateDiscountListener(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.receipt.isOrderRealization()) {
			owner.host.showError("","Dokument, kt\u00f3ry realizuje zam\u00f3wienie od odbiorcy nie mo\u017ce by\u0107 modyfikowany.");
			return;
		}
		
		try {
			owner.receipt.addDiscount(DiscountType.RATE,Amounts.ZERO,LoyaltyType.NOT_DEFINED);
		} catch (PosException e1) {
			owner.host.showError("",e1.getMessage(),e1);
		}	finally{
			owner.toolbar.refresh();
			owner.refreshView();
		}
	}

}//RateDiscountListener
