package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tests the fiscal printer that the configuration names, and tells the result.
 */
class ProgramTestingAction implements ActionListener {

    final ProductListModel owner;

    ProgramTestingAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getCashDesk().testPrinter();
    }
}
