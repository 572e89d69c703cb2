/*
 * Runnable queued by ColumnButtonPanel.requestFocusLater; it requests window focus for the panel's
 * focus target and skips the call when that is null.
 */
package unnamed;

import java.awt.Component;

class ColumnButtonPanelFocuser implements Runnable {
    final ColumnButtonPanel owner;

    ColumnButtonPanelFocuser(ColumnButtonPanel panel) {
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
