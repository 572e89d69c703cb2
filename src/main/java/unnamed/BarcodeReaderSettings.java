/*
 * Edits the stored settings of one barcode reader (connection string, pause, unpause and beep byte
 * sequences, RTS blocking, timeout and protocol) under the "LocalResources" section, with keys
 * suffixed by the reader's position. The constructor fills the controls with defaults, load()
 * overwrites them from the store, and buildLayout() then arranges them. apply() writes everything
 * back through save(ConfigStore2) when the enable checkbox is ticked, and otherwise blanks only
 * the connection string. A reader counts as configured exactly when that stored string is
 * non-empty. setControlsEnabled() keeps the checkbox and every control's enabled state in step,
 * and the two listeners call it when the checkbox or the protocol changes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

class BarcodeReaderSettings implements ConfigPanel2 {

    private JLabel connectLabel;
    private JLabel blockSequenceLabel;
    private JLabel unblockSequenceLabel;
    private JLabel beepSequenceLabel;
    private JLabel rtsLabel;
    private JLabel timeoutLabel;
    private JLabel protocolLabel;

    private JTextField pauseSequenceField;
    private JTextField unpauseSequenceField;
    private JTextField beepSequenceField;
    private JTextField timeoutField;

    /**
     * Index 0 of the yes/no options means no RTS blocking and index 1 means blocking; save reads
     * any non-zero index as true.
     */
    private JComboBox rtsCombo;

    private String[] yesNoOptions;
    private JPanel mainPanel;
    private ConfigStore2 store;
    /**
     * Appended to every key so that several instances can share one store without their keys
     * clashing.
     */
    private String readerSuffix;
    private ConnectPanel connectPanel;
    JCheckBox enableCheckBox;
    private JComboBox protocolCombo;
    /**
     * protocolLabels and protocolValues are parallel: combo index i shows label i and is stored as
     * value i, so both arrays must keep the same length and order.
     */
    private String[] protocolLabels;
    private String[] protocolValues;
    final ConfigOwner owner;

    BarcodeReaderSettings(ConfigOwner owner, ConfigStore2 store, int position) {
        this.owner = owner;

        yesNoOptions = new String[]{"Nie", "Tak"};
        mainPanel = null;
        readerSuffix = "";
        connectPanel = new ConnectPanel(this.owner);

        protocolLabels = new String[]{MessagesBundle.getInstance().getString("TVELocalConfDialog.Standardowy_kod_zakonczony_CR"), MessagesBundle.getInstance().getString("TVELocalConfDialog.Symbol_Simple_serial_interface_np_czytnik_SE995_w_POSNET")};
        protocolValues = new String[]{"Standard", "SSI"};

        this.store = store;
        if (position == 0) {
            readerSuffix = "";
        } else {
            // Position 0 keeps the bare key names; any other position appends "_" and the number,
            // so position 1 uses keys such as BarcodeReaderConnectString_1.
            readerSuffix = "_" + new Integer(position);
        }

        protocolCombo = new JComboBox(protocolLabels);
        protocolLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Protokol_komunikacyjny"));

        connectLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Parametry_polaczenia"));
        beepSequenceLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Sekwencja_dzwieku"));
        unblockSequenceLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Sekwencja_odblokowania"));
        blockSequenceLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Sekwencja_blokowania"));
        rtsLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Blokuj_poprzez_RTS"));
        timeoutLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.TimeOut"));

        rtsCombo = new JComboBox(yesNoOptions);
        pauseSequenceField = new JTextField();
        unpauseSequenceField = new JTextField();
        beepSequenceField = new JTextField();
        timeoutField = new JTextField();

        // These defaults match the fallbacks load() passes to getBytes, so a stored connect string
        // without stored sequences shows the same values.
        pauseSequenceField.setText(ConfigOwner.decodeSequence(owner, new byte[]{'D'}));
        unpauseSequenceField.setText(ConfigOwner.decodeSequence(owner, new byte[]{'E'}));
        beepSequenceField.setText(ConfigOwner.decodeSequence(owner, new byte[]{'F'}));
        beepSequenceField.setPreferredSize(new Dimension(100, 28));

        // Same 200 default as the getInt fallback in load().
        timeoutField.setText("200");

        enableCheckBox = new JCheckBox(MessagesBundle.getInstance().getString("TVELocalConfDialog.Ustaw_czytnik_kodow_kreskowych"));
        enableCheckBox.addActionListener(new ReaderEnabledListener(this, owner));
        protocolCombo.addActionListener(new ProtocolChangeListener(this, owner));

        // load() needs every control and listener to exist because it sets their text, selections
        // and enabled states; buildLayout() afterwards only places the already-filled controls.
        load();
        buildLayout();
    }

    private void buildLayout() {
        JPanel connectGroup = new JPanel(new SpringLayout());
        connectGroup.add(connectLabel);
        connectGroup.add(connectPanel.getPanel());
        SpringLayoutUtils.layoutGrid(connectGroup, 2, 1, 10, 10, 10, 10);

        JPanel sequenceGrid = new JPanel(new SpringLayout());
        sequenceGrid.add(beepSequenceLabel);
        sequenceGrid.add(beepSequenceField);

        sequenceGrid.add(blockSequenceLabel);
        sequenceGrid.add(pauseSequenceField);

        sequenceGrid.add(unblockSequenceLabel);
        sequenceGrid.add(unpauseSequenceField);

        sequenceGrid.add(rtsLabel);
        sequenceGrid.add(rtsCombo);

        sequenceGrid.add(timeoutLabel);
        sequenceGrid.add(timeoutField);
        // The row and column counts match the components added: five label/control pairs give 5 by
        // 2.
        SpringLayoutUtils.layoutGrid(sequenceGrid, 5, 2, 10, 10, 10, 10);

        JPanel sequenceWrapper = new JPanel(new FlowLayout());
        sequenceWrapper.add(sequenceGrid);

        JPanel detailsGroup = new JPanel(new SpringLayout());
        detailsGroup.add(connectGroup);
        detailsGroup.add(sequenceWrapper);
        SpringLayoutUtils.layoutGrid(detailsGroup, 1, 2, 10, 10, 10, 10);

        JPanel protocolGroup = new JPanel(new SpringLayout());
        protocolGroup.add(protocolLabel);
        protocolGroup.add(protocolCombo);
        SpringLayoutUtils.layoutGrid(protocolGroup, 1, 2, 20, 0, 10, 0);

        JPanel settingsGroup = new JPanel(new SpringLayout());
        settingsGroup.add(enableCheckBox);
        settingsGroup.add(protocolGroup);
        settingsGroup.add(detailsGroup);
        // Stacks the checkbox, the protocol row and the details group in three rows of one column.
        SpringLayoutUtils.layoutGrid(settingsGroup, 3, 1, 10, 10, 10, 10);

        mainPanel = new JPanel(new BorderLayout());
        // A left-aligned FlowLayout keeps the settings at their preferred size in the top-left
        // corner instead of stretching them over the CENTER area.
        JPanel alignPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        alignPanel.add(settingsGroup);
        mainPanel.add(alignPanel, BorderLayout.CENTER);
    }

    /**
     * Writes an empty connect string, which load() treats as a disabled reader; the sequence, RTS,
     * timeout and protocol keys keep whatever was stored. A store failure is ignored.
     */
    public void clearConnectString() {
        String text = "";
        try {
            store.setString("LocalResources", "BarcodeReaderConnectString" + readerSuffix, text);
        } catch (SettingsException ex) {
        }
    }

    /**
     * Each key is written in its own try block, so a failure on one key does not stop the
     * remaining keys from being written.
     */
    private void save(ConfigStore2 target) {
        String connectString = connectPanel.getConnectString();
        try {
            target.setString("LocalResources", "BarcodeReaderConnectString" + readerSuffix, connectString);
        } catch (SettingsException ex) {
        }

        byte[] pauseSequence = ConfigOwner.encodeSequence(owner, pauseSequenceField.getText());
        try {
            target.setBytes("LocalResources", "BarcodeReaderPauseSequence" + readerSuffix, pauseSequence);
        } catch (SettingsException ex) {
        }

        byte[] unpauseSequence = ConfigOwner.encodeSequence(owner, unpauseSequenceField.getText());
        try {
            target.setBytes("LocalResources", "BarcodeReaderUnpauseSequence" + readerSuffix, unpauseSequence);
        } catch (SettingsException ex) {
        }

        byte[] beepSequence = ConfigOwner.encodeSequence(owner, beepSequenceField.getText());
        try {
            target.setBytes("LocalResources", "BarcodeReaderBeepSequence" + readerSuffix, beepSequence);
        } catch (SettingsException ex) {
        }

        boolean useRts = rtsCombo.getSelectedIndex() != 0;
        try {
            target.setBoolean("LocalResources", "BarcodeReaderUseRts" + readerSuffix, useRts);
        } catch (SettingsException ex) {
        }

        try {
            // Timeout text that is not an integer, such as "" or "2s", throws
            // NumberFormatException here and no timeout is written; "350" is stored as 350.
            target.setInt("LocalResources", "BarcodeReaderTimeoutMs" + readerSuffix, new Integer(timeoutField.getText()).intValue());
        } catch (NumberFormatException | SettingsException ex) {
        }

        // The selected combo index picks the stored value from the parallel array, so index 1
        // stores "SSI".
        String protocol = protocolValues[protocolCombo.getSelectedIndex()];
        try {
            target.setString("LocalResources", "BarcodeReaderProtocol" + readerSuffix, protocol);
        } catch (NumberFormatException | SettingsException ex) {
        }
    }

    /**
     * Disables everything and unticks the checkbox first. It returns early if reading the connect
     * string fails or the string is empty, so an unconfigured reader stays disabled and its fields
     * keep what they showed before. Otherwise each missing value falls back to the same defaults
     * the constructor uses.
     */
    final void load() {
        setControlsEnabled(false);
        String text = "";
        String connectString;
        try {
            connectString = store.getString("LocalResources", "BarcodeReaderConnectString" + readerSuffix);
        } catch (SettingsException ex) {
            return;
        }
        if (connectString.length() == 0) {
            return;
        }

        byte[] pauseSequence = store.getBytes("LocalResources", "BarcodeReaderPauseSequence" + readerSuffix, new byte[]{'D'});
        byte[] unpauseSequence = store.getBytes("LocalResources", "BarcodeReaderUnpauseSequence" + readerSuffix, new byte[]{'E'});
        byte[] beepSequence = store.getBytes("LocalResources", "BarcodeReaderBeepSequence" + readerSuffix, new byte[]{'F'});

        boolean useRts = store.getBoolean("LocalResources", "BarcodeReaderUseRts" + readerSuffix, false);
        Integer timeoutMs = store.getInt("LocalResources", "BarcodeReaderTimeoutMs" + readerSuffix, 200);

        connectPanel.setConnectString(connectString);

        pauseSequenceField.setText(ConfigOwner.decodeSequence(owner, pauseSequence));
        unpauseSequenceField.setText(ConfigOwner.decodeSequence(owner, unpauseSequence));
        beepSequenceField.setText(ConfigOwner.decodeSequence(owner, beepSequence));

        if (useRts) {
            rtsCombo.setSelectedIndex(1);
        } else {
            rtsCombo.setSelectedIndex(0);
        }
        timeoutField.setText(timeoutMs.toString());

        // Matching is case-insensitive, so "ssi" selects index 1; a stored value that matches
        // neither entry leaves the current selection unchanged.
        String protocol = store.getStringOrDefault("LocalResources", "BarcodeReaderProtocol" + readerSuffix, "Standard");
        for (int index = 0; index < protocolValues.length; ++index) {
            if (protocol.equalsIgnoreCase(protocolValues[index])) {
                protocolCombo.setSelectedIndex(index);
                break;
            }
        }

        // Enabling last, after the protocol has been selected, makes the sequence and RTS controls
        // follow the loaded protocol.
        setControlsEnabled(true);
    }

    /**
     * Also sets the checkbox to the given state, which is how load() and the listeners keep the
     * tick and the controls consistent. With controls enabled and protocol index 1, only the
     * protocol, connection and timeout controls become editable.
     */
    public void setControlsEnabled(boolean controlsEnabled) {
        // Sequence and RTS settings only apply to the standard protocol
        boolean extendedControlsEnabled = false;
        if (controlsEnabled && protocolCombo.getSelectedIndex() == 0) {
            extendedControlsEnabled = true;
        }
        protocolCombo.setEnabled(controlsEnabled);
        protocolLabel.setEnabled(controlsEnabled);
        enableCheckBox.setSelected(controlsEnabled);
        pauseSequenceField.setEnabled(extendedControlsEnabled);
        unpauseSequenceField.setEnabled(extendedControlsEnabled);
        beepSequenceField.setEnabled(extendedControlsEnabled);
        rtsCombo.setEnabled(extendedControlsEnabled);
        connectLabel.setEnabled(controlsEnabled);
        blockSequenceLabel.setEnabled(extendedControlsEnabled);
        unblockSequenceLabel.setEnabled(extendedControlsEnabled);
        beepSequenceLabel.setEnabled(extendedControlsEnabled);
        rtsLabel.setEnabled(extendedControlsEnabled);
        timeoutLabel.setEnabled(controlsEnabled);
        timeoutField.setEnabled(controlsEnabled);
        connectPanel.setControlsEnabled(controlsEnabled);
    }

    @Override
    public JPanel getPanel() {
        return mainPanel;
    }

    /**
     * A ticked checkbox saves every setting to the store given at construction; an unticked one
     * only blanks the connect string.
     */
    @Override
    public void apply() {
        if (enableCheckBox.isSelected()) {
            save(store);
        } else {
            clearConnectString();
        }
    }
    @Override public void save() { apply(); }

    /**
     * reset() and applyEnabledState() do nothing here; stored values are redisplayed only by
     * load().
     */
    @Override
    public void reset() {
    }
    @Override public void applyEnabledState() { reset(); }
}
