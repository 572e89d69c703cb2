/*
 * Supplies the client search with two things. One is a modal selection dialog on the form's host,
 * using the item key filter given at construction. The other is a progress callback for the
 * registration-number search.
 */
package unnamed;

class CustomerLookup implements ClientLookupSource {
	final InvoiceForm owner;
	private ItemKey filter;
	CustomerLookup(InvoiceForm owner, ItemKey filter) {
		this.owner = owner;
		this.filter = null;
		this.filter = filter;
	}
	@Override
	public ClientResult chooseClient(ClientQuery query, OfficeRecord[] correctingRecords, String message, boolean autoSelect) {
		ClientSelectDialog dialog = new ClientSelectDialog(query, owner.host, correctingRecords, message, filter, autoSelect);
		owner.host.showDialog(dialog, true);
		// The dialog is modal, so its result is ready once showDialog returns.
		return dialog.getResult();
	}
	@Override
	public CompletionCallback createProgress() {
		// Progress runs on a scale of 100.
		return Settings.progressFactory().create(NonFoodMessages.getInstance().getString("TVEInvoice.Wyszukiwanie_klienta_po_nrrej"), 100, true, false, false, true);
	}
}
