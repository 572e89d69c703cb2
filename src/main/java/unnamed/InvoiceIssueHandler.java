/*
 * Checks a receipt proposed for invoicing and, if it passes, adds it to the form's receipt list
 * and marks the invoice as issued. The checks run in this order: the receipt is active, it is not
 * yet invoiced, InvoiceForm.isReceiptAllowed allows it, the user confirms it, and addReceipt
 * accepts it. The first three reset the invoice number, title, quantity, total and date fields
 * when they fail.
 */
package unnamed;

class InvoiceIssueHandler implements DocumentAcceptor {
	final InvoiceForm owner;
	/**
	 * Stays false until one receipt is accepted. While false, each call first clears the receipt
	 * list; after that, accepted receipts are appended.
	 */
	private boolean invoiceIssued;
	InvoiceIssueHandler(InvoiceForm owner) {
		this.owner = owner;
		invoiceIssued = false;
	}
	public boolean isInvoiceIssued() {
		return invoiceIssued;
	}
	@Override
	public boolean accept(DocumentHeaderSource source) {
		try {
			if (source.isInactive()) {
				owner.host.showError(NonFoodMessages.getInstance().getString("TVEInvoice.Nie_mozna_wystawic_faktury"), NonFoodMessages.getInstance().getString("TVEInvoice.Paragon_nie_jest_aktywny"));
				owner.invoiceNumberField.setText("");
				owner.invoiceTitleField.setText("");
				owner.quantityField.setText("0");
				owner.totalAmountField.setText("0.00");
				owner.dateField.setDate(CalendarFactory.now());
				return false;
			}
			if (source.getInvoice() != null) {
				owner.host.showError(NonFoodMessages.getInstance().getString("TVEInvoice.Nie_mozna_wystawic_faktury"), String.format(NonFoodMessages.getInstance().getString("TVEInvoiceToReceipt.Do_paragonu_s_zostala_juz_wystawiona_faktura"), source.getNumber()));
				owner.invoiceNumberField.setText("");
				owner.invoiceTitleField.setText("");
				owner.quantityField.setText("0");
				owner.totalAmountField.setText("0.00");
				owner.dateField.setDate(CalendarFactory.now());
				return false;
			}
			// No message is shown here for this case; only the fields are reset.
			if (!InvoiceForm.isReceiptAllowed(owner, source)) {
				owner.invoiceNumberField.setText("");
				owner.invoiceTitleField.setText("");
				owner.quantityField.setText("0");
				owner.dateField.setDate(CalendarFactory.now());
				owner.totalAmountField.setText("0.00");
				return false;
			}
			if (!pl.com.galnolix.pcpos7.application.main.AppContext.confirmDocument(source.getDocumentKind(), source.getNumber(), owner.host)) {
				return false;
			}
			if (!invoiceIssued) {
				owner.receipt.getReceiptList().clear();
			}
			ReceiptCheckResult result = owner.receipt.addReceipt(source);
			// Any result other than Ok rejects the receipt. DiscountRoundupKonflikt gets its own
			// message, and every other failure gets the NIP mismatch one.
			if (result != ReceiptCheckResult.Ok) {
				String msg = NonFoodMessages.getInstance().getString("TVEInvoice.Paragon_zostal_pominiety_z_uwagi_na_niezgodnosc_nip");
				if (result == ReceiptCheckResult.DiscountRoundupKonflikt) {
					msg = NonFoodMessages.getInstance().getString("TVEInvoice.Paragon_nie_moze_byc_polaczony_z_innymi_z_uwagi_na_niezgodnosc_sposobu_zaokrgalania");
				}
				owner.host.showError(NonFoodMessages.getInstance().getString("TVEInvoice.Nie_mozna_wystawic_faktury"), msg);
				return false;
			}
			owner.receipt.setDate(CalendarFactory.now());
			owner.onInvoiceIssued();
			invoiceIssued = true;
			owner.totalAmountField.setText("0.00");
		} catch (PosException e) {
			owner.host.showError(NonFoodMessages.getInstance().getString("TVEInvoice.Nie_mozna_wystawic_faktury"), e.getMessage());
			return false;
		}
		return true;
	}
}
