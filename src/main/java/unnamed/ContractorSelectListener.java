package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes the contractor chosen in the contractors' list as the recipient and loads the list again.
 */
class ContractorSelectListener implements ActionListener {

	final DocumentListPanel panel;

	ContractorSelectListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.recipientLookup.choose();
		panel.contractorTextField.setText(panel.recipientLookup.getSelected().getName());
		panel.loadData();
	}
}
