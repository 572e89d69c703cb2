/*
 * Builds and backs a settings panel for a primary and a secondary printer: their serial or network
 * ports, many receipt and invoice print options, and a print-server mode. The constructor creates
 * every control, attaches listeners, fills the controls from the ConfigStore2 through
 * loadSettings, and only then lays them out, so getPanel has a panel once construction ends. save
 * and applySettings write the controls back through saveSettings. Most combos map their selected
 * index either to a parallel code array or to a boolean where index 0 means true. checkConnection
 * and checkPrinterConfig open ports through SerialPortFactory to test the chosen printer.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.CodeAppendMode;
import pl.com.galnolix.pcpos7.application.main.Icons;
import pl.com.galnolix.pcpos7.application.main.MainServices;
import pl.com.galnolix.serialport.ESerialPortException;
import pl.com.galnolix.serialport.ISerialPort;
import pl.com.galnolix.serialport.ISerialPort.EDataBits;
import pl.com.galnolix.serialport.ISerialPort.EParity;
import pl.com.galnolix.serialport.ISerialPort.ESpeed;
import pl.com.galnolix.serialport.ISerialPort.EStopBits;
import pl.com.galnolix.serialport.SerialPortFactory;

/**
 * Implements ConfigPanel2 by handing out mainPanel and by saving on either save or applySettings.
 * Several controls and helpers are package-visible rather than private, so other classes in the
 * same package can reach them directly.
 */
class TveLocalConfDialog implements ConfigPanel2 {

    private JLabel serialLibLabel;
    private JLabel primaryTypeLabel;
    private JLabel primaryComPortLabel;
    private JLabel secondaryComPortLabel;
    private JLabel secondaryTypeLabel;
    private JLabel logFileLabel;
    private JLabel logLevelLabel;
    private JLabel separateNameLineLabel;
    private JLabel vatOnNameEndLabel;
    private JLabel showPackagesLabel;
    private JLabel printDiscountEachLineLabel;
    private JLabel receiptFooterLabel;
    /**
     * spacerLabel1 and spacerLabel2 are created with empty text. They fill the left column beside
     * the second and third footer fields, so those fields still line up under the first one in the
     * right column.
     */
    private JLabel spacerLabel1;
    private JLabel spacerLabel2;
    private JLabel maxNameLengthLabel;
    private JLabel resetCountersLabel;
    private JLabel appendCodeLabel;
    private JLabel onlinePrintLabel;
    private JLabel barcodePrintLabel;
    private JLabel economizeLoginsLabel;
    private JLabel vatSignatureLabel;
    private JLabel cashierNameLabel;
    private JLabel resetCustomReportLabel;
    private JLabel printNipLabel;
    private JLabel extraDescLabel;
    private JLabel kitchenNumberLabel;
    private JLabel serverIpLabel;
    private JLabel serverPortLabel;
    private JLabel discountSummaryLabel;
    private JLabel primaryConnTypeLabel;
    private JLabel secondaryConnTypeLabel;
    private JLabel primaryTcpAddressLabel;
    private JLabel secondaryTcpAddressLabel;
    private JLabel transactionsReportLabel;
    private JLabel cashierLogLabel;
    private JLabel discountMarkupLabel;
    private JLabel invoiceToReceiptLabel;
    private JLabel vatInvoicePrintLabel;
    private JLabel releasePortLabel;
    private JLabel cashierShiftReportLabel;
    private JLabel bdoLabel;
    private JLabel invoiceCopiesLabel;
    /**
     * Holds the native serial library path. checkConnection and checkPrinterConfig read it
     * straight from the field, so an unsaved path is the one they use. The browse action writes
     * the chosen file back here.
     */
    JTextField serialLibField;
    private JTextField debugFileField;
    private JTextField addLine1Field;
    private JTextField addLine2Field;
    private JTextField addLine3Field;
    private JTextField maxNameLengthField;
    JTextField serverHostField;
    JTextField remotePortField;
    private JTextField primaryEthernetField;
    private JTextField secondaryEthernetField;
    private JTextField primarySerialField;
    private JTextField secondarySerialField;
    private JTextField serverPortField;
    /**
     * Both printer combos list printerNames, and their selected index is used directly as an index
     * into printerCodes when saving or testing. Reordering one array without the other would save
     * or test a different printer than the one shown.
     */
    JComboBox primaryPrinterCombo;
    JComboBox secondaryPrinterCombo;
    private JComboBox logLevelCombo;
    private JComboBox longNameCombo;
    private JComboBox vatLetterCombo;
    private JComboBox showPackagesCombo;
    private JComboBox lineDiscountCombo;
    private JComboBox clearTotalizersCombo;
    private JComboBox namePlacementCombo;
    private JComboBox fiscalOnlineCombo;
    private JComboBox barcodeCombo;
    private JComboBox economizeLoginsCombo;
    private JComboBox vatSignatureCombo;
    private JComboBox cashierNameCombo;
    private JComboBox resetCustomCombo;
    private JComboBox printNipCombo;
    private JComboBox lineDescriptionCombo;
    /**
     * Shows discountOptions labels, but saveSettings stores discountModes[index] instead. Index 0
     * gives SEPARATE and index 1 gives COMPACT, so the two arrays must keep the same order.
     */
    JComboBox discountModeCombo;
    /**
     * Both connection combos list connectionTypes. Index 0 ("RS232") is the serial case everywhere
     * in this class. Any other index is routed to the Ethernet field and a network port.
     */
    JComboBox primaryConnCombo;
    JComboBox secondaryConnCombo;
    private JComboBox transactionsCombo;
    private JComboBox cashierLogCombo;
    private JComboBox discountMarkupCombo;
    private JComboBox primaryVatModeCombo;
    private JComboBox invoiceVatModeCombo;
    private JComboBox disconnectCombo;
    private JComboBox shiftReportCombo;
    private JComboBox bdoCombo;
    JCheckBox serverCheckBox;
    /**
     * Both spinners are read back by parsing getValue().toString() as an Integer. They keep the
     * default JSpinner number model, whose values are integers.
     */
    JSpinner kitchenNumberSpinner;
    JSpinner invoiceNumberSpinner;
    /**
     * printerNames holds the visible labels and printerCodes the stored identifiers. The same
     * combo index picks one from each, so element i of one belongs with element i of the other.
     */
    private String[] printerNames;
    private String[] printerCodes;
    private String[] namePlacementOptions;
    private String[] yesNoOptions;
    /**
     * yesNoCodes is consulted only when loading EmarClearPrinterTotalizers. A stored "Y" selects
     * index 0 and "N" selects index 1, compared without regard to case.
     */
    private String[] yesNoCodes;
    private String[] comPortLabels;
    /**
     * Set in the constructor to the Windows COM names or to the /dev/ttyS paths, depending on
     * owner.windows. Both candidate arrays have ten entries.
     */
    private String[] comPorts;
    private String[] comPortNames;
    private String[] devPortNames;
    /**
     * Level names stored verbatim as LoggingLevel. When no stored name matches, loadSettings falls
     * back to index 3, which is "FINER".
     */
    private String[] logLevels;
    private String[] cashierNameOptions;
    private String[] lineDescriptionOptions;
    private String[] lineDescriptionCodes;
    private String[] discountOptions;
    private String[] invoiceOptions;
    private String[] shiftOptions;
    /**
     * discountModes, connectionTypes, vatModes and shiftReportTypes hold the codes that are
     * actually stored. The matching combos show labels at the same positions, and loading picks an
     * index by a case-insensitive match against these codes.
     */
    private String[] discountModes;
    private String[] connectionTypes;
    private String[] vatModes;
    private String[] shiftReportTypes;
    private JButton browseButton;
    private JButton browseSerialButton;
    JButton checkPrimaryButton;
    JButton checkSecondaryButton;
    private JButton refreshButton;
    private JPanel mainPanel;
    private JPanel serialPanel;
    private JDialog dialog;
    /**
     * The store that is read once at construction and written by save or applySettings.
     * checkPrinterConfig also reads it for ReadConfigFromDb and as a fallback library path.
     */
    ConfigStore2 configStore;
    AppLogger logger;
    /**
     * Editor for further keys of the PrimaryFiscalPrinterParams section. It loads and saves before
     * this class's own keys, and buildLayout moves its child components into the main grid.
     */
    private LocalResourcesEditor paramsPanel;
    /**
     * Only written, by setCurrentIndex and by the constructor, which starts it at 0.
     */
    int currentIndex;
    /**
     * Stays false while the constructor runs loadSettings and buildLayout, and becomes true only
     * at the end of construction.
     */
    boolean initialized;
    /**
     * Supplies the platform flag windows, the optional host used for buttons and messages,
     * frameHolder, the params registry, dbConfigOnly and iconListener. A null host switches this
     * class to plain Swing buttons and dialogs.
     */
    final ConfigOwner owner;

    private void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /**
     * These toggles change only the enabled state. Text and selection stay as they are, and
     * saveSettings still picks the serial or Ethernet text by the connection combo, not by which
     * field is enabled.
     */
    void setPrimarySerialEnabled(boolean enabled) {
        primarySerialField.setEnabled(enabled);
    }

    void setSecondarySerialEnabled(boolean enabled) {
        secondarySerialField.setEnabled(enabled);
    }

    void setSerialBrowseEnabled(boolean enabled) {
        debugFileField.setEnabled(enabled);
        browseSerialButton.setEnabled(enabled);
    }

    void setPrimaryConnEnabled(boolean enabled) {
        primaryConnCombo.setEnabled(enabled);
    }

    void setSecondaryConnEnabled(boolean enabled) {
        secondaryConnCombo.setEnabled(enabled);
    }

