/*
 * Processes the current input on an action event unless the panel is blocked. Any exception from
 * processing is logged as severe through the dialogs' logger, and is neither shown nor rethrown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

class SubmitActionListener implements ActionListener {

    SubmitActionListener(ProductListModel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        try {

            if (!panel.isBlocked()) {

                panel.processInput();

            }

        } catch (Exception ex) {
            panel.dialogs.getLogger().log(Level.SEVERE, ex.getMessage(), ex);
        }

    }

    final ProductListModel panel;
}
