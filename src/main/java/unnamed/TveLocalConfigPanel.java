/*
 * Builds the cashier-event export form and keeps it in step with the CashierEvents section of the
 * settings store. Three check boxes choose serial, TCP/IP and HTTP export, and updateState and the
 * three check-box listeners enable each group of fields from their states. loadSettings fills
 * every control and ends with updateState. saveSettings writes the export flags and only the
 * detail keys of the selected exports. The refresh button's listener calls loadSettings again,
 * which replaces unsaved edits with the stored values.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * Panel konfiguracji eksportu zdarzeń kasjera: na port szeregowy,
 * do serwera TCP/IP oraz do serwera HTTP.
 * <p>
 * Panel udostępnia kontrolki do wyboru kodowania znaków, separatora
 * linii oraz wysyłania kodu kreskowego. Ustawienia te są zapisywane
 * tylko przy eksporcie na port szeregowy lub do serwera TCP/IP.
 * </p>
 */
class TveLocalConfigPanel implements ConfigPanel2 {


    /**
     * Przycisk odświeżenia parametrów
     */
    private ToolbarButton refreshButton;
    /**
     * Panel komponentu graficznego
     */
    private JPanel panel;
    /**
     * Obiekt do obsługi magazynu ustawień
     */
    ConfigStore2 settings;

    /**
     * Wybór eksportu do portu szeregowego
     */
    JCheckBox serialCheckBox;
    /**
     * Wybór eksportu do serwera TCPIP
     */
    JCheckBox tcpipCheckBox;
    /**
     * Wybór eksportu do serwera HTTP
     */
    JCheckBox httpCheckBox;
    /**
     * Wybór pełnych danych o paragonie
     */
    private JCheckBox fullReceiptCheckBox;

    /**
     * Toggles the stored SendMessages boolean. It is editable only while at least one of the three
     * exports is selected.
     */
    private JCheckBox sendMessagesCheckBox;
    /**
     * Etykieta formularza
     */
    private JLabel ipAddressLabel;
    /**
     * Etykieta formularza
     */
    private JLabel tcpipPortLabel;
    /**
     * Etykieta formularza
     */
    private JLabel tcpipRetryLabel;
    /**
     * Etykieta formularza
     */
    private JLabel charsetLabel;

    /**
     * Etykieta formularza
     */
    private JLabel barcodeLabel;

    /**
     * Label for separatorCombo; it is enabled and disabled together with the charset and barcode
     * controls.
     */
    private JLabel separatorLabel;

    /**
     * Etykieta formularza
     */
    private JLabel httpAddressLabel;
    /**
     * Etykieta formularza
     */
    private JLabel httpConnectTimeoutLabel;
    /**
     * Etykieta formularza
     */
    private JLabel httpReadTimeoutLabel;
    
    /**
     * Label for sendMessagesCheckBox, enabled together with it.
     */
    private JLabel sendMessagesLabel;
    /**
     * Formularz do wpisywania adresu TCP/IP
     */
    private JTextField tcpipHostField;
    /**
     * Formularz do wpisywnaia portu TCPI/IP
     */
    private JTextField tcpipPortField;
    /**
     * Formularz czasu ponowienia połączenia TCP/IP
     */
    private JTextField tcpipRetryField;
    /**
     * Formularz do adresu połączenia HTTP
     */
    private JTextField httpHostField;
    /**
     * Formularz do wprowadzenia czasu na połączenie HTTP
     */
    private JTextField httpConnectTimeoutField;
    /**
     * Formularz do wprowadzenia czasu odczytu HTTP
     */
    private JTextField httpReadTimeoutField;
    /**
     * Kombo do wyboru renderowanego kodowania polskich znaków
     */
    private JComboBox charsetCombo;

    /**
     * Its entries come from yesNoNames. When saving, the selected position is mapped through
     * yesNoCodes, so position 0 is stored as Y and position 1 as N.
     */
    private JComboBox barcodeCombo;

    /**
     * Positions 0, 1 and 2 mean CR, LF and CR+LF. saveSettings and loadSettings translate them to
     * and from the LineSeparator bytes.
     */
    private JComboBox separatorCombo;
    /**
     * Nazwy kodowań
     */
    private String[] charsetNames;
    /**
     * Kody obsługiwanych kodowań
     */
    private String[] charsetCodes;
    /**
     * Wartości true/false
     */
    private String[] yesNoNames;

