/*
 * Handles the order-comment key. In gastronomy mode only, it logs the key press and asks the model
 * to add a comment to the whole order; in any other mode the key does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class OrderCommentAction implements ActionListener {
    final ProductListModel owner;
    
    OrderCommentAction(final ProductListModel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        if (AppContext.isGastronomyMode()) {
            AppContext.getLogger().log(Level.FINE, NonFoodMessages.getInstance().getString("TVEReceipt.Klawisz_Komentarz_do_Zamowienia"));
            try {
                // A DocumentListException from this call is printed and shown to the operator with
                // its message and cause, and the key press ends there.
                this.owner.addOrderComment();
            }
            catch (DocumentListException e2) {
                e2.printStackTrace();
                this.owner.dialogs.showErrorWithCause(NonFoodMessages.getInstance().getString("TVEReceipt.Blad_tworzenia_komentarza_do_zamowienia"), e2.getMessage(), e2);
            }
        }
    }
}
