package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The local configuration window: the pages of this machine's devices and resources, one tab
 * each. Save writes every page to the configuration; Close ends the window.
 */
public class ConfigWindow extends JDialog {

    private final ConfigOwner owner;
    private final AppLogger logger;
    final List<ConfigPanel2> pages = new ArrayList<ConfigPanel2>();
    private final JTabbedPane tabs = new JTabbedPane();
    final TveLocalConfDialog fiscalPrinterPage;
    /** The matrix printer's settings, in their own window; Save writes them with the pages. */
    final MatrixPrinterConfigPanel matrixPrinterPanel;

    public ConfigWindow(ConfigStore2 store, AppLogger logger) {
        super(null, MessagesBundle.getInstance().getString("ConfigWindow.Konfiguracja_lokalna"), Dialog.ModalityType.APPLICATION_MODAL);
        this.logger = logger;
        owner = new ConfigOwner(AppContext.getInstance(), this, store, false);

        fiscalPrinterPage = new TveLocalConfDialog(owner, this, store, logger);
        addPage("ConfigWindow.Zasoby_lokalne", new LocalConfPanel(owner, this, store));
        addPage("ConfigWindow.Drukarka_fiskalna", fiscalPrinterPage);
        addPage("ConfigWindow.Czytnik_kart_magnetycznych", new MagneticReaderPanel(owner, this, store));
        addPage("ConfigWindow.Czytniki_kodow_kreskowych", new BarcodeReadersPanel(owner, store));
        addPage("ConfigWindow.Wyswietlacz_klienta", new CustomerDisplayConfigPanel(owner, store));
        addPage("ConfigWindow.Waga", new ElectronicScalesPanel(owner, store));
        addPage("ConfigWindow.Szuflada", new CashDrawerPanel(owner, store));
        addPage("ConfigWindow.Drukarka_etykiet", new ConfigDialog(owner, store));
        addPage("ConfigWindow.Platnosci_karta", new CardPaymentConfigPanel(owner, this, store));
        addPage("ConfigWindow.Zdarzenia_kasjera", new TveLocalConfigPanel(owner, store));
        addPage("ConfigWindow.Lojalnosc", new LoyaltySettingsPanel(this, store, AppContext.getInstance(), owner.shortcutMap, logger, owner));
        // the data exchange of this machine's configuration: its refresh button and messages come from the application
        addPage("ConfigWindow.Wymiana_danych", new ExchangeSettingsPanel(new ExchangeHost(unnamed.AppContext.getInstance(), 32, KeyProvider.getInstance(), true, owner),
                this, store, new ExchangeOptions("org.postgresql.Driver")));

        matrixPrinterPanel = new MatrixPrinterConfigPanel(owner, unnamed.AppContext.getInstance(), store, null);
        JButton matrixPrinter = new JButton(MessagesBundle.getInstance().getString("ConfigWindow.Drukarka_matrycowa"));
        matrixPrinter.addActionListener((ActionEvent e) -> unnamed.AppContext.getInstance().show(matrixPrinterPanel, true));
        JButton kitchenServers = new JButton(MessagesBundle.getInstance().getString("ConfigWindow.Serwery_kuchenne"));
        kitchenServers.addActionListener((ActionEvent e) -> unnamed.AppContext.getInstance().show(
                new KitchenServersPanel(unnamed.AppContext.getInstance(), new ServerStore(store)), true));
        JButton save = new JButton(MessagesBundle.getInstance().getString("ConfigWindow.Zapisz"));
        save.addActionListener((ActionEvent e) -> save());
        JButton close = new JButton(MessagesBundle.getInstance().getString("ConfigWindow.Zamknij"));
        close.addActionListener((ActionEvent e) -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(matrixPrinter);
        buttons.add(kitchenServers);
        buttons.add(save);
        buttons.add(close);

        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        pack();
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        setSize(Math.min(getWidth(), screen.width), Math.min(getHeight(), screen.height));
        setLocationRelativeTo(null);
    }

    /** The shortcut keys of the window shown now, which the panels opened over it set. */
    public KeyActionManager getKeyActions() {
        return pl.com.galnolix.pcpos7.application.main.AppServices.getKeyActionManager();
    }

    /** A button of the panels opened over this window. */
    public ToolbarButton createButton(IconSource icon, IconPosition position) {
        return unnamed.AppContext.getInstance().createButton(icon, position);
    }

    private void addPage(String titleKey, ConfigPanel2 page) {
        pages.add(page);
        tabs.addTab(MessagesBundle.getInstance().getString(titleKey), new JScrollPane(page.getPanel()));
    }

    /**
     * Writes every page to the configuration once the fiscal printer that the page names answers;
     * a page that refuses its values stops the save with its message.
     */
    void save() {
        if (!fiscalPrinterPage.checkPrinterConfig()) {
            JOptionPane.showMessageDialog(this, MessagesBundle.getInstance().getString("ConfigWindow.Brak_polaczenia_z_drukarka_fiskalna"), getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            for (ConfigPanel2 page : pages) {
                page.save();
            }
            matrixPrinterPanel.saveSettings();
        } catch (ConfigException | CashierException e) {
            logger.log(Level.WARNING, e.getMessage(), e);
            JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Shows the window over the started program's configuration and returns when it is closed.
     */
    public static void open(ConfigStore2 store, AppLogger logger) {
        ConfigWindow window = new ConfigWindow(store, logger);
        window.owner.shortcutMap.registerKeys();
        window.setVisible(true);
    }
}
