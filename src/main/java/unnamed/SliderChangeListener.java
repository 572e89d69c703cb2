package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener {
    final ButtonStylePanel panel;

    SliderChangeListener(final ButtonStylePanel panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(final ChangeEvent ev) {
        // Fires on every change, including intermediate ones, so the handler sees each.
        this.panel.sizeChanged(ev);
    }
}
