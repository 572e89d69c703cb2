/*
 * Closes the loyalty summary dialog when OK is pressed. A DocumentListException raised while
 * closing is printed and not rethrown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {

    final LoyaltySummaryView summaryDialog;

    OkButtonListener(LoyaltySummaryView summaryDialog) {
        this.summaryDialog = summaryDialog;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        try {
            summaryDialog.onClose(false);
        } catch (DocumentListException ex) {
            ex.printStackTrace();
        }
    }

}
