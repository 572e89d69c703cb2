package unnamed;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The local resources of one configuration section: its working folder (WorkingDir) and the
 * user's own configuration file (UserConfigPath). The pages take its label and field pairs into
 * their own grids; it still loads and saves them.
 */
class LocalResourcesEditor extends JPanel {

    private final String section;
    private final JTextField workingDirField = new JTextField();
    private final JTextField userConfigField = new JTextField();

    LocalResourcesEditor(ConfigOwner owner, String section) {
        this.section = section;
        add(new JLabel(MessagesBundle.getInstance().getString("LocalResourcesEditor.Katalog_roboczy")));
        add(workingDirField);
        add(new JLabel(MessagesBundle.getInstance().getString("LocalResourcesEditor.Plik_konfiguracji_uzytkownika")));
        add(userConfigField);
    }

    void loadSettings(ConfigStore2 cs) {
        workingDirField.setText(cs.readParamAsStringWithDefault(section, "WorkingDir", System.getProperty("user.dir")));
        userConfigField.setText(cs.readParamAsStringWithDefault(section, "UserConfigPath", ""));
    }

    void saveSettings(ConfigStore2 cs) {
        try {
            cs.writeParamAsString(section, "WorkingDir", workingDirField.getText());
            cs.writeParamAsString(section, "UserConfigPath", userConfigField.getText());
        } catch (SettingsException e) {
            JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), section, JOptionPane.ERROR_MESSAGE);
        }
    }

    void load(ConfigStore2 cs) {
        loadSettings(cs);
    }

    void save(ConfigStore2 cs) {
        saveSettings(cs);
    }
}
