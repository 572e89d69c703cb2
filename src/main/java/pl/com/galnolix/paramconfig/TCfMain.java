/*
 * Builds the dialog from two parts, a left-aligned menu of three buttons and a two-by-two grid of
 * labels and text fields. load fills the fields once, during construction, from the ParamStorage
 * it is given. save writes the field texts back under the LocalResources group. Each button takes
 * its text from Messages and is bound to the one shared ButtonAction. The profile button hands
 * this dialog to ProfileListener.
 */
package pl.com.galnolix.paramconfig;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.WindowConstants;

import pl.com.galnolix.pcpos7.application.main.ParamStorage;
import pl.com.galnolix.pcpos7.application.main.Permissions;

import unnamed.AppContext;
import unnamed.ButtonAction;
import unnamed.ConfigWindow;
import unnamed.ExtraComponent;
import unnamed.SettingsException;
import unnamed.SpringLayoutUtils;

/**
 * The parameter program's window: its menu buttons, the register's profile (the local
 * configuration, for an operator granted "ProfilKasa"), and the program's working folder and event
 * log, saved to the configuration; Close ends the program.
 */
public class TCfMain extends JDialog {

    private static final long serialVersionUID = 1L;

    final Permissions permissions = new Permissions();

    private final ParamStorage storage;
    /**
     * Shared by all three menu buttons: addButton binds each button to it, and the constructor
     * registers its keys only after every button is bound.
     */
    private final ButtonAction keys = new ButtonAction();
    final JTextField workingDirField = new JTextField(30);
    private final JTextField eventLogField = new JTextField(30);

    public TCfMain(Window owner, ParamStorage storage) {
        // Modeless, so the owner window stays usable while the dialog is open.
        super(owner, Messages.getBundle().getString("TCfMain.Parametry_programu"), ModalityType.MODELESS);
        this.storage = storage;

        MenuButtons buttons = new MenuButtons(AppContext.getInstance());
        JPanel menu = new JPanel(new FlowLayout(FlowLayout.LEFT));
        addButton(menu, buttons.getPrimaryButton(), "TCfMain.Profil_kasy").addActionListener(new ProfileListener(this));
        // Writes whatever the fields hold at that moment and does not reload them afterwards.
        addButton(menu, buttons.getSecondaryButton(), "TCfMain.Zapisz").addActionListener((ActionEvent e) -> save());
        // Close ends the parameter program, whose window this is
        addButton(menu, buttons.getLeftButton(), "TCfMain.Zamknij").addActionListener(
                (ActionEvent e) -> pl.com.galnolix.pcpos7.application.main.AppContext.exitApplication());

        JPanel fields = new JPanel(new SpringLayout());
        fields.add(new JLabel(Messages.getBundle().getString("TCfMain.Katalog_roboczy")));
        fields.add(workingDirField);
        fields.add(new JLabel(Messages.getBundle().getString("TCfMain.Plik_zdarzen")));
        fields.add(eventLogField);
        // Two rows and two columns match the four components added above, each row a label
        // followed by its field; adding a component without changing these counts would break the
        // grid.
        SpringLayoutUtils.makeCompactGrid(fields, 2, 2, 10, 10, 10, 10);
        // Runs only here, so values changed elsewhere later are not shown until load is called
        // again.
        load();

        getContentPane().add(menu, BorderLayout.NORTH);
        getContentPane().add(fields, BorderLayout.CENTER);
        // The window's own close box disposes only this dialog, while the Close button ends the
        // whole application.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
        // Must stay after the three addButton calls, which bind the buttons to these keys.
        keys.registerKeys();
    }

    /**
     * Returns the same button so the caller can attach its listener in one chained call.
     */
    private ExtraComponent addButton(JPanel menu, ExtraComponent button, String textKey) {
        button.setText(Messages.getBundle().getString(textKey));
        button.bindKey(keys);
        menu.add(button);
        return button;
    }

    final void load() {
        workingDirField.setText(storage.getWorkingDir());
        try {
            eventLogField.setText(storage.getEventLogFileName());
        } catch (SettingsException e) {
            // A SettingsException while reading the event log name leaves that field empty instead
            // of aborting construction.
            eventLogField.setText("");
        }
    }

    /** Writes the working folder and the event log file to the configuration. */
    final void save() {
        try {
            // If this write throws, the event log write below is skipped and the fields keep their
            // text.
            storage.writeParamAsString("LocalResources", "WorkingDir", workingDirField.getText());
            storage.writeParamAsString("LocalResources", "EventLogFile", eventLogField.getText());
        } catch (SettingsException e) {
            // The failure is logged and also shown in an error box titled with this dialog's
            // title.
            AppContext.getLogger().log(Level.WARNING, e.getMessage(), e);
            JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Opens the register's profile: its local configuration. */
    final void openProfile() {
        ConfigWindow.open(storage, AppContext.getLogger());
    }
}
