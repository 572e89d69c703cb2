/*
 * Runnable queued by FilterButtonPanel that focuses the product list view's focus component, and
 * does nothing when there is none.
 */
package unnamed;

import java.awt.Component;

class FilterPanelFocuser implements Runnable {

    final FilterButtonPanel panel;

    FilterPanelFocuser(FilterButtonPanel p) {
        panel = p;
    }

    @Override
    public void run() {
        Component component = panel.model.listView.getFocusComponent();
        if (component != null) {
            component.requestFocusInWindow();
        }
    }
}
