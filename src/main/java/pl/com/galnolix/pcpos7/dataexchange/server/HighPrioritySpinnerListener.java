package pl.com.galnolix.pcpos7.dataexchange.server;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows the refresh time of the high priority tables and the total time of the low priority ones
 * (refresh time times multiplier) whenever either spinner changes.
 */
class HighPrioritySpinnerListener implements ChangeListener {
    final ExchangeConfigPanel panel;

    HighPrioritySpinnerListener(ExchangeConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        int high = ((Integer) panel.highPrioritySpinner.getValue()).intValue();
        int low = ((Integer) panel.lowPrioritySpinner.getValue()).intValue();
        panel.highPriorityValueLabel.setText("" + high + " s.");
        panel.totalTimeLabel.setText("" + high * low);
    }
}
