/*
 * Swing panel that configures the magnetic stripe card reader in a ConfigStore2. A combo picks one
 * of eight reader types. The CS-Ticket, Toshiba and ISO serial types share a single
 * SerialPortEditor, whose string is swapped as the type changes. The keyboard type uses track,
 * prefix, suffix and timeout fields, and JavaPOS uses a device name. loadSettings fills the
 * controls from the store and is called from the constructor and by ReaderRefreshListener.
 * ReaderSelectionListener calls applyEnabledState on each type change, and save() writes the
 * controls back.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * activeConnectMode records which of the three serial strings the shared editor holds. The other
 * two are kept in their fields until their type is selected again.
 */
class MagneticReaderPanel implements ConfigPanel2 {

    /**
     * Typ czytnika
     */
    private JLabel typeLabel;
    final ConfigOwner owner;
    /**
     * Ilosc sciezek.
     */
    private JLabel trackCountLabel;
    /**
     * Prefiksy.
     */
    private JLabel prefixLabel;
    /**
     * Sufiksy.
     */
    private JLabel suffixLabel;
    /**
     * Timeout.
     */
    private JLabel timeoutLabel;
    private JLabel deviceNameLabel;
    /**
     * Pozycje listy
     */
    private JComboBox readerTypeCombo;
    private JTextField trackCountField;
    private JTextField prefixField;
    private JTextField suffixField;
    private JTextField timeoutField;
    private JTextField deviceNameField;
    /**
     * Typy czytnikow kart.
     */
    private String[] readerTypeLabels;
    /**
     * Stored keys paired with readerTypeLabels by index: 2 CS-Ticket, 4 keyboard, 5 Toshiba, 6
     * JavaPOS and 7 ISO are the indexes the panel checks.
     */
    private String[] readerTypeKeys;
    /**
     * Odswierzanie maski
     */
    private ToolbarButton refreshButton;
    /**
     * Glowny panel z zawartoscia.
     */
    private JPanel panel;
    /**
     * Referencja do ramki.
     */
    private JDialog dialog;
    ConfigStore2 settings;
    /**
     * Connect strings for the serial types that are not currently in the editor; the string of the
     * active type lives only in the editor.
     */
    private String csTicketConnect;
    private String toshibaConnect;
    private String isoConnect;
    /**
     * 0 - CsTicket, 1 - Toshiba, 2 - ISO.
     */
    private int activeConnectMode;
    /**
     * One editor serves all three serial types, so its string must be stored away before another
     * type's string is loaded into it.
     */
    SerialPortEditor connectionEditor;

