/*
 * Moves focus to the next amount field of the cash-out panel when its button or bound key fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FocusNextAction implements ActionListener
{
    final CashOutOnClose owner;

    FocusNextAction(CashOutOnClose wypataNaKoniecPanel)
    {
        super();
        owner = wypataNaKoniecPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        owner.focusNext();
    }
}
