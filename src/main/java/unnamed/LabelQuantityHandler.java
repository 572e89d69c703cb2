/*
 * Stores an entered amount as the number of labels to print on the input panel, unless the amount
 * is empty or above the configured maximum.
 */
package unnamed;

class LabelQuantityHandler implements ValueListener {

    LabelQuantityHandler(ProductListModel panel, int max_labels) {
        this.panel = panel;
        this.maxLabels = max_labels;
    }

    public void valueEntered(Amount value, String source) {

	   // Nie drukuj etykiety, gdy nie podana ilosc etykiet
	   if (value.isEmpty()) {
		  return;
	   }

	   // A maximum of 0 means no upper limit. Example: with maxLabels 10, entering 12 shows an
	   // error and leaves the label count unchanged.
	   if ((maxLabels != 0) &&
		  (value.intValue() > maxLabels)) {
		  panel.dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Podano_zbyt_duza_ilosc_etykiet_do_wydruku"),NonFoodMessages.getInstance().getString("TVEReceipt.Podano_zbyt_duza_ilosc_etykiet_do_wydruku_maksymalna_dozwolona_ilosc_etykiet_do_wydruku_to") +
						  maxLabels + ".");

		  return;
	   }

	   // Ustaw ilosc etykiet do wydruku
	   panel.inputPanel.setLabelCount(value.intValue());
    }

    final int maxLabels;
    final ProductListModel panel;
}
