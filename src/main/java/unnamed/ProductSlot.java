/*
 * Lets a product chooser place a product into one document row, checking first that the choice is
 * allowed. addProduct rejects duplicate barcodes unless the editor allows them, selects the
 * product, and for some document types rejects products already on the document or the delivery.
 * It then shows the row and sets changed only when every check passes. The other accessors read
 * through the row's item and log errors, falling back to fixed results. changed is reset whenever
 * a new row is set and backs isAccepted.
 */
package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/* package */class ProductSlot implements LineEditor {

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

	public void setRow(DocumentRow line) {
		setLine(line);
	}

	public boolean isAccepted() {
		return isChanged();
	}

	@Override
	public ProductRef getPrice() {
		try {
			// The product reference is fetched on the first call and then kept; setLine does not
			// reset it.
			if (price == null) {
				price = line.getItem()
						.getProductRef();
			}
		} catch (DocumentException x) {
			AppContext
					.getLogger().log(
							Level.INFO, "",
							x);
		}
		return price;
	}

	@Override
	public int getCount() {
		try {
			return line.getItem()
					.getCount();
		} catch (DocumentException x) {
			AppContext
					.getLogger().log(
							Level.INFO, "",
							x);
		}
		// -1 means the count could not be read.
		return -1;
	}

	@Override
	public ProductInfo getProductInfo() {
		return null;
	}

	@Override
	public boolean isLocked() {
		try {
			return line.getItem()
					.isLocked();
		} catch (DocumentException x) {
			AppContext
					.getLogger().log(
							Level.INFO, "",
							x);
		}
		// A row whose lock state cannot be read is treated as locked.
		return true;
	}

	@Override
	public void clear() {
		try {
			line.getItem().clear();
		} catch (DocumentException x) {
			AppContext
					.getLogger()
					.log(
							Level.INFO,
							Translations
									.getInstance()
									.getString(
											"ADeliveryVisualEditor.Nie_udalo_ustawic_sie_pustej_pozycji_towarowej"),
							x);
		}
	}

	@Override
	public boolean addProduct(
			int productID) throws Exception {
		// a position with the same barcode is already on the document
		if (!editor.allowDuplicateBarcodes
				&& editor.containsBarcode(line
						.getItem().getProductRef()
						.getById(productID)
						.getBarcode())) {
			editor.messages
					.showError(
							Translations
									.getInstance()
									.getString(
											"ADeliveryVisualEditor.Nie_mozna_wprowadzic_pozycji_na_dokument_na_dokument"),
							Translations
									.getInstance()
									.getString(
											"ADeliveryVisualEditor.Nie_mozna_wprowadzic_pozycji_na_dokument_na_dokument_na_dokumencie_istnieje_juz_pozycja_o_takim_samym_kodzie_kreskowym"));
			changed = false;
			return false;
		}

		// The row is prepared and the product selected before the type checks, so those checks
		// compare the product already placed in this row.
		editor.prepareRow(line);

		line.getItem()
				.selectProduct(productID);

		// Types 1004 and 1008 take a product only once: it is rejected when any other row with a
		// product or any delivery product has the same key. These exits leave changed as it was.
		if (editor.document.getType() == 1004
				|| editor.document.getType() == 1008) {
			ItemKey productID2 = line.getItem()
					.getProduct().getKey();
			for (int row = 0; row < editor.document
					.getRows()
					.size(); row++) {
				DocumentRow docRow = editor.document
						.getRows()
						.getRow(row);
				if (docRow != line && docRow.hasProduct()) {
					if (productID2.compareWith(docRow.getItem().getProduct().getKey()) == 0) {
						editor.messages
								.showError(
										Translations
												.getInstance()
												.getString(
														"TVEReclamation.Blad"),
										"Dokument rozbie\u017cno\u015bci zawiera ju\u017c ten produkt.");
						return false;
					}
				}
			}
			// A null delivery list skips this second check.
			if (editor.deliveryProducts != null) {
				for (int row = 0; row < editor.deliveryProducts
						.size(); row++) {
					if (productID2
							.compareWith(editor.deliveryProducts
									.get(
											row)
									.getKey()) == 0) {
						editor.messages
								.showError(
										Translations
												.getInstance()
												.getString(
														"ADeliveryVisualEditor.Blad"),
										"Wybrany produkt istnieje na dostawie. Je\u015bli chcesz wprowadzi\u0107 ten produkt wybierz go z dostawy.");
						return false;
					}
				}
			}
		}
		// The row is shown before the type 1006 check, so a product rejected there has already
		// been selected and displayed.
		editor.rowEditor
				.showRow(line,
						editor.getViewMode(),
						false);
		if (editor.document.getType() == 1006) {
			for (int i = 0; i < editor.document
					.getRows()
					.size(); i++) {
				// Only other rows that have an entry are compared with the selected product's key.
				if (editor.document.getRows().getRow(i) != line && editor.document.getRows()
						.hasEntry(i))
					if (editor.document
							.getRows()
							.getEntry(i)
							.getKey()
							.compareWith(
									line.getItem()
											.getProduct()
											.getKey()) == 0) {
						Settings
								.getDialogs()
								.showError(
										Translations
												.getInstance()
												.getString(
														"TVEReclamation.Blad"),
										Translations
												.getInstance()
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
			ValidationException, ScanException,
			ProductException {
		// Setting a code always counts as a change, and here auto-advance follows the editor
		// setting, while addProduct shows the row without advancing.
		line.getItem().setCode(code);
		editor.rowEditor.showRow(line,
				editor.getViewMode(),
				editor.autoAdvance);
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
