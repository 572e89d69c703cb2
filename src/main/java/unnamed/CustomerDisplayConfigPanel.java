/*
 * Builds the customer-display settings form, fills it from the store's CustomerDisplay section
 * when constructed, and writes it back when apply or save is called. The device combo shows
 * deviceNames while the store holds the deviceCodes entry at the same position, so the two arrays
 * are read with one index. A DisplayTypeListener on that combo decides which fields are editable,
 * which is why updateState is empty here. The serial connection settings are handled by a
 * SerialPortPanel and read and written as one connect string.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

/**
 * Klasa panelu konfiguracji wyświetlacza klienta.
 * Kolejność pól deviceNames i deviceCodes musi sobie odpowiadać.
 */
class CustomerDisplayConfigPanel implements ConfigPanel2 {
    /**
     * Etykieta formularza
     */
    private JLabel connectionLabel;
    /**
     * Etykieta formularza
     */
    private JLabel rowsLabel;
    /**
     * Etykieta formularza
     */
    private JLabel columnsLabel;
    /**
     * Etykieta formularza
     */
    private JLabel displayTypeLabel;
    /**
     * Etykieta formularza
     */
    JLabel javaPosNameLabel;
    /**
     * Etykieta formularza
     */
    JLabel charsetLabel;
    /**
     * Etykieta formularza
     */
    JLabel altInitLabel;
    /**
     * Pole tekstowe liczby wierszy wyświetlacza
     */
    private JTextField rowsField;
    /**
     * Pole tekstowe liczby kolumn wyświetlacza
     */
    private JTextField columnsField;
    /**
     * Pole tekstowe nazwy urządzenia JavaPOS
     */
    JTextField javaPosNameField;
    /**
     * Pole tekstowe z alternatywna sekwencją inicjacji.
     */
    JTextField altInitField;
    /**
     * Combo rodzaju wyświetlacza
     */
    private JComboBox deviceCombo;
    /**
     * Combo stron kodowych polskich znaków dla wyświetlacza
     */
    JComboBox charsetCombo;
    /**
     * Nazwy obsługiwanych wyświetlaczy
     */
    private String[] deviceNames;
    /**
     * Kody symboliczne obsługiwanych wyświetlaczy
     */
    private String[] deviceCodes;
    /**
     * Wartości kodowań polskich znaków
     */
    private String[] charsetValues;
    /**
     * Panel komponentu graficznego
     */
    private JPanel panel;
    /**
     * Magazyn ustawień
     */
    private ConfigStore2 settings;
    /**
     * Panel z konfiguracją połączenia
     */
    SerialPortPanel connectionPanel;
    /**
     * Fasada aplikacji
     */
    final ConfigOwner frame;

    /**
     * Tworzy nowy panel konfiguracji wyświetlacza klienta. Załadowuje
     * ustawienia wyświetlacza z magazynu ustawień.
     */
    CustomerDisplayConfigPanel(ConfigOwner parent, ConfigStore2 settings) {
        frame = parent;

        // Entry order is a rule other code depends on: DisplayTypeListener enables extra fields by
        // position (4, 8 and 9), and the load and save methods map positions to deviceCodes.
        // Inserting or moving a device shifts all of those positions.
        deviceNames = new String[]{
            Messages.getBundle().getString("TVELocalConfDialog.Brak"),
            "IBM SurePOS VFD (15K2011,15K2012)",
            "IBM SurePOS APA VFD (15K2021)",
            "Elcom ED-2500",
            "Posnet ELO LD9000, Digi RM-5800II",
            "Toshiba TEC LIUST-51 (np. w Toshiba ST-A10)",
            "Eutron (Hunan) E2002V-PD",
            "Novitus Xelis (typ VFD P07303-II)",
            Messages.getBundle().getString("TVELocalConfDialog.Przez_sterowniki_JAVAPOS_np_IBM"),
            "Posnet VT-100"};

        // Element i is the code saved for deviceNames[i]; for example, position 0 is saved as
        // Spoof. Both arrays need the same length, or saveSettings indexes past the end of this
        // one.
        deviceCodes = new String[]{
            "Spoof",
            "IBMSurePOS500",
            "IBMSurePOSAPA",
            "ED2500",
            "ELO",
            "TECLiust51",
            "E2002VPD",
            "Xelis7303",
            "JavaPOS",
            "Beetle4x20"};

        // loadSettings selects the charset combo entry by a CharsetCode ordinal, so these labels
        // must come in the same order as the enum constants.
        charsetValues = CharsetCode.getLabels();

        panel = null;

        // Created before loadSettings runs, because loadSettings hands it the stored connect
        // string.
        connectionPanel = new SerialPortPanel(frame);

        this.settings = settings;

        connectionLabel = new JLabel(Messages.getBundle().getString("TVELocalConfDialog.Parametry_polaczenia"));
        columnsLabel = new JLabel(Messages.getBundle().getString("TVELocalConfDialog.Ilosc_kolumn_na_wyswietlaczu"));
        rowsLabel = new JLabel(Messages.getBundle().getString("TVELocalConfDialog.Ilosc_wierszy_na_wyswietlaczu"));
        displayTypeLabel = new JLabel(Messages.getBundle().getString("TVELocalConfDialog.Typ_wyswietlacza"));
        javaPosNameLabel = new JLabel(Messages.getBundle().getString("TVELocalConfDialog.Nazwa_urzadzenia_JAVA_POS"));
        deviceCombo = new JComboBox(deviceNames);
        // The listener is attached before loadSettings runs. The setSelectedIndex calls there fire
        // it, and that sets the first enabled state of every field.
        deviceCombo.addActionListener(new DisplayTypeListener(this, parent ) );
        charsetLabel = new JLabel(Messages.getBundle().getString("TVELocalConfDialog.Kodowanie_polskich_znakow"));
        charsetCombo = new JComboBox(charsetValues);
        altInitLabel = new JLabel(Messages.getBundle().getString("TVELocalConfDialog.Alternatywna_sekwencja_inicjacji"));
        altInitField = new JTextField();

        rowsField = new JTextField();
        columnsField = new JTextField();
        javaPosNameField = new JTextField();

        // Order matters: loadSettings writes into the fields and combos created above, so it must
        // follow them. buildLayout then only arranges components that already hold their values.
        loadSettings();
        buildLayout();
    }

