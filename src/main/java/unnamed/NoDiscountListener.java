/*
 * Records the no-discount choice (index 0) on the discount dialog and closes it; a
 * DocumentListException from closing is only printed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoDiscountListener implements ActionListener {
	final DiscountModeDialog owner;
	NoDiscountListener(DiscountModeDialog owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent action) {
		owner.selectedIndex = 0;
		try {
			owner.close(true);
		} catch (DocumentListException exc) {
			exc.printStackTrace();
		}
	}
}
