package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.ApplicationFeatures;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * Panel konfiguracji serwerów kuchennych
 */
public class KitchenServersPanel implements ConfigPanel{
    /** Kontekst przycisków */
    private ButtonAction context;
    /** Okno */
    private PanelHost screen = null;
    /** Kontekst aplikacji */
    AppContext application = null;
    /** Magazyn serwerów kuchennych */
    ServerStore serverStore;
    /** Panele konfigurujące instancje */
    ArrayList<KitchenInstancePanel> instancePanels = new ArrayList<KitchenInstancePanel>();
    /** Kolekcja używanych identyfikatorów */
    private ArrayList<Integer> usedIds = new ArrayList<Integer>();
    /** Panel zawierający instancje */
    private JPanel instanceGrid;
    /** Panel w oknie umieszczający instanceGrid */
    private JPanel gridHolder;

    /**
     * Konstruktor klasy {@link KitchenServersPanel}
     * @param application Kontekst aplikacji
     * @param serverStore Repozytorium serwerów kuchennych
     */
    KitchenServersPanel(AppContext application, ServerStore serverStore) {
        this.application = application;
        this.serverStore = serverStore;
    }

    /**
     * Ustawia kontekst przycisków tego okna
     */
    @Override
    public void openContext() {
        if (context != null) {
            application.getContextManager().setContext(context);
        }
    }

    /**
     * Usuwa kontekst przycisków
     */
    @Override
    public void closeContext() {
        application.getContextManager().clearContext();
    }

    /**
     * Zamyka okno konfiguracji serwerów kuchennych, odrzucając niezapisane zmiany
     * @param fromGUI Nieużywany
     */
    @Override
    public void closeScreen(boolean fromGUI) throws DocumentListException {
        // Unsaved edits in the store are dropped on every close. The save button calls this only
        // after the store has been saved, so a successful save is not lost.
        serverStore.discardChanges();
        if (screen != null) {
            screen.close();
        }
        // Cleared even when no host was set, so a repeated call closes nothing but still discards
        // changes and clears the context.
        screen = null;
        this.closeContext();
    }

    /**
     * Buduje zbiorczy panel górny, centralny i dolny
     */
    @Override
    public void buildScreen(PanelHost host) {
        screen = host;
        // A new button context for each build. The shortcuts bound in createButtonPanel attach to
        // it, so it must exist before that call.
        context = new ButtonAction();
        screen.getContentPane().setLayout(new BorderLayout());
        // The centre list is built before the header because the header spinner takes its value
        // from instancePanels.size(), which createInstanceList fills.
        screen.getContentPane().add(createInstanceList(), BorderLayout.CENTER);
        screen.getContentPane().add(createHeaderPanel(), BorderLayout.NORTH);
        screen.getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
        screen.getContentPane().setSize(new Dimension(800, 600));
        screen.setTitle(MessagesBundle.getInstance().getString("TVEKitchenServers.Konfiguracja_dostepnych_serwerow_kuchennych") + serverStore.getServerCount());
    }

    /**
     * Utwórz panel przycisków UI
     * @return Panel przycisków UI
     */
    private JPanel createButtonPanel() {
        // Przycisk zamknij
        ToolbarButton close = application.createButton(ActionKeys.CLOSE, IconPosition.ICON_ON_LEFT);
        close.bindShortcut(MainConstants.CLOSE.getKey(), context, MainConstants.CLOSE.getDescription());
        close.setText(MessagesBundle.getInstance().getString("TVEKitchenServers.Zamknij"));
        close.addActionListener(new KitchenCloseListener(this));
        // Przycisk zapisz
        ToolbarButton save = application.createButton(ActionKeys.SAVE, IconPosition.ICON_ON_LEFT);
        save.bindShortcut(MainConstants.SAVE.getKey(), context, MainConstants.SAVE.getDescription());
        save.setText(MessagesBundle.getInstance().getString("TVEKitchenServers.Zapisz"));
        save.addActionListener(new SaveButtonListener(this));

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(save);
        buttonPanel.add(close);
        return buttonPanel;
    }

