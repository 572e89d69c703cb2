/*
 * Runnable queued by ToolButtonPanel that focuses the panel's first button, and does nothing when
 * getFirstButton returns null.
 */
package unnamed;

import java.awt.Component;

class ToolPanelFocuser implements Runnable {

    final ToolButtonPanel panel;

    ToolPanelFocuser(ToolButtonPanel p) {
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
