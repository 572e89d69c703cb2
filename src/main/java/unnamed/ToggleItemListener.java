/*
 * Routes each item state change event to the panel's toggleChanged method and adds no logic of its
 * own.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ToggleItemListener implements ItemListener {
    /**
     * Must be a ButtonStylePanel instance, or the cast on every event throws ClassCastException.
     */
    final ConfigPanel panel;

    ToggleItemListener(final ConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(final ItemEvent ev) {
        ((ButtonStylePanel) this.panel).toggleChanged(ev);
    }
}
