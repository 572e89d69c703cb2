/*
 * Opens the recipient list panel with the document's current recipient, a filter built from the
 * configured recipient list mode and the current session, and the default column set. Once
 * showPanel returns, the editor's recipient data is refreshed, whatever happened in the list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.Application;

class RecipientsListAction implements ActionListener {
	final RecipientOrderEditor owner;

	RecipientsListAction(RecipientOrderEditor owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ListFilter filter = ListFilters.create(Settings.getConfig().getRecipientListMode(), false, true, false, false, false, false, Application.getSession());

		ListColumns columns = ListColumnSets.createDefault();

		ConfigPanel p = MessageDialogs.getListPanelFactory().createListPanel(owner.windowManager, owner.getDocument().getRecipient(), "Lista odbiorców", filter, columns);

		owner.windowManager.showPanel(p, true);

		owner.refreshRecipientData();
	}
}
