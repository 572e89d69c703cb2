/*
 * Row action for the invoice items table: in originalMode it re-applies the selected row's invoice
 * count, and otherwise it calls chooseReceipt.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RowActionListener implements ActionListener {
	
	final InvoiceItemsPanel owner;

	RowActionListener(InvoiceItemsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		if (owner.originalMode){
			int row = owner.table.getSelectedRow();
			// getSelectedRow gives -1 when nothing is selected, which this check skips, as it does
			// while selection is disabled.
			if (owner.selectionEnabled && row >= 0){
				owner.applyCount (row, false, owner.receiptEntries.get(row).getCountOnInvoice());
			}
		}else{
			owner.chooseReceipt();
		}
	}

}
