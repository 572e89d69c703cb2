package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts the operator's registered working time (RCP).
 */
class RcpStartAction implements ActionListener {

    final ProductListModel owner;

    RcpStartAction(ProductListModel owner) {
        this.owner = owner;
    }

    /** Same as actionPerformed; the special buttons start it so. */
    void execute(ActionEvent e) {
        actionPerformed(e);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getCashDesk().registerWorkTime(DocumentKind.WORK_START);
    }
}
