package unnamed;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpringLayout;

/**
 * Panel reprezentujący stację kuchenną
 */
class StationPanel extends JPanel {
    /** Identyfikator serwera stanowiska */
    int stationId;
    /** Spinner numeru stanowiska */
    JSpinner numberSpinner;
    /** Spinner portu serwera kuchennego */
    JSpinner portSpinner;
    /** Instancja kuchenna */
    final KitchenInstancePanel instancePanel;

    /**
     * Konstruktor stacji kuchennej
     * @param owner Instancja kuchenna
     * @param record Rekord z danymi stacji
     * @param stationId identyfikator stacji
     */
    StationPanel(KitchenInstancePanel owner, ServerRecord record, int stationId) {
        super(new SpringLayout());
        instancePanel = owner;
        this.stationId = stationId;
        // The title uses the record's own station id. The stationId field is the store key used to
        // look the record up again.
        this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),
                MessagesBundle.getInstance().getString("TVEKitchenServers.Stanowisko_ID") + record.getStationId()));
        this.add(owner.owner.createLabel(MessagesBundle.getInstance().getString("TVEKitchenServers.Nr")));
        // Both spinners use the shared model with minimum 1, so neither the number nor the port
        // can go below 1.
        numberSpinner = owner.owner.createSpinner();
        numberSpinner.setValue(record.getNumber());
        this.add(numberSpinner);
        this.add(owner.owner.createLabel(MessagesBundle.getInstance().getString("TVEKitchenServers.Port")));
        portSpinner = owner.owner.createSpinner();
        portSpinner.setValue(record.getPort());
        this.add(portSpinner);
        // One row of four cells: number label, number spinner, port label, port spinner.
        SpringLayoutUtils.makeCompactGrid(this, 1, 4, 3, 3, 3, 3);
    }
}
