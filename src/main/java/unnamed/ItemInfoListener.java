package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemInfoListener implements ActionListener {

    final ReceiptResult owner;

    ItemInfoListener(final ReceiptResult receipt) {
        owner = receipt;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        // All three parts are needed; if any is missing, the click does nothing.
        if ((owner.scannedItem != null)
         && (owner.infoPanel != null)
         && (owner.infoTextArea != null)) {

            // Five lines joined by four "\n\r" separators. Line numbering passed to
            // getDescriptionLine starts at 1.
            final String info = owner.scannedItem.getDescriptionLine(1)
                              + "\n\r"
                              + owner.scannedItem.getDescriptionLine(2)
                              + "\n\r"
                              + owner.scannedItem.getDescriptionLine(3)
                              + "\n\r"
                              + owner.scannedItem.getDescriptionLine(4)
                              + "\n\r"
                              + owner.scannedItem.getDescriptionLine(5);
            owner.infoTextArea.setText(info);

            // removeAll runs first so only the info panel sits in CENTER. The owner's layout is
            // refreshed after the swap.
            owner.detailsContainer.removeAll();
            owner.detailsContainer.add(
                owner.infoPanel,
                BorderLayout.CENTER);
            owner.refreshLayout();

        }

    }

}
