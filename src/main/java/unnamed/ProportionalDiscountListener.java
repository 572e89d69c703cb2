package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Chooses the invoice's discount spread over its products in proportion to their prices (index 1), and closes the dialog. */
class ProportionalDiscountListener implements ActionListener {
	final DiscountModeDialog owner;
	ProportionalDiscountListener(DiscountModeDialog owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent action) {
		owner.selectedIndex = 1;
		try {
			owner.close(true);
		} catch (DocumentListException exc) {
			exc.printStackTrace();
		}
	}
}
