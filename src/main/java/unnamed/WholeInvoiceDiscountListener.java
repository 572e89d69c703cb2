package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Chooses the whole discount on the invoice (index 2), and closes the dialog. */
class WholeInvoiceDiscountListener implements ActionListener {
	final DiscountModeDialog owner;
	WholeInvoiceDiscountListener(DiscountModeDialog owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent action) {
		owner.selectedIndex = 2;
		try {
			owner.close(true);
		} catch (DocumentListException exc) {
			exc.printStackTrace();
		}
	}
}