    /**
     * Display texts for separatorCombo, in the order that the switch in saveSettings expects.
     */
    private String[] separatorNames;
    /**
     * Kody wartości tak/nie
     */
    private String[] yesNoCodes;

    /**
     * Panel z konfiguracją portu szeregowego
     */
    private SerialPortPanel serialPanel;
    /**
     * Nazwa sekcji konfiguracyjnej
     */
    private String sectionName;
    /**
     * Ramka właściciel okna
     */
    final ConfigOwner frame;
    /**
     * Tworzy nowy panel.
     *
     * @param parent ramka właściciel okna
     * @param settings  magazyn ustawień
     */
    TveLocalConfigPanel(ConfigOwner parent, ConfigStore2 settings ) {
        this.frame = parent;

        panel = null;

        // charsetNames and charsetCodes are parallel arrays: the combo shows name i and the store
        // holds code i. For example, position 2 is saved as WINDOWS. Both arrays need the same
        // order and length.
        charsetNames = new String[] {
            Messages.getBundle().getString("TVELocalConfDialog.Bez_kodowania"),
            "ISO 8859-2 (Latin II)",
            "Windows-1250",
            "CP790 (Mazovia)" };

        charsetCodes = new String[] {
            "ASCII", "LATINII", "WINDOWS", "MAZOVIA" };

        // Position 0 is yes and position 1 is no, matching yesNoCodes Y and N below.
        yesNoNames = new String[] {Messages.getBundle().getString("TVELocalConfDialog.Tak"),
            Messages.getBundle().getString("TVELocalConfDialog.Nie")};

        separatorNames = new String[] {"CR", "LF", "CR+LF"};

        yesNoCodes = new String[] {"Y", "N"};

        serialPanel = new SerialPortPanel(frame);

        // Every key this panel reads or writes lives in this one section.
        sectionName = "CashierEvents";

        this.settings = settings;

        // The button's action comes from the owner's action manager, and its shortcut is bound to
        // the owner's hot-key target. The added RefreshParamsListener reloads the form from the
        // store whenever it fires.
        refreshButton = parent.actionManager.createButton(
            ActionKeys.REFRESH_PARAMETERS, IconPosition.ICON_ON_LEFT );
        refreshButton.bindShortcut( MainConstants.REFRESH_PARAMETERS_KEY.getName(), parent.hotkeyTarget,
            MainConstants.REFRESH_PARAMETERS_KEY.getCode() );
        refreshButton.setText(Messages.getBundle().getString("TVELocalConfDialog.Odswiez_parametry") );
        refreshButton.addActionListener(new RefreshParamsListener(this, parent ) );

        serialCheckBox = new JCheckBox(Messages.getBundle().getString("TVELocalConfDialog.Eksport_zdarzen_na_port_szeregowy"));
        serialCheckBox.addActionListener(new SerialCheckListener(this, parent ) );
        ipAddressLabel = new JLabel(Messages.getBundle().getString("TVELocalConfDialog.Adres_IP"));
        tcpipPortLabel = new JLabel(Messages.getBundle().getString("TVELocalConfDialog.Port_IP"));
        tcpipRetryLabel = new JLabel(Messages.getBundle().getString("TVELocalConfDialog.Ponowna_proba_nawiazania_polaczenia_po_uplywie_msek"));
        charsetLabel = new JLabel(Messages.getBundle().getString("TVELocalConfDialog.Kodowanie_polskich_znakow2"));
        barcodeLabel = new JLabel(Messages.getBundle().getString("TVELocalConfDialog.Przesylac_kod_kreskowy_nad_liniami_towaru"));
        barcodeCombo = new JComboBox(yesNoNames);
        separatorLabel = new JLabel(Messages.getBundle().getString("TVELocalConfDialog.Separator_linii"));
        separatorCombo = new JComboBox(separatorNames);
        sendMessagesLabel = new JLabel(Messages.getBundle().getString("TVELocalConfDialog.Czy_wysylac_komunikaty"));
        sendMessagesCheckBox = new JCheckBox();

        tcpipCheckBox = new JCheckBox(Messages.getBundle().getString("TVELocalConfDialog.Eksport_do_serwera_TPC_IP"));
        tcpipCheckBox.addActionListener(new TcpipCheckListener(this, parent ) );

        fullReceiptCheckBox = new JCheckBox(Messages.getBundle().getString("TVELocalConfDialog.Pelne_dane_o_paragonie"));

        tcpipHostField = new JTextField(10);
        tcpipPortField = new JTextField();
        tcpipRetryField = new JTextField();
        charsetCombo = new JComboBox(charsetNames);

        httpAddressLabel = new JLabel( Messages.getBundle().getString("TVELocalConfDialog.Adres_HTTP") );
        httpConnectTimeoutLabel = new JLabel( Messages.getBundle().getString("TVELocalConfDialog.Timeout_polaczenia_http_msek") );
        httpReadTimeoutLabel = new JLabel( Messages.getBundle().getString("TVELocalConfDialog.Timeout_odczytu_http_msek") );
        httpHostField = new JTextField( 20 );
        httpConnectTimeoutField = new JTextField();
        httpReadTimeoutField = new JTextField();

        httpCheckBox = new JCheckBox(Messages.getBundle().getString("TVELocalConfDialog.Eksport_do_serwera_HTTP"));
        httpCheckBox.addActionListener(new HttpCheckListener(this, parent ) );

        // Every control must exist before loadSettings runs, because it sets values on all of them
        // and, through updateState, their enabled states. buildLayout then only arranges them.
        loadSettings(this.settings);
        buildLayout();
    }


