/*
 * Forwards a click on the accept button to the cash-out panel's accept method, which checks,
 * applies and confirms the amounts.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AcceptAction2 implements ActionListener
{
    final CashOutOnClose owner;

    AcceptAction2(CashOutOnClose wypataNaKoniecPanel)
    {
        super();
        owner = wypataNaKoniecPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        owner.accept();
    }
}
