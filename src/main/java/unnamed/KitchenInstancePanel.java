package unnamed;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.SoftBevelBorder;

/**
 * Panel zbiorczy jednej instancji kuchennej
 */
class KitchenInstancePanel extends JPanel {
    /** Identyfikatory serwerów stanowisk tej instancji */
    private ArrayList<Integer> instanceIds = new ArrayList<Integer>();
    /** Panele stanowisk tej instancji */
    ArrayList<StationPanel> stations = new ArrayList<StationPanel>();
    /** Spinner liczby stacji tej instancji kuchennej */
    JSpinner countSpinner;
    /** Liczba stanowisk */
    int stationCount = 0;
    /** Pole adresu IP serwera */
    JTextField ipField;
    /** Grupa paneli stanowisk */
    JPanel stationsBox;
    /** ID tej instancji */
    final int instanceId;
    /** Okno nadrzędne */
    final KitchenServersPanel owner;

    /**
     * Builds the panel with one station for the given record. countSpinner and stationsBox must
     * exist before addStation, which uses both.
     */
    KitchenInstancePanel(KitchenServersPanel owner, ServerRecord record, int stationId, int instanceId) {
        super();
        this.owner = owner;
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        JPanel topPanel = new JPanel(new SpringLayout());
        this.instanceId = instanceId;
        ipField = owner.createTextField(record.getIp());
        countSpinner = owner.createSpinner();
        // addStation raises stationCount before setting the spinner, so the listener then sees
        // equal counts and allocates nothing.
        countSpinner.addChangeListener(new StationCountListener(this, owner));
        try {
            stationsBox = new JPanel();
            stationsBox.setLayout(new BoxLayout(stationsBox, BoxLayout.Y_AXIS));
            addStation(record, stationId);
        } catch (ServerException e) {
            owner.application.getLogger().log(Level.SEVERE, e.getMessage(), e);
        }
        topPanel.add(owner.createLabel(MessagesBundle.getInstance().getString("TVEKitchenServers.Adres_IP")));
        topPanel.add(ipField);
        topPanel.add(owner.createLabel(MessagesBundle.getInstance().getString("TVEKitchenServers.Liczba_stanowisk")));
        topPanel.add(countSpinner);
        SpringLayoutUtils.makeCompactGrid(topPanel, 2, 2, 3, 3, 3, 3);
        this.add(topPanel);
        this.add(stationsBox);
    }

    /**
     * Sprawdza czy zawiera konfigurację danego numeru serwera
     * @param id Numer serwera
     * @return <b>true</b> jeśli zawiera lub <b>false</b> jesli nie zawiera
     */
    boolean containsId(int id) {
        return instanceIds.contains(id);
    }

    /**
     * Dodaje do instancji stanowisko dla podanego rekordu
     * @param record rekord reprezentujący serwer
     * @param i identyfikator serwera
     */
    void addStation(ServerRecord record, int i) throws ServerException {
        instanceIds.add(i);
        StationPanel sp = new StationPanel(this, record, i);
        stations.add(sp);
        stationCount = stationCount + 1;
        // stationCount is raised before the spinner is set so that the change listener finds the
        // counts equal and adds no further station.
        countSpinner.setValue(stationCount);
        stationsBox.add(sp);
        stationsBox.repaint();
        stationsBox.revalidate();
    }

    /**
     * Usuwa ostatnią stację z konfiguracji Serwera
     */
    void removeLastStation() {
        // Removes the station from the store too, but not from stationsBox. The caller has to
        // rebuild or drop the box.
        StationPanel removed = stations.remove(stations.size() - 1);
        for (int i = 0; i < instanceIds.size(); ++i) {
            // instanceIds holds Integer objects. Comparing with the int field unboxes, so values
            // are compared.
            if (instanceIds.get(i) == removed.stationId) {
                instanceIds.remove(i);
                break;
            }
        }
        owner.serverStore.removeServer(removed.stationId);
        stationCount = stationCount - 1;
    }

    /**
     * Usuwa wszystkie stacje tej instancji
     */
    void removeAllStations() {
        while (stations.size() > 0) {
            removeLastStation();
        }
    }

    /**
     * Zapisuje stacje tej instancji Kuchennej
     * @throws ServerException  Jeśli wystąpi błąd podczas odczytywania parametrów serwera
     */
    void saveStations() throws ServerException {
        String ip = ipField.getText();
        for (StationPanel p : stations) {
            ServerRecord record = owner.serverStore.getServer(Integer.valueOf(p.stationId));
            try {
                // commitEdit moves typed but unconfirmed text into the spinner value. On a parse
                // failure the last valid value is kept.
                p.numberSpinner.commitEdit();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                p.portSpinner.commitEdit();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Every station of the instance takes the instance's IP and id.
            record.update(ip, (Integer) p.portSpinner.getValue(), (Integer) p.numberSpinner.getValue(), instanceId);
        }
    }
}
