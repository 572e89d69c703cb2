package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints a shelf label of each line of the receipt, those printed before too.
 */
class PrintLabelsForceAction implements ActionListener {

    final ProductListModel owner;

    PrintLabelsForceAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.printLabels(true);
    }
}
