/*
 * Builds and runs the main frame of the data exchange server around a ServerLauncher. The
 * constructor only sets the title and the close policy, and open must follow it: open takes the
 * exchange engine from the launcher, builds the counters panel and the Konfiguracja menu, may add
 * a tray icon and may autostart the exchange. Menu items and the tray icon both report to
 * actionPerformed, which tells them apart by source. Window events hide the frame into the tray or
 * end the launcher. showSettings wraps one settings page in a modal dialog, and the last helpers
 * build read-only counter fields and labelled counter grids.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.Border;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;

import unnamed.SpringLayoutUtils;

/**
 * Main window of the data exchange server: the Start/Stop toggle with the state of the exchange
 * and its counters, and the Konfiguracja menu that opens each settings page in its own window.
 * The content is built in open, after the launcher has started.
 */
class DataExchangeDialog extends JFrame implements ActionListener {

    /**
     * Supplies the engine, settings, configuration store and format, and is stopped when the frame
     * closes.
     */
    final ServerLauncher launcher;

    /**
     * Null until open sets it; showSettings hands it to the format page.
     */
    ExchangeEngine exchangeEngine;

    /**
     * Created in open; its toggleStart is used for autostart, and its rebuildTypeView runs after
     * each successful save.
     */
    private DatabaseCountersPanel countersPanel;

    private JMenu configMenu;

    /**
     * Stays null when the tray is off, unsupported or refused; actionPerformed and
     * processWindowEvent depend on that null.
     */
    private TrayIcon trayIcon = null;

    /**
     * Menu texts of the settings pages, in the order showSettings numbers them.
     */
    private static final String[] PAGE_KEYS = { "TWindowDataExchange.Format_wymiany_danych", "TWindowDataExchange.Baza_Posadmin",
            "TWindowDataExchange.Baza_PC_Market", "TWindowDataExchange.Katalog_wymiany", "TWindowDataExchange.Serwer_danych_sieci_sklepow",
            "TWindowDataExchange.Parametry_programu" };

