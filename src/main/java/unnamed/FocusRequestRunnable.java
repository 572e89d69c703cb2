/*
 * Runnable posted by CurrencyButtonPanel.requestInitialFocus. It moves keyboard focus to the
 * panel's focus component.
 */
package unnamed;

import java.awt.Component;

class FocusRequestRunnable implements Runnable {

    final CurrencyButtonPanel panel;

    FocusRequestRunnable(final CurrencyButtonPanel disp) {
        panel = disp;
    }

    @Override
    public void run() {
        final Component component = panel.getFocusComponent();
        // If the panel has no focus component, nothing is requested.
        if (component != null) {
            component.requestFocusInWindow();
        }
    }

}