    /**
     * Buduje układ komponentu
     */
    private void buildLayout() {
        JPanel connectionPanelParent = new JPanel(new SpringLayout());
        connectionPanelParent.add(connectionLabel);
        connectionPanelParent.add(connectionPanel.getComponent());
        // A two-row, one-column grid puts the label above the connection panel.
        SpringLayoutHelper.makeGrid(connectionPanelParent, 2, 1, 10, 10, 10, 10);

        JPanel centralPanel = new JPanel(new SpringLayout());
        centralPanel.add(connectionPanelParent);
        // An empty panel fills the second cell of the 1 by 2 grid, so the connection block takes
        // the left half.
        centralPanel.add(new JPanel(new SpringLayout()));
        SpringLayoutHelper.makeGrid(centralPanel, 1, 2, 10, 10, 10, 10);

        JPanel displayPanel = new JPanel(new SpringLayout());
        displayPanel.add(displayTypeLabel);
        displayPanel.add(deviceCombo);
        displayPanel.add(rowsLabel);
        displayPanel.add(rowsField);

        displayPanel.add(columnsLabel);
        displayPanel.add(columnsField);

        displayPanel.add(javaPosNameLabel);
        displayPanel.add(javaPosNameField);

        displayPanel.add(charsetLabel);
        displayPanel.add(charsetCombo);

        displayPanel.add(altInitLabel);
        displayPanel.add(altInitField);

        // Six label and field pairs make 12 components, so the grid gets 12 / 2 = 6 rows of 2
        // columns. Each new control needs its own label to keep the count even.
        SpringLayoutHelper.makeGrid(displayPanel, displayPanel.getComponentCount() / 2, 2, 10, 10, 10, 10);
        JPanel p2 = new JPanel(new FlowLayout());
        p2.add(displayPanel);

        JPanel mainPanel = new JPanel(new SpringLayout());
        mainPanel.add(p2);
        mainPanel.add(centralPanel);
        SpringLayoutHelper.makeGrid(mainPanel, 2, 1, 10, 10, 10, 10);

        p2 = new JPanel(new SpringLayout());
        p2.add(mainPanel);
        SpringLayoutHelper.makeGrid(p2, 1, 1, 10, 10, 10, 10);

        // The left-aligned FlowLayout keeps the form at its preferred size in the top-left corner
        // instead of stretching it across the dialog.
        panel = new JPanel(new BorderLayout());
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p.add(p2);
        panel.add(p, BorderLayout.CENTER);
    }

