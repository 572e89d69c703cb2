/*
 * Switches the owning invoice items panel between its two display modes and sets the header label
 * and the edit buttons to match. Leaving originalMode enables the select, remove and move buttons.
 * Entering it disables them and warns with the product names of refs that carry a positive
 * quantity. Revalidating and repainting the table last makes the model read the new mode.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleModeActionListener implements ActionListener {

	final InvoiceItemsPanel owner;

	ToggleModeActionListener(InvoiceItemsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// The flag is flipped first, so the branches below test the new mode.
		owner.originalMode = !owner.originalMode;

		if (!owner.originalMode) {

			owner.headerLabel.setText(NonFoodMessages.getInstance().getString(
					"TVEInvoiceItems.Faktura_gastronomiczna"));

			owner.selectButton.setEnabled(true);
			owner.removeButton.setEnabled(true);
			owner.moveUpButton.setEnabled(true);
			owner.moveDownButton.setEnabled(true);

		} else {

			owner.selectButton.setEnabled(false);
			owner.removeButton.setEnabled(false);
			owner.moveUpButton.setEnabled(false);
			owner.moveDownButton.setEnabled(false);

			owner.headerLabel.setText(NonFoodMessages.getInstance().getString(
					"TVEInvoiceItems.Faktura_oryginalna"));

			// Collects one product name per line for each ref with a positive quantity; a failed
			// lookup is printed and that ref is skipped.
			String itemError = "";

			for (InvoiceItemRef ref : owner.itemRefs) {

				try {

					ReceiptEntry receiptEntry = owner.receiptEntries.get(ref.rowIndex);

					if (ref.quantity.isPositive()) {
						
						itemError = itemError + " \n "
								+ owner.itemLookup.getItem(receiptEntry.getReceiptNumber(),
										receiptEntry.getPositionOnReceipt()).getProduct().getName() + " ";

					}

				} catch (CheckedFault ex) {

					ex.printStackTrace();

				} catch (ItemLookupException ex) {

					ex.printStackTrace();

				}

			}

			// The warning is shown only when at least one name was collected, with the localized
			// lead text placed before the names.
			if (itemError.length() > 0) {
				
				itemError = NonFoodMessages.getInstance().getString(
						"TVEInvoiceItems.Towary_nie_majace_przypisanego_mapowania")
						+ itemError;
				
				String titleError =  NonFoodMessages.getInstance().getString(
						"TVEInvoiceItems.Nie_wszystkie_towary_maja_przypisana_usluge_gastronomiczna");

				owner.host.showWarning(titleError, itemError);

			}

		}

		owner.table.revalidate();
		owner.table.repaint();
	}

}
