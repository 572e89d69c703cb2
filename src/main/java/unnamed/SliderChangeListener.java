/*
 * Routes each change event to the panel's sizeChanged method and adds no logic of its own.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener {
    /**
     * Declared as ConfigPanel but must be a ButtonStylePanel, or each event's cast throws
     * ClassCastException.
     */
    final ConfigPanel panel;

    SliderChangeListener(final ConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(final ChangeEvent ev) {
        ((ButtonStylePanel) this.panel).sizeChanged(ev);
    }
}