    void setPrimaryEthernetEnabled(boolean enabled) {
        primaryEthernetField.setEnabled(enabled);
    }

    void setSecondaryEthernetEnabled(boolean enabled) {
        secondaryEthernetField.setEnabled(enabled);
    }

    /**
     * Disabling also unticks the checkbox, so the next save writes ServerOn false and uses the
     * remote host and port fields. Enabling leaves the tick as it was.
     */
    void setServerEnabled(boolean enabled) {
        serverCheckBox.setEnabled(enabled);
        serverPortField.setEnabled(enabled);
        if (!enabled) serverCheckBox.setSelected(false);

    }

    /**
     * Must run after every control and paramsPanel exist, which the constructor ensures by calling
     * it after loadSettings. The number of rows is computed as the component count divided by two,
     * so components are added as label and control pairs in display order.
     */
    private void buildLayout() {
        // The library path field and its browse button share one row of two cells. Together they
        // fill a single right-hand cell of the main grid.
        final JPanel serialLibPanel = new JPanel(new SpringLayout());
        serialLibPanel.add(serialLibField);
        serialLibPanel.add(browseButton);
        SpringLayoutUtils.makeCompactGrid(serialLibPanel, 1, 2, 1, 1, 1, 1);

        // Same one-row pairing for the printer log file field and its browse button. The panel is
        // kept in a field rather than a local.
        serialPanel = new JPanel(new SpringLayout());
        serialPanel.add(debugFileField);
        serialPanel.add(browseSerialButton);
        SpringLayoutUtils.makeCompactGrid(serialPanel, 1, 2, 1, 1, 1, 1);

        final JPanel settingsPanel = new JPanel(new SpringLayout());
        settingsPanel.add(primaryTypeLabel);
        settingsPanel.add(primaryPrinterCombo);
        settingsPanel.add(primaryConnTypeLabel);
        settingsPanel.add(primaryConnCombo);
        settingsPanel.add(primaryComPortLabel);
        settingsPanel.add(primarySerialField);
        settingsPanel.add(primaryTcpAddressLabel);
        settingsPanel.add(primaryEthernetField);
        settingsPanel.add(secondaryTypeLabel);
        settingsPanel.add(secondaryPrinterCombo);
        settingsPanel.add(secondaryConnTypeLabel);
        settingsPanel.add(secondaryConnCombo);
        settingsPanel.add(secondaryComPortLabel);
        settingsPanel.add(secondarySerialField);
        settingsPanel.add(secondaryTcpAddressLabel);
        settingsPanel.add(secondaryEthernetField);
        settingsPanel.add(serialLibLabel);
        settingsPanel.add(serialLibPanel);
        settingsPanel.add(logFileLabel);
        settingsPanel.add(serialPanel);
        settingsPanel.add(logLevelLabel);
        settingsPanel.add(logLevelCombo);
        settingsPanel.add(separateNameLineLabel);
        settingsPanel.add(longNameCombo);
        settingsPanel.add(vatOnNameEndLabel);
        settingsPanel.add(vatLetterCombo);
        settingsPanel.add(appendCodeLabel);
        settingsPanel.add(namePlacementCombo);
        settingsPanel.add(showPackagesLabel);
        settingsPanel.add(showPackagesCombo);
        settingsPanel.add(printDiscountEachLineLabel);
        settingsPanel.add(lineDiscountCombo);
        settingsPanel.add(discountSummaryLabel);
        settingsPanel.add(discountModeCombo);
        settingsPanel.add(discountMarkupLabel);
        settingsPanel.add(discountMarkupCombo);
        // The footer label sits beside the first footer field. The two spacer labels stand beside
        // the other two footer fields, so the three footer lines stack in the right column.
        settingsPanel.add(receiptFooterLabel);
        settingsPanel.add(addLine1Field);
        settingsPanel.add(spacerLabel1);
        settingsPanel.add(addLine2Field);
        settingsPanel.add(spacerLabel2);
        settingsPanel.add(addLine3Field);
        settingsPanel.add(cashierShiftReportLabel);
        settingsPanel.add(shiftReportCombo);
        settingsPanel.add(resetCountersLabel);
        settingsPanel.add(clearTotalizersCombo);
        settingsPanel.add(resetCustomReportLabel);
        settingsPanel.add(resetCustomCombo);
        settingsPanel.add(maxNameLengthLabel);
        settingsPanel.add(maxNameLengthField);
        settingsPanel.add(onlinePrintLabel);
        settingsPanel.add(fiscalOnlineCombo);
        settingsPanel.add(barcodePrintLabel);
        settingsPanel.add(barcodeCombo);
        settingsPanel.add(extraDescLabel);
        settingsPanel.add(lineDescriptionCombo);
        settingsPanel.add(printNipLabel);
        settingsPanel.add(printNipCombo);
        settingsPanel.add(invoiceToReceiptLabel);
        settingsPanel.add(primaryVatModeCombo);
        settingsPanel.add(vatInvoicePrintLabel);
        settingsPanel.add(invoiceVatModeCombo);
        settingsPanel.add(vatSignatureLabel);
        settingsPanel.add(vatSignatureCombo);
        settingsPanel.add(cashierNameLabel);
        settingsPanel.add(cashierNameCombo);
        settingsPanel.add(bdoLabel);
        settingsPanel.add(bdoCombo);
        settingsPanel.add(invoiceCopiesLabel);
        settingsPanel.add(invoiceNumberSpinner);
        settingsPanel.add(kitchenNumberLabel);
        settingsPanel.add(kitchenNumberSpinner);
        // The server checkbox takes the left column in place of a label, with the server port
        // field to its right.
        settingsPanel.add(serverCheckBox);
        settingsPanel.add(serverPortField);
        settingsPanel.add(serverIpLabel);
        settingsPanel.add(serverHostField);
        settingsPanel.add(serverPortLabel);
        settingsPanel.add(remotePortField);
        settingsPanel.add(transactionsReportLabel);
        settingsPanel.add(transactionsCombo);
        settingsPanel.add(releasePortLabel);
        settingsPanel.add(disconnectCombo);

        // getComponents returns an array, so moving the children while looping over it does not
        // disturb the loop. Adding each child to settingsPanel takes it out of paramsPanel,
        // because a Swing component has one parent. Those rows appear between the port release
        // option and the cashier login options.
        Component[] components = paramsPanel.getComponents();

        for (Component component : components) {
            settingsPanel.add(component);
        }

        settingsPanel.add(cashierLogLabel);
        settingsPanel.add(cashierLogCombo);
        settingsPanel.add(economizeLoginsLabel);
        settingsPanel.add(economizeLoginsCombo);
        // Example: 52 components give 26 rows of two. If paramsPanel contributed an odd number of
        // children, every row after them would pair a control with the next row's label.
        SpringLayoutUtils.makeCompactGrid(settingsPanel, settingsPanel.getComponentCount() / 2, 2, 10, 10, 10, 10);
        JScrollPane scrollPane = new JScrollPane(settingsPanel);
        // The vertical bar stays visible even when every row fits.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // mainPanel is what getPanel returns, with the scrolling settings grid in the centre and
        // the check and refresh buttons along the bottom.
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(scrollPane, "Center");
        JPanel buttonPanel = new JPanel(new FlowLayout());
        buttonPanel.add(checkPrimaryButton);
        buttonPanel.add(checkSecondaryButton);
        buttonPanel.add(refreshButton);
        mainPanel.add(buttonPanel, "South");
    }