    MagneticReaderPanel(ConfigOwner c, JDialog d, ConfigStore2 s) {

        this.panel = null;
        this.connectionEditor = new SerialPortEditor(c);
        this.csTicketConnect = "";
        this.toshibaConnect = "";
        this.isoConnect = "";
        // Mode 0 matches the CS-Ticket string that loadSettings first puts into the editor.
        this.activeConnectMode = 0;
        this.owner = c;
        MagneticReaderPanel gd = this;
        this.dialog = d;
        this.settings = s;
        this.readerTypeLabels = new String[]{
            MessagesBundle.getInstance().getString("TVELocalConfDialog.Zaden_czytnik_kart_nie_jest_podpiety"),
            MessagesBundle.getInstance().getString("TVELocalConfDialog.Praca_przez_program"), "CS-Ticket", "Posnet ELO (USB HID)", MessagesBundle.getInstance().getString("TVELocalConfDialog.Klawiaturowy"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Toshiba_TEC_MCR_Montowany_np"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Przez_Sterowniki_javaPOS"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Zgodny_z_ISO_EIC")};
        this.readerTypeKeys = new String[]{
            "None",
            "MSR_OverIP",
            "MSR_CSTicket",
            "MSR_ELO",
            "MSR_Keyboard",
            "MSR_Toshiba",
            "MSR_JavaPOS",
            "MSR_ISORS232"};
        this.typeLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Typ_czytnika_kart_magnetyczynych"));
        this.trackCountLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Ilosc_sciezek"));
        this.prefixLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Prefiksy_sciezek"));
        this.suffixLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Sufiksy_sciezek"));
        this.timeoutLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Timeout_odczytu"));
        this.deviceNameLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Nazwa_urzadzenia_java_POS"));
        this.trackCountField = new JTextField();
        this.prefixField = new JTextField("");
        this.suffixField = new JTextField("");
        this.timeoutField = new JTextField("");
        this.deviceNameField = new JTextField("");
        this.readerTypeCombo = new JComboBox(readerTypeLabels);
        // Every type change goes through ReaderSelectionListener to applyEnabledState, which swaps
        // the serial strings and toggles the field groups.
        this.readerTypeCombo.addActionListener(new ReaderSelectionListener(gd, c));
        this.refreshButton = c.uiFactory.createButton(
                ActionKeys.REFRESH, IconPosition.ICON_ON_LEFT);
        this.refreshButton.registerShortcut(
                MainConstants.MSR_REFRESH.getKeyCode(),
                c.shortcutMap, MainConstants.MSR_REFRESH.getModifiers());
        this.refreshButton.setText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Odswiez_parametry"));
        this.refreshButton.addActionListener(
                new ReaderRefreshListener(gd, c));

        // loadSettings runs before buildLayout, so the editor already holds the right string when
        // its panel is placed.
        loadSettings(settings);

        buildLayout();
    }

    /**
     * Organizuje kontrolki.
     */
    private void buildLayout() {
        /*
         * Druga grupa zawiera typ czytnika i nazwe dla OPOS.
         */
        JPanel group2 = new JPanel(
                new SpringLayout());
        group2.add(typeLabel);
        group2.add(readerTypeCombo);
        group2.add(deviceNameLabel);
        group2.add(deviceNameField);
        // Two rows: reader type, then the JavaPOS device name.
        SpringLayoutUtils.makeCompactGrid(group2, 2, 2,
                10, 10, 10, 10);
        /*
         * Glowna grupa layoutu.
         */
        JPanel group = new JPanel(
                new SpringLayout());
        /*
         * Trzecia grupa.Koniguracja.
         */
        JPanel group3 = new JPanel(
                new SpringLayout());
        group3.add(trackCountLabel);
        group3.add(trackCountField);
        group3.add(prefixLabel);
        group3.add(prefixField);
        group3.add(suffixLabel);
        group3.add(suffixField);
        group3.add(timeoutLabel);
        group3.add(timeoutField);

        // Four rows of keyboard settings, with 20 pixels between rows.
        SpringLayoutUtils.makeCompactGrid(group3, 4, 2,
                10, 10, 10, 20);

        JPanel g = new JPanel(new SpringLayout());
        g.add(connectionEditor.getPanel());
        g.add(group3);

        // The serial editor and the keyboard grid sit side by side, 40 pixels apart.
        SpringLayoutUtils.makeCompactGrid(g, 1, 2,
                10, 10, 40, 10);

        group.add(group2);
        group.add(g);

        // Stacks the type rows above the serial/keyboard row.
        SpringLayoutUtils.makeCompactGrid(group, 2, 1,
                10, 10, 10, 10);

        panel = new JPanel(new BorderLayout());

        JPanel group1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        group1.add(group);
        panel.add(group1, BorderLayout.CENTER);

        group1 = new JPanel(new FlowLayout());
        group1.add(refreshButton);
        panel.add(group1, BorderLayout.SOUTH);

    }

    /**
     * Every failure is swallowed, so save() cannot tell its caller that a write failed.
     */
    private void saveSettings(ConfigStore2 s) {
        String sReaderType = readerTypeKeys[readerTypeCombo.getSelectedIndex()];

        try {
            // The reader type is written whatever is selected; the writes below depend on it.
            s.setValue("LocalResources", "MSRReaderType", sReaderType);

        } catch (SettingsException ex) {
        }
        catch (Exception ex) {
        }

        // Only the selected serial type's string is written, taken from the editor. Strings edited
        // for other types and then left are kept in memory but not saved.
        if (readerTypeCombo.getSelectedIndex() == 2) { // Tylko dla CSTicket.
            String connectStr = connectionEditor.getConnectString();
            try {
                s.setValue("MagneticStripeReader", "CSTicket_ConnectString", connectStr);

            } catch (SettingsException ex) {
            }
        }

        if (readerTypeCombo.getSelectedIndex() == 5) { // Dla toshiba.
            String connectStr = connectionEditor.getConnectString();
            try {
                s.setValue("MagneticStripeReader", "Toshiba_ConnectString", connectStr);

            } catch (SettingsException ex) {
            }
        }
        // The JavaPOS device name is written only when JavaPOS (index 6) is selected.
        if (readerTypeCombo.getSelectedIndex() == 6) {  // Dla javaPOS
            String sDevice = deviceNameField.getText();
            try {
                s.setValue("OPOSDevices", "MSRReaderName", sDevice);
            } catch (SettingsException ex) {
            }
        }
        if (readerTypeCombo.getSelectedIndex() == 7) { // ISO.
            String connectStr = connectionEditor.getConnectString();
            try {
                s.setValue("MagneticStripeReader", "ISORS232_ConnectString", connectStr);
            } catch (SettingsException ex) {
            }
        }
        // The four keyboard values are written for every reader type, as raw text with no check
        // that the count or timeout are numbers.
        try {
            s.setValue("MagneticStripeReader", "Keyboard_TrackCount", trackCountField.getText());

        } catch (SettingsException ex) {
        }
        try {
            s.setValue("MagneticStripeReader", "Keyboard_Prefixes", prefixField.getText());

        } catch (SettingsException ex) {
        }
        try {
            s.setValue("MagneticStripeReader", "Keyboard_Suffixes", suffixField.getText());

        } catch (SettingsException ex) {
        }
        try {
            s.setValue("MagneticStripeReader", "Keyboard_TimeoutMs", timeoutField.getText());

        } catch (SettingsException ex) {
        }

    }

    /**
     * Laduje ustawienia.
     */
    final void loadSettings(ConfigStore2 s) {

        // An empty or unreadable type matches no key, so the loop below leaves index 0 ("None").
        String sReaderType = "";
        try {
            sReaderType = s.getValue("LocalResources", "MSRReaderType");

        } catch (SettingsException ex) {
        }
        catch (Exception ex) {
        }
        // The device name falls back to its default when it is absent from the store.
        String sOpposDevice = s.getString("OPOSDevices", "MSRReaderName", "MSR RS232 4820/4836/4838/4840 ISO");
        // Index 0 is the fallback, and keys match ignoring case: for example, "msr_toshiba"
        // selects index 5.
        readerTypeCombo.setSelectedIndex(0);
        for (int i = 0; i < readerTypeKeys.length; ++i) {
            if (readerTypeKeys[i].compareToIgnoreCase(sReaderType) == 0) {
                readerTypeCombo.setSelectedIndex(i);
                break;
            }
        }
        deviceNameField.setText(sOpposDevice);
        // Each serial type has its own stored string and default, and they are all held in memory
        // so switching types in applyEnabledState can restore them.
        csTicketConnect = s.getString("MagneticStripeReader", "CSTicket_ConnectString",
                "Port:COM1|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8");
        toshibaConnect = s.getString("MagneticStripeReader", "Toshiba_ConnectString",
                "Port:COM5|Speed:BR__9600|Parity:PARITY_ODD|StopBits:STOPBITS_1|DataBits:DATABITS_8");
        isoConnect = s.getString("MagneticStripeReader", "ISORS232_ConnectString",
                "Port:COM3|Speed:BR_19200|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8");
        // The editor starts with the CS-Ticket string in mode 0. Each of the other serial types
        // then loads its own string into the editor and sets activeConnectMode.
        connectionEditor.setConnectString(new String(csTicketConnect));
        activeConnectMode = 0;
        if (readerTypeCombo.getSelectedIndex() == 5) {
            connectionEditor.setConnectString(new String(toshibaConnect));
            activeConnectMode = 1;
        }
        if (readerTypeCombo.getSelectedIndex() == 2) {
            connectionEditor.setConnectString(new String(csTicketConnect));
            activeConnectMode = 0;
        }
        if (readerTypeCombo.getSelectedIndex() == 7) {
            connectionEditor.setConnectString(new String(isoConnect));
            activeConnectMode = 2;
        }

        // Numbers are read as ints with defaults of 3 tracks and 3000 ms, then shown as text;
        // saveSettings writes the text back unchanged.
        int iValue = s.getInt("MagneticStripeReader", "Keyboard_TrackCount", 3);
        trackCountField.setText("" + iValue);
        String sValue = s.getString("MagneticStripeReader", "Keyboard_Prefixes", "%;");
        prefixField.setText(sValue);

        sValue = s.getString("MagneticStripeReader", "Keyboard_Suffixes", "?");
        suffixField.setText(sValue);
        iValue = s.getInt("MagneticStripeReader", "Keyboard_TimeoutMs", 3000);
        timeoutField.setText("" + iValue);
    }

    @Override
    public JPanel getPanel() {
        // Stays null until buildLayout runs from the constructor.
        return panel;
    }

    @Override
    public void save() {
        saveSettings(settings);
    }

    @Override
    public void applyEnabledState() {

        // Only CS-Ticket (2), Toshiba (5) and ISO (7) use the serial editor.
        if (readerTypeCombo.getSelectedIndex() == 2
                || readerTypeCombo.getSelectedIndex() == 5
                || readerTypeCombo.getSelectedIndex() == 7) {
            // Each branch fires only when the selected type differs from activeConnectMode. It
            // saves the editor's string into the slot of the type being left, then loads the new
            // type's string. For example, going from Toshiba to ISO stores the editor text in
            // toshibaConnect and loads isoConnect, setting mode 2.
            if (readerTypeCombo.getSelectedIndex() == 2 && activeConnectMode == 1) {
                toshibaConnect = connectionEditor.getConnectString();
                connectionEditor.setConnectString(new String(csTicketConnect));
                activeConnectMode = 0;
            }
            if (readerTypeCombo.getSelectedIndex() == 2 && activeConnectMode == 2) {
                isoConnect = connectionEditor.getConnectString();
                connectionEditor.setConnectString(new String(csTicketConnect));
                activeConnectMode = 0;
            }
            // If the type already matches activeConnectMode, no branch fires, so reselecting a
            // type keeps the edited text.
            if (readerTypeCombo.getSelectedIndex() == 5 && activeConnectMode == 0) {
                csTicketConnect = connectionEditor.getConnectString();
                connectionEditor.setConnectString(new String(toshibaConnect));
                activeConnectMode = 1;
            }
            if (readerTypeCombo.getSelectedIndex() == 5 && activeConnectMode == 2) {
                isoConnect = connectionEditor.getConnectString();
                connectionEditor.setConnectString(new String(toshibaConnect));
                activeConnectMode = 1;
            }
            if (readerTypeCombo.getSelectedIndex() == 7 && activeConnectMode == 0) {
                csTicketConnect = connectionEditor.getConnectString();
                connectionEditor.setConnectString(new String(isoConnect));
                activeConnectMode = 2;
            }
            if (readerTypeCombo.getSelectedIndex() == 7 && activeConnectMode == 1) {
                toshibaConnect = connectionEditor.getConnectString();
                connectionEditor.setConnectString(new String(isoConnect));
                activeConnectMode = 2;
            }
            // The editor is enabled only for the three serial types.
            connectionEditor.setEnabled(true);
        } else {
            // For a non-serial type the editor keeps its string and mode. Returning to that same
            // serial type later restores the text without a swap.
            connectionEditor.setEnabled(false);
        }
        // The keyboard fields and their labels are enabled only for the keyboard type (index 4).
        boolean b = (readerTypeCombo.getSelectedIndex() == 4);
        trackCountField.setEnabled(b);
        prefixField.setEnabled(b);
        suffixField.setEnabled(b);
        timeoutField.setEnabled(b);
        trackCountLabel.setEnabled(b);
        prefixLabel.setEnabled(b);
        suffixLabel.setEnabled(b);
        timeoutLabel.setEnabled(b);
        // java POS.

        b = (readerTypeCombo.getSelectedIndex() == 6);
        // The device name is editable only for JavaPOS (index 6).
        deviceNameLabel.setEnabled(b);
        deviceNameField.setEnabled(b);
    }
}
