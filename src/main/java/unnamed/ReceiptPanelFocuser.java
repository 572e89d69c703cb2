/*
 * Runnable queued by ReceiptButtonPanel that focuses the panel's first button, and does nothing
 * when getFirstButton returns null.
 */
package unnamed;

import java.awt.Component;

class ReceiptPanelFocuser implements Runnable {

    final ReceiptButtonPanel panel;

    ReceiptPanelFocuser(ReceiptButtonPanel p) {
        panel = p;
    }

    @Override
    public void run() {
        Component component = panel.getFirstButton();
        if (component != null) {
            component.requestFocusInWindow();
        }
    }
}
