/*
 * Opens an amount dialog for the number of labels to print, preset to one, and hands the entered
 * value to a LabelPrintCallback.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class PrintLabelsAction implements ActionListener {
    final ProductListModel owner;
    
    PrintLabelsAction(final ProductListModel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        final int count = AppContext.getConfiguration().getMaxLabelCount();
        // The row and the limit are captured here, so the callback prints for the line that was
        // selected when the key was pressed.
        final int row = this.owner.linesTable.getTable().getSelectedRow();
        Settings.getUi().showAmountDialog(this.owner.dialogs, NonFoodMessages.getInstance().getString("TVEReceipt.Wydruk_etykiet"), NonFoodMessages.getInstance().getString("TVEReceipt.Ilosc_etykiet"), Amounts.ONE, new LabelPrintCallback(this, count, row), 0, 4, false, false, false, true, true);
        this.owner.updateView();
    }
}