    /**
     * Zapisuje ustawienia wyświetlacza klienta do magazynu ustawień.
     *
     * @param settings zbiór ustawień
     */
    private void saveSettings(ConfigStore2 settings) throws ConfigException {
        // Every key is saved whatever the device type. A failed write does not stop the remaining
        // keys; the first failure is shown to the user afterwards. Connection, rows and columns
        // use the IBMSurePOS500_ key names for every device.
        String s;
        SettingsException error = null;
        // połączenia
        s = connectionPanel.getConnectString();
        try {
            settings.setString("CustomerDisplay", "IBMSurePOS500_ConnectString", s); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (SettingsException ex) {
            error = ex;
        }

        s = rowsField.getText();
        try {
            settings.setString("CustomerDisplay", "IBMSurePOS500_Rows", s); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (SettingsException ex) {
            if (error == null) error = ex;
        }

        s = columnsField.getText();
        try {
            settings.setString("CustomerDisplay", "IBMSurePOS500_Columns", s); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (SettingsException ex) {
            if (error == null) error = ex;
        }

        // The selected position indexes deviceCodes directly. This relies on loadSettings having
        // selected an entry, because an index of -1 would fail here.
        s = deviceCodes[deviceCombo.getSelectedIndex()];
        try {
            settings.setString("CustomerDisplay", "DeviceType", s); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (SettingsException ex) {
            if (error == null) error = ex;
        }

        try {
            // The charset is saved as the string form of the DisplayCharset constant at the same
            // position as the selected combo entry.
            settings.setString("CustomerDisplay", "Charset", DisplayCharset.values()[charsetCombo.getSelectedIndex()].toString());
        } catch (SettingsException ex) {
            if (error == null) error = ex;
        }

        try {
            // The owner frame turns the typed text into bytes, the reverse of the bytesToText call
            // in loadSettings.
            settings.setBytes("CustomerDisplay", "AlterInitSeq", frame.textToBytes(altInitField.getText()));
        } catch (SettingsException ex) {
            if (error == null) error = ex;
        }
        // The saved SettingsException becomes the cause, so callers of apply and save get a
        // ConfigException carrying its message.
        if (error != null) {
            throw new ConfigException(error.getMessage(), error);
        }
    }

    /**
     * Wczytuje ustawienia
     */
    private void loadSettings() {
        String s;

        // The combo is reset to position 0 before matching, so a missing or unknown DeviceType
        // ends on position 0. Matching ignores case, so a stored "javapos" selects position 8.
        s = settings.getString("CustomerDisplay", "DeviceType", "Spoof");
        deviceCombo.setSelectedIndex(0);
        for (int i = 0; i < deviceCodes.length; i++) {
            if (deviceCodes[i].compareToIgnoreCase(s) == 0) {
                deviceCombo.setSelectedIndex(i);
                break;
            }
        }
        String connString;
        String rows = "";
        String columnsString = "";
        String javaPOSLineDisplayName = "";

        connString = settings.getString("CustomerDisplay",
            "IBMSurePOS500_ConnectString",
            "Port:COM4|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8"); //$NON-NLS-1$
        // The default is used only when the key is absent, so this return happens only for an
        // empty stored string. Rows, columns, JavaPOS name, charset and init sequence keep their
        // constructor state, but the device type has already been chosen above.
        if (connString.length() == 0) { // brak konfiguracji - pozostałe pola nie są wczytywane
            return;
        }
        // This value is read from the OPOSDevices section, not from CustomerDisplay.
        javaPOSLineDisplayName = settings.getString("OPOSDevices", "LineDisplayName", "LineDisplay RS232 4810/4840/SureONE VFD"); //$NON-NLS-1$
        connectionPanel.setConnectString(connString);
        rows = settings.getString("CustomerDisplay", "IBMSurePOS500_Rows", "2"); //$NON-NLS-1$ //$NON-NLS-2$
        rowsField.setText(rows);

        columnsString = settings.getString("CustomerDisplay", "IBMSurePOS500_Columns", "20"); //$NON-NLS-1$ //$NON-NLS-2$
        columnsField.setText(columnsString);

        javaPosNameField.setText(javaPOSLineDisplayName);

        s = settings.getString("CustomerDisplay", "Charset", "ASCII");
        // The stored code is converted to its enum constant, and that constant's ordinal becomes
        // the combo index.
        charsetCombo.setSelectedIndex(CharsetCode.fromCode(s).ordinal());

        // When the key is absent, the default is an empty byte array.
        byte[] b = settings.getBytes("CustomerDisplay", "AlterInitSeq", new byte[]{});
        altInitField.setText(frame.bytesToText(b));
    }

    /**
     * Ustawia aktywność wszystkich pól
     *
     * @param flag stan aktywności pól edycji
     */
    public void setFieldsEnabled(boolean flag) {
        // deviceCombo and displayTypeLabel are not touched, so the device type can still be
        // changed after everything else is disabled. DisplayTypeListener overrides several of
        // these flags right after calling this method.
        rowsField.setEnabled(flag);
        columnsField.setEnabled(flag);
        connectionLabel.setEnabled(flag);
        rowsLabel.setEnabled(flag);
        columnsLabel.setEnabled(flag);
        connectionPanel.setEnabled(flag);
        javaPosNameLabel.setEnabled(flag);
        javaPosNameField.setEnabled(flag);
        charsetLabel.setEnabled(flag);
        charsetCombo.setEnabled(flag);
        altInitLabel.setEnabled(flag);
        altInitField.setEnabled(flag);
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public void apply() throws ConfigException {
        // Writes to the store given at construction. A ConfigException from saveSettings goes
        // straight to the caller.
        saveSettings(settings);
    }
    @Override public void save() throws ConfigException { apply(); }

    @Override
    public void updateState() {
        // Aktywnością pól steruje DisplayTypeListener.
    }
    /**
     * Does nothing, because updateState is empty.
     */
    @Override public void applyEnabledState() { updateState(); }
}