    /**
     * Sprawdza poprawność wprowadzonej konfiguracji serwerów kuchennych
     * @return Wykryty nieprawidłowy wpis lub <b>null</b> jeśli konfiguracja jest poprawna
     * @throws ServerException  Jeśli wystąpi błąd podczas odczytywania parametrów serwera
     */
    final ValidationError validateServers() throws ServerException {
        // Ports are grouped by the IP text as typed, so one port may repeat across addresses but
        // not within one address. Numbers must be unique across all instances.
        HashMap<String, ArrayList<Integer>> ports = new HashMap<String, ArrayList<Integer>>();
        ArrayList<Integer> nums = new ArrayList<Integer>(serverStore.getServerCount());
        for (KitchenInstancePanel panel : instancePanels) {
            if (!ports.containsKey(panel.ipField.getText())) {
                ports.put(panel.ipField.getText(), new ArrayList<Integer>());
            }
            for (StationPanel sPanel : panel.stations) {
                // Reads the stored record, not the spinners, so saveStations must run first for
                // the check to see the edited values.
                ServerRecord rec = serverStore.getServer(Integer.valueOf(sPanel.stationId));
                if (nums.contains(rec.getNumber())) {
                    return ValidationError.ServerNumberDuplicate;
                }
                if (ports.get(panel.ipField.getText()).contains(rec.getPort())) {
                    return ValidationError.ServerPortDuplicate;
                }
                nums.add(rec.getNumber());
                ports.get(panel.ipField.getText()).add(rec.getPort());
            }
        }
        // No conflict was found, which is also the result when there are no instances.
        return null;
    }

    /**
     * Tworzy pola i kontrolki edytora listy instancji kuchennych do wyświetlenia na ekranie
     * @return panel z kontrolkami edycji
     */
    private JScrollPane createInstanceList() {
        JScrollPane uni = new JScrollPane();
        uni.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        uni.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        instanceGrid = new JPanel(new GridBagLayout());

        ArrayList<ServerRecord> newRecords = new ArrayList<ServerRecord>(serverStore.getServerCount());
        // index counts grid cells across both loops, so panels for deferred records continue after
        // the panels built here.
        Iterator<Integer> i = serverStore.getServerIds();
        int index = 0;
        while (i.hasNext()) {
            try {
                Integer id = i.next();
                ServerRecord rec = serverStore.getServer(id);
                boolean created = false;
                // Records with an instance id are grouped into one panel per instance. Records
                // without one are deferred until every stored id is reserved.
                if (rec.getInstanceId() != null) {
                    for (KitchenInstancePanel panel : instancePanels) {
                        if (rec.getInstanceId().equals(panel.instanceId)) {
                            if (panel.containsId(id)) {
                                // Już istnieje widok tego serwera
                            } else {
                                // Ten serwer należy do instancji która
                                // już istnieje ale brakuje widoku tej stacji
                                panel.addStation(rec, id);
                            }
                            created = true;
                            break;
                        }
                    }
                } else {
                    newRecords.add(rec);
                    created = true;
                }
                // Reached when the record has an instance id but no panel exists for it yet. Its
                // first station creates the panel.
                if (!created) {
                    // Nowa instancja z jedna stacją
                    Integer instanceId = rec.getInstanceId();

                    // The stored instance id is reserved so nextFreeId never hands it to a
                    // deferred record.
                    usedIds.add(instanceId);
                    KitchenInstancePanel panel = new KitchenInstancePanel(this,
                            serverStore.getServer(id), id, instanceId);
                    instancePanels.add(panel);
                    GridBagConstraints c = new GridBagConstraints();
                    // Two columns: index 0 to 3 gives cells (0,0), (1,0), (0,1), (1,1).
                    c.gridx = index % 2;
                    c.gridy = index / 2;
                    index++;
                    c.insets = new Insets(5, 5, 5, 5);
                    c.anchor = GridBagConstraints.NORTHWEST;
                    instanceGrid.add(panel, c);
                }
            } catch (ServerException e) {
                // Nie można odczytać parametrów serwera - w siatce pojawia się komunikat o błędzie
                instanceGrid.add(new JLabel(MessagesBundle.getInstance().getString("TVEKitchenServers.Blad_odczytu_parametrow_serwera")));
            }
        }

        // Each record without an instance id gets its own panel and the lowest id not yet
        // reserved.
        for (ServerRecord rec : newRecords) {
            int instanceId = nextFreeId();
            usedIds.add(instanceId);
            KitchenInstancePanel panel = new KitchenInstancePanel(this, rec,
                    rec.getStationId(), instanceId);
            instancePanels.add(panel);
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = index % 2;
            c.gridy = index / 2;
            index++;
            c.insets = new Insets(5, 5, 5, 5);
            c.anchor = GridBagConstraints.NORTHWEST;
            instanceGrid.add(panel, c);
        }
        
        gridHolder = new JPanel(new BorderLayout());
        // NORTH keeps the grid at its preferred height at the top instead of stretching it over
        // the viewport.
        gridHolder.add(instanceGrid, BorderLayout.NORTH);
        uni.setViewportView(gridHolder);
        return uni;
    }

