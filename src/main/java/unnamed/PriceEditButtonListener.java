package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.Permission;

/**
 * Lets the prices of an external order be edited: the operator needs the right to change prices,
 * which another operator may authorise; then the price editing is switched on.
 */
class PriceEditButtonListener implements ActionListener {

    final ExternalDeliveryEditor2 editor;

    PriceEditButtonListener(ExternalDeliveryEditor2 editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (Settings.getInstance().checkPrivilege(Permission.PRICE_CHANGE,
                Translations.getBundle().getString("TVEExternalDelivery.Czy_mozna_edytowac_cene"))) {
            editor.priceEditable = true;
            editor.priceEditAllowed = true;
            editor.priceEditCheckBox.setSelected(true);
            editor.finishEditing();
        }
    }
}
