package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints a shelf label of each line of the receipt.
 */
class PrintLabelsAction2 implements ActionListener {

    final ProductListModel owner;

    PrintLabelsAction2(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.printLabels(false);
    }
}
