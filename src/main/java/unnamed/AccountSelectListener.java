/*
 * Lets the user pick a shop bank account for the invoice's receipt from a modal two-column choice
 * dialog (name, number), then stores the pick on the receipt and queues a label refresh. When no
 * accounts exist, a single fallback row with the default account number is offered instead.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.MainConstants;

class AccountSelectListener implements ActionListener {
	final InvoiceForm owner;
	AccountSelectListener(InvoiceForm owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent action) {
		ChoiceDialog dialog = new ChoiceDialog();
		AccountRecord[] accounts = owner.accountSource.getAccounts();
		dialog.setTitle(NonFoodMessages.getInstance().getString("TVEInvoiceVAT.Wybierz_konto_sklepu"));
		dialog.setColumnWidth(0, 2);
		dialog.setColumnWidth(1, 2);
		// The fallback row stands for the default account id and number, which are stored if it is
		// picked.
		if (accounts.length == 0) {
			dialog.setValue(0, 0, "domyślne");
			dialog.setValue(0, 1, owner.accountSource.getDefaultAccountNumber());
		} else {
			// Rows are filled in array order, so the selected row index maps straight back into
			// accounts; e.g. picking row 2 of three stores accounts[2].
			for (int i = 0; i < accounts.length; i++) {
				dialog.setValue(i, 0, accounts[i].getName());
				dialog.setValue(i, 1, accounts[i].getNumber());
			}
		}
		if (dialog.getRowCount() > 0) {
			ChoiceDialogWindow window = new ChoiceDialogWindow(owner.host, dialog, 0, MainConstants.SECONDARY_STYLE, MainConstants.PRIMARY_STYLE, MainConstants.LIST_STYLE, MainConstants.LIST_SELECTION_STYLE);
			owner.host.showDialog(window, true);
			int index = dialog.getSelectedRow();
			// A negative index means nothing was picked, and the account stays unchanged.
			if (index >= 0) {
				if (accounts.length == 0) {
					owner.receipt.setAccount(owner.accountSource.getDefaultAccountId(), owner.accountSource.getDefaultAccountNumber());
				} else {
					owner.receipt.setAccount(accounts[index].getId(), accounts[index].getNumber());
				}
				// The info label is refreshed by RepaintTask on the event queue rather than here.
				EventQueue.invokeLater(new RepaintTask(this));
			}
		}
	}
}
