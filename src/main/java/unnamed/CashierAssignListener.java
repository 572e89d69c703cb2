/*
 * Shows which additional cashier is assigned to the receipt. With no assignment it only shows a
 * warning. With one, it shows the operator's name, and if the screen is not read-only and the
 * operator answers yes, it removes the assignment. Runtime failures are reported as errors.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import pl.com.galnolix.pcpos7.application.main.AppContext;

class CashierAssignListener implements ActionListener {
    final ReceiptScreen screen;
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Operator coperator;
        String coperatorName = "";
        try {
            // The check reads the assignment before getOperator is called, so the name lookup only
            // happens when an operator is present.
            if (this.screen.receipt.getCashierAssignment().isEmpty()) {
                String msg = NonFoodMessages.getInstance().getString("TVEReceipt.Dodatkowy_operator_nie_przypisany");
                this.screen.host.showWarning(NonFoodMessages.getInstance().getString("TVEReceipt.Dodatkowy_kasjer"), msg);
            } else {
                coperator = this.screen.receipt.getCashierAssignment().getOperator();
                coperatorName = coperator.getFirstName() + " " + coperator.getLastName();
                this.screen.host.showWarning(NonFoodMessages.getInstance().getString("TVEReceipt.Dodatkowy_kasjer"), coperatorName);
                // The read-only check comes first, so a read-only screen shows the name but never
                // asks the question.
                if (!this.screen.readOnly && this.screen.host.askYesNo("", NonFoodMessages.getInstance().getString("TVEReceipt.Czy_usunac_powiazanie_z_dodatkowym_operatorem")) == Answer.YES) {
                    this.screen.receipt.getCashierAssignment().clear();
                    // Clears the operator on the global cashier session as well as on the receipt.
                    AppContext.getCashierSession().setOperator(null);
                    // Screens that cannot refresh fully only reload the item table.
                    if (this.screen.refreshable) {
                        this.screen.refresh();
                    } else {
                        this.screen.receiptTable.reload();
                    } 
                } 
            } 
        } catch (RuntimeException ex) {
            this.screen.host.showError("", ex.getMessage(), ex);
        } 
    }
    
    CashierAssignListener(ReceiptScreen screen) {
        this.screen = screen;
    }
}
