/*
 * Shows the owner's current info message in an information dialog, using empty text when it is
 * null. Unlike the data exchange warning, the message is left in place, and runtime exceptions are
 * reported as errors.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InfoMessageListener implements ActionListener {

	final ProductListModel owner;

	InfoMessageListener(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String message = "";
		try {
			if(owner.infoMessage!=null) {
				message = owner.infoMessage;
			}
			owner.host.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"),message);
		} catch (RuntimeException en) { 
			owner.host.showError("",en.getMessage(),en);
		}
    }
}//InfoMessageListener
