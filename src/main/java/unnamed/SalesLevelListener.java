package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A sales level chosen for an external issue prices its rows at that level.
 */
class SalesLevelListener implements ActionListener {

    final DeliveryVisualEditor owner;

    SalesLevelListener(DeliveryVisualEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            owner.priceLoader.applyLevel(owner.calculateTransactionValue(null));
        } catch (DocumentListException ex) {
            owner.dialogs.showError(Translations.getBundle().getString("TVEWydanieZewnetrzne.Blad"), ex.getLocalizedMessage(), ex);
        }
    }
}
