/*
 * Closes the cash-out panel as cancelled when the cancel button or its key fires, but only if the
 * panel was built with its cancel option on.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelAction implements ActionListener
{
    final CashOutOnClose owner;

    CancelAction(CashOutOnClose wypataNaKoniecPanel)
    {
        super();
        owner = wypataNaKoniecPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        if (owner.showCancel == true)
        {
            owner.close(true);
        }
    }
}
