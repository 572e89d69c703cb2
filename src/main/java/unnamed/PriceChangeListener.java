package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;

/**
 * Moves the chooser's contractor onto the document, reloads its contract items and reapplies
 * contract prices, refreshing the table when prices change.
 */
class PriceChangeListener implements ChangeListener {
	final PackagingTurnoverEditor owner;

	PriceChangeListener(PackagingTurnoverEditor editor) {
		this.owner = editor;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		try {
			owner.getDocument().setContractor(owner.contractorChooser.getValue());
			final ItemSource is = owner.getDocument().getItemSource();
			try {
				if (is != null) {
					owner.contractItems = is.getItems();
				}
			} catch (DocumentException ex) {
				ex.printStackTrace();
				// A failed item read counts as no contract items. With no item source, the
				// previous contractItems stay.
				owner.contractItems = null;
			}

			// Contract prices are applied only when at least one contract item is loaded.
			if (owner.getDocument().applyContractPrices((owner.contractItems != null) && (owner.contractItems.length > 0))) {
				owner.windowManager.showInfo(Translations.getBundle().getString("TVEZamowienieZewnetrzne.Zmienione_zostaly_ceny_na_dokumencie"),
						Translations.getBundle().getString("TVEZamowienieZewnetrzne.Zmienione_zostaly_ceny_na_dokumencie_by_spelnialy_warunki_kontraktow"));
				owner.itemsTableModel.refresh();
				// Column -1 marks every column of rows 0 to the last row as changed.
				owner.itemsTableModel.notifyChanged(new TableModelEvent(owner.itemsTableModel, 0, owner.itemsTableModel.getRowCount() - 1, -1, TableModelEvent.INSERT));
			}
		} catch (DocumentException ex) {
			ex.printStackTrace();
		}
	}
}