    /**
     * secondary selects which printer's combos and fields are tested. The port text, held in
     * printerType, comes from the serial field when the connection combo is at index 0 and from
     * the Ethernet field otherwise. Code and name come from the same index of printerCodes and
     * printerNames. A port is opened once and closed to show that it can be opened, and only then
     * does a ConnectionTester start on a new thread. A failure to create or open the port shows an
     * error and returns before any tester runs.
     */
    final void checkConnection(boolean secondary) {
        String printerType = "";
        String printerCode = "";
        String printerName = "";

        if (!secondary) {
            if (primaryConnCombo.getSelectedIndex() == 0) {
                printerType = primarySerialField.getText();
            } else {
                printerType = primaryEthernetField.getText();
            }

            printerCode = printerCodes[primaryPrinterCombo.getSelectedIndex()];
            printerName = printerNames[primaryPrinterCombo.getSelectedIndex()];

            // Only the primary path calls release on the application's printer manager. Any
            // exception from it is ignored, so the test still goes ahead.
            try {
                MainServices.getInstance().getPrinterManager().release();
            } catch (Exception e) {
                // ignore
            }
        } else {
            if (secondaryConnCombo.getSelectedIndex() == 0) {
                printerType = secondarySerialField.getText();
            } else {
                printerType = secondaryEthernetField.getText();
            }

            printerCode = printerCodes[secondaryPrinterCombo.getSelectedIndex()];
            printerName = printerNames[secondaryPrinterCombo.getSelectedIndex()];
        }

        // Read from the field, not from the store, so a path typed but not yet saved is the one
        // loaded. It is used only for the serial case.
        String dllPath = serialLibField.getText();
        ISerialPort serialPort = null;

        // A serial selection loads a native serial port from dllPath. Any other connection type
        // gets a network port, for which dllPath plays no part.
        try {
            if (!secondary) {
                if (primaryConnCombo.getSelectedIndex() == 0) {
                    serialPort = SerialPortFactory.createSerialPort(dllPath);
                } else {
                    serialPort = SerialPortFactory.createNetworkPort();
                }
            } else {
                if (secondaryConnCombo.getSelectedIndex() == 0) {
                    serialPort = SerialPortFactory.createSerialPort(dllPath);
                } else {
                    serialPort = SerialPortFactory.createNetworkPort();
                }
            }
        } catch (ESerialPortException e) {
            // The message joins a bundle text, the library path, a second bundle text and the
            // exception message, and ends with a closing quote character. It is shown as an error
            // rather than as info.
            showMessage(MessagesBundle.getInstance().getString("TVELocalConfDialog.Blad_odczytu_biblioteki_native_serial") + dllPath + MessagesBundle.getInstance().getString("TVELocalConfDialog.Komunika_bledu") + e.getMessage() + "\"", false);
            return;
        }

        try {
            // Trace for primary RS232 with "COM1": there is no ':', so the five-argument open runs
            // with 9600 baud, 8 data bits, 1 stop bit and no parity. Primary RS232 with text
            // containing ':' takes the one-argument open and passes the text alone. An Ethernet
            // selection always takes the five-argument branch, whatever the text holds. The
            // secondary case mirrors this with its own combo.
            if ((secondary || primaryConnCombo.getSelectedIndex() != 0 || !printerType.contains(":")) && (!secondary || secondaryConnCombo.getSelectedIndex() != 0 || !printerType.contains(":"))) {
                serialPort.open(printerType, ESpeed.BR__9600, EDataBits.DATABITS_8, EStopBits.STOPBITS_1, EParity.PARITY_NONE);
            } else {
                serialPort.open(printerType);
            }
        } catch (ESerialPortException e) {
            showMessage(MessagesBundle.getInstance().getString("TVELocalConfDialog.Blad_otwarcia_portu") + printerType + MessagesBundle.getInstance().getString("TVELocalConfDialog.Komunikat_bledu") + e.getMessage() + "\"", false);
            return;
        }

        // The probe port is closed here and not passed on. The tester receives only the port text,
        // the printer code, the name and the progress counter.
        serialPort.close();
        // The progress dialog is parented on owner and dialog and titled from MessagesBundle. The
        // ProgressCounter wraps it and is handed both to the tester and to the wait below.
        ProgressDialog progressDialog = new ProgressDialog(owner, dialog, 1);
        progressDialog.setTitle(MessagesBundle.getInstance().getString("TVELocalConfDialog.Sprawdzenie_polaczenia_z_drukarka"));
        CompletionCallback progressCounter = new ProgressCounter(progressDialog, 100L, false, 0);
        ConnectionTester test = new ConnectionTester(this, printerType, printerCode, progressCounter, printerName);
        // waitForCompletion is called on this thread right after the tester thread starts. A
        // ProgressException from it is only printed, and the method then returns.
        Thread testThread = new Thread(test);
        testThread.start();

        try {
            progressCounter.waitForCompletion();
        } catch (ProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * paramsPanel saves first. Each key then has its own try, so a SettingsException on one key is
     * swallowed and the remaining keys are still written. Yes/no combos store true when index 0 is
     * selected, because yesNoOptions lists its first entry there. Code combos store the array
     * element at the selected index; for example, lineDescriptionCombo at index 6 stores "TEXT".
     */
    private void saveSettings(ConfigStore2 store) {
        paramsPanel.saveSettings(store);

        // logLevelCombo lists logLevels itself, so the index maps straight to the same name. For
        // example, index 5 stores "INFO".
        int index = logLevelCombo.getSelectedIndex();
        try {
            store.setString("PrimaryFiscalPrinterParams", "LoggingLevel", logLevels[index]);
        } catch (SettingsException e) {
        }

        String serialPortDllPath = serialLibField.getText();
        try {
            store.setString("LocalResources", "SerialPortDllPath", serialPortDllPath);
        } catch (SettingsException e) {
        } catch (Exception e) {
        }

        // Holds the primary printer code, not a display name; index 0 stores "SpoofFiscalPrinter".
        // The value is reused further down for the server copy when server mode is ticked.
        String newPrinterName = printerCodes[primaryPrinterCombo.getSelectedIndex()];
        try {
            store.setString("FiscalPrinter", "PrimaryPrinter", newPrinterName);
        } catch (SettingsException e) {
        }

        // Despite its name, port holds the secondary printer code looked up by the secondary
        // combo's index.
        String port = printerCodes[secondaryPrinterCombo.getSelectedIndex()];
        try {
            store.setString("FiscalPrinter", "SecondaryPrinter", port);
        } catch (SettingsException e) {
        }

        String debugFile = debugFileField.getText();
        try {
            store.setString("PrimaryFiscalPrinterParams", "DebugFile", debugFile);
        } catch (SettingsException e) {
        } catch (Exception e) {
        }

        // Only the field that matches the connection type is saved, so text left in the other
        // field is dropped. This value is also reused for the server copy of the primary port.
        String newPrinterPort = "";
        if (primaryConnCombo.getSelectedIndex() == 0) {
            newPrinterPort = primarySerialField.getText();
        } else {
            newPrinterPort = primaryEthernetField.getText();
        }

        try {
            store.setString("PrimaryFiscalPrinterParams", "Port", newPrinterPort);
        } catch (SettingsException e) {
        }

        String secondaryPort = "";
        if (secondaryConnCombo.getSelectedIndex() == 0) {
            secondaryPort = secondarySerialField.getText();
        } else {
            secondaryPort = secondaryEthernetField.getText();
        }

        try {
            store.setString("SecondaryFiscalPrinterParams", "Port", secondaryPort);
        } catch (SettingsException e) {
        }

        // Index 0 of a yes/no combo means true. The same rule applies to every boolean written
        // below.
        boolean fooleanValue = longNameCombo.getSelectedIndex() == 0;

        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "LongNameOnReceipt", fooleanValue);
        } catch (SettingsException e) {
        }

        Boolean booleanValue1 = vatLetterCombo.getSelectedIndex() == 0;

        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "VatLetterOnReceipt", booleanValue1);
        } catch (SettingsException e) {
        }

        // Index 0 maps to NO, 1 to AFTER and 2 to BEFORE. Any other index keeps the preset NO.
        CodeAppendMode value15 = CodeAppendMode.NO;
        if (namePlacementCombo.getSelectedIndex() == 0) {
            value15 = CodeAppendMode.NO;
        } else if (namePlacementCombo.getSelectedIndex() == 1) {
            value15 = CodeAppendMode.AFTER;
        } else if (namePlacementCombo.getSelectedIndex() == 2) {
            value15 = CodeAppendMode.BEFORE;
        }

        // The append mode goes through AppContext rather than through store, which matches
        // loadSettings reading it back from AppContext.
        try {
            AppContext.setAppendCodeMode(value15);
        } catch (SettingsException e) {
        }

        Boolean booleanValue2 = showPackagesCombo.getSelectedIndex() == 0;

        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "ShowPackagesOnDisplay", booleanValue2);
        } catch (SettingsException e) {
        }

        Boolean booleanValue3 = lineDiscountCombo.getSelectedIndex() == 0;

        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "PrintLineDiscount", booleanValue3);
        } catch (SettingsException e) {
        }

        Boolean booleanValue4 = discountMarkupCombo.getSelectedIndex() == 0;

        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "DrukujNarzut", booleanValue4);
        } catch (SettingsException e) {
        }

        // Index 0 stores "SEPARATE" and index 1 stores "COMPACT", taken from discountModes and not
        // from the labels the combo shows.
        String drukRabatowSeparowaneOWZgrupowane = discountModes[discountModeCombo.getSelectedIndex()];

        try {
            store.setString("PrimaryFiscalPrinterParams", "PrintLineDiscountMode", drukRabatowSeparowaneOWZgrupowane);
        } catch (SettingsException e) {
        }

        String value = lineDescriptionCodes[lineDescriptionCombo.getSelectedIndex()];

        try {
            store.setString("PrimaryFiscalPrinterParams", "PrintLineDescription", value);
        } catch (SettingsException e) {
        }

        // line1 is reused in turn for the three footer keys AddLine1, AddLine2 and AddLine3.
        String line1 = addLine1Field.getText();
        try {
            store.setString("PrimaryFiscalPrinterParams", "AddLine1", line1);
        } catch (SettingsException e) {
        } catch (Exception e) {
        }

        line1 = addLine2Field.getText();
        try {
            store.setString("PrimaryFiscalPrinterParams", "AddLine2", line1);
        } catch (SettingsException e) {
        }

        line1 = addLine3Field.getText();
        try {
            store.setString("PrimaryFiscalPrinterParams", "AddLine3", line1);
        } catch (SettingsException e) {
        }

        // Written as a boolean. loadSettings reads this key as a string and matches it against
        // yesNoCodes.
        Boolean booleanValue6 = clearTotalizersCombo.getSelectedIndex() == 0;
        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "EmarClearPrinterTotalizers", booleanValue6);
        } catch (SettingsException e) {
        }

        Boolean booleanValue9 = resetCustomCombo.getSelectedIndex() == 0;

        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "PrintResetCustomReport", booleanValue9);
        } catch (SettingsException e) {
        }

        Boolean booleanValue10 = bdoCombo.getSelectedIndex() == 0;

        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "PrintBDO", booleanValue10);
        } catch (SettingsException e) {
        }

        // Non-numeric or empty text, such as "abc" or "", raises a NumberFormatException inside
        // the try. It is swallowed, so MaxNameLength keeps whatever value the store already had.
        try {
            store.setInt("PrimaryFiscalPrinterParams", "MaxNameLength", new Integer(maxNameLengthField.getText()));
        } catch (NumberFormatException | SettingsException e) {
        }

        Boolean fiscalOnLine = fiscalOnlineCombo.getSelectedIndex() == 0;

        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "FiscalOnLineByPrinter", fiscalOnLine);
        } catch (SettingsException e) {
        }

        boolean booleanValue11 = barcodeCombo.getSelectedIndex() == 0;

        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "PrintBarcodeSystemNo", booleanValue11);
        } catch (SettingsException e) {
        }

        Boolean booleanValue12 = printNipCombo.getSelectedIndex() == 0;

        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "PrintNipNumberOnCashierField", booleanValue12);
        } catch (SettingsException e) {
        }

        Boolean booleanValue13 = cashierLogCombo.getSelectedIndex() == 0;

        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "PrintCashierLogins", booleanValue13);
        } catch (SettingsException e) {
        }

        Boolean booleanValue14 = economizeLoginsCombo.getSelectedIndex() == 0;

        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "EconomizeCashierLogins", booleanValue14);
        } catch (SettingsException e) {
        }

        Boolean booleanValue19 = vatSignatureCombo.getSelectedIndex() == 0;

        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "VatInvoiceSignature", booleanValue19);
        } catch (SettingsException e) {
        }

        // Index 0 maps to cnIdentifier, 1 to cnFullName, 2 to cnDbId and 3 to cnDbExternalId. Any
        // other index keeps the preset cnFullName.
        CashierNameMode cashierNameOption = CashierNameMode.cnFullName;
        switch (cashierNameCombo.getSelectedIndex()) {
            case 0:
                cashierNameOption = CashierNameMode.cnIdentifier;
                break;
            case 1:
                cashierNameOption = CashierNameMode.cnFullName;
                break;
            case 2:
                cashierNameOption = CashierNameMode.cnDbId;
                break;
            case 3:
                cashierNameOption = CashierNameMode.cnDbExternalId;
            default:
        }

        try {
            // Stored as the enum constant's name, which loadSettings turns back into the enum
            // through valueOf.
            store.setString("PrimaryFiscalPrinterParams", "FullCashierName", cashierNameOption.toString());
        } catch (SettingsException e) {
        }

        // Example: a spinner showing 2 gives the text "2", which parses back to the int 2.
        int fooValue = new Integer(invoiceNumberSpinner.getValue().toString());
        try {
            store.setInt("PrimaryFiscalPrinterParams", "InvoiceNumber", fooValue);
        } catch (SettingsException e) {
        }

        int value24 = new Integer(kitchenNumberSpinner.getValue().toString());
        try {
            store.setInt("PrimaryFiscalPrinterParams", "KitchenPrinterNumber", value24);
        } catch (SettingsException e) {
        }

        // When the box is ticked, the primary printer code and port are copied into
        // ServerFiscalPrinter and ServerPrimaryFiscalPrinterParams. Both copies share the try with
        // the flag, so a failure writing ServerOn skips them.
        boolean value25 = serverCheckBox.isSelected();
        try {
            store.setBoolean("ResourcesServer", "ServerOn", value25);
            if (value25) {
                store.setString("ServerFiscalPrinter", "PrimaryPrinter", newPrinterName);
                store.setString("ServerPrimaryFiscalPrinterParams", "Port", newPrinterPort);
            }
        } catch (SettingsException e) {
        }

        String value26 = serverPortField.getText();
        try {
            store.setString("ResourcesServer", "ServerPort", value26);
        } catch (SettingsException e) {
        }

        String value27 = serverHostField.getText();
        try {
            store.setString("PrimaryFiscalPrinterParams", "HostAdress", value25 ? "127.0.0.1" : value27);
        } catch (SettingsException e) {
        }

        String value28 = remotePortField.getText();
        try {
            store.setString("PrimaryFiscalPrinterParams", "HostPort", value25 ? value26 : value28);
        } catch (SettingsException e) {
        }

        // Index 0 stores "RS232" and index 1 stores "Ethernet", for each printer's own section.
        String newValue4 = connectionTypes[primaryConnCombo.getSelectedIndex()];
        try {
            store.setString("PrimaryFiscalPrinterParams", "ConnectionType", newValue4);
        } catch (SettingsException e) {
        }

        String newValue5 = connectionTypes[secondaryConnCombo.getSelectedIndex()];
        try {
            store.setString("SecondaryFiscalPrinterParams", "ConnectionType", newValue5);
        } catch (SettingsException e) {
        }

        Boolean valueTransactions = transactionsCombo.getSelectedIndex() == 0;
        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "PrintTransactionsOnSPReport", valueTransactions);
        } catch (SettingsException e) {
        }

        // Both VAT combos share vatModes, so index 0 stores "FISCAL" and index 1 stores
        // "NON_FISCAL".
        String primaryVatMode = vatModes[primaryVatModeCombo.getSelectedIndex()];
        try {
            store.setString("PrimaryFiscalPrinterParams", "PrintVATMode", primaryVatMode);
        } catch (SettingsException e) {
        }

        String invoiceVatMode = vatModes[invoiceVatModeCombo.getSelectedIndex()];
        try {
            store.setString("PrimaryFiscalPrinterParams", "PrintInvoiceVATMode", invoiceVatMode);
        } catch (SettingsException e) {
        }

        Boolean disconnect = disconnectCombo.getSelectedIndex() == 0;
        try {
            store.setBoolean("PrimaryFiscalPrinterParams", "DisconnectEveryCmd", disconnect);
        } catch (SettingsException e) {
        }

        // Index 0 stores "BASIC" and index 1 stores "EXTENDED".
        String cashierShiftReport = shiftReportTypes[shiftReportCombo.getSelectedIndex()];
        try {
            store.setString("PrimaryFiscalPrinterParams", "CashierShiftReportType", cashierShiftReport);
        } catch (SettingsException e) {
        }
    }

    /**
     * paramsPanel loads first. Every key is then read into a local before any control is set. Keys
     * read with two-argument getters rely on a caught SettingsException to keep the preset
     * default, while keys read with three-argument getters pass the default to the store. The
     * connection combos must be set before the stored port text is routed to the serial or
     * Ethernet field.
     */
    void loadSettings(ConfigStore2 store) {
        paramsPanel.loadSettings(store);
        String debugFile = "";
        try {
            debugFile = store.getString("PrimaryFiscalPrinterParams", "DebugFile");
        } catch (SettingsException se) {
        } catch (Exception se) {
        }

        String serialLib = "";
        try {
            serialLib = store.getString("LocalResources", "SerialPortDllPath");
        } catch (SettingsException se) {
        }

        String primaryPortConfig = "";
        try {
            primaryPortConfig = store.getString("PrimaryFiscalPrinterParams", "Port");
        } catch (SettingsException se) {
        }

        String secondaryPortConfig = "";
        try {
            secondaryPortConfig = store.getString("SecondaryFiscalPrinterParams", "Port");
        } catch (SettingsException se) {
        }

        String primaryType = "";
        try {
            primaryType = store.getString("FiscalPrinter", "PrimaryPrinter");
        } catch (SettingsException se) {
        }

        String secondaryType = "";
        try {
            secondaryType = store.getString("FiscalPrinter", "SecondaryPrinter");
        } catch (SettingsException se) {
        }

        String logLevel = "";
        try {
            logLevel = store.getString("PrimaryFiscalPrinterParams", "LoggingLevel");
        } catch (SettingsException ex) {
        }

        // Each local starts at the value that is kept when the key is missing or unreadable. Here
        // that is false for a long name on the receipt and true for the VAT letter.
        boolean longNameOnReceipt = false;
        try {
            longNameOnReceipt = store.getBoolean("PrimaryFiscalPrinterParams", "LongNameOnReceipt");
        } catch (SettingsException se) {
        }

        boolean vatLetterOnReceipt = true;
        try {
            vatLetterOnReceipt = store.getBoolean("PrimaryFiscalPrinterParams", "VatLetterOnReceipt");
        } catch (SettingsException se) {
        }

        // The NO preset is overwritten at once by the mode held in AppContext. The store is not
        // consulted for this setting.
        CodeAppendMode appendCodeMode = CodeAppendMode.NO;
        appendCodeMode = AppContext.getAppendCodeMode();

        boolean printPackagesOnDisplay = false;
        try {
            printPackagesOnDisplay = store.getBoolean("PrimaryFiscalPrinterParams", "ShowPackagesOnDisplay");
        } catch (SettingsException se) {
        }

        boolean printLineDiscount = true;
        try {
            printLineDiscount = store.getBoolean("PrimaryFiscalPrinterParams", "PrintLineDiscount");
        } catch (SettingsException se) {
        }

        boolean printMarkup = true;
        try {
            printMarkup = store.getBoolean("PrimaryFiscalPrinterParams", "DrukujNarzut");
        } catch (SettingsException se) {
        }

        String addLine1 = "";
        try {
            addLine1 = store.getString("PrimaryFiscalPrinterParams", "AddLine1");
        } catch (SettingsException se) {
        } catch (Exception se) {
        }

        String addLine2 = "";
        try {
            addLine2 = store.getString("PrimaryFiscalPrinterParams", "AddLine2");
        } catch (SettingsException se) {
        } catch (Exception se) {
        }

        String addLine3 = "";
        try {
            addLine3 = store.getString("PrimaryFiscalPrinterParams", "AddLine3");
        } catch (SettingsException se) {
        } catch (Exception se) {
        }

        // Read as a string and compared later against "Y" and "N". Any other text, including the
        // empty default, leaves the combo at index 1.
        String clearTotalizers = "";
        try {
            clearTotalizers = store.getString("PrimaryFiscalPrinterParams", "EmarClearPrinterTotalizers");
        } catch (SettingsException se) {
        } catch (Exception se) {
        }

        // These getters take the default as their third argument. For example, a missing
        // MaxNameLength yields 0, which is shown as "0" in the field.
        int maxNameLength = store.getInt("PrimaryFiscalPrinterParams", "MaxNameLength", 0);

        boolean fiscalOnLine = store.getBoolean("PrimaryFiscalPrinterParams", "FiscalOnLineByPrinter", true);

        boolean printBarcodeSystemNo = store.getBoolean("PrimaryFiscalPrinterParams", "PrintBarcodeSystemNo", false);

        boolean printCashierLogins = store.getBoolean("PrimaryFiscalPrinterParams", "PrintCashierLogins", true);

        boolean economizeCashierLogins = store.getBoolean("PrimaryFiscalPrinterParams", "EconomizeCashierLogins", false);

        boolean resetCustomCheck = store.getBoolean("PrimaryFiscalPrinterParams", "PrintResetCustomReport", false);

        boolean bdoCheck = store.getBoolean("PrimaryFiscalPrinterParams", "PrintBDO", false);

        boolean printNipNumber = store.getBoolean("PrimaryFiscalPrinterParams", "PrintNipNumberOnCashierField", false);

        String printLineDescription = "";
        printLineDescription = store.getString("PrimaryFiscalPrinterParams", "PrintLineDescription", "NONE");

        String printDiscount = "";
        printDiscount = store.getString("PrimaryFiscalPrinterParams", "PrintLineDiscountMode", "SEPARATE");

        int invoiceNumber = store.getInt("PrimaryFiscalPrinterParams", "InvoiceNumber", 1);

        int kitchenNumber = store.getInt("PrimaryFiscalPrinterParams", "KitchenPrinterNumber", 1);

        boolean serverMode = store.getBoolean("ResourcesServer", "ServerOn", false);

        String value22 = store.getString("ResourcesServer", "ServerPort", "");

        String value23 = store.getString("PrimaryFiscalPrinterParams", "HostAdress", "");

        String value24 = store.getString("PrimaryFiscalPrinterParams", "HostPort", "");

        String newValue = "";
        newValue = store.getString("PrimaryFiscalPrinterParams", "ConnectionType", "");

        String newValue2 = "";
        newValue2 = store.getString("SecondaryFiscalPrinterParams", "ConnectionType", "");

        // Order of precedence: PrintVATMode if it is readable. Otherwise Printers/VATInvoice equal
        // to "FiscalPrinter" in any case gives FISCAL, and any other value gives NON_FISCAL. If
        // neither key is readable, the result is NON_FISCAL.
        String primaryVatMode = "";
        try {
            primaryVatMode = store.getString("PrimaryFiscalPrinterParams", "PrintVATMode");
        } catch (SettingsException se) {
            // fall back to the older "Printers/VATInvoice" setting
            try {
                String vatInvoiceTarget = store.getString("Printers", "VATInvoice");
                if (vatInvoiceTarget.equalsIgnoreCase("FiscalPrinter")) {
                    primaryVatMode = "FISCAL";
                } else {
                    primaryVatMode = "NON_FISCAL";
                }
            } catch (SettingsException x) {
                primaryVatMode = "NON_FISCAL";
            }
        }

        String invoiceVatMode = "NON_FISCAL";

        invoiceVatMode = store.getString("PrimaryFiscalPrinterParams", "PrintInvoiceVATMode", "NON_FISCAL");

        // Each code lookup presets index 0 and then picks the first case-insensitive match; with
        // no match it stays at 0. For example, a stored "remotefiscalprinter" selects index 1. The
        // constructor attaches action listeners to this combo before calling loadSettings, so
        // these setSelectedIndex calls can notify them while initialized is still false.
        primaryPrinterCombo.setSelectedIndex(0);
        for (int index = 0; index < printerCodes.length; ++index) {
            if (printerCodes[index].compareToIgnoreCase(primaryType) == 0) {
                primaryPrinterCombo.setSelectedIndex(index);
                break;
            }
        }

        secondaryPrinterCombo.setSelectedIndex(0);
        for (int index = 0; index < printerCodes.length; ++index) {
            if (printerCodes[index].compareToIgnoreCase(secondaryType) == 0) {
                secondaryPrinterCombo.setSelectedIndex(index);
                break;
            }
        }

        lineDescriptionCombo.setSelectedIndex(0);
        for (int index = 0; index < lineDescriptionCodes.length; ++index) {
            if (lineDescriptionCodes[index].compareToIgnoreCase(printLineDescription) == 0) {
                lineDescriptionCombo.setSelectedIndex(index);
                break;
            }
        }

        discountModeCombo.setSelectedIndex(0);
        for (int index = 0; index < discountModes.length; ++index) {
            if (discountModes[index].compareToIgnoreCase(printDiscount) == 0) {
                discountModeCombo.setSelectedIndex(index);
                break;
            }
        }

        primaryVatModeCombo.setSelectedIndex(0);
        for (int index = 0; index < vatModes.length; ++index) {
            if (vatModes[index].compareToIgnoreCase(primaryVatMode) == 0) {
                primaryVatModeCombo.setSelectedIndex(index);
                break;
            }
        }

        invoiceVatModeCombo.setSelectedIndex(0);
        for (int index = 0; index < vatModes.length; ++index) {
            if (vatModes[index].compareToIgnoreCase(invoiceVatMode) == 0) {
                invoiceVatModeCombo.setSelectedIndex(index);
                break;
            }
        }

        // Read and applied in one step. A missing key defaults to true, which selects index 0.
        boolean vatInvoiceSignature = store.getBoolean("PrimaryFiscalPrinterParams", "VatInvoiceSignature", true);
        vatSignatureCombo.setSelectedIndex(vatInvoiceSignature ? 0 : 1);

        boolean printTransactionsOnSPReport = store.getBoolean("PrimaryFiscalPrinterParams", "PrintTransactionsOnSPReport", true);
        transactionsCombo.setSelectedIndex(printTransactionsOnSPReport ? 0 : 1);

        // Spinner values come from the three-argument getters, where a missing key gives 1 for
        // both numbers.
        invoiceNumberSpinner.setValue(invoiceNumber);

        kitchenNumberSpinner.setValue(kitchenNumber);

        // The server fields are filled straight from the stored strings, with empty text when a
        // key is missing. The enabled state of the server controls is not changed here.
        serverCheckBox.setSelected(serverMode);
        serverPortField.setText(value22);
        serverHostField.setText(value23);
        remotePortField.setText(value24);

        boolean disconnect = store.getBoolean("PrimaryFiscalPrinterParams", "DisconnectEveryCmd", false);
        disconnectCombo.setSelectedIndex(disconnect ? 0 : 1);

        String cashierShiftReport = "";
        cashierShiftReport = store.getString("PrimaryFiscalPrinterParams", "CashierShiftReportType", "BASIC");

        CashierNameMode cashierNameOption = CashierNameMode.cnFullName;

        // valueOf accepts only an exact constant name, so any other stored text goes to the catch.
        // The default text is cnFullName's name, so a missing key parses cleanly.
        String fooString = store.getString("PrimaryFiscalPrinterParams", "FullCashierName", CashierNameMode.cnFullName.toString());
        try {
            cashierNameOption = CashierNameMode.valueOf(fooString);
        } catch (IllegalArgumentException ex) {
            // legacy value: "N" meant the login identifier, anything else the full name
            if (fooString.equalsIgnoreCase("N")) {
                cashierNameOption = CashierNameMode.cnIdentifier;
            } else {
                cashierNameOption = CashierNameMode.cnFullName;
            }

            // The converted value is written back at once, so the next load parses it with
            // valueOf. A failure here only prints a stack trace.
            try {
                store.setString("PrimaryFiscalPrinterParams", "FullCashierName", cashierNameOption.toString());
            } catch (SettingsException ex2) {
                ex2.printStackTrace();
            }
        }

        // Mirrors the mapping in saveSettings: cnIdentifier selects 0, cnFullName 1, cnDbId 2 and
        // cnDbExternalId 3.
        switch (cashierNameOption) {
            case cnIdentifier:
                cashierNameCombo.setSelectedIndex(0);
                break;
            case cnFullName:
                cashierNameCombo.setSelectedIndex(1);
                break;
            case cnDbId:
                cashierNameCombo.setSelectedIndex(2);
                break;
            case cnDbExternalId:
                cashierNameCombo.setSelectedIndex(3);
                break;
            default:
                cashierNameCombo.setSelectedIndex(0);
        }

        // An empty or unknown ConnectionType leaves index 0, so the printer is treated as serial.
        primaryConnCombo.setSelectedIndex(0);
        for (int index = 0; index < connectionTypes.length; ++index) {
            if (connectionTypes[index].compareToIgnoreCase(newValue) == 0) {
                primaryConnCombo.setSelectedIndex(index);
                break;
            }
        }

        secondaryConnCombo.setSelectedIndex(0);
        for (int index = 0; index < connectionTypes.length; ++index) {
            if (connectionTypes[index].compareToIgnoreCase(newValue2) == 0) {
                secondaryConnCombo.setSelectedIndex(index);
                break;
            }
        }

        // This depends on the connection combos set just above. Only one field receives the stored
        // port, and the other keeps its earlier text, which is empty on the first load.
        if (primaryConnCombo.getSelectedIndex() == 0) {
            primarySerialField.setText(primaryPortConfig);
        } else {
            primaryEthernetField.setText(primaryPortConfig);
        }

        if (secondaryConnCombo.getSelectedIndex() == 0) {
            secondarySerialField.setText(secondaryPortConfig);
        } else {
            secondaryEthernetField.setText(secondaryPortConfig);
        }

        // When nothing matches, for example with an empty LoggingLevel, index 3 stays selected,
        // which is "FINER".
        logLevelCombo.setSelectedIndex(3);
        for (int index = 0; index < logLevels.length; ++index) {
            if (logLevels[index].compareToIgnoreCase(logLevel) == 0) {
                logLevelCombo.setSelectedIndex(index);
                break;
            }
        }

        // Defaults to index 1. A stored "y" or "Y" selects index 0, and "N" keeps index 1.
        clearTotalizersCombo.setSelectedIndex(1);
        for (int index = 0; index < yesNoCodes.length; ++index) {
            if (yesNoCodes[index].compareToIgnoreCase(clearTotalizers) == 0) {
                clearTotalizersCombo.setSelectedIndex(index);
                break;
            }
        }

        // Each boolean presets the index that matches its default and then moves to the other
        // index when the stored value differs. Index 0 always stands for true.
        longNameCombo.setSelectedIndex(1);
        if (longNameOnReceipt) {
            longNameCombo.setSelectedIndex(0);
        }

        vatLetterCombo.setSelectedIndex(0);
        if (!vatLetterOnReceipt) {
            vatLetterCombo.setSelectedIndex(1);
        }

        // NO selects 0, AFTER selects 1 and BEFORE selects 2, matching the order that saveSettings
        // decodes.
        namePlacementCombo.setSelectedIndex(0);
        switch (appendCodeMode) {
            case NO:
                namePlacementCombo.setSelectedIndex(0);
                break;
            case AFTER:
                namePlacementCombo.setSelectedIndex(1);
                break;
            case BEFORE:
                namePlacementCombo.setSelectedIndex(2);
        }

        showPackagesCombo.setSelectedIndex(1);
        if (printPackagesOnDisplay) {
            showPackagesCombo.setSelectedIndex(0);
        }

        lineDiscountCombo.setSelectedIndex(0);
        if (!printLineDiscount) {
            lineDiscountCombo.setSelectedIndex(1);
        }

        discountMarkupCombo.setSelectedIndex(0);
        if (!printMarkup) {
            discountMarkupCombo.setSelectedIndex(1);
        }

        fiscalOnlineCombo.setSelectedIndex(0);
        if (!fiscalOnLine) {
            fiscalOnlineCombo.setSelectedIndex(1);
        }

        barcodeCombo.setSelectedIndex(1);
        if (printBarcodeSystemNo) {
            barcodeCombo.setSelectedIndex(0);
        }

        cashierLogCombo.setSelectedIndex(0);
        if (!printCashierLogins) {
            cashierLogCombo.setSelectedIndex(1);
        }

        economizeLoginsCombo.setSelectedIndex(1);
        if (economizeCashierLogins) {
            economizeLoginsCombo.setSelectedIndex(0);
        }

        resetCustomCombo.setSelectedIndex(1);
        if (resetCustomCheck) {
            resetCustomCombo.setSelectedIndex(0);
        }

        bdoCombo.setSelectedIndex(1);
        if (bdoCheck) {
            bdoCombo.setSelectedIndex(0);
        }

        printNipCombo.setSelectedIndex(1);
        if (printNipNumber) {
            printNipCombo.setSelectedIndex(0);
        }

        shiftReportCombo.setSelectedIndex(0);
        for (int index = 0; index < shiftReportTypes.length; ++index) {
            if (shiftReportTypes[index].compareToIgnoreCase(cashierShiftReport) == 0) {
                shiftReportCombo.setSelectedIndex(index);
                break;
            }
        }

        // The text fields are filled last. A null read from the store would reach setText
        // unchanged, because only exceptions are caught above.
        debugFileField.setText(debugFile);
        serialLibField.setText(serialLib);
        addLine1Field.setText(addLine1);
        addLine2Field.setText(addLine2);
        addLine3Field.setText(addLine3);
        maxNameLengthField.setText(Integer.toString(maxNameLength));
    }

    /**
     * Non-null after construction, because the constructor calls buildLayout before it returns.
     */
    @Override
    public JPanel getPanel() {
        return mainPanel;
    }

    /**
     * Writes to the store given at construction. save delegates here, so both entry points persist
     * the same keys.
     */
    @Override
    public void applySettings() {
        saveSettings(configStore);
    }
    @Override public void save() { applySettings(); }

    /**
     * Despite its name, this picks the native serial library file and writes the chosen path into
     * serialLibField. The chooser starts from the field's current text with a platform default
     * file name. A return value of 0 is JFileChooser's approve option, so cancelling leaves the
     * field as it was.
     */
    final void chooseDebugFile() {
        String selectedPath = "";
        String defaultFile;
        // Windows offers a .dll default, and every other platform offers .so.
        if (owner.windows) {
            defaultFile = "nativeserialport.dll";
        } else {
            defaultFile = "nativeserialport.so";
        }

        JFileChooser chooser = FileChooserFactory.create(serialLibField.getText(), defaultFile);
        chooser.setDialogTitle(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wskaz_biblioteke_do_obslugi_portu_RS232_nativeSerialPort"));
        // Without a host the chooser is parented on the dialog. With a host it is parented on the
        // frame that owner.frameHolder supplies.
        if (owner.host == null) {
            if (chooser.showOpenDialog(dialog) == 0) {
                serialLibField.setText(chooser.getSelectedFile().getPath());
            }
        } else if (chooser.showOpenDialog(owner.frameHolder.getFrame()) == 0) {
            serialLibField.setText(chooser.getSelectedFile().getPath());
        }
    }

    /**
     * Picks the printer's log file with "df.dbg" as the default name and writes the path into
     * debugFileField. It uses the same parent choice and approve check as chooseDebugFile.
     */
    final void chooseDebugFileForPrinter() {
        JFileChooser chooser = FileChooserFactory.create(debugFileField.getText(), "df.dbg");
        chooser.setDialogTitle(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wskaz_plik_log_dla_drukarki"));
        if (owner.host == null) {
            if (chooser.showOpenDialog(dialog) == 0) {
                debugFileField.setText(chooser.getSelectedFile().getPath());
            }
        } else if (chooser.showOpenDialog(owner.frameHolder.getFrame()) == 0) {
            debugFileField.setText(chooser.getSelectedFile().getPath());
        }
    }

    /**
     * Does nothing. applyEnabledState calls it, so that method does nothing either.
     */
    @Override
    public void onHide() {
    }
    @Override public void applyEnabledState() { onHide(); }

    /**
     * Without a host, a plain message dialog is shown whatever infoMsg says. With a host, infoMsg
     * chooses between showInfo and showError, both with an empty title.
     */
    final void showMessage(String msg, boolean infoMsg) {
        if (owner.host == null) {
            JOptionPane.showMessageDialog(dialog, msg);
        } else if (infoMsg) {
            owner.host.showInfo("", msg);
        } else {
            owner.host.showError("", msg);
        }

    }

    /**
     * Returns true without testing unless a printer check is required, the printer is enabled, and
     * config is not limited to the database. In the tested case the result comes from
     * PrinterTester for the selected primary printer code.
     */
    final boolean checkPrinterConfig() {
        boolean result = true;
        boolean value = false;

        // Any Throwable while reading ReadConfigFromDb leaves value false, which counts as not
        // reading config from the database.
        try {
            value = configStore.getBoolean("LocalResources", "ReadConfigFromDb");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The test is skipped only when dbConfigOnly and ReadConfigFromDb are both true. Example:
        // dbConfigOnly true with ReadConfigFromDb false still runs the test when a check is
        // required and the printer is enabled.
        if (AppContext.isPrinterCheckRequired() && (!owner.dbConfigOnly || !value) && AppContext.getPrinterSettings().isPrinterEnabled()) {
            // Set to false before the test, so any exception inside the try leaves the check
            // failed.
            result = false;

            try {
                // An empty or null field falls back to the stored SerialPortDllPath. A serial port
                // is then created from that path whatever connection type the primary printer
                // uses.
                String serialLibPath = serialLibField.getText();
                if (serialLibPath == null || serialLibPath.length() == 0) {
                    serialLibPath = configStore.getString("LocalResources", "SerialPortDllPath");
                }

                ISerialPort serialPort = SerialPortFactory.createSerialPort(serialLibPath);
                // The tester gets the PrimaryFiscalPrinterParams object from owner's registry
                // along with the same section from the default registry.
                PrintObject check = ParamsRegistry.get(owner.registry, "PrimaryFiscalPrinterParams");
                PrintObject defaultValues = ParamsRegistry.get(ParamsRegistry.getDefault(), "PrimaryFiscalPrinterParams");
                result = PrinterTester.test(printerCodes[primaryPrinterCombo.getSelectedIndex()], check, defaultValues, logger, serialPort, false, null, false, null).isPassed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Fills the option and code arrays, builds every control and attaches its listener, then calls
     * loadSettings, then buildLayout, and sets initialized last. paramsPanel is created before
     * loadSettings because both loadSettings and buildLayout use it.
     */
    TveLocalConfDialog(ConfigOwner owner, JDialog dialog, ConfigStore2 store, AppLogger logger) {
        this.owner = owner;
        // The display names are partly literals and partly MessagesBundle texts. Their order must
        // match printerCodes entry for entry, because both printer combos index into printerCodes
        // with the position shown here.
        printerNames = new String[]{MessagesBundle.getInstance().getString("TVELocalConfDialog.Brak"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Drukarka_zdalna"), "Elzab Omega 1.4", "Elzab Omega 1.5", "Elzab Mera 3.01", "Elzab Mera 3.02", "Elzab Mera E", "Elzab Mera TE", "Elzab Mera EFV 2.01", "Elzab Mera+ 4.01", "Elzab Mera Online", "Elzab Mera TE (protokół THERMAL)", "Elzab Mera+ 4.01 (protokół THERMAL)", "Elzab Zeta (protokół THERMAL)", "Elzab D10 (protokół THERMAL)", "Elzab (protokół STX)", "Emar Printo 57T", "Emar Tempo 3", "Emar Printo Line", "Fasy Shamal 1.00", "Innova Profit 45.1", "Innova Profit EJ", "Innova Market 49.2, ", "Innova DF-1 01.1", "Innova DF-1 APS 01.2", "Innova DF-1 FV 02.1", "Innova DF-1 FV 02.2", "Novitus Quarto", "Novitus Delio", "Novitus Vento", "Novitus Bono", "Novitus Bono E", "Novitus Delio E", "Novitus Delio Prime", "Novitus Delio Prime 1.10", "Novitus Delio Prime E 3.00 SP1", "Novitus Delio Prime E 3.00 SP5", "Novitus Delio Prime E 4.03", "Novitus HD E", "Novitus Deon LAN E", "Novitus Bono LAN E", "Novitus Deon Online", "Novitus Bono Online", "Novitus HD Online", MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_39_1_protokol_THERMAL"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_1_02_protokol_THERMAL"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_5v_201_protokol_THERMAL"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_5v_202_i_5v2014_protokol_THERMAL"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Temo_1_01_protokol_THERMAL"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Temo_HS_EJ_protokol_THERMAL"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_FV_protokol_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_FV_EJ_protokol_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_3_01_FV_EJ_protokol_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_HS_protokol_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_HS_FV_protokol_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_HS_EJ_protokol_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_HS_VF_EJ_1.01_protoko_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_HS_VF_EJ_1.02_protoko_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_HS_VF_EJ_1.03_protoko_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_HD_VF_EJ_1.01_protoko_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_FV_EJ_2.01_protoko_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Temo_Online_protoko_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Trio_Online_protoko_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_XL2_Online_protoko_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Thermal_HD_Online_protoko_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Pospay_Online_protoko_POSNET"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Posnet_Combo_1.01_protokol_POSNET"), "Torell Andros 1.00", "Torell Duo Pro 3.02", "Torell Duo Pro 3.10", "EPSON TM-T801FV", "EPSON TM-T801FV 02.00PL", "UPOS FP-T260FV", "UPOS FP-T260FVA", "UPOS FP-T88FVA", "UPOS FP-TA10FVA", "UPOS AQUILA FVA"};
        printerCodes = new String[]{"SpoofFiscalPrinter", "RemoteFiscalPrinter", "ElzabOmega14", "ElzabOmega14_a", "ElzabMera301", "ElzabMera302", "ElzabMera302_a", "ElzabMera302_b", "ElzabMeraEFV201", "ElzabMera401", "ElzabMeraOnline", "ElzabMeraTE", "ElzabMera401Thermal", "ElzabZeta", "ElzabD10", "ElzabSTX", "EmarPrinto57T", "EmarTempo3", "EmarPrintoLine", "FasyShamal100", "InnovaProfit451", "InnovaProfitEJ", "InnovaMarket492", "InnovaMarket492_a", "InnovaDF1", "InnovaDF1_a", "InnovaDF1_b", "NovitusQuarto", "NovitusQuarto_a", "NovitusQuarto_b", "NovitusQuarto_c", "NovitusDelio300SP01_a", "NovitusQuarto_d", "NovitusQuarto_e", "NovitusDelio110", "NovitusDelio300SP01", "NovitusDelio300SP05", "NovitusDelio403", "NovitusDelio403_a", "NovitusBonoLAN_a", "NovitusBonoLAN_b", "NovitusOnline", "NovitusOnline_a", "NovitusOnline_b", "Thermal391", "Thermal102", "Thermal201", "Thermal202", "Temo101", "TemoHSEJ", "Combo101", "Combo101_a", "Combo101_b", "Combo101_c", "Combo101_d", "Combo101_e", "Combo101_g", "Combo102_a", "ComboHD_c", "ComboHD_a", "ComboHD_b", "ComboOnline_a", "ComboOnline_b", "ComboOnline_c", "ComboOnline_d", "ComboOnlinePospay", "Combo101_f", "Andros100", "DuoPro302", "DuoPro310", "Epson801FV", "Epson801FV2", "UposFPT260FV", "UposFPT260FV2", "UposFPT88FVA", "UposFPT88FVA_a", "UposFPT88FVA_b"};
        namePlacementOptions = new String[]{MessagesBundle.getInstance().getString("TVELocalConfDialog.Nie"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Po_nazwie"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Przed_nazwa")};
        yesNoOptions = new String[]{MessagesBundle.getInstance().getString("TVELocalConfDialog.Tak"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Nie")};
        yesNoCodes = new String[]{"Y", "N"};
        // comPortLabels, comPortNames and devPortNames each hold ten entries in the same order.
        comPortLabels = new String[]{"COM 1", "COM 2", "COM 3", "COM 4", "COM 5", "COM 6", "COM 7", "COM 8", "COM 9", "COM 10"};
        comPortNames = new String[]{"COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "COM10"};
        devPortNames = new String[]{"/dev/ttyS0", "/dev/ttyS1", "/dev/ttyS2", "/dev/ttyS3", "/dev/ttyS4", "/dev/ttyS5", "/dev/ttyS6", "/dev/ttyS7", "/dev/ttyS8", "/dev/ttyS9"};
        logLevels = new String[]{"ALL", "CONFIG", "FINE", "FINER", "FINEST", "INFO", "OFF", "SEVERE", "WARNING"};
        cashierNameOptions = new String[]{MessagesBundle.getInstance().getString("TVELocalConfDialog.Identyfikator_logowania"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Imie_i_nazwisko"), MessagesBundle.getInstance().getString("TVELocalConfDialog.I_O_bazodanowy_operator_operator_id"), MessagesBundle.getInstance().getString("TVELocalConfDialog.I_O_bazodanowy_zewnetrzny")};
        lineDescriptionOptions = new String[]{MessagesBundle.getInstance().getString("TVELocalConfDialog.Brak"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Opis_1"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Opis_2"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Opis_3"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Opis_4"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Opis_5"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Kod_towaru_(tekst)"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Kod_towaru_(kod)")};
        lineDescriptionCodes = new String[]{"NONE", "DESC1", "DESC2", "DESC3", "DESC4", "DESC5", "TEXT", "CODE"};
        discountOptions = new String[]{MessagesBundle.getInstance().getString("TVELocalConfDialog.do_objetej_rabatem_linii_towaru"), MessagesBundle.getInstance().getString("TVELocalConfDialog.zgrupowany_po_stawkach_VAT")};
        invoiceOptions = new String[]{MessagesBundle.getInstance().getString("TVELocalConfDialog.Szablon_fiskalny"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Szablon_niefiskalny")};
        shiftOptions = new String[]{MessagesBundle.getInstance().getString("TVELocalConfDialog.standardowy"), MessagesBundle.getInstance().getString("TVELocalConfDialog.rozszerzony")};
        discountModes = new String[]{"SEPARATE", "COMPACT"};
        connectionTypes = new String[]{"RS232", "Ethernet"};
        vatModes = new String[]{"FISCAL", "NON_FISCAL"};
        shiftReportTypes = new String[]{"BASIC", "EXTENDED"};
        mainPanel = null;
        serialPanel = null;
        currentIndex = 0;
        initialized = false;
        // Chooses COM names on Windows and /dev/ttyS paths elsewhere.
        if (owner.windows) {
            comPorts = comPortNames;
        } else {
            comPorts = devPortNames;
        }

        this.dialog = dialog;
        configStore = store;
        this.logger = logger;
        serialLibLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Sciezka_do_biblioteki_obslugi_RS_232"));
        primaryConnTypeLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Drukarka_glowna_rodzaj_polaczenia"));
        primaryConnCombo = new JComboBox(connectionTypes);
        secondaryConnTypeLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Drukarka_dodatkowa_rodzaj_polaczenia"));
        secondaryConnCombo = new JComboBox(connectionTypes);
        primaryComPortLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Drukarka_glowna_port_COM"));
        secondaryComPortLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Drukarka_dodatkowa_port_COM"));
        primaryTcpAddressLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Drukarka_glowna_adres_TCPIP"));
        secondaryTcpAddressLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Drukarka_dodatkowa_adres_TCPIP"));
        logFileLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Plik_logu_dla_drukarki_opcja"));
        primaryTypeLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Drukarka_glowna_typ_drukarki"));
        secondaryTypeLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Drukarka_dodatkowa_typ_drukarki"));
        kitchenNumberLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Numer_drukarki_dla_zamowien_kuchennych"));
        logLevelLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Poziom_logowania2"));
        primaryPrinterCombo = new JComboBox(printerNames);
        primarySerialField = new JTextField();
        primarySerialField.setToolTipText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Parametry_w_postaci_RS232"));
        primaryEthernetField = new JTextField();
        primaryEthernetField.setToolTipText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Parametry_w_postaci_Ethernet"));
        secondaryPrinterCombo = new JComboBox(printerNames);
        secondarySerialField = new JTextField();
        secondarySerialField.setToolTipText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Parametry_w_postaci_RS232"));
        secondaryEthernetField = new JTextField();
        secondaryEthernetField.setToolTipText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Parametry_w_postaci_Ethernet"));
        debugFileField = new JTextField();
        debugFileField.setPreferredSize(new Dimension(330, 28));
        serialLibField = new JTextField();
        // Both browse buttons show "...". The first drives the library chooser and the second the
        // log file chooser, through listener objects given this instance and owner.
        browseButton = new JButton("...");
        browseButton.addActionListener(new BrowseListener(this, owner));
        browseSerialButton = new JButton("...");
        browseSerialButton.addActionListener(new BrowseSerialListener(this, owner));
        // Without a host, a plain JButton is used. With a host, a host-made toolbar button with
        // the refresh icon is used. Either way it is stored in refreshButton, so buildLayout
        // treats both the same.
        if (owner.host == null) {
            refreshButton = new JButton(MessagesBundle.getInstance().getString("TVELocalConfDialog.Odswiez_parametry"));
            refreshButton.addActionListener(new RefreshListener3(this, owner));
        } else {
            ToolbarButton refreshFButton = owner.host.createButton(ActionKeys.DIALOG_BUTTON, IconPosition.ICON_ON_LEFT);
            refreshFButton.setAction(Icons.REFRESH.getName(), owner.iconListener, Icons.REFRESH.getDescription());
            refreshFButton.setText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Odswiez_parametry"));
            refreshFButton.addActionListener(new RefreshIconListener(this, owner));
            refreshButton = refreshFButton;
        }

        // Same host-dependent choice for the two connection-check buttons. Both use the
        // check-connection icon and differ only in their text.
        if (owner.host == null) {
            checkPrimaryButton = new JButton(MessagesBundle.getInstance().getString("TVELocalConfDialog.Sprawdz_polaczenie_z_drukarka_glowna"));
            checkSecondaryButton = new JButton(MessagesBundle.getInstance().getString("TVELocalConfDialog.Sprawdz_polaczenie_z_drukarka_dodatkowa"));
        } else {
            ToolbarButton prtrbt = owner.host.createButton(ActionKeys.DIALOG_BUTTON, IconPosition.ICON_ON_LEFT);
            prtrbt.setAction(Icons.CHECK_CONNECTION.getName(), owner.iconListener, Icons.CHECK_CONNECTION.getDescription());
            prtrbt.setText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Sprawdz_polaczenie_z_drukarka_glowna"));
            checkPrimaryButton = prtrbt;
            prtrbt = owner.host.createButton(ActionKeys.DIALOG_BUTTON, IconPosition.ICON_ON_LEFT);
            prtrbt.setAction(Icons.CHECK_CONNECTION.getName(), owner.iconListener, Icons.CHECK_CONNECTION.getDescription());
            prtrbt.setText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Sprawdz_polaczenie_z_drukarka_dodatkowa"));
            checkSecondaryButton = prtrbt;
        }

        // These listeners are attached before loadSettings runs, so selection changes made while
        // loading reach them as well.
        checkPrimaryButton.addActionListener(new CheckPrimaryListener(this, owner));
        checkSecondaryButton.addActionListener(new CheckSecondaryListener(this, owner));
        primaryPrinterCombo.addActionListener(new PrimaryPrinterListener(this, owner));
        secondaryPrinterCombo.addActionListener(new SecondaryPrinterListener(this, owner));
        primaryConnCombo.addActionListener(new PrimaryConnListener(this, owner));
        secondaryConnCombo.addActionListener(new SecondaryConnListener(this, owner));
        logLevelCombo = new JComboBox(logLevels);
        separateNameLineLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Czy_drukowac_nazwe_towaru_w_osobnej_lini"));
        longNameCombo = new JComboBox(yesNoOptions);
        vatOnNameEndLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Czy_umieszczac_stawke_VAT_na_koncu_nazwy_towaru"));
        vatLetterCombo = new JComboBox(yesNoOptions);
        appendCodeLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Czy_doklejac_kod_do_nazwy"));
        namePlacementCombo = new JComboBox(namePlacementOptions);
        extraDescLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Dodatkowy_opis_towaru"));
        lineDescriptionCombo = new JComboBox(lineDescriptionOptions);
        showPackagesLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Pokazuj_wartosci_opakowan_na_wyswietlaczu"));
        showPackagesCombo = new JComboBox(yesNoOptions);
        printDiscountEachLineLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Drukuj_rabat_w_kazdej_lini_towaru"));
        lineDiscountCombo = new JComboBox(yesNoOptions);
        // Apart from the empty spacers, this is the only label whose text is a literal rather than
        // a MessagesBundle lookup.
        discountSummaryLabel = new JLabel("Wydruk rabatu w podsumowaniu (tryb on-line)");
        discountModeCombo = new JComboBox(discountOptions);
        // The only change listener on a yes/no combo among the receipt options.
        lineDiscountCombo.addActionListener(new LineDiscountListener(this, owner));
        discountMarkupLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Drukuj_rabat_gdy_narzut"));
        discountMarkupCombo = new JComboBox(yesNoOptions);
        onlinePrintLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wydruk_w_trybie_ON_LINE_drukarki_Novitus"));
        fiscalOnlineCombo = new JComboBox(yesNoOptions);
        barcodePrintLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wydruk_kodu_kreskowego_paragonu"));
        barcodeCombo = new JComboBox(yesNoOptions);
        printNipLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Czy_drukowac_NIP_klienta_w_polu_kasjer_paragonu"));
        printNipCombo = new JComboBox(yesNoOptions);
        cashierShiftReportLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Rodzaj_wydruku_raportu_zamiany_kasjera"));
        shiftReportCombo = new JComboBox(shiftOptions);
        cashierLogLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wydruk_logowan_kasjera"));
        cashierLogCombo = new JComboBox(yesNoOptions);
        cashierLogCombo.setToolTipText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Uwaga_Wylaczenie_opcji_moze_powodowac_nieprawidlowe_dane_aktualnie_zalogowanego_operatora_na_wydrukach_w_zaleznosci_od_mozliwosci_drukarki"));
        economizeLoginsLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wydruk_logowan_zooptymalizowany_dla_duzej_rotacji_kasjerow"));
        economizeLoginsCombo = new JComboBox(yesNoOptions);
        cashierNameLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Jako_nazwa_kasjera_na_wydruku"));
        cashierNameCombo = new JComboBox(cashierNameOptions);
        receiptFooterLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Linie_stopki_paragonu"));
        addLine1Field = new JTextField();
        spacerLabel1 = new JLabel("");
        addLine2Field = new JTextField();
        spacerLabel2 = new JLabel("");
        addLine3Field = new JTextField();
        resetCountersLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Czy_zerowac_liczniki_drukarki_po_raporcie_kasjera"));
        clearTotalizersCombo = new JComboBox(yesNoOptions);
        maxNameLengthLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Ogranicz_dlugosc_nazwy_towaru_do"));
        maxNameLengthField = new JTextField();
        invoiceToReceiptLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wydruk_faktur_do_paragonu"));
        // Both VAT combos show invoiceOptions, but saveSettings stores the vatModes code at the
        // same index.
        primaryVatModeCombo = new JComboBox(invoiceOptions);
        primaryVatModeCombo.setToolTipText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wydruk_faktur_VAT_fiskalnej_niefiskalnej_mozliwy_w_zaleznosci_od_modelu_drukarki_fiskalnej"));
        vatInvoicePrintLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wydruk_faktur_VAT"));
        invoiceVatModeCombo = new JComboBox(invoiceOptions);
        invoiceVatModeCombo.setToolTipText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wydruk_faktur_VAT_fiskalnej_niefiskalnej_mozliwy_w_zaleznosci_od_modelu_drukarki_fiskalnej"));
        vatSignatureLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Czy_drukowac_podpisy_pod_fakture_VAT"));
        vatSignatureCombo = new JComboBox(yesNoOptions);
        resetCustomReportLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Czy_drukowac_raport_zerujacy_po_raporcie_kasjera"));
        resetCustomCombo = new JComboBox(yesNoOptions);
        bdoLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Czy_drukowac_BDO_na_paragonie_fakturze_fiskalnej"));
        bdoCombo = new JComboBox(yesNoOptions);
        invoiceCopiesLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Ilosc_kopii_faktury_fiskalnej"));
        // Both spinners use the default number model and get change listeners before loadSettings
        // sets their values.
        invoiceNumberSpinner = new JSpinner();
        invoiceNumberSpinner.addChangeListener(new InvoiceSpinnerListener(this, owner));
        kitchenNumberSpinner = new JSpinner();
        kitchenNumberSpinner.addChangeListener(new KitchenSpinnerListener(this, owner));
        // Disabled when AppContext reports that kitchen printers are not supported. Its value is
        // still loaded and saved.
        if (!AppContext.isKitchenPrinterSupported()) {
            kitchenNumberSpinner.setEnabled(false);
        }

        // The checkbox text serves as the label for the server port field beside it. Its change
        // listener is attached before loadSettings sets the tick.
        serverCheckBox = new JCheckBox(MessagesBundle.getInstance().getString("TVELocalConfDialog.Serwer_wydrukow_-_port"));
        serverPortField = new JTextField();
        serverCheckBox.setToolTipText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Serwer_wydrukow_-_tooltip"));
        serverCheckBox.addChangeListener(new ServerCheckListener(this, owner));
        serverIpLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Drukarka_zdalna_-_IP_serwera_wydruku"));
        serverHostField = new JTextField();
        serverPortLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Drukarka_zdalna_-_port_serwera_wydruku"));
        remotePortField = new JTextField();
        transactionsReportLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Czy_drukowac_transakcje_na_raporcie_zamkniecia_dnia_serwisu_platnosci"));
        transactionsCombo = new JComboBox(yesNoOptions);
        releasePortLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Zwalnianie_portu_po_kazdym_rozkazie"));
        disconnectCombo = new JComboBox(yesNoOptions);
        disconnectCombo.setToolTipText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wylaczenie_opcji_sugerowane_dla_polaczenia_poprzez_Ethernet_lub_Bluetooth"));
        // Created for the same section as most keys here, before loadSettings and buildLayout,
        // both of which use it.
        paramsPanel = new LocalResourcesEditor(owner, "PrimaryFiscalPrinterParams");
        // Loading before layout means the controls already hold stored values when they are
        // placed. initialized becomes true only after both steps.
        loadSettings(configStore);
        buildLayout();
        initialized = true;
    }

}
