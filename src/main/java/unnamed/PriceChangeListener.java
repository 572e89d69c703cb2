package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;

/**
 * On a change of the issue date, reloads the contract items of the document's contractor and
 * reapplies contract prices, refreshing the table when prices change.
 */
class PriceChangeListener implements ChangeListener {
	final PackagingTurnoverEditor owner;

	PriceChangeListener(PackagingTurnoverEditor editor) {
		this.owner = editor;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		try {
			final ItemSource is = owner.getDocument().getItemSource();
			try {
				if (is != null) {
					owner.items = is.loadItems();
				}
			} catch (DocumentException2 ex) {
				ex.printStackTrace();
				// A failed item read counts as no contract items. With no item source, the
				// previous items stay.
				owner.items = null;
			}

			// Contract prices are applied only when at least one contract item is loaded.
			if (owner.getDocument().confirmPriceChange((owner.items != null) && (owner.items.length > 0))) {
				owner.dialogs.showInfo(Translations.getBundle().getString("TVEZamowienieZewnetrzne.Zmienione_zostaly_ceny_na_dokumencie"),
						Translations.getBundle().getString("TVEZamowienieZewnetrzne.Zmienione_zostaly_ceny_na_dokumencie_by_spelnialy_warunki_kontraktow"));
				owner.tableModel.reload();
				// Column -1 marks every column of rows 0 to the last row as changed.
				owner.tableModel.fireChange(new TableModelEvent(owner.tableModel, 0, owner.tableModel.getRowCount() - 1, -1, TableModelEvent.INSERT));
			}
		} catch (DocumentException ex) {
			ex.printStackTrace();
		}
	}
}
