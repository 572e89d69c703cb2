/*
 * Lays out a two-column grid. It holds a label and combo for each device, then the options button
 * and field, the first device's field, and the mode combo with its field. Below those come the two
 * device-settings buttons and the format-file button with the file's name, with a save button
 * under the grid. Each combo notifies its own listener object, and applyEnabledState reruns fresh
 * copies of both listener kinds so the enabled state can be recomputed without a real event. The
 * format path is read once at construction and held in labelFormatPath until save writes it back,
 * and no device or mode choice is stored here.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A configuration page of eight device combos and the label printer's format file. The options
 * button and its field are enabled while a device is on its shared option, the primary device's
 * field while the primary combo is on its first entry; the primary and secondary devices have
 * their settings in their own windows. Only the format file is written, as [LabelPrinter]
 * FormatFileName.
 */
class ConfigDialog implements ConfigPanel2 {

    final ConfigOwner owner;
    final ConfigStore2 settings;
    final JPanel panel = new JPanel(new BorderLayout());

    /**
     * Every device combo gets its own list with the same four entries in the same order, so the
     * entries can be compared by position.
     */
    final JComboBox<String> primaryDeviceCombo = deviceCombo();
    final JComboBox<String> secondDeviceCombo = deviceCombo();
    final JComboBox<String> thirdDeviceCombo = deviceCombo();
    final JComboBox<String> fourthDeviceCombo = deviceCombo();
    final JComboBox<String> fifthDeviceCombo = deviceCombo();
    final JComboBox<String> sixthDeviceCombo = deviceCombo();
    final JComboBox<String> seventhDeviceCombo = deviceCombo();
    final JComboBox<String> eighthDeviceCombo = deviceCombo();
    final JButton sharedOptionsButton = new JButton(MessagesBundle.getInstance().getString("ConfigDialog.Opcje"));
    final JTextField sharedOptionsControl = new JTextField(20);
    final JTextField primaryDeviceControl = new JTextField(20);
    final JComboBox<String> modeCombo = new JComboBox<>(new String[] { MessagesBundle.getInstance().getString("TVELocalConfDialog.Nie"),
            MessagesBundle.getInstance().getString("TVELocalConfDialog.Tak") });
    /** The field of the mode's option; enabled only for the mode's second entry. */
    final JComponent modeOptionControl = new JTextField(20);

    /** The windows of the primary and the secondary device's settings. */
    final JDialog primaryConfig = new JDialog();
    final JDialog secondaryConfig = new JDialog();
    /** Writes the page's values. */
    final Action applyAction = new AbstractAction(MessagesBundle.getInstance().getString("ConfigWindow.Zapisz")) {
        private static final long serialVersionUID = 1L;

        @Override
        public void actionPerformed(ActionEvent e) {
            // A failed write is shown through the owner's host under the label-format title, so
            // the exception does not leave the click handler.
            try {
                save();
            } catch (ConfigException ex) {
                owner.host.showError(MessagesBundle.getInstance().getString("ConfigDialog.Format_etykiety"), ex.getMessage());
            }
        }
    };

    /**
     * Not final, so it can be replaced after construction; save writes whatever it holds at that
     * moment.
     */
    String labelFormatPath;
    /**
     * Accepts names ending in lbl or txt, ignoring case, and also directories so a chooser can
     * browse folders.
     */
    final FileFilter labelFormatFilter = new FileNameExtensionFilter(MessagesBundle.getInstance().getString("ConfigDialog.Format_etykiety"), "lbl", "txt");
    final JLabel labelFormatNameLabel = new JLabel();

