/*
 * Registers the end of the operator's working time on the cash desk from Settings. It does this
 * both when Swing fires the action and when execute is called directly.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ends the operator's registered working time (RCP).
 */
class RcpStopAction implements ActionListener {

    final ProductListModel owner;

    RcpStopAction(MainWindow owner) {
        // The cast throws ClassCastException for a MainWindow that is not also a ProductListModel.
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getCashDesk().registerWorkTime(DocumentKind.WORK_STOP);
    }

    void execute(ActionEvent e) {
        // This routes direct calls through the same WORK_STOP registration.
        actionPerformed(e);
    }
}
