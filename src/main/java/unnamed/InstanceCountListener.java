/*
 * Keeps the number of kitchen instance panels equal to the spinner value, appending the missing
 * panels after the last one or trimming surplus panels from the end.
 */
package unnamed;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class InstanceCountListener implements ChangeListener {
    final JSpinner spinner;
    final KitchenServersPanel panel;

    InstanceCountListener(KitchenServersPanel panel, JSpinner spinner) {
        this.panel = panel;
        this.spinner = spinner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        int val = (Integer) spinner.getValue();
        if (panel.instancePanels.size() < val) {
            panel.addInstances(panel.instancePanels.size(), val - panel.instancePanels.size());
        }
        if (panel.instancePanels.size() > val) {
            // With 5 panels and value 3, the last two panels are removed.
            panel.removeInstances(val);
        }
    }
}