    ConfigDialog(ConfigOwner owner, ConfigStore2 settings) {
        this.owner = owner;
        this.settings = settings;
        // A missing FormatFileName reads as an empty text, never null.
        labelFormatPath = settings.readParamAsStringWithDefault("LabelPrinter", "FormatFileName", "");
        // Only the last part of the path is shown; the full path stays in labelFormatPath.
        labelFormatNameLabel.setText(new File(labelFormatPath).getName());

        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        JComboBox<?>[] combos = { primaryDeviceCombo, secondDeviceCombo, thirdDeviceCombo, fourthDeviceCombo, fifthDeviceCombo, sixthDeviceCombo,
                seventhDeviceCombo, eighthDeviceCombo };
        // Labels count from 1, so the combo at index 0 is captioned as device 1.
        for (int i = 0; i < combos.length; i++) {
            combos[i].addActionListener(new DependentButtonsListener(this, owner));
            fields.add(new JLabel(MessagesBundle.getInstance().getString("ConfigDialog.Urzadzenie") + " " + (i + 1)));
            fields.add(combos[i]);
        }
        fields.add(sharedOptionsButton);
        fields.add(sharedOptionsControl);
        fields.add(new JLabel(MessagesBundle.getInstance().getString("ConfigDialog.Urzadzenie") + " 1"));
        fields.add(primaryDeviceControl);
        modeCombo.addActionListener(new ComboEnableListener(this, owner));
        fields.add(modeCombo);
        fields.add(modeOptionControl);
        JButton primary = new JButton(MessagesBundle.getInstance().getString("ConfigDialog.Urzadzenie") + " 1");
        primary.addActionListener(new ApplyPrimaryListener(this, owner));
        JButton secondary = new JButton(MessagesBundle.getInstance().getString("ConfigDialog.Urzadzenie") + " 2");
        secondary.addActionListener(new ApplySecondaryListener(this, owner));
        fields.add(primary);
        fields.add(secondary);
        JButton chooseFile = new JButton(MessagesBundle.getInstance().getString("ConfigDialog.Format_etykiety"));
        chooseFile.addActionListener(new FileChooseListener(this, owner, settings));
        fields.add(chooseFile);
        fields.add(labelFormatNameLabel);
        // The button takes only the caption of applyAction; its clicks go to a
        // ConfigApplyListener, not to the action.
        JButton apply = new JButton((String) applyAction.getValue(Action.NAME));
        apply.addActionListener(new ConfigApplyListener(this, owner));
        panel.add(fields, BorderLayout.CENTER);
        panel.add(apply, BorderLayout.SOUTH);
        // Both settings windows are sized here with only a caption label inside, and this
        // constructor does not show them.
        primaryConfig.getContentPane().add(new JLabel(MessagesBundle.getInstance().getString("ConfigDialog.Urzadzenie") + " 1"));
        primaryConfig.pack();
        secondaryConfig.getContentPane().add(new JLabel(MessagesBundle.getInstance().getString("ConfigDialog.Urzadzenie") + " 2"));
        secondaryConfig.pack();
        // Called last, after every control exists, so the first enabled state matches the combos'
        // initial selections.
        applyEnabledState();
    }

    private static JComboBox<String> deviceCombo() {
        return new JComboBox<>(new String[] { MessagesBundle.getInstance().getString("ConfigDialog.Brak"), "COM", "USB",
                MessagesBundle.getInstance().getString("ConfigDialog.Wspolne") });
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public void save() throws ConfigException {
        try {
            // A null path is written as an empty text, so the key is written on every save.
            settings.writeParamAsString("LabelPrinter", "FormatFileName", labelFormatPath == null ? "" : labelFormatPath);
        } catch (SettingsException ex) {
            // Keeps the store's message and the original cause, so callers handle only
            // ConfigException.
            throw new ConfigException(ex.getMessage(), ex);
        }
    }

    @Override
    public void applyEnabledState() {
        // Passes a null event, so both listeners have to work from the page's current selections;
        // these are new instances, not the ones attached to the combos.
        new DependentButtonsListener(this, owner).actionPerformed(null);
        new ComboEnableListener(this, owner).actionPerformed(null);
    }
}
