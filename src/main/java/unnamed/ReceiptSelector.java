/*
 * Drives the receipt picker for the invoice form, supplying the title, prompt and list view. It
 * handles either one selected row or several selected handles. A chosen receipt is checked, put
 * into the form's receipt list and marks the form's receiptSelected. isAccepted then tells the
 * caller whether handling succeeded.
 */
package unnamed;

class ReceiptSelector implements SelectionHandler {
	final InvoiceForm owner;
	/**
	 * Starts true and is overwritten by each onSelected call.
	 */
	private boolean ok;
	ReceiptSelector(InvoiceForm owner) {
		this.owner = owner;
		ok = true;
	}
	@Override
	public String getTitle() {
		return NonFoodMessages.getInstance().getString("TVEInvoice.Wybierz_paragon");
	}
	@Override
	public String getPrompt() {
		return NonFoodMessages.getInstance().getString("TVEInvoice.Faktura_do_paragonu_wybierz_paragon");
	}
	@Override
	public String getListName() {
		return "Lista dokumentów: paragony";
	}
	@Override
	public DocumentListView getListView() {
		return owner.receipt.getReceiptList().getView();
	}
	@Override
	public boolean isSearchEnabled() {
		return false;
	}
	@Override
	public void onSelected(int selection) {
		try {
			DocumentHeaderSource source = owner.receipt.getReceiptList().getView().getDocument(selection, false);
			// Only one receipt is kept in this path: the list is cleared for an already-invoiced
			// receipt and again before the new row is added.
			if (source.getInvoice() != null) {
				owner.host.showError(NonFoodMessages.getInstance().getString("TVEInvoice.Nie_mozna_wystawic_faktury"), String.format(NonFoodMessages.getInstance().getString("TVEInvoiceToReceipt.Do_paragonu_s_zostala_juz_wystawiona_faktura"), source.getNumber()));
				owner.receipt.getReceiptList().clear();
				owner.invoiceNumberField.setText("");
				ok = false;
				return;
			}
			if (!InvoiceForm.isReceiptAllowed(owner, source)) {
				owner.invoiceNumberField.setText("");
				ok = false;
				return;
			}
			ReceiptCheckResult result = ReceiptCheckResult.Ok;
			owner.receipt.getReceiptList().clear();
			result = owner.receipt.getReceiptList().add(selection);
			// A NIP mismatch is only reported; the date is still stamped, the form notified and ok
			// set.
			if (result != ReceiptCheckResult.Ok) {
				owner.host.showError(NonFoodMessages.getInstance().getString("TVEInvoice.Nie_mozna_wystawic_faktury"), NonFoodMessages.getInstance().getString("TVEInvoice.Paragon_zostal_pominiety_z_uwagi_na_niezgodnosc_nip"));
			}
			owner.receipt.setDate(CalendarFactory.now());
			owner.onInvoiceIssued();
			owner.listPanel.reload();
			ok = true;
		} catch (PosException exc) {
			exc.printStackTrace();
			ok = false;
			return;
		}
		// Reached on success, but skipped by the early returns and a PosException above.
		owner.receiptSelected = true;
	}
	@Override
	public void onHighlighted(int selection) {
	}
	@Override
	public void onSelected(TitledHandle[] handles) {
		// Every handle is read from the receipt database. The list is cleared once up front so
		// that accepted receipts accumulate in it.
		Database db = pl.com.galnolix.pcpos7.application.main.AppContext.services().receipts();
		try {
			owner.receipt.getReceiptList().clear();
			for (TitledHandle h : handles) {
				DocumentHeaderSource source = db.getReceipt(h.getHandle(), false);
				// A receipt failing any check is skipped with the fields reset, and the loop moves
				// on to the next handle.
				if (source.isInactive()) {
					owner.host.showError(NonFoodMessages.getInstance().getString("TVEInvoice.Nie_mozna_wystawic_faktury"), NonFoodMessages.getInstance().getString("TVEInvoice.Paragon_nie_jest_aktywny"));
					owner.invoiceNumberField.setText("");
					owner.invoiceTitleField.setText("");
					owner.quantityField.setText("0");
					owner.dateField.setDate(CalendarFactory.now());
					continue;
				}

				if (source.getInvoice() != null) {
					owner.host.showError(NonFoodMessages.getInstance().getString("TVEInvoice.Nie_mozna_wystawic_faktury"), String.format(NonFoodMessages.getInstance().getString("TVEInvoiceToReceipt.Do_paragonu_s_zostala_juz_wystawiona_faktura"), source.getNumber()));
					owner.invoiceNumberField.setText("");
					owner.invoiceTitleField.setText("");
					owner.quantityField.setText("0");
					owner.dateField.setDate(CalendarFactory.now());
					continue;
				}

				if (!InvoiceForm.isReceiptAllowed(owner, source)) {
					owner.invoiceNumberField.setText("");
					owner.invoiceTitleField.setText("");
					owner.quantityField.setText("0");
					owner.dateField.setDate(CalendarFactory.now());
					continue;
				}

				if (!pl.com.galnolix.pcpos7.application.main.AppContext.confirmDocument(source.getDocumentKind(), source.getNumber(), owner.host)) {
					continue;
				}

				// receiptSelected and the list reload follow only receipts that addReceipt
				// accepts.
				ReceiptCheckResult result = owner.receipt.addReceipt(source);
				if (result != ReceiptCheckResult.Ok) {
					owner.host.showError(NonFoodMessages.getInstance().getString("TVEInvoice.Nie_mozna_wystawic_faktury"), NonFoodMessages.getInstance().getString("TVEInvoice.Paragon_zostal_pominiety_z_uwagi_na_niezgodnosc_nip"));
				} else {
					owner.onInvoiceIssued();
					owner.receiptSelected = true;
					owner.listPanel.reload();
				}
			}
			// Set even when every receipt was skipped; only an exception sets ok to false.
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();
			ok = false;
		}
	}
	@Override
	public boolean isAccepted() {
		return ok;
	}
	@Override
	public boolean isPreviewEnabled() {
		return false;
	}
	@Override
	public String getDefaultSearchText() {
		return null;
	}
}
