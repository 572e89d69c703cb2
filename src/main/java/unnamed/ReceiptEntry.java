/*
 * Ties one receipt line, given by receipt number and position, to the count put onto the invoice,
 * with a checkbox that mirrors whether that count is non-zero.
 */
package unnamed;

import javax.swing.JCheckBox;

class ReceiptEntry {
	
	private int receiptNumber;
	private int positionOnReceipt;
	private Amount countOnInvoice;
	private JCheckBox checkBox;
	/**
	 * Starts as true and is printed by toString.
	 */
	boolean isPosition;

	final InvoiceItemsPanel owner;
	
	ReceiptEntry(InvoiceItemsPanel owner, int receiptNumber, int positionOnReceipt) {
		this.owner = owner;
		
		this.receiptNumber = receiptNumber;
		this.positionOnReceipt = positionOnReceipt;

		checkBox = new JCheckBox();
		// A new entry starts with a zero count and an unticked checkbox.
		countOnInvoice = Amounts.ZERO;
		isPosition = true;
	}

	int getReceiptNumber() {
		return receiptNumber;
	}

	int getPositionOnReceipt() {
		return positionOnReceipt;
	}

	Amount getCountOnInvoice() {
		return countOnInvoice;
	}

	void setCountOnInvoice(Amount countOnInvoice) {
		this.countOnInvoice = countOnInvoice;

		// Keeps the checkbox in step with the count: a count of 2 ticks it and 0 unticks it. A
		// null count throws here.
		if (countOnInvoice.isZero()) {
			checkBox.setSelected(false);
		} else {
			checkBox.setSelected(true);
		}
	}

	JCheckBox getCheckBox() {
		return checkBox;
	}

	@Override
	public String toString() {
		return "\n[Receipt: " + receiptNumber + ", PositionOnReceipt: "
				+ positionOnReceipt + ", countOnInvoice: " + countOnInvoice
				+ ", isPosition: " + isPosition + "]";
	}
}
