/*
 * Handles the line-comment key. In gastronomy mode only, it logs the key press and asks the model
 * to add a comment to a receipt line; in any other mode the key does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class ItemCommentAction implements ActionListener {
    final ProductListModel owner;
    
    ItemCommentAction(final ProductListModel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        if (AppContext.isGastronomyMode()) {
            AppContext.getLogger().log(Level.FINE, NonFoodMessages.getInstance().getString("TVEReceipt.Klawisz_Komentarz_do_pozycji"));
            try {
                // A DocumentListException from this call is printed and shown to the operator with
                // its message and cause, and the key press ends there.
                this.owner.addLineComment();
            }
            catch (DocumentListException e2) {
                e2.printStackTrace();
                this.owner.dialogs.showErrorWithCause(NonFoodMessages.getInstance().getString("TVEReceipt.Blad_tworzenia_komentarza_do_pozycji"), e2.getMessage(), e2);
            }
        }
    }
}
