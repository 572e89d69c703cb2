/*
 * Routes each item state change event to the panel's shadowChanged method and adds no logic of its
 * own.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ShadowItemListener implements ItemListener {
    /**
     * Must hold a ButtonStylePanel, or the cast on every event throws ClassCastException.
     */
    final ConfigPanel panel;

    ShadowItemListener(final ConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(final ItemEvent ev) {
        ((ButtonStylePanel) this.panel).shadowChanged(ev);
    }
}
