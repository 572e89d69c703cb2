/*
 * Saves through the cash desk from Settings and then refreshes the screen. If the save throws, the
 * refresh is skipped.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAndRefreshListener implements ActionListener {
    final ReceiptScreen screen;
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getCashDesk().save();
        this.screen.refresh();
    }
    
    SaveAndRefreshListener(ReceiptScreen screen) {
        this.screen = screen;
    }
}