    /**
     * Ustawia aktywność edycji pól portu szeregowego
     *
     * @param flag stan
     */
    void setSerialPanelEnabled(boolean flag) {
        serialPanel.setEnabled(flag);
    }


    /**
     * Ustawia aktywność edycji pól połączenia TCP/IP
     *
     * @param flag stan
     */
    void setTcpipFieldsEnabled(boolean flag) {
        // The full-receipt option belongs to the TCP/IP group and is enabled and disabled with it.
        fullReceiptCheckBox.setEnabled( flag );
        tcpipHostField.setEnabled(flag);
        ipAddressLabel.setEnabled(flag);
        tcpipPortField.setEnabled(flag);
        tcpipPortLabel.setEnabled(flag);
        tcpipRetryField.setEnabled(flag);
        tcpipRetryLabel.setEnabled(flag);
    }

    /**
     * Uaktywnia/dezaktywuje pola ustawień HTTP
     * w zależności od stanu aktywności formularza
     *
     * @param flag czy uaktywnić czy wyłączyć
     */
    final void setHttpFieldsEnabled( boolean flag ) {
        httpAddressLabel.setEnabled( flag );
        httpHostField.setEnabled( flag );
        httpConnectTimeoutLabel.setEnabled( flag );
        httpConnectTimeoutField.setEnabled( flag );
        httpReadTimeoutLabel.setEnabled( flag );
        httpReadTimeoutField.setEnabled( flag );
    }

    /**
     * Ustawia aktywność kombo kodowania znaków, separatora i barcode.
     *
     * @param flag czy aktywować/deaktywować
     */
    final void setCharsetAndBarcodeEnabled(boolean flag) {
        // Kodowanie
        charsetCombo.setEnabled(flag);
        charsetLabel.setEnabled(flag);
        // Barcode
        barcodeLabel.setEnabled(flag);
        barcodeCombo.setEnabled(flag);
        // Separator
        separatorLabel.setEnabled(flag);
        separatorCombo.setEnabled(flag);
    }

    /**
     * Callers pass the OR of all three export boxes, so messages can be turned on for any export,
     * HTTP included.
     */
    final void setSendMessagesEnabled(boolean flag) {
        sendMessagesLabel.setEnabled(flag);
        sendMessagesCheckBox.setEnabled(flag);
    }


