/*
 * Handles a click on a non-cash payment button of a currency row. It opens a PaymentAmountDialog
 * built from the row's item list and the button's name, shown through the application context.
 * When the dialog reports acceptance, it writes the dialog total, formatted to two decimals, into
 * the linked amount field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JTextField;

class AmountDialogAction implements ActionListener
{
    final CurrencyRow row;
    final CashOutOnClose owner;
    final JTextField amountField;
    final ArrayList itemList;
    final ToolbarButton button;

    AmountDialogAction(CurrencyRow curCurrencyRow, CashOutOnClose wypataNaKoniecPanel,
            JTextField jtextfield, ArrayList curItemsList, ToolbarButton newButton)
    {
        super();
        row = curCurrencyRow;
        owner = wypataNaKoniecPanel;
        amountField = jtextfield;
        itemList = curItemsList;
        button = newButton;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        JTextField currentAmountField = amountField;
        PaymentAmountDialog dialog = new PaymentAmountDialog(
                row.owner.dialogFactory,
                itemList,
                button.getName()
        );
        row.owner.dialogFactory.showDialog(dialog, true);
        // A dialog that is not accepted leaves the field's current text unchanged.
        if (dialog.isAccepted())
        {
            currentAmountField.setText(dialog.getTotal().format(2));
        }
    }
}
