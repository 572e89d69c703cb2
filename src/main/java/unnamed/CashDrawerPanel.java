/*
 * Swing panel that edits the cash drawer settings in a ConfigStore2: drawer type, driver
 * directory, OPOS/JavaPOS device name and console logging. The constructor builds the controls,
 * fills them through loadSettings, lays them out, then sets which controls are enabled.
 * PrinterSelectionListener repeats that enable step on each type change. RefreshSettingsListener
 * calls loadSettings to reread the store, and save() writes the controls back through
 * saveSettings. The combos index into parallel arrays of labels and stored keys, so their order
 * must stay in step.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class CashDrawerPanel implements ConfigPanel2 {

    /**
     * Obsluga szuflady
     */
    private JLabel cashDrawerLabel;

    /**
     * Odswierzanie maski
     */
    private ToolbarButton refreshButton;
    private JLabel driverPathLabel;
    private JTextField driverPathField;
    private JButton browseButton;

    /**
     * Nazwa urzadzenia do uzycia w OPOS - CashDrawer
     */
    JLabel opposNameLabel;
    JTextField opposNameField;
    /**
     * Prowadzenie logu.
     */
    private JLabel logLabel;
    private JComboBox logCombo;
    private JPanel panel;
    /**
     * Typ szuflady.
     */
    JComboBox printerCombo;
    private String[] printerLabels;
    private String[] printerKeys;
    /**
     * Tak/Nie
     */
    private String[] yesNoLabels;
    private String[] yesNoKeys;
    final ConfigOwner owner;
    ConfigStore2 settings;

    CashDrawerPanel(ConfigOwner c, ConfigStore2 s) {

        // Shown labels for the drawer type; entry i pairs with printerKeys[i], so index 2 is OPOS
        // ("IBMUnified") and index 3 is JavaPOS.
        this.printerLabels = new String[]{
            MessagesBundle.getInstance().getString("TVELocalConfDialog.Piersza_drukarka_fiskalna"),
            MessagesBundle.getInstance().getString("TVELocalConfDialog.Druga_drukarka_fiskalna"),
            MessagesBundle.getInstance().getString("TVELocalConfDialog.Przez_sterowniki_OPOS"),
            MessagesBundle.getInstance().getString("TVELocalConfDialog.Przez_sterowniki_JavaPos"),
            MessagesBundle.getInstance().getString("TVELocalConfDialog.Bezposrednio_przez_port_RS232")};
        this.printerKeys = new String[]{"PrimaryFiscalPrinter", "SecondaryFiscalPrinter",
            "IBMUnified", "JavaPOS", "COMPort"};
        // Yes/No labels paired with yesNoKeys: index 0 stores "Y", index 1 stores "N".
        this.yesNoLabels = new String[]{MessagesBundle.getInstance().getString("TVELocalConfDialog.Tak"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Nie")};
        this.yesNoKeys = new String[]{"Y", "N"};
        this.owner = c;
        this.panel = null;
        this.settings = s;
        this.cashDrawerLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Obsluga_szuflady"));
        this.printerCombo = new JComboBox(printerLabels);
        // The listener is attached before loadSettings selects a type, so later selections update
        // the enabled controls.
        this.printerCombo.addActionListener(new PrinterSelectionListener(this, c));
        this.refreshButton = c.uiFactory.createButton(
                ActionKeys.REFRESH, IconPosition.ICON_ON_LEFT);
        this.refreshButton.registerShortcut(
                MainConstants.CASH_DRAWER_REFRESH.getKeyCode(),
                c.shortcutMap, MainConstants.CASH_DRAWER_REFRESH.getModifiers());
        this.refreshButton.setText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Odswiez_parametry"));
        this.refreshButton.addActionListener(new RefreshSettingsListener(this, c));
        this.driverPathLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Katalog_ze_sterownikami_unified_dll"));
        this.driverPathField = new JTextField();
        this.driverPathField.setPreferredSize(new Dimension(200, 28));
        this.browseButton = new JButton("...");
        this.browseButton.addActionListener(new BrowseDriverListener(this, c));
        this.opposNameLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Nazwa_urzadzenia_OPOS_JAVPOS"));
        this.opposNameField = new JTextField();
        this.opposNameField.setPreferredSize(new Dimension(200, 28));
        this.logLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Loguj_zdarzenia_do_konsoli"));
        this.logCombo = new JComboBox(yesNoLabels);
        // Values are loaded before the layout is built, and the enable logic after both, so it
        // reads the type loaded from the store.
        loadSettings(settings);
        buildLayout();
        // Same rule as PrinterSelectionListener. OPOS (index 2) enables every driver control.
        // JavaPOS (index 3) enables only the device name. Any other type disables them all.
        if (printerCombo.getSelectedIndex() == 2) {
            setControlsEnabled(true);
        } else {
            setControlsEnabled(false);
            if (printerCombo.getSelectedIndex() == 3) {
                opposNameLabel.setEnabled(true);
                opposNameField.setEnabled(true);
            }
        }

    }

    /**
     * Toggles the driver path, browse button, device name and log controls together; the type
     * combo and refresh button are never touched.
     */
    void setControlsEnabled(boolean enabled) {
        driverPathLabel.setEnabled(enabled);
        driverPathField.setEnabled(enabled);
        browseButton.setEnabled(enabled);
        opposNameLabel.setEnabled(enabled);
        opposNameField.setEnabled(enabled);
        logLabel.setEnabled(enabled);
        logCombo.setEnabled(enabled);
    }

    /**
     * Opens a chooser that starts from the current field text, with the main frame as parent.
     */
    final void browseDriverPath() {
        String selFile = "";
        String startPath = driverPathField.getText();
        JFileChooser fileChooser = FileChooserFactory.create(driverPathField.getText());
        fileChooser.setDialogTitle(MessagesBundle.getInstance().getString("TVELocalConfDialog.Katalog_ze_sterownikami_Unified_dll"));
        // Only an approved choice replaces the field text; cancelling leaves the typed path
        // unchanged.
        if (fileChooser.showOpenDialog(owner.frameHolder.getFrame()) == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            driverPathField.setText(file.getPath());
        }
    }

    /**
     * Buduje panel.
     */
    private void buildLayout() {
        /*
         * Pierwsza grupa.
         */
        JPanel group = new JPanel(new SpringLayout());
        // Each row of the grid below is a label followed by its control: type, driver path, device
        // name, log.
        group.add(cashDrawerLabel);
        group.add(printerCombo);

        /*
         * Grupa dla browse.
         */
        JPanel g1 = new JPanel(new SpringLayout());
        g1.add(driverPathField);
        g1.add(browseButton);
        // Places the path field and the browse button side by side, so together they fill one cell
        // of the outer grid.
        SpringLayoutUtils.makeCompactGrid(g1, 1, 2, 1, 1, 1, 1);

        group.add(driverPathLabel);
        group.add(g1);
        group.add(opposNameLabel);
        group.add(opposNameField);
        /*
         * Logowanie.
         */
        group.add(logLabel);
        group.add(logCombo);

        // The grid is 4 rows by 2 columns, matching the eight components added above; adding a row
        // needs a matching count.
        SpringLayoutUtils.makeCompactGrid(group, 4, 2,
                10, 10, 10, 10);

        // The grid sits top-left in the centre, and the refresh button is centred along the bottom
        // edge.
        panel = new JPanel(new BorderLayout());

        JPanel group1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        group1.add(group);
        panel.add(group1, BorderLayout.CENTER);

        group1 = new JPanel(new FlowLayout());
        group1.add(refreshButton);
        panel.add(group1, BorderLayout.SOUTH);

    }

    /**
     * Zapisuje parametry do bazy lokalnej
     *
     * @param s klasa ustawien
     */
    private void saveSettings(ConfigStore2 s) throws ConfigException {

        // The key lookups run outside the try, so they rely on both combos having a selection;
        // loadSettings makes sure of this by selecting index 0 first.
        String sCashDrawerType = printerKeys[printerCombo.getSelectedIndex()];
        String sLogToConsole = yesNoKeys[logCombo.getSelectedIndex()];

        try {

            // The type and driver path go to "Application", and the device name and logging flag
            // to "OPOSDevices".
            s.setValue("Application", "CashDrawer", sCashDrawerType);
            s.setValue("Application", "IBMUnifiedDllPath", driverPathField.getText());
            s.setValue("OPOSDevices", "CashDrawerName", opposNameField.getText());
            s.setValue("OPOSDevices", "LogToConsole", sLogToConsole);

        } catch (SettingsException ex) {
            // Settings and other failures are both wrapped in ConfigException with the same
            // message, so save() reports them to its caller.
            throw new ConfigException(ex.getMessage(), ex);
        }
        catch (Exception ex) {
            throw new ConfigException(ex.getMessage(), ex);
        }
    }

    /**
     * wczytuje parametry z lokalnej bazy ustawien
     */
    final void loadSettings(ConfigStore2 s) {

        // Start empty so that a failed read still leaves usable values. An empty type falls back
        // to the first printer, and an empty log flag falls back to "Tak".
        String sCashDrawerType = "";
        String sDriverPath = "";
        String sOpposName = "";
        String sLogToConsole = "";
        try {

            // A failure here is swallowed, and any value not yet read keeps its empty default. For
            // example, if the CashDrawer read throws, the name field is left empty rather than
            // showing "IBMCashDrawer".
            sCashDrawerType = s.getValue("Application", "CashDrawer");
            sDriverPath = s.getValue("Application", "IBMUnifiedDllPath");
            sOpposName = s.getString("OPOSDevices", "CashDrawerName", "IBMCashDrawer");
            sLogToConsole = s.getString("OPOSDevices", "LogToConsole", "N");

        } catch (SettingsException ex) {
        }
        catch (Exception ex) {
        }
        // Index 0 is the fallback. A stored key is matched ignoring case, so "javapos" selects
        // index 3, and an unknown key keeps the primary fiscal printer.
        printerCombo.setSelectedIndex(0);
        for (int i = 0; i < printerKeys.length; ++i) {
            if (printerKeys[i].compareToIgnoreCase(sCashDrawerType) == 0) {
                printerCombo.setSelectedIndex(i);
                break;
            }
        }
        driverPathField.setText(sDriverPath);
        opposNameField.setText(sOpposName);
        // The stored default "N" selects index 1. Any unmatched value, including an empty one,
        // leaves index 0 ("Tak").
        logCombo.setSelectedIndex(0);
        for (int i = 0; i < yesNoKeys.length; ++i) {
            if (yesNoKeys[i].compareToIgnoreCase(sLogToConsole) == 0) {
                logCombo.setSelectedIndex(i);
                break;
            }
        }

    }

    @Override
    public JPanel getPanel() {
        // Stays null until buildLayout runs, which the constructor does before returning.
        return panel;
    }

    @Override
    public void save() throws ConfigException {
        // Writes to the same store the panel was loaded from.
        saveSettings(settings);
    }

    @Override
    public void applyEnabledState() {

    }

}
