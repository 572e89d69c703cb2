/*
 * Edits the data exchange directory as a single text field bound to the "ExchangeDirectory" key of
 * the "ExchangeEngine" section of the shared SettingsStore. The constructor builds the field and
 * fills it from the store. The browse button is created here but is handed to the enclosing dialog
 * through getButtons rather than being placed on this panel. chooseDirectory opens a chooser that
 * starts at the field's current text and copies the picked path back into the field. Nothing
 * reaches the store until save runs, and reload throws away unsaved edits by reading the store
 * again.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import unnamed.FileChooserFactory;
import unnamed.SettingsException;
import unnamed.SpringLayoutUtils;

class ExchangeDirectoryPanel extends SettingsPanelBase {
  private SettingsStore config;

  private JTextField directoryField;

  private JButton browseButton;

  final DataExchangeDialog window;

  ExchangeDirectoryPanel(DataExchangeDialog window, SettingsStore config) {
    super();
    this.window = window;
    this.setLayout(new BorderLayout());

    Font arialFont = new Font("Tahoma", Font.PLAIN, 14);

    this.config = config;

    // The field starts empty with room for 40 columns, and loadSettings at the end of the
    // constructor supplies the real value.
    directoryField = new JTextField("", 40);
    directoryField.setFont(arialFont);

    browseButton = new JButton(ServerMessages.getInstance().getString("TWindowDataExchange.Wskaz_katalog"));
    browseButton.addActionListener(new BrowseDirectoryListener(this, window));

    JPanel mainSettingsPanel = new JPanel(new SpringLayout());
    mainSettingsPanel.add(directoryField);

    SpringLayoutUtils.makeGrid(mainSettingsPanel,
        1, 1,
        10, 10,
        10, 10);

    add(mainSettingsPanel, BorderLayout.CENTER);

    // This must come after directoryField is created, because loadSettings writes straight into
    // it.
    loadSettings(this.config);
  }

  @Override
  public List<JButton> getButtons() {
    // The browse button is never added to this panel's own layout, so it appears only where the
    // caller places the returned list.
    return Arrays.<JButton>asList(new JButton[]{browseButton});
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
    String sectExchangeEngine = "ExchangeEngine";

    // A missing key yields an empty string, which leaves the field blank rather than holding null.
    String dataFormat = settings.getString(sectExchangeEngine, "ExchangeDirectory", "");

    directoryField.setText(dataFormat);
  }

  private void saveSettings(SettingsStore settings) {
    String sectExchangeEngine = "ExchangeEngine";

    try {
      settings.setValue(sectExchangeEngine, "ExchangeDirectory", directoryField.getText());
    } catch (SettingsException ex) {
      // A failed write is shown in a dialog and swallowed, so save returns normally either way.
      JOptionPane.showMessageDialog(this, ex.getMessage(), null, JOptionPane.ERROR_MESSAGE);
    }
  }

  final void chooseDirectory() {
    JFileChooser fileChooser = FileChooserFactory.create(directoryField.getText());

    fileChooser.setDialogTitle(ServerMessages.getInstance().getString("TWindowDataExchange.Wskaz_katalog_wymiany"));

    // This blocks until the chooser closes, and any result other than approve leaves the field
    // unchanged.
    int returnVal = fileChooser.showOpenDialog(this);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      directoryField.setText(fileChooser.getSelectedFile().getPath());
    }
  }

}
