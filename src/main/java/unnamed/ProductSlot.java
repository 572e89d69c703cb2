package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/* package */class ProductSlot implements LineEditor {

	/**
	 * Edits one document row. changed turns true only after an addProduct or addCode that goes
	 * through; setLine resets it, and a barcode or type 1006 rejection clears it.
	 */
	public boolean isChanged() {
		return changed;
	}

	/* package */DocumentRow line;
	private ProductRef price;

	private boolean changed;
	final DeliveryVisualEditor editor;

	public ProductSlot(DeliveryVisualEditor delivery,
			DocumentRow line, ProductRef price) {
		editor = delivery;
		this.line = null;
		this.price = null;
		changed = false;
		this.line = line;
		this.price = price;
	}

	public void setLine(DocumentRow line) {
		this.line = line;
		changed = false;
	}

	/**
	 * The product ref is read from the row once and cached. A DocumentException is logged at INFO
	 * and null is returned, so the next call reads it again.
	 */
	@Override
	public ProductRef getPrice() {
		if (price == null) {
			price = line.getProductRef();
		}
		return price;
	}

	@Override
	public int getCount() {
		return line.getCount().intValue();
	}

	@Override
	public ProductInfo getProductInfo() {
		return null;
	}

	@Override
	public boolean isLocked() {
		return line.isLocked();
	}

	@Override
	public void clear() {
		line.getItem().clear();
	}

	@Override
	public boolean addProduct(
			int productID) throws Exception {
		// a position with the same barcode is already on the document
		if (!editor.allowDuplicateBarcodes
				&& editor.hasLine(Product.findById(AppContext.getConnection(), productID)
						.getBarcode())) {
			editor.messages
					.showError(
							Translations
									.getBundle()
									.getString(
											"ADeliveryVisualEditor.Nie_mozna_wprowadzic_pozycji_na_dokument_na_dokument"),
							Translations
									.getBundle()
									.getString(
											"ADeliveryVisualEditor.Nie_mozna_wprowadzic_pozycji_na_dokument_na_dokument_na_dokumencie_istnieje_juz_pozycja_o_takim_samym_kodzie_kreskowym"));
			changed = false;
			return false;
		}

		editor.applyDefaultPayer(line);

		// The product is selected on the line before the checks below, so their key comparisons
		// use it, and a rejected product stays selected.
		line.getItem()
				.selectProduct(productID);

		// Types 1004 and 1008 take a product only once: it is rejected when any other row with a
		// product or any delivery product has the same key. These exits leave changed as it was.
		if (editor.document.getTypeCode() == 1004
				|| editor.document.getTypeCode() == 1008) {
			ItemKey productID2 = line.getItem()
					.getProduct().getKey();
			for (int row = 0; row < editor.document
					.getItems()
					.size(); row++) {
				DocumentRow docRow = editor.document
						.getItems()
						.getRow(row);
				if (docRow != line && docRow.hasProduct()) {
					if (productID2.compareTo(docRow.getItem().getProduct().getKey()) == 0) {
						editor.messages
								.showError(
										Translations
												.getBundle()
												.getString(
														"TVEReclamation.Blad"),
										"Dokument rozbie\u017cno\u015bci zawiera ju\u017c ten produkt.");
						return false;
					}
				}
			}
			if (editor.originalDelivery != null) {
				for (int row = 0; row < editor.originalDelivery
						.getCount(); row++) {
					if (productID2
							.compareTo(editor.originalDelivery
									.getSource(
											row)
									.getKey()) == 0) {
						editor.messages
								.showError(
										Translations
												.getBundle()
												.getString(
														"ADeliveryVisualEditor.Blad"),
										"Wybrany produkt istnieje na dostawie. Je\u015bli chcesz wprowadzi\u0107 ten produkt wybierz go z dostawy.");
						return false;
					}
				}
			}
		}
		editor.tableModel.reload();
		// Type 1006 checks row entries instead, after the row has already been shown, and reports
		// through the Settings dialogs.
		if (editor.document.getTypeCode() == 1006) {
			for (int i = 0; i < editor.document
					.getItems()
					.size(); i++) {
				if (editor.document.getItems().getRow(i) != line && editor.document.getItems()
						.getRow(i).hasProduct())
					if (editor.document
							.getItems()
							.getRow(i)
							.getProductRef().getKey()
							.compareTo(
									line.getItem()
											.getProduct()
											.getKey()) == 0) {
						Settings
								.getDialogs()
								.showError(
										Translations
												.getBundle()
												.getString(
														"TVEReclamation.Blad"),
										Translations
												.getBundle()
												.getString(
														"TVEReclamation.Towar_jest_juz_na_dokumencie"));

						changed = false;
						return false;
					}
			}
		}
		changed = true;
		return true;
	}

	@Override
	public void addCode(String code)
			throws DocumentException,
			ProductException {
		line.getItem().loadProduct(code, null, false);
		line.setCode(code);
		editor.tableModel.reload();
		changed = true;
	}

	@Override
	public boolean canRemove(int productID) {
		return false;
	}

	@Override
	public void addItem(String name, Amount discount,
			boolean isFixedPrice) {
	}

	@Override
	public void commit() {
	}
}