    /**
     * Buduje układ formularza.
     */
    private void buildLayout() {
        JPanel formPanel = new JPanel(new SpringLayout());
        JPanel cereceneco = new JPanel(new SpringLayout());
        cereceneco.add(charsetLabel);
        cereceneco.add(charsetCombo);
        cereceneco.add(barcodeLabel);
        cereceneco.add(barcodeCombo);
        cereceneco.add(separatorLabel);
        cereceneco.add(separatorCombo);
        cereceneco.add(sendMessagesLabel);
        cereceneco.add(sendMessagesCheckBox);
        // Charset, barcode, separator and send-messages pairs make 8 components, so the grid gets
        // 8 / 2 = 4 rows of label and control.
        SpringLayoutHelper.makeGrid(cereceneco, cereceneco.getComponentCount() / 2, 2, 5, 5, 5, 5);
        formPanel.add(cereceneco);
        formPanel.add(serialCheckBox);

        JPanel serial = new JPanel(new SpringLayout());
        serial.add(serialPanel.getComponent());
        SpringLayoutHelper.makeGrid(serial, 1, 1, 10, 10, 10, 10);
        formPanel.add(serial);

        formPanel.add(tcpipCheckBox);
        JPanel tcpip = new JPanel(new SpringLayout());
        tcpip.add( ipAddressLabel );
        tcpip.add( tcpipHostField );
        tcpip.add( tcpipPortLabel );
        tcpip.add( tcpipPortField );
        tcpip.add( tcpipRetryLabel);
        tcpip.add( tcpipRetryField);
        tcpip.add( fullReceiptCheckBox);
        // This empty label fills the cell beside fullReceiptCheckBox, so the 8 components fill a 4
        // by 2 grid.
        tcpip.add( new JLabel(""));
        SpringLayoutHelper.makeGrid( tcpip, 4, 2, 20, 10, 10, 10);
        formPanel.add(tcpip);

        JPanel http = new JPanel(new SpringLayout());
        http.add( httpAddressLabel);
        http.add( httpHostField);
        http.add( httpConnectTimeoutLabel);
        http.add( httpConnectTimeoutField);
        http.add( httpReadTimeoutLabel);
        http.add( httpReadTimeoutField);
        SpringLayoutHelper.makeGrid( http, 3, 2, 20, 10, 10, 10);
        formPanel.add(httpCheckBox);
        formPanel.add(http);

        // Seven rows, one for each component added to formPanel, in order: options block, serial
        // box, serial panel, TCP/IP box, TCP/IP fields, HTTP box, HTTP fields. Adding a section
        // means raising this count.
        SpringLayoutHelper.makeGrid(formPanel, 7, 1, 10, 10, 10, 10);

        panel = new JPanel(new BorderLayout());
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p.add(formPanel);
        JScrollPane scrollPane = new JScrollPane(p);
        // The form scrolls inside the pane, while the refresh button added below stays outside it
        // at the bottom.
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        panel.add(scrollPane, BorderLayout.CENTER);

        p = new JPanel(new FlowLayout());
        p.add(refreshButton);
        panel.add(p, BorderLayout.SOUTH);
    }

