/*
 * Edits the target server's host, port and timeout, which are stored in the "StoreChainServer"
 * section of the shared SettingsStore. The constructor builds labelled fields in a grid and adds a
 * progress bar that starts hidden, then loads the stored values into the fields. reload reads the
 * values again. save writes each field with its own error handling. The page adds no buttons to
 * the enclosing dialog.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import unnamed.Amounts;
import unnamed.NumberField;
import unnamed.SettingsException;
import unnamed.SpringLayoutUtils;

class ServerSettingsPanel extends SettingsPanelBase {
  private SettingsStore config;

  private JLabel hostLabel;

  private JLabel portLabel;

  private JLabel timeoutLabel;

  private NumberField portField;

  private NumberField timeoutField;

  private JPanel fieldsPanel;

  private JPanel progressPanel;

  private JProgressBar progressBar;

  private JTextField hostField;

  final DataExchangeDialog window;

  ServerSettingsPanel(DataExchangeDialog window, SettingsStore config) {
    super();
    this.window = window;
    this.setLayout(new BorderLayout());

    Font arialFont = new Font("Tahoma", Font.PLAIN, 14);

    this.config = config;

    hostLabel = new JLabel(ServerMessages.getInstance().getString("TWindowDataExchange.Adres_serwera"));
    hostLabel.setFont(arialFont);

    portLabel = new JLabel(ServerMessages.getInstance().getString("TWindowDataExchange.Port_na_ktorym_dostepna_jest_usluga"));
    portLabel.setFont(arialFont);

    timeoutLabel = new JLabel(ServerMessages.getInstance().getString("TWindowDataExchange.Czas_oczekiwania_na_odpowiedz_serwera"));
    timeoutLabel.setFont(arialFont);

    hostField = new JTextField("");
    hostField.setPreferredSize(new Dimension(300, 20));
    hostField.setFont(arialFont);
    // The initial "0" is replaced by loadSettings at the end of the constructor.
    portField = new NumberField("0");
    portField.setFont(arialFont);
    timeoutField = new NumberField("0");
    timeoutField.setFont(arialFont);

    fieldsPanel = new JPanel(new SpringLayout());
    fieldsPanel.add(hostLabel);
    fieldsPanel.add(hostField);
    fieldsPanel.add(portLabel);
    fieldsPanel.add(portField);
    fieldsPanel.add(portLabel);
    fieldsPanel.add(portField);
    fieldsPanel.add(timeoutLabel);
    fieldsPanel.add(timeoutField);

    // The grid has three rows and two columns, one label and field pair per row, filled from the
    // container's six child components in order.
    SpringLayoutUtils.makeGrid(fieldsPanel,
        3, 2,
        10, 10,
        10, 10);

    progressBar = new JProgressBar(0, 100);

    progressPanel = new JPanel(new SpringLayout());
    progressPanel.add(progressBar);
    // The bar starts hidden, and nothing in this class shows it, so the fields panel alone is
    // visible after construction.
    progressPanel.setVisible(false);

    SpringLayoutUtils.makeGrid(progressPanel,
        1, 1,
        10, 10,
        10, 10);

    add(progressPanel, BorderLayout.NORTH);
    add(fieldsPanel, BorderLayout.CENTER);

    loadSettings(this.config);
  }

  @Override
  public List<JButton> getButtons() {
    return Arrays.<JButton>asList(new JButton[]{});
  }

  @Override
  public void reload() {
    loadSettings(this.config);
  }

  @Override
  public void save() {
    saveSettings(this.config);
  }

  @Override
  public void release() {

  }

  private void loadSettings(SettingsStore settings) {
    String sectTargetServer = "StoreChainServer";

    String serverIP = settings.getString(sectTargetServer, "ServerIP", "127.0.0.1");
    int serverPortNumber = settings.getInt(sectTargetServer, "ServerPortNumber", 59999);
    int serverTimeout = settings.getInt(sectTargetServer, "ServerTimeout", 60);

    hostField.setText(serverIP);
    portField.setValue(Amounts.valueOf(serverPortNumber));
    timeoutField.setValue(Amounts.valueOf(serverTimeout));
  }

  private void saveSettings(SettingsStore settings) {
    String sectTargetServer = "StoreChainServer";

    // Each key is written in its own try, so one failed write does not stop the others, and every
    // failure shows its own dialog, up to three.
    try {
      settings.setValue(sectTargetServer, "ServerIP", hostField.getText());
    } catch (SettingsException ex) {
      JOptionPane.showMessageDialog(this, ex.getMessage(), null, JOptionPane.ERROR_MESSAGE);
    }
    try {
      // The port is saved as a decimal string of its int value; for example 59999 is stored as
      // "59999".
      settings.setValue(sectTargetServer, "ServerPortNumber", "" + portField.getValue().intValue());
    } catch (SettingsException ex) {
      JOptionPane.showMessageDialog(this, ex.getMessage(), null, JOptionPane.ERROR_MESSAGE);
    }
    try {
      settings.setValue(sectTargetServer, "ServerTimeout", "" + timeoutField.getValue().intValue());
    } catch (SettingsException ex) {
      JOptionPane.showMessageDialog(this, ex.getMessage(), null, JOptionPane.ERROR_MESSAGE);
    }
  }

}
