package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Reads the weight off the cash desk's scale into the selected line of the receipt: it is the
 * line's quantity from now on.
 */
class ReadWeightReceiptAction implements ActionListener {

    final ProductListModel owner;

    ReadWeightReceiptAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.receipt.isClosed()) {
            owner.dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Edycja_paragonu_nie_jest_juz_mozliwa"));
            return;
        }
        if (!owner.hasSelectedLine()) {
            return;
        }
        try {
            ReceiptLine line = owner.receipt.getLines().editItem(owner.linesTable.getTable().getSelectedRow());
            line.setQuantity(AppContext.getScale().readWeight());
            line.acceptItems();
            line.commit();
        } catch (ServerException | PosException ex) {
            owner.dialogs.showError("", ex.getMessage());
        }
        owner.refreshView();
    }
}
