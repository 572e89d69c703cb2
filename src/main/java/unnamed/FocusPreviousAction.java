/*
 * Moves focus back to the previous amount field of the cash-out panel when its button or bound key
 * fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FocusPreviousAction implements ActionListener
{
    final CashOutOnClose owner;

    FocusPreviousAction(CashOutOnClose wypataNaKoniecPanel)
    {
        super();
        owner = wypataNaKoniecPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        owner.focusPrevious();
    }
}
