package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The choice of how a VAT invoice's tax is counted: index 0 from the gross values, 1 from the net.
 */
class TaxCalcListener implements ActionListener {

    final InvoiceVatEditor owner;

    TaxCalcListener(InvoiceVatEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.setPriceMode(owner.taxCalcCombo.getSelectedIndex() == 0);
    }
}
