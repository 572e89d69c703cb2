/*
 * Builds a Swing settings page for loyalty and fleet services: one checkbox per service, a
 * parameter group per service, a medium selector with USB and serial inputs, and connection-test
 * buttons. The constructor reads the shop number, builds every widget in buildPanels, then fills
 * them from the ConfigStore2 in loadSettings, which also records which services were on at load
 * time. refreshEnabledState keeps at least one service ticked and enables each group only while
 * its checkbox is ticked. applySettings compares the current choices with those recorded states to
 * warn, prompt, and update shop info, system properties and background services, and finally
 * writes everything back through saveSettings.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.MainConstants;
import pl.com.galnolix.retail.loyalty.nmv.NmvLoyaltyFactory;

class LoyaltySettingsPanel implements ConfigPanel2 {

    /**
     * Store that loadSettings reads and saveSettings writes; buildPanels also hands it to every
     * handler factory, so the HandlerSettingsModel groups load and save through the same store.
     */
    ConfigStore2 settings;
    private JDialog dialog;
    private JCheckBox defaultLoyaltyCheck;
    private JCheckBox comarchCheck;
    private JCheckBox defaultFleetCheck;
    private JCheckBox utaFleetCheck;
    private JCheckBox globsoftCheck;
    private JCheckBox pepCheck;
    private JCheckBox freeBeeCheck;
    private JCheckBox pimCheck;
    private JCheckBox nmvCheck;
    JCheckBox pcLoyaltyCheck;
    JCheckBox loyaltyPointCheck;
    private JCheckBox profitCardCheck;
    JCheckBox mPlatformCheck;
    JCheckBox xmlCheck;
    private JTextField clpsAddressField;
    private JTextField clpsPortField;
    private JTextField clpsMessageField;
    private JTextField eanPrefixField;
    private JTextField panPrefixField;
    private JTextField usbDeviceField;
    private JCheckBox couponOnlyCheck;
    private JComboBox mediumCombo;
    private JPanel rootPanel = null;
    private ToolbarButton refreshButton;
    private ToolbarButton checkComarchButton;
    private ToolbarButton checkPcLoyaltyButton;
    private ToolbarButton checkLoyaltyPointButton;
    AppContext dialogHelper;
    private ButtonAction context;
    private AppLogger connectionParams;
    /**
     * Parallel arrays: the combo shows mediumLabels, and the selected index picks the code at the
     * same position in mediumCodes, so index 0 is USB HID and index 1 is serial;
     * refreshEnabledState and saveSettings both rely on this order.
     */
    private String[] mediumLabels = {"USB (HID)", "RS-232"};
    private String[] mediumCodes = {"USBHID", "RS232"};
    private JLabel deviceLabel;
    private SerialPortPanel serialPanel;
    private ConfigOwner serialConfig;
    private SettingsGroupPanel defaultFleetPanel;
    private SettingsGroupPanel utaPanel;
    private SettingsGroupPanel pepPanel;
    private SettingsGroupPanel freeBeePanel;
    private SettingsGroupPanel pimPanel;
    private SettingsGroupPanel nmvPanel;
    SettingsGroupPanel pcLoyaltyPanel;
    SettingsGroupPanel loyaltyPointPanel;
    private SettingsGroupPanel profitCardPanel;
    private SettingsGroupPanel xmlPanel;
    private SettingsGroupPanel comarchPanel;
    private SettingsGroupPanel globsoftPanel;
    /**
     * The three *Initial flags hold checkbox states captured at the end of loadSettings;
     * applySettings compares current states against them to tell a newly enabled or newly disabled
     * service from an unchanged one.
     */
    private boolean pcLoyaltyInitial = false;
    /**
     * Set only once, in buildPanels, from the ImportDiscountRules editor of pcLoyaltyPanel;
     * loadSettings does not recompute it.
     */
    private boolean importRulesInitial = false;
    private boolean loyaltyPointInitial = false;
    private boolean mPlatformInitial = false;
    /**
     * Shop number as text, filled by loadShopNumber; it stays null in offline mode or when reading
     * shop info fails, and applySettings then skips its shop-number change check.
     */
    private String shopNumber = null;

    /**
     * Order matters: the shop number must be known before buildPanels passes it to
     * CheckPcLoyaltyActionListener and PcLoyaltyFactory, and every widget must exist before
     * loadSettings writes into it.
     */
    LoyaltySettingsPanel(JDialog owner, ConfigStore2 aSettings, AppContext ng, ButtonAction context, AppLogger connectionParams, ConfigOwner serialConfig) {
        this.dialog = owner;
        this.settings = aSettings;
        dialogHelper = ng;
        this.context = context;
        this.connectionParams = connectionParams;
        this.serialConfig = serialConfig;
        this.loadShopNumber();
        buildPanels();
        loadSettings(aSettings);
    }

    private void buildPanels() {

        JPanel generalPanel = new JPanel(new SpringLayout());

        // Holds checkbox/label pairs, two components per service, so its component count divided
        // by two gives the grid rows.
        JPanel servicePanel = new JPanel(new SpringLayout());

        defaultLoyaltyCheck = new JCheckBox();
        defaultLoyaltyCheck.addChangeListener(
                new DefaultLoyaltyChangeListener(this)
        );
        servicePanel.add(defaultLoyaltyCheck);
        servicePanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.Domyslny_karta_stalego_klienta")));

        comarchCheck = new JCheckBox();
        comarchCheck.addChangeListener(
                new ComarchChangeListener(this)
        );
        servicePanel.add(comarchCheck);
        servicePanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_lojalnosciowy_Comarch")));

        defaultFleetCheck = new JCheckBox();
        defaultFleetCheck.addChangeListener(
                new DefaultFleetChangeListener(this)
        );
        servicePanel.add(defaultFleetCheck);
        servicePanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_flotowy_PC_FLOTA")));

        utaFleetCheck = new JCheckBox();
        utaFleetCheck.addChangeListener(
                new UtaFleetChangeListener(this)
        );
        servicePanel.add(utaFleetCheck);
        servicePanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_flotowy_UTA")));

        globsoftCheck = new JCheckBox();
        globsoftCheck.addChangeListener(
                new GlobsoftChangeListener(this)
        );
        servicePanel.add(globsoftCheck);
        servicePanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_lojalnosciowy_Globsoft")));

        pepCheck = new JCheckBox();
        pepCheck.addChangeListener(
                new PepChangeListener(this)
        );
        servicePanel.add(pepCheck);
        servicePanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_lojalanosciowy_polskie_eplatnosci")));

        freeBeeCheck = new JCheckBox();
        freeBeeCheck.addChangeListener(
                new FreeBeeChangeListener(this)
        );
        servicePanel.add(freeBeeCheck);
        servicePanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_lojalnosciowy_freebee")));

        pimCheck = new JCheckBox();
        pimCheck.addChangeListener(
                new PimChangeListener(this)
        );
        servicePanel.add(pimCheck);
        servicePanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_lojalnosciowy_PIM")));

        nmvCheck = new JCheckBox();
        nmvCheck.addChangeListener(
                new NmvChangeListener(this)
        );
        servicePanel.add(nmvCheck);
        servicePanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_lojalnosciowy_NMV")));

        pcLoyaltyCheck = new JCheckBox();
        // Unlike the ChangeListeners above, an ItemListener fires only when the selected state
        // flips, not on every rollover or press reported by the button model.
        pcLoyaltyCheck.addItemListener(
                new PcLoyaltyItemListener(this)
        );
        servicePanel.add(pcLoyaltyCheck);
        servicePanel.add(new JLabel("System lojalnościowy PC-Loyalty online"));

        loyaltyPointCheck = new JCheckBox();
        loyaltyPointCheck.addItemListener(
                new LoyaltyPointItemListener(this)
        );
        servicePanel.add(loyaltyPointCheck);
        servicePanel.add(new JLabel("System lojalnościowy Loyalty Point"));

        profitCardCheck = new JCheckBox();
        profitCardCheck.addChangeListener(
                new ProfitCardChangeListener(this)
        );
        servicePanel.add(profitCardCheck);
        servicePanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_lojalnosciowy_ProfitCard")));

        mPlatformCheck = new JCheckBox();
        mPlatformCheck.addItemListener(
                new MPlatformItemListener(this)
        );
        servicePanel.add(mPlatformCheck);
        servicePanel.add(new JLabel("System lojalnościowy M/platform"));

        // xmlCheck is always created and wired, even when it is not shown, because loadSettings,
        // saveSettings, refreshEnabledState and applySettings use it unconditionally; when hidden
        // it keeps the value loaded from the store and writes it back on save.
        xmlCheck = new JCheckBox();
        xmlCheck.addItemListener(
                new XmlLoyaltyItemListener(this)
        );

        if (AppContext.isXmlLoyaltyEnabled()) {
            servicePanel.add(xmlCheck);
            servicePanel.add(new JLabel("Dedykowany system lojalnościowy XML"));
        }

        // Rows are component count / 2: with the XML pair shown there are 14 pairs, so 28 / 2 = 14
        // rows; without it, 26 / 2 = 13 rows.
        SpringLayoutUtils.makeCompactGrid(servicePanel, servicePanel.getComponentCount() / 2, 2, 5, 5, 5, 5);

        generalPanel.add(servicePanel);

        // Panel z parametrami serwera Comarch
        comarchPanel = new SettingsGroupPanel(new SpringLayout());
        comarchPanel.setBorder(BorderFactory.createTitledBorder(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_lojalanosciowy_Comarch")));
        comarchPanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.Adres_IP_serwera_CLPS_np_192_168_0_1")));
        // Address, port, message and the two prefix fields are plain text boxes with no checks
        // here; the port is parsed only when testClpsConnection runs.
        clpsAddressField = new JTextField();
        clpsAddressField.setPreferredSize(new Dimension(360, 28));
        comarchPanel.add(clpsAddressField);

        comarchPanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.Numer_portu_na_ktorym_nasuchuje_serwer")));
        clpsPortField = new JTextField();
        clpsPortField.setPreferredSize(new Dimension(360, 28));
        comarchPanel.add(clpsPortField);

        comarchPanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.Standardowy_komunikat_gdy_nie_zostaly_naliczone_punkty_lojalnosciowe")));
        clpsMessageField = new JTextField();
        clpsMessageField.setPreferredSize(new Dimension(360, 28));
        comarchPanel.add(clpsMessageField);

        comarchPanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.Prefiksy_dla_kart_13_znakowych")));
        eanPrefixField = new JTextField();
        eanPrefixField.setPreferredSize(new Dimension(360, 28));
        comarchPanel.add(eanPrefixField);

        comarchPanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.Prefiksy_dla_kart_16_znakowych")));
        panPrefixField = new JTextField();
        panPrefixField.setPreferredSize(new Dimension(360, 28));
        comarchPanel.add(panPrefixField);

        // In this row the label comes first and the checkbox second, the reverse of the service
        // list, matching the label/field column order of this grid.
        couponOnlyCheck = new JCheckBox();
        comarchPanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.Dodatkowy_rabat_na_towary_tylko_gdy_przypisane_kupony")));
        comarchPanel.add(couponOnlyCheck);

        // The test-connection buttons and the refresh button bind their shortcut through context;
        // checkComarchButton, checkPcLoyaltyButton and checkLoyaltyPointButton all bind the same
        // key code and modifiers.
        checkComarchButton = dialogHelper.createButton(ActionKeys.TEST_CONNECTION, IconPosition.ICON_ON_LEFT);
        checkComarchButton.bindShortcut(MainConstants.TEST_CONNECTION_KEY.getKeyCode(), context, MainConstants.TEST_CONNECTION_KEY.getModifiers());
        checkComarchButton.setText(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.Sprawdz_polaczenie_z_serwerem_CLPS"));
        checkComarchButton.addActionListener(
                new CheckClpsActionListener(this)
        );
        comarchPanel.add(new JLabel(" "));
        comarchPanel.add(checkComarchButton);

        // Seven rows of two: five label/field pairs, the coupon label and checkbox, and a blank
        // label beside the test button.
        SpringLayoutUtils.makeCompactGrid(comarchPanel, 7, 2, 10, 10, 10, 10);

        generalPanel.add(comarchPanel);

        // Panel z parametrami defaultFleetSystem
        defaultFleetPanel = new SettingsGroupPanel(new HandlerSettingsModel(this, FleetLoyaltyFactory.createPcFleet(AppContext.getDirectories().getDataPath(), settings)));
        defaultFleetPanel.setBorder(BorderFactory.createTitledBorder(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_flotowy_PCFLOTA")));
        defaultFleetPanel.setFieldSize(new Dimension(237, 28));

        generalPanel.add(defaultFleetPanel);

        // Panel z parametrami systemu flotowego UTA
        utaPanel = new SettingsGroupPanel(new HandlerSettingsModel(this, FleetLoyaltyFactory.createUtaFleet(AppContext.getDirectories().getDataPath(), settings)));
        utaPanel.setBorder(BorderFactory.createTitledBorder(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_flotowy_UTA")));
        utaPanel.setFieldSize(new Dimension(237, 28));

        generalPanel.add(utaPanel);

        // Panel systemu lojalnosciowego Globsoft
        globsoftPanel = new SettingsGroupPanel(new SpringLayout());
        // mediumPanel nests the label and combo in a FlowLayout row so they take a single cell in
        // the one-column grid of globsoftPanel.
        JPanel mediumPanel = new SettingsGroupPanel(new FlowLayout(FlowLayout.LEFT));
        globsoftPanel.setBorder(BorderFactory.createTitledBorder(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_flotowy_globsoft")));
        mediumPanel.add(new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.Medium_komunikacyjne")));
        // The combo shows mediumLabels; selecting an entry notifies MediumComboActionListener, and
        // refreshEnabledState uses the selected index to enable deviceLabel, usbDeviceField or
        // serialPanel.
        mediumCombo = new JComboBox(mediumLabels);
        mediumCombo.addActionListener(
                new MediumComboActionListener(this)
        );
        mediumPanel.add(mediumCombo);
        globsoftPanel.add(mediumPanel);

        JPanel hidPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        deviceLabel = new JLabel(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.Nazwa_urzadzenia_HID"));
        hidPanel.add(deviceLabel);
        usbDeviceField = new JTextField();
        usbDeviceField.setPreferredSize(new Dimension(360, 28));
        hidPanel.add(usbDeviceField);
        globsoftPanel.add(hidPanel);

        serialPanel = new SerialPortPanel(serialConfig);
        globsoftPanel.add(serialPanel.getComponent());

        // Three rows, one column: the medium row, the HID device row and the serial port
        // component.
        SpringLayoutUtils.makeCompactGrid(globsoftPanel, 3, 1, 10, 10, 10, 10);

        generalPanel.add(globsoftPanel);

        // Panel systemu lojalnosciowego Polska e-Platnosc
        pepPanel = new SettingsGroupPanel(new HandlerSettingsModel(this, PepLoyaltyFactory.create(AppContext.getDirectories().getDataPath(), settings)));
        pepPanel.setBorder(BorderFactory.createTitledBorder(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_lojalnosciowy_polskie_e_plartnosci")));
        pepPanel.setFieldSize(new Dimension(237, 28));

        generalPanel.add(pepPanel);

        // Panel systemu lojalnosciowego freeBeee
        freeBeePanel = new SettingsGroupPanel(new HandlerSettingsModel(this, FreeBeeLoyaltyFactory.create(AppContext.getDirectories().getDataPath(), settings)));
        freeBeePanel.setBorder(BorderFactory.createTitledBorder(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_lojalnosciowy_freeBeee")));
        freeBeePanel.setFieldSize(new Dimension(237, 28));

        generalPanel.add(freeBeePanel);

        // Panel systemu lojalnosciowego PIM
        pimPanel = new SettingsGroupPanel(new HandlerSettingsModel(this, PimLoyaltyFactory.create(settings)));
        pimPanel.setBorder(BorderFactory.createTitledBorder(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_lojalnosciowy_PIM")));
        pimPanel.setFieldSize(new Dimension(237, 28));

        generalPanel.add(pimPanel);

        // Panel systemu lojalnosciowego NMV
        nmvPanel = new SettingsGroupPanel(new HandlerSettingsModel(this, NmvLoyaltyFactory.create(settings)));
        nmvPanel.setBorder(BorderFactory.createTitledBorder(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_lojalnosciowy_NMV")));
        nmvPanel.setFieldSize(new Dimension(237, 28));

        generalPanel.add(nmvPanel);

        // Created before pcLoyaltyPanel because that panel takes the button as an extra component.
        checkPcLoyaltyButton = dialogHelper.createButton(ActionKeys.TEST_CONNECTION, IconPosition.ICON_ON_LEFT);
        checkPcLoyaltyButton.bindShortcut(MainConstants.TEST_CONNECTION_KEY.getKeyCode(), context, MainConstants.TEST_CONNECTION_KEY.getModifiers());
        checkPcLoyaltyButton.setText(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.Sprawdz_polaczenie_z_serwisem_PC_Loyalty"));
        // The listener gets the shopNumber string as it is at this moment, which may be null in
        // offline mode; later changes to the field are not seen by it.
        checkPcLoyaltyButton.addActionListener(
                new CheckPcLoyaltyActionListener(this, shopNumber)
        );
        LoyaltyHandler pcl;
        // In the PREMIUM_DBSYNCH edition the handler is built from the address and shop code held
        // in system properties; in other editions it is built from the shop number read by
        // loadShopNumber.
        if (AppContext.getApplication().getEdition() == Edition.PREMIUM_DBSYNCH) {
            String apiUrl = "";
            try {
                // A read failure is logged and leaves the empty string, so the handler is still
                // created, just with an empty address or code.
                apiUrl = AppContext.getApplication().getSystemProperties().getProperty(PropertyGroup.GENERAL, PropertyKey.PC_LOYALTY_ADDRESS);
            } catch (Exception e) {
                AppContext.getLogger().log(Level.WARNING, "Błąd podczas odczytu adresu serwera PC-Loyalty: " + e.getMessage(), e);
            }
            String code = "";
            try {
                code = AppContext.getApplication().getSystemProperties().getProperty(PropertyGroup.GENERAL, PropertyKey.PC_LOYALTY_SHOP_NUMBER);
            } catch (Exception e) {
                AppContext.getLogger().log(Level.WARNING, "Błąd podczas odczytu numeru sklepu w systemie lojalnościowym PC-Loyalty: " + e.getMessage(), e);
            }
            pcl = PcLoyaltyFactory.create(settings, code, apiUrl);
        } else {
            pcl = PcLoyaltyFactory.create(settings, shopNumber);
        }
        pcLoyaltyPanel = new SettingsGroupPanel(new HandlerSettingsModel(this, pcl), checkPcLoyaltyButton);
        pcLoyaltyPanel.setBorder(BorderFactory.createTitledBorder("System lojalnościowy PC-Loyalty online"));
        pcLoyaltyPanel.setFieldSize(new Dimension(237, 28));
        // Takes the first editor whose parameter is named ImportDiscountRules, ignoring case; an
        // int value of 1 means true and any other value false, and with no such editor the flag
        // stays false.
        for (ParameterEditor wp : pcLoyaltyPanel.getEditors()) {
            LoyaltyParameter setting = wp.getParameter();
            if (setting.getName().equalsIgnoreCase("ImportDiscountRules")) {
                this.importRulesInitial = setting.getIntValue() == 1;
                break;
            }
        }

        generalPanel.add(pcLoyaltyPanel);

        checkLoyaltyPointButton = dialogHelper.createButton(ActionKeys.TEST_CONNECTION, IconPosition.ICON_ON_LEFT);
        checkLoyaltyPointButton.bindShortcut(MainConstants.TEST_CONNECTION_KEY.getKeyCode(), context, MainConstants.TEST_CONNECTION_KEY.getModifiers());
        checkLoyaltyPointButton.setText(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.Sprawdz_polaczenie_z_serwisem_Loyalty_Point"));
        checkLoyaltyPointButton.addActionListener(
                new CheckLoyaltyPointActionListener(this)
        );
        // loyaltyPointPanel is built, loaded and saved even when isLoyaltyPointEnabled is false;
        // only adding it to the layout depends on that flag.
        loyaltyPointPanel = new SettingsGroupPanel(new HandlerSettingsModel(this, LoyaltyPointFactory.create(settings)), checkLoyaltyPointButton);
        loyaltyPointPanel.setBorder(BorderFactory.createTitledBorder("System lojalnościowy Loyalty Point"));
        loyaltyPointPanel.setFieldSize(new Dimension(237, 28));
        if (AppContext.isLoyaltyPointEnabled()) {
            generalPanel.add(loyaltyPointPanel);
        }

        profitCardPanel = new SettingsGroupPanel(new HandlerSettingsModel(this, ProfitCardFactory.create(settings)));
        profitCardPanel.setBorder(BorderFactory.createTitledBorder(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.System_lojalnosciowy_ProfitCard")));
        profitCardPanel.setFieldSize(new Dimension(237, 28));

        generalPanel.add(profitCardPanel);

        // Both paths are the data path plus a folder name with no separator between them, so the
        // data path must end in one; with data path /data/ and separator '/', the source is
        // /data/discountXml/Discount.xml and the backup is /data/discountXmlBackup.
        String xmlDiscountSourcePath = AppContext.getDirectories().getDataPath() + "discountXml" + File.separator + "Discount.xml";
        String xmlDiscountBackupPath = AppContext.getDirectories().getDataPath() + "discountXmlBackup";
        xmlPanel = new SettingsGroupPanel(new HandlerSettingsModel(this, XmlLoyaltyFactory.create(settings, xmlDiscountSourcePath, xmlDiscountBackupPath)));
        xmlPanel.setBorder(BorderFactory.createTitledBorder("Dedykowany system lojalnościowy - XML"));

        if (AppContext.isXmlLoyaltyEnabled()) {
            generalPanel.add(xmlPanel);
        }

        // One column with one row per group actually added, so the row count changes with
        // isLoyaltyPointEnabled and isXmlLoyaltyEnabled.
        SpringLayoutUtils.makeCompactGrid(generalPanel, generalPanel.getComponentCount(), 1, 10, 10, 10, 10);

        rootPanel = new JPanel(new BorderLayout());

        // FlowLayout.LEFT keeps generalPanel at its preferred size and pinned left rather than
        // stretched across the dialog; the compound border adds a 5-pixel left inset.
        JPanel subPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        subPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(),
                BorderFactory.createEmptyBorder(0, 5, 0, 0)));
        subPanel.add(generalPanel);

        rootPanel.add(subPanel, BorderLayout.CENTER);

        JPanel toolbarPanel = new JPanel(new FlowLayout());
        refreshButton = dialogHelper.createButton(ActionKeys.REFRESH, IconPosition.ICON_ON_LEFT);
        refreshButton.bindShortcut(MainConstants.REFRESH_KEY.getKeyCode(), context, MainConstants.REFRESH_KEY.getModifiers());
        refreshButton.setText(MessagesBundle.getInstance()
                .getString("TLoyaltyPan.Odswiez_parametry"));
        refreshButton.addActionListener(
                new LoyaltyRefreshListener(this)
        );
        toolbarPanel.add(refreshButton);

        rootPanel.add(toolbarPanel, BorderLayout.SOUTH);
    }

    private void loadShopNumber() {
        // In offline mode the shop service is not queried at all, and shopNumber stays null.
        if (!AppContext.isOfflineMode()) {
            try {
                shopNumber = String.valueOf(AppContext.getApplication()
                        .getShopService().getShopInfo().getShopNumber());
            } catch (CashierException ex) {
                // The failure is only printed; shopNumber stays null and construction continues.
                ex.printStackTrace();
            }
        }
    }

    final void loadSettings(ConfigStore2 aSettings) {
        // The array lists the enabled services by name; {"DefaultLoyalty"} is passed as the
        // fallback value.
        String[] loyaltyServices = aSettings.getStringArray("Application", "LoyaltyService", new String[]{"DefaultLoyalty"});
        // All boxes are cleared first, so a service missing from the stored list ends up unticked,
        // and a repeated load leaves nothing over from the previous one.
        defaultLoyaltyCheck.setSelected(false);
        defaultFleetCheck.setSelected(false);
        utaFleetCheck.setSelected(false);
        globsoftCheck.setSelected(false);
        comarchCheck.setSelected(false);
        pepCheck.setSelected(false);
        freeBeeCheck.setSelected(false);
        pimCheck.setSelected(false);
        nmvCheck.setSelected(false);
        pcLoyaltyCheck.setSelected(false);
        loyaltyPointCheck.setSelected(false);
        profitCardCheck.setSelected(false);
        mPlatformCheck.setSelected(false);
        xmlCheck.setSelected(false);

        // Names match ignoring case, and unknown names are skipped. For example, {"pcloyalty",
        // "X"} ticks only pcLoyaltyCheck and xmlCheck; a duplicated name just ticks the same box
        // again.
        for (String lSys : loyaltyServices) {
            if (lSys.compareToIgnoreCase("DefaultLoyalty") == 0) {
                defaultLoyaltyCheck.setSelected(true);
            } else if (lSys.compareToIgnoreCase("DefaultFleetLoyalty") == 0) {
                defaultFleetCheck.setSelected(true);
            } else if (lSys.compareToIgnoreCase("UTAFleetLoyalty") == 0) {
                utaFleetCheck.setSelected(true);
            } else if (lSys.compareToIgnoreCase("GlobsoftLoyalty") == 0) {
                globsoftCheck.setSelected(true);
            } else if (lSys.compareToIgnoreCase("ComarchLoyalty") == 0) {
                comarchCheck.setSelected(true);
            } else if (lSys.compareToIgnoreCase("PEPLoyalty") == 0) {
                pepCheck.setSelected(true);
            } else if (lSys.compareToIgnoreCase("FreeBeeLoyalty") == 0) {
                freeBeeCheck.setSelected(true);
            } else if (lSys.compareToIgnoreCase("PimLoyalty") == 0) {
                pimCheck.setSelected(true);
            } else if (lSys.compareToIgnoreCase("NMVLoyalty") == 0) {
                nmvCheck.setSelected(true);
            } else if (lSys.compareToIgnoreCase("PcLoyalty") == 0) {
                pcLoyaltyCheck.setSelected(true);
            } else if (lSys.compareToIgnoreCase("LoyaltyPoint") == 0) {
                loyaltyPointCheck.setSelected(true);
            } else if (lSys.compareToIgnoreCase("ProfitCardLoyalty") == 0) {
                profitCardCheck.setSelected(true);
            } else if (lSys.compareToIgnoreCase("MPlatform") == 0) {
                mPlatformCheck.setSelected(true);
            } else if (lSys.compareToIgnoreCase("X") == 0) {
                xmlCheck.setSelected(true);
            }
        }
        // Recorded after the loop, so these reflect the stored list and not the user's later
        // edits.
        pcLoyaltyInitial = pcLoyaltyCheck.isSelected();
        loyaltyPointInitial = loyaltyPointCheck.isSelected();
        mPlatformInitial = mPlatformCheck.isSelected();

        String comarchAddress = "";
        // A failed read leaves the empty string, so a missing address or port shows as an empty
        // field rather than an error.
        try {
            comarchAddress = aSettings.getString("ComarchLoyaltyService", "CLPSAddress");
        } catch (SettingsException ex) {
        } catch (Exception e) {
        }
        String comarchPort = "";
        try {
            comarchPort = aSettings.getString(
                    "ComarchLoyaltyService", "CLPSPort");
        } catch (SettingsException ex) {
        }
        // These reads fall back to defaults: the message from the bundle, the prefix lists as
        // comma-separated strings, and the coupon flag as true.
        String loyaltyMessage
                = aSettings.getStringOrDefault("ComarchLoyaltyService", "Message",
                        MessagesBundle.getInstance()
                        .getString("TLoyaltyPan.Transakcja_lojalnosciowa_zostanie_przeprocesowana_pozniej"));
        String eanPrefixes
                = aSettings.getStringOrDefault("ComarchLoyaltyService", "ComarchLoyaltyEANPrefixes", "707,00000");
        String panPrefixes
                = aSettings.getStringOrDefault("ComarchLoyaltyService", "ComarchLoyaltyPANPrefixes", "707707");
        boolean onlyWhenCoupon
                = aSettings.getBoolean("ComarchLoyaltyService", "AddDiscountOnlyForCoupon", true);

        clpsPortField.setText(comarchPort);
        clpsAddressField.setText(comarchAddress);
        clpsMessageField.setText(loyaltyMessage);
        eanPrefixField.setText(eanPrefixes);
        panPrefixField.setText(panPrefixes);
        couponOnlyCheck.setSelected(onlyWhenCoupon);

        // Handler-backed groups load their own values from the store they were built with.
        defaultFleetPanel.loadValues();
        utaPanel.loadValues();

        String medium = "";
        try {
            medium = aSettings.getString(
                    "GlobsoftLoyaltyService", "Medium");
        } catch (SettingsException ex) {
        } catch (Exception e) {
        }
        String usbDeviceName = aSettings.getStringOrDefault("GlobsoftLoyaltyService", "USBHID_DeviceName", "");
        String serialConnect = aSettings.getStringOrDefault("GlobsoftLoyaltyService", "RS232_ConnectString", "Port:COM4|Speed:BR_9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8");
        usbDeviceField.setText(usbDeviceName);
        serialPanel.setConnectString(serialConnect);
        // Index 0 is selected first so the combo always has a selection; the loop then picks the
        // code equal to the stored medium, ignoring case. For example, a stored "rs232" selects
        // index 1, while an empty or unknown medium leaves index 0.
        mediumCombo.setSelectedIndex(0);
        for (int j = 0; j < mediumCodes.length; j++) {
            if (mediumCodes[j].compareToIgnoreCase(medium) == 0) {
                mediumCombo.setSelectedIndex(j);
            }
        }
        pepPanel.loadValues();
        freeBeePanel.loadValues();
        pimPanel.loadValues();
        nmvPanel.loadValues();
        pcLoyaltyPanel.loadValues();
        loyaltyPointPanel.loadValues();
        profitCardPanel.loadValues();
        xmlPanel.loadValues();
    }

    /**
     * Writes the service names in a fixed order, whatever order they were loaded in. Each key is
     * written in its own try, so one failing write does not stop the rest. Failures of the single
     * Comarch and Globsoft keys are caught, logged and shown to the user.
     */
    private void saveSettings(ConfigStore2 aSettings) {

        ArrayList<String> lSystems = new ArrayList<>();

        if (defaultLoyaltyCheck.isSelected()) {
            lSystems.add("DefaultLoyalty");
        }
        if (comarchCheck.isSelected()) {
            lSystems.add("ComarchLoyalty");
        }
        if (defaultFleetCheck.isSelected()) {
            lSystems.add("DefaultFleetLoyalty");
        }
        if (utaFleetCheck.isSelected()) {
            lSystems.add("UTAFleetLoyalty");
        }
        if (globsoftCheck.isSelected()) {
            lSystems.add("GlobsoftLoyalty");
        }
        if (pepCheck.isSelected()) {
            lSystems.add("PEPLoyalty");
        }
        if (freeBeeCheck.isSelected()) {
            lSystems.add("FreeBeeLoyalty");
        }
        if (pimCheck.isSelected()) {
            lSystems.add("PimLoyalty");
        }
        if (nmvCheck.isSelected()) {
            lSystems.add("NMVLoyalty");
        }
        if (pcLoyaltyCheck.isSelected()) {
            // Written as PCLoyalty, while loadSettings matches PcLoyalty; the match ignores case,
            // so the value survives a save and reload.
            lSystems.add("PCLoyalty");
        }
        if (loyaltyPointCheck.isSelected()) {
            lSystems.add("LoyaltyPoint");
        }
        if (profitCardCheck.isSelected()) {
            lSystems.add("ProfitCardLoyalty");
        }
        if (mPlatformCheck.isSelected()) {
            lSystems.add("MPlatform");
        }
        if (xmlCheck.isSelected()) {
            lSystems.add("X");
        }
        // With no box ticked the array is empty; refreshEnabledState normally prevents that by
        // ticking defaultLoyaltyCheck.
        String[] parameters
                = lSystems.toArray(
                new String[lSystems.size()]);
        // A failure here is only printed, not shown to the user, and the remaining keys are still
        // written.
        try {
            aSettings.setStringArray("Application", "LoyaltyService", parameters);
        } catch (SettingsException ex) {
            ex.printStackTrace();
        }

        String clpsAddress = clpsAddressField.getText();
        try {
            aSettings.setString("ComarchLoyaltyService", "CLPSAddress", clpsAddress);
        } catch (SettingsException ex) {
            reportSaveFailure("CLPSAddress", ex);
        } catch (Exception e) {
            reportSaveFailure("CLPSAddress", e);
        }
        String clpsPort = clpsPortField.getText();
        try {
            aSettings.setString("ComarchLoyaltyService", "CLPSPort", clpsPort);
        } catch (SettingsException ex) {
            reportSaveFailure("CLPSPort", ex);
        }
        try {
            aSettings.setString("ComarchLoyaltyService", "Message",
                    clpsMessageField.getText());
        } catch (SettingsException ex) {
            reportSaveFailure("Message", ex);
        }
        try {
            aSettings.setString("ComarchLoyaltyService", "ComarchLoyaltyEANPrefixes",
                    eanPrefixField.getText());
        } catch (SettingsException ex) {
            reportSaveFailure("ComarchLoyaltyEANPrefixes", ex);
        }
        try {
            aSettings.setString("ComarchLoyaltyService", "ComarchLoyaltyPANPrefixes",
                    panPrefixField.getText());
        } catch (SettingsException ex) {
            reportSaveFailure("ComarchLoyaltyPANPrefixes", ex);
        }
        try {
            aSettings.setBoolean("ComarchLoyaltyService", "AddDiscountOnlyForCoupon",
                    couponOnlyCheck.isSelected());
        } catch (SettingsException ex) {
            reportSaveFailure("AddDiscountOnlyForCoupon", ex);
        }
        // The two fleet groups save here, between the comarchPanel keys and the globsoftPanel
        // keys, each through its own handler.
        defaultFleetPanel.saveValues();
        utaPanel.saveValues();

        // loadSettings always sets an index, so the selection lies in 0..1 and maps to the
        // matching code.
        String medium = mediumCodes[mediumCombo.getSelectedIndex()];
        try {
            aSettings.setString("GlobsoftLoyaltyService", "Medium", medium);
        } catch (SettingsException ex) {
            reportSaveFailure("Medium", ex);
        } catch (Exception e) {
            reportSaveFailure("Medium", e);
        }

        String usbDeviceName = usbDeviceField.getText();
        try {
            aSettings.setString("GlobsoftLoyaltyService", "USBHID_DeviceName", usbDeviceName);
        } catch (SettingsException ex) {
            reportSaveFailure("USBHID_DeviceName", ex);
        }

        String serialConnect = serialPanel.getConnectString();
        try {
            aSettings.setString("GlobsoftLoyaltyService", "RS232_ConnectString", serialConnect);
        } catch (SettingsException ex) {
            reportSaveFailure("RS232_ConnectString", ex);
        }

        // The remaining handler groups save last, including those not added to the layout.
        pepPanel.saveValues();
        freeBeePanel.saveValues();
        pimPanel.saveValues();
        nmvPanel.saveValues();
        pcLoyaltyPanel.saveValues();
        loyaltyPointPanel.saveValues();
        profitCardPanel.saveValues();
        xmlPanel.saveValues();
    }

    private void reportSaveFailure(String key, Exception ex) {
        // Each failing key logs a warning with the exception and opens its own error dialog, so
        // several failed keys mean several dialogs in a row.
        AppContext.getLogger().log(Level.WARNING, "Błąd podczas zapisu parametru " + key + ": " + ex.getMessage(), ex);
        dialogHelper.showError("Błąd zapisu ustawień", "Nie udało się zapisać parametru " + key + ".");
    }

    @Override
    public JPanel getPanel() {
        // Built in the constructor, so never null once the object exists.
        return rootPanel;
    }

    @Override
    public void refreshEnabledState() {

        // Keeps at least one service selected: when every box is clear, defaultLoyaltyCheck is
        // ticked again.
        if (!(defaultLoyaltyCheck.isSelected() || comarchCheck.isSelected() || defaultFleetCheck.isSelected() || globsoftCheck.isSelected()
                || utaFleetCheck.isSelected() || pepCheck.isSelected() || freeBeeCheck.isSelected() || pimCheck.isSelected()
                || nmvCheck.isSelected() || pcLoyaltyCheck.isSelected() || loyaltyPointCheck.isSelected() || profitCardCheck.isSelected()
                || mPlatformCheck.isSelected() || xmlCheck.isSelected())) {
            defaultLoyaltyCheck.setSelected(true);
        }

        // Each group is enabled only while its checkbox is ticked.
        comarchPanel.setEnabled(comarchCheck.isSelected());
        globsoftPanel.setEnabled(globsoftCheck.isSelected());
        mediumCombo.setEnabled(globsoftCheck.isSelected());
        // Within globsoftPanel the medium decides which inputs are live: index 0 (USB HID) enables
        // the device name, index 1 (serial) enables the serial panel, and neither is enabled while
        // globsoftCheck is clear.
        deviceLabel.setEnabled(
                globsoftCheck.isSelected() && mediumCombo.getSelectedIndex() == 0);
        usbDeviceField.setEnabled(
                globsoftCheck.isSelected() && mediumCombo.getSelectedIndex() == 0);
        serialPanel.setEnabled(
                globsoftCheck.isSelected() && mediumCombo.getSelectedIndex() == 1);
        defaultFleetPanel.setEnabled(defaultFleetCheck.isSelected());
        utaPanel.setEnabled(utaFleetCheck.isSelected());
        pepPanel.setEnabled(pepCheck.isSelected());
        freeBeePanel.setEnabled(freeBeeCheck.isSelected());
        pimPanel.setEnabled(pimCheck.isSelected());
        nmvPanel.setEnabled(nmvCheck.isSelected());
        pcLoyaltyPanel.setEnabled(pcLoyaltyCheck.isSelected());
        loyaltyPointPanel.setEnabled(loyaltyPointCheck.isSelected());
        profitCardPanel.setEnabled(profitCardCheck.isSelected());
        xmlPanel.setEnabled(xmlCheck.isSelected());
    }
    /**
     * Both entry points run the same refresh.
     */
    @Override public void applyEnabledState() { refreshEnabledState(); }

    @Override
    public void applySettings() throws ConfigException, CashierException {

        // Read once and reused by the warnings and by the enable/disable handling below.
        boolean loyaltyPos = pl.com.galnolix.pcpos7.application.main.AppContext.isLoyaltyPos();
        boolean mPosStandalone = pl.com.galnolix.pcpos7.application.main.AppContext.isMPosStandalone();
        // No warning's result is checked; the method goes on to the next check and later to saving
        // either way.
        if (loyaltyPos && mPosStandalone && mPlatformCheck.isSelected() && pcLoyaltyCheck.isSelected() && defaultLoyaltyCheck.isSelected()) {
            LoyaltyPrompts.warnMPlatformCombination(dialogHelper);
        }
        // Only when isLoyaltyPos: pcLoyaltyCheck with any of the ten listed services warns;
        // defaultFleetCheck, mPlatformCheck and xmlCheck are not in this list.
        if (loyaltyPos && pcLoyaltyCheck.isSelected() && (defaultLoyaltyCheck.isSelected() || comarchCheck.isSelected()
                || utaFleetCheck.isSelected() || globsoftCheck.isSelected() || pepCheck.isSelected() || freeBeeCheck.isSelected()
                || pimCheck.isSelected() || nmvCheck.isSelected() || loyaltyPointCheck.isSelected() || profitCardCheck.isSelected())) {
            LoyaltyPrompts.warnIncompatible(dialogHelper, "PC-Loyalty online");
        }
        if (AppContext.isLoyaltyPointEnabled() && loyaltyPointCheck.isSelected() && (defaultLoyaltyCheck.isSelected() || comarchCheck.isSelected()
                || defaultFleetCheck.isSelected() || utaFleetCheck.isSelected() || globsoftCheck.isSelected()
                || pepCheck.isSelected() || freeBeeCheck.isSelected() || pimCheck.isSelected()
                || nmvCheck.isSelected() || pcLoyaltyCheck.isSelected() || profitCardCheck.isSelected() || mPlatformCheck.isSelected())) {
            LoyaltyPrompts.warnIncompatible(dialogHelper, "Loyalty Point");
        }
        // This list leaves out defaultLoyaltyCheck, pepCheck, pcLoyaltyCheck and profitCardCheck,
        // so combining those with mPlatformCheck raises no warning here.
        if (mPosStandalone && mPlatformCheck.isSelected() && (comarchCheck.isSelected()
                || defaultFleetCheck.isSelected() || utaFleetCheck.isSelected() || globsoftCheck.isSelected()
                || freeBeeCheck.isSelected() || pimCheck.isSelected() || nmvCheck.isSelected() || loyaltyPointCheck.isSelected())) {
            LoyaltyPrompts.warnIncompatible(dialogHelper, "M/platform");
        }
        if (profitCardCheck.isSelected() && (comarchCheck.isSelected()
                || defaultFleetCheck.isSelected() || utaFleetCheck.isSelected() || globsoftCheck.isSelected()
                || pepCheck.isSelected() || freeBeeCheck.isSelected() || pimCheck.isSelected() || nmvCheck.isSelected() || loyaltyPointCheck.isSelected())) {
            LoyaltyPrompts.warnIncompatible(dialogHelper, "ProfitCard");
        }
        if (xmlCheck.isSelected() && (defaultLoyaltyCheck.isSelected() || comarchCheck.isSelected()
                || defaultFleetCheck.isSelected() || utaFleetCheck.isSelected() || globsoftCheck.isSelected() || freeBeeCheck.isSelected() || pimCheck.isSelected()
                || nmvCheck.isSelected() || pcLoyaltyCheck.isSelected() || loyaltyPointCheck.isSelected())) {
            LoyaltyPrompts.warnIncompatible(dialogHelper, " Dedykowany system lojalnościowy XML ");
        }

        // Flags collected by the checks below and acted on only after all prompts: restart, rule
        // sync on or off, system-property stamps and the shop-info update.
        boolean loyaltyPointNewlyEnabled = false;
        boolean setPcLoyaltyEnabledParam = false;
        boolean importRulesOn = false;
        boolean importRulesOff = false;
        boolean setLoyaltyPointEnabledParam = false;
        boolean setNewPlatformEnabledParam = false;
        // This local shadows the shopNumber field: the field holds the number known at
        // construction, while the local holds a new number to save, or null when there is none.
        Integer shopNumber = null;
        if (loyaltyPos) {

            // Runs when pcLoyaltyCheck is ticked now or was ticked at load, so both switching on
            // and switching off are handled.
            if (pcLoyaltyCheck.isSelected() || pcLoyaltyInitial) {
                boolean importRules = false;
                // Reads the current ImportDiscountRules value the same way buildPanels did, for
                // comparison with importRulesInitial.
                for (ParameterEditor wp : pcLoyaltyPanel.getEditors()) {
                    LoyaltyParameter setting = wp.getParameter();
                    if (setting.getName().equalsIgnoreCase("ImportDiscountRules")) {
                        importRules = setting.getIntValue() == 1;
                        break;
                    }
                }

                // Example: loaded with pcLoyaltyCheck on and rules on, the user unticks
                // pcLoyaltyCheck but leaves rules at 1; importRules equals importRulesInitial, so
                // the else-if below sets importRulesOff. Had the user also set rules to 0, the
                // last case of this branch would set it the same way.
                if (importRules != importRulesInitial) {
                    if (!this.pcLoyaltyInitial && this.pcLoyaltyCheck.isSelected()) {
                        if (importRules) {
                            importRulesOn = true;
                            LoyaltyPrompts.confirmPcLoyaltyWithImportRules(dialogHelper);
                        }
                    } else if (pcLoyaltyInitial && pcLoyaltyCheck.isSelected()) {
                        if (importRules) {
                            importRulesOn = true;
                            LoyaltyPrompts.confirmImportRulesEnabled(dialogHelper);
                        } else {
                            importRulesOff = true;
                            LoyaltyPrompts.confirmImportRulesDisabled(dialogHelper);
                        }
                    } else if (pcLoyaltyInitial && !pcLoyaltyCheck.isSelected() && importRulesInitial) {
                        importRulesOff = true;
                        LoyaltyPrompts.confirmPcLoyaltyDisabled(dialogHelper);
                    }
                } else if (importRulesInitial && pcLoyaltyInitial && !pcLoyaltyCheck.isSelected()) {
                    importRulesOff = true;
                    LoyaltyPrompts.confirmPcLoyaltyDisabled(dialogHelper);
                } else if (importRules && !pcLoyaltyInitial && pcLoyaltyCheck.isSelected()) {
                    importRulesOn = true;
                    LoyaltyPrompts.confirmPcLoyaltyWithImportRules(dialogHelper);
                }
                // Only the off-to-on transition counts; keeping the service on does not trigger
                // the notice.
                if (!pcLoyaltyInitial && pcLoyaltyCheck.isSelected()) {
                    setPcLoyaltyEnabledParam = true;
                }
            }

            if (pcLoyaltyCheck.isSelected()) {
                // Looks for the PCLShopNumber editor and records a change only when the shop
                // number was known and the new text differs, ignoring case. The text goes through
                // Integer.valueOf, so non-numeric text throws NumberFormatException and leaves the
                // method before anything is saved.
                for (ParameterEditor wp : pcLoyaltyPanel.getEditors()) {
                    LoyaltyParameter setting = wp.getParameter();
                    if (setting.getName().equalsIgnoreCase("PCLShopNumber")) {
                        String newShopNumberS = setting.getStringValue();
                        if (this.shopNumber != null && !newShopNumberS.equalsIgnoreCase(this.shopNumber)) {
                            shopNumber = Integer.valueOf(newShopNumberS);
                            break;
                        }
                    }
                }
            }
        }

        if (AppContext.isLoyaltyPointEnabled()) {
            if (loyaltyPointCheck.isSelected() && !loyaltyPointInitial) {
                setLoyaltyPointEnabledParam = true;
                LoyaltyPrompts.confirmLoyaltyPointEnabled(dialogHelper);
            } else if (!loyaltyPointCheck.isSelected() && loyaltyPointInitial) {
                // Switching loyaltyPointCheck off also sets importRulesOff, so
                // DiscountRuleSync.disable runs below.
                importRulesOff = true;
                LoyaltyPrompts.confirmLoyaltyPointDisabled(dialogHelper);
            }
            // Same condition as the first branch above, kept as its own flag for the notice shown
            // after the prompts.
            if (!loyaltyPointInitial && loyaltyPointCheck.isSelected()) {
                loyaltyPointNewlyEnabled = true;
            }
        }

        if (mPosStandalone) {
            // Only the off-to-on transition sets a flag here.
            if (mPlatformCheck.isSelected() && !mPlatformInitial) {
                setNewPlatformEnabledParam = true;
                LoyaltyPrompts.confirmMPlatformEnabled(dialogHelper);
            } else if (!mPlatformCheck.isSelected() && mPlatformInitial) {
            }
        }

        if (setPcLoyaltyEnabledParam) {
            LoyaltyPrompts.notifyPcLoyaltyEnabled(dialogHelper);
        }
        if (loyaltyPointNewlyEnabled) {
            LoyaltyPrompts.notifyLoyaltyPointEnabled(dialogHelper);
        }

        // For PREMIUM_DBSYNCH the address and shop code come from system properties; when either
        // reads as empty an error is shown, but the method still goes on and saves.
        if (pcLoyaltyCheck.isSelected() && AppContext.getApplication().getEdition() == Edition.PREMIUM_DBSYNCH) {
            String apiUrl = "";
            try {
                apiUrl = AppContext.getApplication().getSystemProperties().getProperty(PropertyGroup.GENERAL, PropertyKey.PC_LOYALTY_ADDRESS);
            } catch (Exception e) {
                AppContext.getLogger().log(Level.WARNING, "Błąd podczas odczytu adresu serwera PC-Loyalty: "+e.getMessage(), e);
            }
            if (apiUrl.equals("")) {
                dialogHelper.showError("Nie ustawiono adresu serwera PC-Loyalty",
                        "Adres serwera dla systemu lojalnościoweego PC-Loyalty należy ustawić w programie BackOffice.");
            }
            
            String code = "";
            try {
                code = AppContext.getApplication().getSystemProperties().getProperty(PropertyGroup.GENERAL, PropertyKey.PC_LOYALTY_SHOP_NUMBER);
            } catch (Exception e) {
                AppContext.getLogger().log(Level.WARNING, "Błąd podczas odczytu numeru sklepu PC-Loyalty: "+e.getMessage(), e);
            }
            if (code.equals("")) {
                dialogHelper.showError("Nie ustawiono numeru sklepu",
                        "Numer sklepu dla systemu lojalnościoweego PC-Loyalty należy ustawić w programie BackOffice.");
            }
        }

        // Only when a changed shop number was found: the shop info is fetched again, updated,
        // marked changed and saved through the shop service.
        if (shopNumber != null) {
            ShopInfo shopInfo = AppContext.getApplication().getShopService().getShopInfo();
            shopInfo.setShopNumber(shopNumber.intValue());
            shopInfo.setChanged(true);
            AppContext.getApplication().getShopService().saveShopInfo(shopInfo);
        }

        // Any rule or platform switch asks for a restart and restarts the background service when
        // one exists; this happens before the rule sync is switched.
        if (importRulesOff || importRulesOn || setLoyaltyPointEnabledParam || setNewPlatformEnabledParam) {
            LoyaltyPrompts.notifyRestartRequired(dialogHelper);
            if (AppContext.getBackgroundService() != null) {
                AppContext.getBackgroundService().restart();
            }

        }
        // Both flags can be set, for example rules turned on for pcLoyaltyCheck while
        // loyaltyPointCheck is turned off; disable then runs first and enable last.
        if (importRulesOff) {
            DiscountRuleSync.disable();
        }
        if (importRulesOn) {
            DiscountRuleSync.enable();
        }
        // Writes a fixed timestamp built from 1 ms in the yyyy-MM-dd HH:mm:ss.SSS pattern; the
        // same value goes to czasModWebRule below.
        if (setLoyaltyPointEnabledParam) {
            AppContext.getApplication().getSystemProperties().setProperty(PropertyGroup.GENERAL, PropertyKey.LOYALTY_POINT_MODIFIED,
                    CalendarDates.fromMillis(1L).format("yyyy-MM-dd HH:mm:ss.SSS"), false);
        }
        // Newly enabling either loyaltyPointCheck or mPlatformCheck stamps czasModWebRule in the
        // DataExchangeProperties group.
        if (setLoyaltyPointEnabledParam || setNewPlatformEnabledParam) {
            AppContext.getApplication().getSystemProperties().setProperty("DataExchangeProperties", "czasModWebRule",
                    CalendarDates.fromMillis(1L).format("yyyy-MM-dd HH:mm:ss.SSS"), false);

        }
        // Saving comes last, so any exception thrown above, for example from saveShopInfo or
        // Integer.valueOf, skips saveSettings and no widget values are written.
        saveSettings(settings);
    }
    /**
     * save is an alias for applySettings, with the same prompts and side effects.
     */
    @Override public void save() throws ConfigException, CashierException { applySettings(); }

    /**
     * Opens a test connection to the address and port in the fields, closes it at once and reports
     * success; any failure shows an error and returns early.
     */
    final void testClpsConnection() {
        NetworkConnection connection = null;
        try {
            // The port text is parsed here; an empty or non-numeric port throws
            // NumberFormatException, which the generic catch below reports.
            connection
                    = ConnectionFactory.open(
                            clpsAddressField.getText(),
                            new Integer(clpsPortField.getText()).intValue(),
                            "LOYALTY",
                            "COMARCH",
                            null,
                            connectionParams,
                            60000,
                            true,
                            false,
                            false);
        } catch (ConnectionException ex) {
            // A ConnectionException gets the longer message listing what to check; any other
            // exception, including a bad port, gets the shorter one.
            dialogHelper.showError(
                    MessagesBundle.getInstance()
                    .getString("TLoyaltyPan.Nie_mozna_polaczyc_sie_z_serwerem_CLPS"),
                    MessagesBundle.getInstance()
                    .getString("TLoyaltyPan.Sprawdz")
                    + MessagesBundle.getInstance()
                    .getString("TLoyaltyPan.czy_jest_wlaczony_serwer_CLPS")
                    + MessagesBundle.getInstance()
                    .getString("TLoyaltyPan.Poprawnosc_wprowadzonych_danych"));
            return;
        } catch (Exception ex) {
            dialogHelper.showError(
                    MessagesBundle.getInstance()
                    .getString("TLoyaltyPan.Nie_mozna_polaczyc_sie_z_serwerem_CLPS"),
                    MessagesBundle.getInstance()
                    .getString("TLoyaltyPan.Sprawdz_poprawnosc_wprowadzonych_danych"));
            return;
        }

        // The connection only proves it can be opened, so it is closed right away, before the
        // success message.
        if (connection != null) {
            connection.close();
        }

        dialogHelper.showInfo(
                MessagesBundle.getInstance()
                .getString("TLoyaltyPan.Poprawne_parametry"),
                MessagesBundle.getInstance()
                .getString("TLoyaltyPan.Uzyskano_polaczenie_z_serwerem_CLPS"));
    }
}