    /**
     * Zwraca następny numer ID instancji nieużywany przez żaden z instancji kuchennych
     * @return Numer dostępnego ID
     */
    private int nextFreeId() {
        // Lowest positive id not in usedIds. With {1, 2, 4} it returns 3. 0 is never returned.
        int i = 1;
        while (usedIds.contains(i)) {
            ++i;
        }
        return i;
    }

    /**
     * Tworzy panel liczby instancji kuchennych
     * @return Panel liczby instancji kuchennych
     */
    private JPanel createHeaderPanel() {
        JPanel header = new JPanel();
        header.setLayout(new BorderLayout());
        JPanel instanceCountPanel = new JPanel();
        instanceCountPanel.add(createLabel(MessagesBundle.getInstance().getString("TVEKitchenServers.Liczba_instancji_kuchni_dostepnych_w_sieci")));
        header.add(instanceCountPanel, BorderLayout.NORTH);
        String kdsAvailable = MessagesBundle.getInstance().getString("TVEKitchenServers.Obsluga_ekranow_kuchennych");
        if (ApplicationFeatures.isKitchenScreensSupported()) {
            kdsAvailable += MessagesBundle.getInstance().getString("TVEKitchenServers.Tak");
        } else {
            kdsAvailable += MessagesBundle.getInstance().getString("TVEKitchenServers.Nie");
        }
        JLabel serialNumberLabel = new JLabel(kdsAvailable);
        JPanel serialNumberPanel = new JPanel();
        serialNumberPanel.add(serialNumberLabel);
        header.add(serialNumberPanel, BorderLayout.SOUTH);
        JSpinner kitchenInstanceCountSpinner = createSpinner();
        kitchenInstanceCountSpinner.setValue(instancePanels.size());
        // The listener is attached after the initial value is set, so that value adds or removes
        // nothing.
        kitchenInstanceCountSpinner.addChangeListener(new InstanceCountListener(this, kitchenInstanceCountSpinner));
        instanceCountPanel.add(kitchenInstanceCountSpinner);
        return header;
    }

    /**
     * Dodaje instancję do UI
     * @param old Poprzednia liczba instancji
     * @param add Liczba dodawanych instancji
     */
    final void addInstances(int old, int add) {
        // The store allocates add new server ids, and each becomes a new instance with one
        // station. old is not read.
        Iterator<Integer> ids = serverStore.allocateIds(add);
        // Grid placement continues after the last existing panel.
        int idx = instancePanels.size();
        while (ids.hasNext()) {
            try {
                Integer id =ids.next();
                int instanceId = nextFreeId();
                usedIds.add(instanceId);
                KitchenInstancePanel panel = new KitchenInstancePanel(this,
                        serverStore.getServer(id), id, instanceId);
                instancePanels.add(panel);
                GridBagConstraints c = new GridBagConstraints();
                c.gridx = idx % 2;
                c.gridy = idx / 2;
                idx++;
                c.insets = new Insets(5, 5, 5, 5);
                c.anchor = GridBagConstraints.NORTHWEST;
                instanceGrid.add(panel, c);
            } catch (ServerException ex) {
                // A failing id is logged and skipped, so fewer panels than requested may be added.
                application.getLogger().log(Level.SEVERE, MessagesBundle.getInstance().getString("TVEKitchenServers.Blad_podczas_dodawania_nowej_insancji"), ex);
            }
        }
        // Both containers are revalidated so the layout and the scroll view pick up the added
        // panels.
        instanceGrid.repaint();
        instanceGrid.revalidate();
        gridHolder.repaint();
        gridHolder.revalidate();
    }

