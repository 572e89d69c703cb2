/*
 * Runnable queued by BillButtonPanel.requestFocusLater that, when run, gives window focus to the
 * panel's focus target, doing nothing when there is none.
 */
package unnamed;

import java.awt.Component;

class BillButtonPanelFocuser implements Runnable {
    final BillButtonPanel owner;

    BillButtonPanelFocuser(BillButtonPanel panel) {
        owner = panel;
    }

    @Override
    public void run() {
        Component focus = owner.getFocusTarget();
        if(focus != null) {
            focus.requestFocusInWindow();
        }
    }
}
