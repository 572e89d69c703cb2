/*
 * Supplies an eight-column invoice table for InvoiceItemsPanel and reads every value live from the
 * owner, keeping no rows of its own. The owner's originalMode flag picks the row source. When it
 * is set, each row is a group in groupedRows, and the rowIndex of the group's first InvoiceItemRef
 * picks the receipt entry. Otherwise each row is one entry of receiptEntries. Each cell fetches
 * the ReceiptItem through owner.itemLookup by receipt number and position, then formats a name,
 * quantity, price, VAT rate, value or code.
 */
package unnamed;

import java.util.logging.Level;

import javax.swing.table.AbstractTableModel;

//Model tabeli faktury zawierającej kolejne pozycje 
class InvoiceItemsTableModel extends AbstractTableModel {

	final InvoiceItemsPanel owner;

	InvoiceItemsTableModel(InvoiceItemsPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getColumnCount() {
		// The column indexes used below are 0 checkbox, 1 name, 2 receipt quantity, 3 invoice
		// quantity, 4 price, 5 VAT, 6 value and 7 code, in the same order as getColumnName.
		return 8;
	}

	@Override
	public int getRowCount() {

		// In receipt mode the table has no rows until itemLookup is set, because every cell of
		// that mode needs it.
		if (!owner.originalMode) {

			if (owner.itemLookup != null)
				return owner.receiptEntries.size();
			else
				return 0;

		} else
			return owner.groupedRows.size();

	}

	/**
	 * Cell value for originalMode. Columns 1, 5 and 7 check rowIndex against groupedRows.size(),
	 * and columns 2 and 4 fall through for position entries past that size. Any case that is not
	 * matched ends with an empty string.
	 */
	private Object getAcceptModeValue(int rowIndex, int columnIndex) 
			throws CheckedFault, ItemLookupException {

		if (columnIndex == 0) {

			// This method runs only while originalMode is set, so column 0 yields the boolean true
			// here, which also makes the column's class Boolean.
			if (owner.originalMode)
				return true;
			else
				return owner.receiptEntries.get(rowIndex).getCheckBox()
						.isSelected();

		}

		// When itemLookup has a service for the item's VAT rate, that service's name replaces the
		// product name. For an exempt rate the service is fetched under minus one instead of the
		// rate.
		if (columnIndex == 1 && rowIndex < owner.groupedRows.size()) {

			final ReceiptEntry receiptEntry = owner.receiptEntries.get(owner.groupedRows.get(rowIndex).get(0).rowIndex);
			ReceiptItem receiptItem = owner.itemLookup.getItem(receiptEntry.getReceiptNumber(), receiptEntry.getPositionOnReceipt());
			
			if (owner.itemLookup.hasService(receiptItem.getVatRate().getRate())) {
				Amount rate = receiptItem.getVatRate().isExempt() ? Amounts.ONE.negate()
						: receiptItem.getVatRate().getRate();
				return owner.itemLookup.getService(rate).getName();
			} else
				return receiptItem.getProduct().getName();
		}

		// A non-position entry shows the item's receipt quantity through the product's quantity
		// formatter, negated for services. A position entry shows 1.
		if (columnIndex == 2) {

			final ReceiptEntry receiptEntry = owner.receiptEntries.get(owner.groupedRows.get(rowIndex).get(0).rowIndex);

			if (!owner.isPositionEntry(receiptEntry)) {

				final ReceiptItem receiptItem = owner.itemLookup.getItem(receiptEntry.getReceiptNumber(),
						receiptEntry.getPositionOnReceipt());
				
				Amount amount = receiptItem.getQuantity();
								
				PriceFormatter formatter = receiptItem.getProduct().getQuantityFormatter();

				if (receiptItem.isService())
					amount = amount.negate();

				return formatter.format(amount, false);

			} else if (rowIndex - owner.groupedRows.size() < 0) {
				return "1";
			}

		}

		// A position entry counts as 1. Otherwise the entry's countOnInvoice is shown, negated for
		// services and formatted with the product's quantity formatter.
		if (columnIndex == 3) {

			final ReceiptEntry receiptEntry = owner.receiptEntries.get(owner.groupedRows.get(rowIndex).get(0).rowIndex);

			if (owner.isPositionEntry(receiptEntry)) {
				return "1";
			} else {

				final ReceiptItem receiptItem = owner.itemLookup.getItem(receiptEntry.getReceiptNumber(),
						receiptEntry.getPositionOnReceipt());

				Amount amount = receiptEntry.getCountOnInvoice();

				if (receiptItem.isService())
					amount = amount.negate();

				return receiptItem.getProduct().getQuantityFormatter().format(amount, false);
			}

		}

		// Shows the item's unit price, or for a position entry the owner's rowTotal for the whole
		// row, both with two decimals.
		if (columnIndex == 4) {

			final ReceiptEntry receiptEntry = owner.receiptEntries.get(owner.groupedRows.get(rowIndex).get(0).rowIndex);

			if (!owner.isPositionEntry(receiptEntry)) {
				
				return owner.itemLookup.getItem(receiptEntry.getReceiptNumber(),
						receiptEntry.getPositionOnReceipt()).getPrice().format("0.00");

			} else if (rowIndex - owner.groupedRows.size() < 0) {

				Amount amount = owner.rowTotal(rowIndex);
				return amount.format("0.00");

			}
		}

		// An exempt rate shows the localized exempt label, any other rate shows the rate with no
		// decimals, and a null item yields an empty string.
		if (columnIndex == 5 && rowIndex < owner.groupedRows.size()) {

			ReceiptItem receiptItem = null;

			final ReceiptEntry receiptEntry = owner.receiptEntries.get(owner.groupedRows.get(rowIndex).get(0).rowIndex);
			receiptItem = owner.itemLookup.getItem(receiptEntry.getReceiptNumber(),
					receiptEntry.getPositionOnReceipt());

			if (receiptItem != null) {

				if (receiptItem.getVatRate().isExempt())
					return NonFoodMessages.getInstance().getString(
							"TVEInvoiceItems.Vat_zw");
				else
					return receiptItem.getVatRate().getRate().format("0");

			} else
				return "";

		}

		// A position entry shows the owner's rowTotal for the row.
		if (columnIndex == 6) {

			final ReceiptEntry receiptEntry = owner.receiptEntries.get(owner.groupedRows.get(rowIndex).get(0).rowIndex);

			if (owner.isPositionEntry(receiptEntry)) {

				Amount amount = owner.rowTotal(rowIndex);
				return amount.format("0.00");

			} else {

				final ReceiptItem receiptItem = owner.itemLookup.getItem(receiptEntry.getReceiptNumber(),
						receiptEntry.getPositionOnReceipt());
				// The item's value is divided by its receipt quantity to two places, then scaled
				// by the multiplier Amounts.toMultiplier makes of countOnInvoice; for example, a
				// value of 10.00 over a quantity of 4 gives 2.50 per unit before scaling.
				Amount amount = receiptItem.getQuantity();
				amount = receiptItem.getValue().divide(amount, 2);
				amount = amount
						.multiply(Amounts.toMultiplier(receiptEntry.getCountOnInvoice()));
				return amount.format("0.00");

			}
		}

		if (columnIndex == 7 && rowIndex < owner.groupedRows.size()) {

			final ReceiptEntry receiptEntry = owner.receiptEntries.get(owner.groupedRows.get(rowIndex).get(0).rowIndex);
			final ReceiptItem receiptItem = owner.itemLookup.getItem(receiptEntry.getReceiptNumber(),
					receiptEntry.getPositionOnReceipt());

			// An exempt item takes the code of the service stored under minus one, an item whose
			// rate has a service takes that service's code, and any other item uses its own code.
			try {
			
				if (receiptItem.getVatRate().isExempt())
					return owner.itemLookup.getService(Amounts.ONE.negate()).getCode();
				else if (owner.itemLookup.hasService(receiptItem.getVatRate().getRate()))
					return owner.itemLookup.getService(receiptItem.getVatRate().getRate()).getCode();
				else
					return receiptItem.getCode();
			
			} catch (CashierException fault) {
				
				// On a failed service read, the error is shown and originalMode is switched off,
				// so the repaint below draws receipt mode. Null is returned for this one cell, and
				// getColumnClass maps that to String.
				owner.host.showError(NonFoodMessages.getInstance().getString(
						"TVEInvoiceItems.Blad_podczas_odczytu_uslug_gastronomicznych"), 
					NonFoodMessages.getInstance().getString(
						"TVEInvoiceItems.Bledne_przypisanie_uslug_gastronomicznych_uslugi_nie_zostaly_znalezione_w_bazie") + fault.getMessage());
				
				owner.originalMode = false;
				owner.table.revalidate();
				owner.table.repaint();
			
				return null;
			}
						
		}

		return "";

	}

	/**
	 * Cell value in receipt mode, where rowIndex indexes receiptEntries directly and every column
	 * looks the receipt item up again.
	 */
	private Object getReceiptModeValue(int rowIndex, int columnIndex)
			throws CheckedFault, ItemLookupException {

		// This is computed before the column checks, so a failing lookup fails every column of the
		// row, including the checkbox.
		boolean isService = owner.itemLookup.getItem(owner.receiptEntries.get(rowIndex)
				.getReceiptNumber(), owner.receiptEntries.get(rowIndex)
				.getPositionOnReceipt()).isService();

		// Reports the entry's checkbox, which ReceiptEntry.setCountOnInvoice ticks for a non-zero
		// count and unticks for zero.
		if (columnIndex == 0)
			return owner.receiptEntries.get(rowIndex).getCheckBox()
					.isSelected();

		if (columnIndex == 1)
			return owner.itemLookup.getItem(owner.receiptEntries.get(rowIndex)
					.getReceiptNumber(), owner.receiptEntries.get(rowIndex)
					.getPositionOnReceipt()).getProduct().getName();

		if (columnIndex == 2) {

			Amount amount = owner.itemLookup.getItem(
					owner.receiptEntries.get(rowIndex).getReceiptNumber(),
					owner.receiptEntries.get(rowIndex).getPositionOnReceipt())
					.getQuantity();

			PriceFormatter formatter = owner.itemLookup.getItem(
					owner.receiptEntries.get(rowIndex).getReceiptNumber(),
					owner.receiptEntries.get(rowIndex).getPositionOnReceipt())
					.getProduct().getQuantityFormatter();

			// Service quantities are shown negated, here and in column 3.
			if (isService)
				amount = amount.negate();

			return formatter.format(amount, false);

		}

		if (columnIndex == 3) {

			Amount amount = owner.receiptEntries.get(rowIndex)
					.getCountOnInvoice();

			if (isService)
				amount = amount.negate();

			return owner.itemLookup
					.getItem(owner.receiptEntries.get(rowIndex).getReceiptNumber(),
							owner.receiptEntries.get(rowIndex)
									.getPositionOnReceipt()).getProduct().getQuantityFormatter()
					.format(amount, false);
		}

		if (columnIndex == 4)
			return owner.itemLookup
					.getItem(owner.receiptEntries.get(rowIndex).getReceiptNumber(),
							owner.receiptEntries.get(rowIndex)
									.getPositionOnReceipt()).getPrice().format("0.00");

		if (columnIndex == 5) {

			if (owner.itemLookup
					.getItem(owner.receiptEntries.get(rowIndex).getReceiptNumber(),
							owner.receiptEntries.get(rowIndex)
									.getPositionOnReceipt()).getVatRate().isExempt())
				return NonFoodMessages.getInstance().getString(
						"TVEInvoiceItems.Vat_zw");
			else
				return owner.itemLookup
						.getItem(owner.receiptEntries.get(rowIndex)
								.getReceiptNumber(), owner.receiptEntries.get(
								rowIndex).getPositionOnReceipt()).getVatRate().getRate()
						.format("0");

		}

		// The per-unit value is scaled by the invoice count the same way as in originalMode, but
		// there is no position-entry case here.
		if (columnIndex == 6) {

			final ReceiptItem receiptItem = owner.itemLookup.getItem(owner.receiptEntries
					.get(rowIndex).getReceiptNumber(), owner.receiptEntries
					.get(rowIndex).getPositionOnReceipt());
			
			Amount amount = receiptItem.getQuantity();
			amount = receiptItem.getValue().divide(amount, 2);
			amount = amount.multiply(Amounts.toMultiplier(owner.receiptEntries.get(
					rowIndex).getCountOnInvoice()));
			return amount.format("0.00");
		}

		// Always the item's own code; no service code is substituted in this mode.
		if (columnIndex == 7) {

			return owner.itemLookup.getItem(
					owner.receiptEntries.get(rowIndex).getReceiptNumber(),
					owner.receiptEntries.get(rowIndex).getPositionOnReceipt())
					.getCode();

		}
		
		return "";

	}

	/**
	 * Any exception from either mode is logged at SEVERE when the owner has a host, and the cell
	 * shows an empty string, so one bad row does not stop the table from painting.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		try {
			
			if (owner.originalMode)
				return getAcceptModeValue(rowIndex, columnIndex);
			else
				return getReceiptModeValue(rowIndex, columnIndex); 
		
		} catch (Exception fault) {
			
			if(owner.host!=null)
				owner.host.getLogger().log(Level.SEVERE, fault.getMessage(), fault);
			
			return "";
		}

	}

	@Override
	public String getColumnName(int column) {

		// Headers come from NonFoodMessages, and any column past 7 gets a question mark.
		switch (column) {
		case 0:
			return NonFoodMessages.getInstance().getString(
					"TVEInvoiceItems.Na_fakture");
		case 1:
			return NonFoodMessages.getInstance().getString(
					"TVEInvoiceItems.Nazwa");
		case 2:
			return NonFoodMessages.getInstance().getString(
					"TVEInvoiceItems.Ilosc");
		case 3:
			return NonFoodMessages.getInstance().getString(
					"TVEInvoiceItems.Ilosc_na_fakturze");
		case 4:
			return NonFoodMessages.getInstance().getString(
					"TVEInvoiceItems.Cena");
		case 5:
			return NonFoodMessages.getInstance().getString(
					"TVEInvoiceItems.Vat");
		case 6:
			return NonFoodMessages.getInstance().getString(
					"TVEInvoiceItems.Wartosc");
		case 7:
			return NonFoodMessages.getInstance().getString(
					"TVEInvoiceItems.Kod");
		default:
			return "?";
		}

	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// The class comes from row 0's current value, so column 0 renders as a Boolean checkbox. A
		// null value falls back to String. With no receipt entries, the failing lookup inside
		// getValueAt yields an empty string, which also gives String.
		final Object value = getValueAt(0, columnIndex);
		return value != null ? value.getClass() : String.class;
	}

}
