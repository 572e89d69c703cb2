/*
 * Shows the pending data exchange warning once. The text is taken from the owner, then the field
 * is reset to null and the toolbar button hidden before the dialog opens, so the warning is
 * consumed even if showing it throws.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataExchangeWarningListener implements ActionListener {

	final ProductListModel owner;

	DataExchangeWarningListener(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A null warning is shown as an empty message. A runtime exception from any step is
		// reported as an error.
		String message = "";
		try {
			if(owner.dataExchangeWarning!=null) {
				message = owner.dataExchangeWarning;
			}
			owner.dataExchangeWarning = null;
			if(owner.toolbar!=null) {
				owner.toolbar.hideButton(ButtonId.BTN_DATAEXCHANGE_WORNING);
			}
			owner.host.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"),message);
		} catch (RuntimeException en) { 
			owner.host.showError("",en.getMessage(),en);
		}
    }
}//DataExchangeWarningListener
