package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The sale panel's buttons of the sale window (UiNonFood/SalePanelButtons): sell what the entry
 * line holds, take back packaging, give a line's value, show the selected line.
 */
class SaleController {

    final ProductListModel owner;

    /** Every line takes packaging back until the return is switched off. */
    boolean packagingReturn;

    SaleController(ProductListModel owner) {
        this.owner = owner;
    }

    /** Puts the product of the code in the entry line on the receipt. */
    final class SellPositionAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            owner.processInput();
        }
    }

    /** The next line takes packaging back: its quantity goes below zero. */
    final class SaleReturnPackageAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            Amount quantity = owner.inputPanel.getPendingQuantity();
            if (!quantity.isNegative()) {
                owner.setQuantity(quantity.negate(), true);
            }
        }
    }

    /** The value typed in the entry line is the next line's value. */
    final class SaleValueAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            new PriceEntryAltAction(owner).actionPerformed(e);
        }
    }

    /** Shows the selected line: product, quantity, price and value. */
    final class SaleInfoAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (!owner.hasSelectedLine()) {
                return;
            }
            int row = owner.linesTable.getTable().getSelectedRow();
            StringBuilder text = new StringBuilder();
            for (int column = 0; column < owner.linesModel.getColumnCount(); column++) {
                text.append(owner.linesModel.getColumnName(column)).append(": ").append(owner.linesModel.getValueAt(row, column)).append('\n');
            }
            owner.frame.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"), text.toString().trim());
        }
    }
}