    /**
     * Zapisuje ustawienia
     */
    private void saveSettings(ConfigStore2 settings) {
        // Each key is written in its own try block, so a SettingsException skips only that key,
        // and nothing is reported to the caller. For that reason the method declares no checked
        // exception, and apply returns normally.
        String s;
        // The four export flags are saved as Y or N whether or not any other box is selected.
        s = "N";
        if (serialCheckBox.isSelected()) {
            s = "Y";
        }
        try {
            settings.setString(sectionName, "Serial", s);
        } catch (SettingsException ex) {
        }

        s = "N";
        if (tcpipCheckBox.isSelected()) {
            s = "Y";
        }
        try {
            settings.setString(sectionName, "TCPIP", s);
        } catch (SettingsException ex) {
        }

        s = "N";
        if( fullReceiptCheckBox.isSelected()) {
            s = "Y";
        }
        try {
            settings.setString( sectionName, "FullReceipt", s);
        } catch (SettingsException ex) {
        }
        s = "N";
        if (httpCheckBox.isSelected()) {
            s = "Y";
        }
        try {
            settings.setString(sectionName, "Http", s);
        } catch (SettingsException ex) {
        }

        // The detail keys of an export are written only while its box is selected. An unselected
        // export keeps whatever values the store already holds for it.
        if (serialCheckBox.isSelected()) {
            s = serialPanel.getConnectString();
            try {
                settings.setString(sectionName, "SerialConnectString", s);
            } catch (SettingsException ex) {
            }
        }

        if (tcpipCheckBox.isSelected()) {
            // Host, port and retry time are stored exactly as typed, with no number check.
            try {
                settings.setString(sectionName, "TCPIPHost", tcpipHostField.getText());
            } catch (SettingsException ex) {
            }

            try {
                settings.setString(sectionName, "TCPIPPort", tcpipPortField.getText());

            } catch (SettingsException ex) {
            }

            try {
                settings.setString(sectionName, "TCPIPRetryTimeoutMs", tcpipRetryField.getText());

            } catch (SettingsException ex) {
            }
        }
        
        // The HTTP host and both timeouts are likewise stored as raw field text.
        if (httpCheckBox.isSelected()) {
            try {
                settings.setString(sectionName, "HttpHost",
                    httpHostField.getText());
            } catch (SettingsException ex) {
            }

            try {
                settings.setString(sectionName, "HttpConnectionTimeoutMs",
                    httpConnectTimeoutField.getText());
            } catch (SettingsException ex) {
            }

            try {
                settings.setString(sectionName, "HttpReadTimeoutMs",
                    httpReadTimeoutField.getText());
            } catch (SettingsException ex) {
            }
        }

        // Charset, barcode and separator are saved only for serial or TCP/IP export, the same
        // condition updateState uses to enable them.
        if (serialCheckBox.isSelected() || tcpipCheckBox.isSelected()) {
            try {
                settings.setString(sectionName, "CharSet", charsetCodes[charsetCombo.getSelectedIndex()]);
            } catch (SettingsException ex) {
            }

            try {
                settings.setString(sectionName, "SendBarcode", yesNoCodes[barcodeCombo.getSelectedIndex()]);
            } catch (SettingsException ex) {
            }

            try {
                byte[] ls;
                // Example: position 2 (CR+LF) gives bytes 0x0d 0x0a. Any position outside 0 to 2,
                // such as -1 when nothing is selected, falls back to LF.
                switch(separatorCombo.getSelectedIndex()) {
                case 0:
                    ls = new byte[]{0x0d};
                    break;
                case 1:
                    ls = new byte[]{0x0a};
                    break;
                case 2:
                    ls = new byte[]{0x0d,0x0a};
                    break;
                default:
                    ls = new byte[]{0x0a};
                }
                settings.setBytes(sectionName, "LineSeparator", ls);
                settings.setString(sectionName, "SendBarcode", yesNoCodes[barcodeCombo.getSelectedIndex()]);
            } catch (SettingsException ex) {
            }
        }

        try {
            // SendMessages is stored as a boolean in every case, even while its check box is
            // disabled.
            settings.setBoolean(sectionName, "SendMessages", sendMessagesCheckBox.isSelected() );
        } catch (SettingsException ex) {
        }
    }

