/*
 * Supplies client lookup to the search code: a dialog on the model's frame picks a client from the
 * given records, and a text input dialog collects the search pattern.
 */
package unnamed;

class ClientSearchProvider implements ClientSearchSource {

	ClientSearchProvider(ProductListModel parent, ItemKey product) {
		this.owner = parent;
		this.product = null;
		this.product = product;
	}

	@Override
	public ClientSearchResult selectClient(ClientSearchContext dialogParent, OfficeRecord[] clients, String pattern, boolean useBirthDate) {
		// The product key given at construction is passed into each search dialog this provider
		// opens.
		ClientSearchDialog clientSearchDialog = new ClientSearchDialog(dialogParent, owner.frame, clients, pattern, product, useBirthDate);

		owner.frame.showDialog(clientSearchDialog, true);

		return clientSearchDialog.getResult();

	}

	@Override
	public CompletionCallback createSearchInput() {
		return Settings.getInstance().createInputDialog(NonFoodMessages.getInstance().getString("TVEInvoice.Wyszukiwanie_klienta_po_nrrej"), 100 , true, false, false, true);
	}

	final ProductListModel owner;
	private ItemKey  product;
}