    /**
     * Usuwa instancje ponad podaną liczbę i przebudowuje siatkę
     * @param newCount Docelowa liczba instancji
     */
    void removeInstances(int newCount) {
        // Panels are removed from the end, so the first ones stay. Each removed panel releases its
        // instance id for reuse and deletes its stations from the store.
        while (instancePanels.size() > newCount) {
            KitchenInstancePanel panel = instancePanels.remove(instancePanels.size() - 1);
            for (int i = 0; i < usedIds.size(); ++i) {
                if (usedIds.get(i).equals(panel.instanceId)) {
                    usedIds.remove(i);
                }
            }
            panel.removeAllStations();
        }
        // The grid is refilled from scratch so the remaining panels keep consecutive two-column
        // cells.
        instanceGrid.removeAll();
        for (int i = 0; i < instancePanels.size(); ++i) {
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = i % 2;
            c.gridy = i / 2;
            c.insets = new Insets(5, 5, 5, 5);
            c.anchor = GridBagConstraints.NORTHWEST;
            instanceGrid.add(instancePanels.get(i), c);
        }
        instanceGrid.repaint();
        instanceGrid.revalidate();
        gridHolder.repaint();
        gridHolder.revalidate();
    }

    /**
     * Lewy panel okna konfiguracji
     * @return <b>null</b>
     */
    @Override
    public Component getLeftComponent() {
        return null;
    }

    /**
     * Pozycja okna
     * @return <b>null</b>
     */
    @Override
    public Point getLocation() {
        return null;
    }

    /**
     * Czy panel może zmieniać swój rozmiar
     * @return <b>true</b> w tym przypadku
     */
    @Override
    public boolean isResizable() {
        return true;
    }

    /**
     * Czy panel ma być wyświetlany w całości
     * @return <b>true</b> w tym przypadku
     */
    @Override
    public boolean isPersistent() {
        return true;
    }

    /**
     * Rozmiar okna w pikselach
     * @return Rozmiar w pikselach <code>Dimension(rozmiar X, rozmiar Y)</code>
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(800, 600);
    }

    /**
     * Nie wykonuje żadnej akcji
     * @param isActive Stan okna
     */
    @Override
    public void setActive(boolean isActive) {
    }

    /**
     * To okno nie jest fullscreen
     * @return wartość <b>false</b>
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * To okno nie ma stopki
     * @return <b>null</b>
     */
    @Override
    public Component getFooter() {
        return null;
    }

    /**
     * Tworzy etykietę z komunikatem
     * @param text Tekst
     * @return <b>JLabel</b>
     */
    JLabel createLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(deriveLargeFont(label.getFont()));
        return label;
    }
    
    /**
     * Tworzy pole tekstowe
     * @param text Początkowy tekst
     * @return <b>JTextField</b>
     */
     JTextField createTextField(String text) {
         JTextField textField = new JTextField(text);
         textField.setFont(deriveLargeFont(textField.getFont()));
         return textField;
     }

     /**
      * Tworzy spinner liczb całkowitych od 1 z krokiem 1
      * @return JSpinner
      */
     final JSpinner createSpinner() {
         JSpinner kitchenInstanceCountSpinner = new JSpinner();
         kitchenInstanceCountSpinner.setFont(deriveLargeFont(kitchenInstanceCountSpinner.getFont()));
         // Minimum 1, no maximum, step 1. The model rejects values below 1.
         kitchenInstanceCountSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
         return kitchenInstanceCountSpinner;
     }

    /**
     * Tworzy nową pogrubioną czcionkę o rozmiarze 18 na podstawie podanej
     * @param font Czcionka
     * @return <b>Font</b> Czcionka
     */
    private Font deriveLargeFont(Font font) {
        // Keeps only the font family. The style and size of the given font are replaced.
        return new Font(font.getName(), Font.BOLD, 18);
    }
}
