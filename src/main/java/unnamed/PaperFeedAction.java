/*
 * Forwards each action event to the cash desk that Settings holds at that moment, whatever the
 * event's source.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Feeds the receipt printer's paper.
 */
class PaperFeedAction implements ActionListener {

    final ProductListModel owner;

    PaperFeedAction(MainWindow owner) {
        // The cast throws ClassCastException for a window that is not a ProductListModel; null
        // passes.
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getCashDesk().feedPaper();
    }
}
