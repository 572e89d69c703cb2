package unnamed;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

import pl.com.galnolix.keyboard.KeyboardHandler;
import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The back office's main window: the menu of documents, the menu of reports and the cashiers'
 * shifts. The documents and lists opened from them show in windows of their own over it; the
 * menu's actions run for this window.
 */
public class MainMenuFrame extends MainAppFrame implements DocumentEvent {

    private static final long serialVersionUID = 1L;

    /** The windows of the documents shown, in the order they were shown. */
    private final List<PanelHost> views = new ArrayList<>();

    /**
     * The keyboard of a POS terminal and its settings are not driven in the back office; careTaskBar
     * keeps the window clear of the system's task bar.
     */
    public MainMenuFrame(ConfigStore2 cs, AppLogger al, KeyboardHandler bc, KeyboardSettings kg, ToolbarSettings bt, boolean careTaskBar) {
        super("PosAdmin " + AppContext.getVersion());
        Settings.setDesktop(this);
        // Faktura do paragonu and Zwrot do paragonu are the sale window's: the receipt opens as the
        // menu's Paragon opens it, and its invoice mark or its list of receipts to refund runs there
        MiniMarketActions.invoiceToReceiptListener = e -> new InvoiceAction(openSaleWindow()).actionPerformed(e);
        MiniMarketActions.setInventoryListener(e -> new SimpleActionListener(openSaleWindow()).actionPerformed(e));

        if (careTaskBar) {
            setExtendedState(NORMAL);
            setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
        }
    }

    /** After the login: the menu of documents and the menu of reports in place of the wallpaper. */
    @Override
    void openDesktop(Operator operator) {
        EventQueue.invokeLater(() -> {
            JTabbedPane menus = new JTabbedPane();
            menus.addTab(Messages.getBundle().getString("TMiniMarketFunctions.Dokumenty"), MiniMarketActions.buildDocumentMenu(false, null));
            menus.addTab(Messages.getBundle().getString("TMiniMarketFunctions.Raporty"), MiniMarketActions.buildReportMenu(false, null));
            menus.addTab(Messages.getBundle().getString("TMiniMarketFunctions.Zmiany_kasjerow"), new CashierShiftStatePanel());
            setContentPane(menus);
            validate();
            repaint();
        });
    }

    /** The menus hidden by a break, shown again when an operator logs in over the wallpaper. */
    private java.awt.Container menus;

    /** A break (Przerwa): the locked wallpaper in place of the menus until an operator logs in over it. */
    void takeBreak() {
        if (menus == null) {
            menus = getContentPane();
            setContentPane(view.getParent());
        }
        showLockMessage(NonFoodMessages.getInstance().getString("TMainAppFrame.Sesja_zablokowana_zeby_odblokowac_kliknij_w_tapete"), view, true);
        validate();
        repaint();
    }

    /** The sale window of the receipt, opened as openReceipt opens it. */
    ProductListModel openSaleWindow() {
        openReceipt();
        return Settings.getCashDesk().window;
    }

    /**
     * The receipt (Paragon): the cashier's desktop of the view mode, with its sale window, in place
     * of the menus; as after a break, the menus come back when the session is locked and an
     * operator logs in over the wallpaper.
     */
    void openReceipt() {
        if (menus == null) {
            menus = getContentPane();
            setContentPane(view.getParent());
        }
        if (workspace == null) {
            super.openDesktop(AppContext.getSession().getOperator());
        }
        refreshState();
        validate();
        repaint();
    }

    @Override
    void showLockMessage(String message, DesktopPanel panel, boolean show) {
        super.showLockMessage(message, panel, show);
        if (!show && menus != null) {
            setContentPane(menus);
            menus = null;
            validate();
            repaint();
        }
    }

    @Override
    public void showView(ConfigPanel view, boolean activate) {
        try {
            PanelHost host = new PanelHost(this, view);
            host.setModal(false);
            views.removeIf(shown -> !shown.isDisplayable());
            views.add(host);
            host.open();
            if (!activate) {
                host.toBack();
            }
        } catch (DocumentListException e) {
            showError(getTitle(), e.getMessage(), e);
        }
    }

    @Override
    public int getViewCount() {
        views.removeIf(shown -> !shown.isDisplayable());
        return views.size();
    }

    @Override
    public void activateView(int index) {
        views.removeIf(shown -> !shown.isDisplayable());
        views.get(index).toFront();
    }

    @Override
    public void showWindow(ConfigPanel window, boolean modal) {
        try {
            PanelHost host = new PanelHost(this, window);
            host.setModal(modal);
            host.open();
        } catch (DocumentListException e) {
            showError(getTitle(), e.getMessage(), e);
        }
    }

    @Override
    public void showDialog(ConfigPanel window, boolean modal) {
        showWindow(window, modal);
    }
}
