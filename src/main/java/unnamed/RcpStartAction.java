/*
 * Registers the start of the operator's working time on the cash desk from Settings. It does this
 * both when Swing fires the action and when execute is called directly.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts the operator's registered working time (RCP).
 */
class RcpStartAction implements ActionListener {

    final ProductListModel owner;

    RcpStartAction(MainWindow owner) {
        // The cast throws ClassCastException for a MainWindow that is not also a ProductListModel.
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getCashDesk().registerWorkTime(DocumentKind.WORK_START);
    }

    void execute(ActionEvent e) {
        // This sends callers without a listener through the same WORK_START registration.
        actionPerformed(e);
    }
}
