/*
 * Points the cash-out panel's keypad at an amount field whenever that field gains focus, whether
 * by code, mouse or keyboard. Losing focus does nothing, so the keypad keeps its last target.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusTrackListener implements FocusListener
{
    final CurrencyRow row;
    final CashOutOnClose owner;

    FocusTrackListener(CurrencyRow curCurrencyRow, CashOutOnClose wypataNaKoniecPanel)
    {
        super();
        row = curCurrencyRow;
        owner = wypataNaKoniecPanel;
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        row.owner.focusManager.setTarget(e.getComponent());
    }

    @Override
    public void focusLost(FocusEvent e)
    {
    }
}
