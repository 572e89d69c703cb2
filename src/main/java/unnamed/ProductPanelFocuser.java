/*
 * Runnable queued by ProductButtonPanel that focuses the panel's first button, and skips the
 * request when getFirstButton returns null.
 */
package unnamed;

import java.awt.Component;

class ProductPanelFocuser implements Runnable {

    final ProductButtonPanel panel;

    ProductPanelFocuser(ProductButtonPanel p) {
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
