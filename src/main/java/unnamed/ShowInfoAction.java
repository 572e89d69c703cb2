/*
 * Shows the model's infoText in an information dialog, or an empty text when none is set. A
 * RuntimeException raised while doing so is reported as an error together with its cause.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowInfoAction implements ActionListener {
    final ProductListModel owner;
    
    ShowInfoAction(final ProductListModel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        try {
            String info = "";
            if (this.owner.infoText != null) {
                info = this.owner.infoText;
            }
            this.owner.dialogs.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"), info);
        }
        catch (RuntimeException re) {
            this.owner.dialogs.showErrorWithCause("", re.getMessage(), re);
        }
    }
}
