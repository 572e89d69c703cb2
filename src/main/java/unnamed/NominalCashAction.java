/*
 * Cash-button handler for cash-only rows, doing the same as the all-payments handler. It shows the
 * denomination dialog on the row's shared sums array, then sets the linked amount field to the
 * two-decimal sum of those counts, without checking how the dialog ended.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class NominalCashAction implements ActionListener
{
    final CurrencyRow row;
    final CashOutOnClose owner;
    final JTextField field;
    JTextField amountField;

    NominalCashAction(CurrencyRow curCurrencyRow, CashOutOnClose wypataNaKoniecPanel,
            JTextField jtextfield)
    {
        super();
        row = curCurrencyRow;
        owner = wypataNaKoniecPanel;
        field = jtextfield;
        amountField = field;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        DenominationDialog dialog = new DenominationDialog(
                row.owner.dialogFactory,
                row.sums
        );
        row.owner.dialogFactory.showDialog(dialog, true);
        amountField.setText(DenominationDialog.sum(row.sums).format(2));
    }
}