    DataExchangeDialog(ServerLauncher launcher) {
        super(ServerMessages.getInstance().getString("TWindowDataExchange.Serwer_wymiany_danych"));
        this.launcher = launcher;
        // Closing is handled in processWindowEvent, so a declined confirmation leaves the frame as
        // it was.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    /**
     * Builds the window from the started launcher and shows it, minimized, in the tray or with the
     * exchange started as the parameters say.
     */
    void open() {
        // Kept for the format page that showSettings builds.
        exchangeEngine = launcher.getExchange();
        countersPanel = new DatabaseCountersPanel(this);

        configMenu = new JMenu(ServerMessages.getInstance().getString("TWindowDataExchange.Konfiguracja"));
        for (int i = 0; i < PAGE_KEYS.length; i++) {
            JMenuItem item = new JMenuItem(ServerMessages.getInstance().getString(PAGE_KEYS[i]));
            // The command is the page index, for example "3" for the exchange directory;
            // actionPerformed parses it back and showSettings switches on it.
            item.setActionCommand(Integer.toString(i));
            item.addActionListener(this);
            configMenu.add(item);
        }
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(configMenu);
        setJMenuBar(menuBar);

        getContentPane().add(countersPanel, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(null);

        ServerConfig settings = launcher.getSettings();
        // Both the setting and platform support are needed; otherwise trayIcon stays null and
        // iconifying does not hide the frame.
        if (settings.isUseTray() && SystemTray.isSupported()) {
            trayIcon = new TrayIcon(ActionKeys.SELECT.getIcon(16, false).getImage(), getTitle());
            trayIcon.setImageAutoSize(true);
            trayIcon.addActionListener(this);
            try {
                SystemTray.getSystemTray().add(trayIcon);
            } catch (AWTException e) {
                // A refused icon is dropped, so the frame behaves as if no tray were set.
                trayIcon = null;
            }
        }
        if (settings.isMinimizeOnStart()) {
            setExtendedState(ICONIFIED);
        }
        setVisible(true);
        // Autostart runs only after setVisible, so the frame is already shown when the exchange
        // begins.
        if (settings.isDataExchangeAutostart()) {
            countersPanel.toggleStart();
        }
    }

    /**
     * The menu items carry the page number; the tray icon brings the window back.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Checked first because the tray icon carries no page number, and parsing its command
        // would throw.
        if (e.getSource() == trayIcon) {
            setVisible(true);
            // NORMAL restores a frame that was iconified and hidden into the tray.
            setExtendedState(NORMAL);
            return;
        }
        // Any other source is a menu item from open, whose command is its index in PAGE_KEYS.
        showSettings(Integer.parseInt(e.getActionCommand()));
    }

    @Override
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        // With a tray icon, iconifying hides the frame so that only the tray entry remains until
        // the icon's action shows it again.
        if (e.getID() == WindowEvent.WINDOW_ICONIFIED && trayIcon != null) {
            setVisible(false);
        }
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // The question is asked only when AskOnAppEnd is set; any answer but Yes, including
            // closing the question, cancels the close.
            if (launcher.getSettings().isAskOnAppEnd()
                    && JOptionPane.showConfirmDialog(this, ServerMessages.getInstance().getString("TWindowDataExchange.Czy_zakonczyc_prace_programu"),
                            getTitle(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return;
            }
            if (trayIcon != null) {
                // The icon is removed before the launcher stops, so none is left in the tray.
                SystemTray.getSystemTray().remove(trayIcon);
            }
            // Ending the program is left to the launcher; the frame itself is not disposed here.
            launcher.stop();
        }
    }

    /**
     * Opens a settings page in a modal window with Zapisz and Anuluj. A page that refuses to save
     * stays open.
     */
    void showSettings(int page) {
        // A fresh page is built on every call from the launcher's current store, so no page state
        // carries over between openings.
        SettingsStore config = launcher.getConfig();
        final SettingsPage settingsPage;
        // Modal, so setVisible below blocks until the window is hidden.
        final JDialog window = new JDialog(this, ServerMessages.getInstance().getString(PAGE_KEYS[page]), true);
        // Cases follow PAGE_KEYS: 0 format, 1 Posadmin database, 2 PC-Market database, 3 exchange
        // directory, 4 shop network server; any other index, such as 5, gives the program
        // parameters page.
        switch (page) {
        case 0:
            ExchangeConfigPanel exchangePage = new ExchangeConfigPanel(config, launcher, launcher.getFormat(), exchangeEngine);
            // Only the format page is given the dialog as its owner window.
            exchangePage.setOwnerWindow(window);
            settingsPage = exchangePage;
            break;
        case 1:
            // The last argument picks the database the shared connection page edits: 0 here, 1 for
            // PC-Market.
            settingsPage = new ConnectionSettingsPanel(this, config, 0);
            break;
        case 2:
            settingsPage = new ConnectionSettingsPanel(this, config, 1);
            break;
        case 3:
            settingsPage = new ExchangeDirectoryPanel(this, config);
            break;
        case 4:
            settingsPage = new ServerSettingsPanel(this, config);
            break;
        default:
            settingsPage = new ServerConfigPanel(launcher.getSettings());
            break;
        }

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // The page's own buttons come first, then Zapisz and Anuluj at the right end.
        for (JButton button : settingsPage.getButtons()) {
            buttons.add(button);
        }
        JButton saveButton = new JButton(ServerMessages.getInstance().getString("TWindowDataExchange.Zapisz"));
        JButton cancelButton = new JButton(ServerMessages.getInstance().getString("TWindowDataExchange.Anuluj"));
        buttons.add(saveButton);
        buttons.add(cancelButton);
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // A page refuses to save by throwing a RuntimeException; the window then stays
                    // open with its edits, and nothing is shown here, so any message must come
                    // from the page.
                    settingsPage.save();
                } catch (RuntimeException ex) {
                    return;
                }
                window.dispose();
                // Runs only after a successful save, never on Anuluj.
                countersPanel.rebuildTypeView();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                window.dispose();
            }
        });

        // The cast needs every settings page to be a Swing component.
        window.getContentPane().add((java.awt.Component) settingsPage, BorderLayout.CENTER);
        window.getContentPane().add(buttons, BorderLayout.SOUTH);
        window.pack();
        window.setLocationRelativeTo(this);
        window.setVisible(true);
        // Runs once the modal window is hidden, whether by Zapisz, Anuluj or its close box.
        settingsPage.release();
    }

    /**
     * The settings can be changed only while the exchange is stopped.
     */
    void setConfigEnabled(boolean enabled) {
        // Needs open to have run, since configMenu is created there.
        configMenu.setEnabled(enabled);
    }

    void showError(String message) {
        showError(ServerMessages.getInstance().getString("TWindowDataExchange.Blad"), message);
    }

    void showError(String title, String message) {
        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
    }

    JTextField createCounterField(String text) {
        // Six columns wide, read-only and right-aligned so that the counts line up.
        JTextField field = new JTextField(text, 6);
        field.setEditable(false);
        field.setHorizontalAlignment(JTextField.RIGHT);
        return field;
    }

    JPanel createReceiptCountsPanel(JTextField[] counters) {
        // Each counter takes the label at its index; these 13 labels match a 13-field array.
        return createCountsPanel("TWindowDataExchange.Eksport_dokumentow", counters, new String[] {
                "TWindowDataExchange.Paragony", "TWindowDataExchange.Paragony_usuniete",
                "TWindowDataExchange.Wplaty", "TWindowDataExchange.Wyplaty",
                "TWindowDataExchange.Rozpoczecia_zmiany", "TWindowDataExchange.Zakonczenia_zmiany",
                "TWindowDataExchange.Faktury", "TWindowDataExchange.Zwroty", "TWindowDataExchange.Receptury",
                "TWindowDataExchange.Korekty_receptur", "TWindowDataExchange.Raporty_fiskalne",
                "TWindowDataExchange.Rozliczenia_kasjerow", "TWindowDataExchange.Inne_dokumenty" });
    }

    JPanel createProductCountsPanel(JTextField[] counters) {
        return createCountsPanel("TWindowDataExchange.Import_wykazow", counters, new String[] {
                "TWindowDataExchange.Towary", "TWindowDataExchange.Grupy_towarowe", "TWindowDataExchange.Kategorie",
                "TWindowDataExchange.Kontrahenci", "TWindowDataExchange.Operatorzy", "TWindowDataExchange.Waluty",
                "TWindowDataExchange.Formy_platnosci", "TWindowDataExchange.Stawki_VAT",
                "TWindowDataExchange.Jednostki_miary", "TWindowDataExchange.Skladniki_receptur",
                "TWindowDataExchange.Formaty_kart_klientow", "TWindowDataExchange.Formaty_kodow_kreskowych",
                "TWindowDataExchange.Inne_wykazy" });
    }

    /**
     * One row for each counter, its label before it.
     */
    private JPanel createCountsPanel(String titleKey, JTextField[] counters, String[] labelKeys) {
        JPanel panel = new JPanel(new SpringLayout());
        // The loop follows counters, so an array longer than labelKeys throws
        // ArrayIndexOutOfBoundsException and a shorter one leaves the last labels unused.
        for (int i = 0; i < counters.length; i++) {
            panel.add(new JLabel(ServerMessages.getInstance().getString(labelKeys[i])));
            panel.add(counters[i]);
        }
        // One row per counter and two columns, label then field; for example 13 counters give a 13
        // by 2 grid.
        SpringLayoutUtils.makeCompactGrid(panel, counters.length, 2, 10, 10, 10, 4);
        panel.setBorder(createTitledBorder(ServerMessages.getInstance().getString(titleKey)));
        return panel;
    }

    static Border createTitledBorder(String title) {
        return BorderFactory.createTitledBorder(title);
    }
}
