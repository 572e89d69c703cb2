/*
 * Resizes one kitchen instance's station list to match its count spinner. Growing allocates server
 * ids from the store, stamps each record with the instance's IP and id, and adds a station panel;
 * shrinking drops stations from the end and rebuilds the station box.
 */
package unnamed;

import java.util.Iterator;
import java.util.logging.Level;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Reaguje na zmianę liczby stanowisk jednej instancji kuchennej
class StationCountListener implements ChangeListener {
    final KitchenServersPanel owner;
    final KitchenInstancePanel instancePanel;

    StationCountListener(KitchenInstancePanel instancePanel, KitchenServersPanel owner) {
        this.instancePanel = instancePanel;
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent cl) {
        // Liczba stanowisk po zmianie
        int val = (Integer) instancePanel.countSpinner.getValue();
        if (instancePanel.stationCount < val) {

            // Example: 2 stations and value 5 request 3 ids.
            int count = val - instancePanel.stationCount;
            Iterator<Integer> ids = instancePanel.owner.serverStore.allocateIds(count);
            while (ids.hasNext()) {
                Integer i = ids.next();
                try {
                    ServerRecord rec = instancePanel.owner.serverStore.getServer(i);
                    // Port and number stay as stored; only IP and instance id change.
                    rec.update(instancePanel.ipField.getText(), rec.getPort(), rec.getNumber(), instancePanel.instanceId);
                    // addStation sets the spinner to the running count; the nested event sees
                    // equal values and does nothing.
                    instancePanel.addStation(rec, i);
                } catch (ServerException ex) {
                    instancePanel.owner.application.getLogger().log(Level.SEVERE, ex.getMessage(), ex);
                }
            }
        } else if (instancePanel.stationCount > val) {
            while (instancePanel.stationCount > val) {
                instancePanel.removeLastStation();
            }
            // removeLastStation leaves its panel in the box, so the box is refilled from the
            // remaining list.
            instancePanel.stationsBox.removeAll();
            for (int i = 0; i < instancePanel.stations.size(); ++i) {
                instancePanel.stationsBox.add(instancePanel.stations.get(i));
            }
            instancePanel.stationsBox.repaint();
            instancePanel.stationsBox.revalidate();
        }
    }
}
