/*
 * Clears the document list's recipient filter and its selected goods keys and values, then reloads
 * the list data.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetCacheActionListener implements ActionListener {
	
	final DocumentListPanel controller;

	ResetCacheActionListener(DocumentListPanel controller) {
		this.controller = controller;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			controller.recipientLookup.getFilter().setValues(null, null, false);
			controller.goodsFilterHolder.getSelectedKeys().clear();
			controller.goodsFilterHolder.getSelectedValues().clear();
		} catch (Exception fault) {
			// A failure while clearing is only printed, and loadData still runs afterwards.
			fault.printStackTrace();
		}
		controller.loadData();
	}

}
