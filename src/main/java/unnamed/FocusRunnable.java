/*
 * Runs later on the event queue to give a component window focus and then make it the target of
 * the panel's on-screen keypad.
 */
package unnamed;

import java.awt.Component;

class FocusRunnable implements Runnable
{
    final Component component;
    final CashOutOnClose owner;

    FocusRunnable(CashOutOnClose wypataNaKoniecPanel, Component component)
    {
        super();
        owner = wypataNaKoniecPanel;
        this.component = component;
    }

    @Override
    public void run()
    {
        component.requestFocusInWindow();
        owner.focusManager.setTarget(component);
    }
}