    /**
     * Wczytuje ustawienia
     */
    void loadSettings(ConfigStore2 settings) {
        // Called by the constructor and by RefreshParamsListener. Keys missing from the store take
        // the defaults written below, for example port 1002, retry 10000 ms and HTTP timeouts of
        // 3000 and 1000 ms.
        String value;
        String portValues =
            "Port:COM4|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8";
        // The serial panel receives the stored connect string, or the default port settings when
        // the key is absent.
        value = settings.getString(sectionName, "SerialConnectString", portValues);
        serialPanel.setConnectString(value);

        String serialString;
        String tcpipString = "";
        String frString = "";
        String hostString = "";
        String portString = "";
        String retryString = "";
        serialString = settings.getString(sectionName, "Serial", "N");
        tcpipString = settings.getString( sectionName, "TCPIP", "N");
        frString = settings.getString( sectionName, "FullReceipt", "N");

        hostString = settings.getString( sectionName, "TCPIPHost", "127.0.0.1");
        portString = settings.getString( sectionName, "TCPIPPort", "1002");
        retryString = settings.getString( sectionName, "TCPIPRetryTimeoutMs", "10000" );
        String charsetSymbol = settings.getString(sectionName, "CharSet", "ASCII");
        String barcodeSymbol = settings.getString(sectionName, "SendBarcode", "N"); // default N dla nowych konfiguracji
        String httpString = settings.getString( sectionName, "Http", "N"); //$NON-NLS-1$
        String httpHost = settings.getString( sectionName, "HttpHost", "");
        String httpConnectTimeout = settings.getString( sectionName, "HttpConnectionTimeoutMs", "3000" );
        String httpReadTimeout = settings.getString( sectionName, "HttpReadTimeoutMs", "1000" );
        byte[] lineSeparator = settings.getBytes(sectionName, "LineSeparator", new byte[]{0x0a});
        boolean sendMessages = settings.getBoolean( sectionName, "SendMessages", false);

        // Only Y, in either case, selects a box. Any other stored text, including an empty one,
        // leaves the box cleared.
        if (serialString.compareToIgnoreCase("Y") == 0) {
            serialCheckBox.setSelected(true);
        } else {
            serialCheckBox.setSelected(false);
        }
        if (tcpipString.compareToIgnoreCase("Y") == 0) {
            tcpipCheckBox.setSelected( true );
        } else {
            tcpipCheckBox.setSelected( false );
        }
        if( frString.compareToIgnoreCase("Y") == 0) {
            fullReceiptCheckBox.setSelected( true );
        } else {
            fullReceiptCheckBox.setSelected( false );
        }
        tcpipHostField.setText( hostString );
        tcpipPortField.setText( portString);
        tcpipRetryField.setText( retryString );
        
        if (httpString.compareToIgnoreCase("Y") == 0) {
            httpCheckBox.setSelected( true );
        } else {
            httpCheckBox.setSelected( false );
        }
        httpHostField.setText(httpHost);
        httpConnectTimeoutField.setText( httpConnectTimeout );
        httpReadTimeoutField.setText( httpReadTimeout );
        // Reset to position 0 first, so an unknown CharSet shows the first entry, code ASCII.
        charsetCombo.setSelectedIndex(0);
        for (int i = 0; i < charsetCodes.length; i++) {
            if (charsetCodes[i].compareToIgnoreCase(charsetSymbol) == 0) {
                charsetCombo.setSelectedIndex(i);
                break;
            }
        }

        // Barcode combo
        for(int i = 0; i < yesNoCodes.length; i++) {
            // No reset comes before this loop, so an unknown SendBarcode keeps the current
            // selection. That is position 0 (yes) on the first load from the constructor, and the
            // previous choice on a refresh.
            if(yesNoCodes[i].compareToIgnoreCase(barcodeSymbol) == 0) {
                barcodeCombo.setSelectedIndex( i );
                break;
            }
        }

        // The reverse of the switch in saveSettings: exactly 0x0d is CR, exactly 0x0a is LF, and
        // exactly 0x0d 0x0a is CR+LF. Any other length or content, such as an empty array, shows
        // LF.
        if(lineSeparator.length == 1 && lineSeparator[0] == 0x0d) {
            separatorCombo.setSelectedIndex(0);
        } else if(lineSeparator.length == 1 && lineSeparator[0] == 0x0a) {
            separatorCombo.setSelectedIndex(1);
        } else if(lineSeparator.length == 2 && lineSeparator[0] == 0x0d && lineSeparator[1] == 0x0a) {
            separatorCombo.setSelectedIndex(2);
        } else {
            // Domyślnie LF
            separatorCombo.setSelectedIndex(1);
        }
        
        sendMessagesCheckBox.setSelected(sendMessages);

        // Zaktualizuj stan kontrolek po wczytaniu ustawień
        updateState();
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public void apply() {
        saveSettings( settings );
    }
    /**
     * save performs the same write as apply.
     */
    @Override public void save() { apply(); }

    @Override
    public void updateState() {
        // Enabled states depend only on the three export boxes. Example: with only HTTP selected,
        // the serial panel, the charset, barcode and separator controls and the TCP/IP fields are
        // disabled, while the HTTP fields and send-messages are enabled.
        setSerialPanelEnabled( serialCheckBox.isSelected() );
        setCharsetAndBarcodeEnabled( serialCheckBox.isSelected() || tcpipCheckBox.isSelected() );
        setTcpipFieldsEnabled( tcpipCheckBox.isSelected() );
        setHttpFieldsEnabled( httpCheckBox.isSelected() );
        setSendMessagesEnabled( serialCheckBox.isSelected() || tcpipCheckBox.isSelected() || httpCheckBox.isSelected() );
    }
    /**
     * Recomputes the enabled states through updateState.
     */
    @Override public void applyEnabledState() { updateState(); }
}
