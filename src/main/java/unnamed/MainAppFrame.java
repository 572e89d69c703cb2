package unnamed;

import java.awt.CardLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ProgressDialogFactory;
import pl.com.galnolix.pcpos7.application.main.ViewMode;

/**
 * Main window of the program, over the whole screen; closing it ends the program.
 */
public class MainAppFrame extends JFrame implements ProgressDialogFactory, UiContext {

    private static final long serialVersionUID = 1L;

    private static final String DESKTOP = "desktop";
    private static final String WORKSPACE = "workspace";

    /** The desktop built for the view mode; null until a task builds one. */
    Workspace workspace = null;

    /** The wallpaper under the workspace, with the warnings and the lock message. */
    final DesktopPanel view = new DesktopPanel();

    /** How the gastro shift and its receipts run, as the settings say at start. */
    GastroShiftMode shiftMode = Settings.getInstance().getShiftMode();
    GastroShiftMode receiptMode = Settings.getInstance().getReceiptMode();

    private final CardLayout cards = new CardLayout();
    private final JPanel desktop = new JPanel(cards);
    private volatile boolean locked = false;
    private ProductListModel receipt = null;

    /** The barcode readers of the local configuration, started with the first sale window. */
    private final java.util.List<BarcodeScanner> scanners = new java.util.ArrayList<>();
    private Terminal terminal = null;
    private Operator operator = null;

    public MainAppFrame(String title) {
        super(title);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                AppContext.exitApplication();
            }
        });
        desktop.add(view, DESKTOP);
        setContentPane(desktop);
        view.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (locked) {
                    unlock();
                }
            }
        });
        setSize(getToolkit().getScreenSize());
        setExtendedState(MAXIMIZED_BOTH);
    }

    /**
     * Shows the dialog over this window; a modal one returns when it is closed.
     */
    public void showDialog(JDialog dialog, boolean modal) {
        dialog.setModal(modal);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    /** The program's event log. */
    public AppLogger getLogger() {
        return AppContext.getLogger();
    }

    public AppLogger getLog() {
        return getLogger();
    }

    /** A message box over this window: the title, then the message. */
    public void showMessage(String title, String message) {
        JOptionPane.showMessageDialog(this, message, title, JOptionPane.PLAIN_MESSAGE);
    }

    public void showMessage(String title, String message, Throwable cause) {
        showError(title, message, cause);
    }

    public void showNotice(String title, String message) {
        showMessage(title, message);
    }

    public void showInfo(String title, String message) {
        JOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public void showWarning(String title, String message) {
        JOptionPane.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE);
    }

    public void showError(String title, String message) {
        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
    }

    public void a(String title, String message) {
        showError(title, message);
    }

    /** True once the window is closed: a data exchange that runs stops then. */
    public boolean isAbortRequested() {
        return !isDisplayable();
    }

    /** An error kept to be shown later: its text, and its cause to the event log. */
    public void showError(String title, ErrorMessage message) {
        showError(title, message.getText(), message.getCause());
    }

    /** An error with its cause: the cause goes to the event log, the message to the screen. */
    public void showError(String title, String message, Throwable cause) {
        if (getLogger() != null) {
            getLogger().log(Level.SEVERE, message, cause);
        }
        showError(title, message);
    }

    public void showErrorWithCause(String title, String message, Throwable cause) {
        showError(title, message, cause);
    }

    public void showException(String title, String message, Throwable cause) {
        showError(title, message, cause);
    }

    /** A yes/no question; closing the box answers no. */
    public Answer ask(String title, String message) {
        return JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION
                ? Answer.YES : Answer.NO;
    }

    public Answer askYesNo(String title, String message) {
        return ask(title, message);
    }

    /** The product dialog is closed and the frame takes the keyboard again; refresh repaints it. */
    public void applyResult(ReceiptResult result, boolean refresh) {
        result.dispose();
        toFront();
        if (refresh) {
            repaint();
        }
    }

    /** Shows the dialog's panel in its own window over this one; null: its maker has shown it. */
    public void showPanel(ConfigPanel panel, boolean modal) {
        if (panel != null) {
            openDialog(panel, modal);
        }
    }

    public void showDialog(JComponent panel, boolean modal) {
        showPanel(panel, modal);
    }

    public Answer showQuestion(String title, String message) {
        return ask(title, message);
    }

    public Answer askQuestion(String title, String message) {
        return ask(title, message);
    }

    /** Shows the dialog's panel in its own window; a modal one returns once it is closed. */
    public void openDialog(ConfigPanel dialog, boolean modal) {
        unnamed.AppContext.getInstance().show(dialog, modal);
    }

    public void showDialog(ConfigPanel panel, boolean modal) {
        openDialog(panel, modal);
    }

    /** Shows the panel in a dialog over this window. */
    public void showPanel(JComponent panel, boolean modal) {
        JDialog dialog = new JDialog(this);
        dialog.getContentPane().add(panel);
        dialog.pack();
        showDialog(dialog, modal);
    }

    /**
     * The operator's login to this terminal, repeated until it is accepted or cancelled; an
     * accepted one loads the dictionaries. Cancelling ends the program.
     */
    public void startSession(Terminal terminal) {
        this.terminal = terminal;
        SessionLogin login = SessionLogin.getInstance(this);
        LoginDialog dialog = new LoginDialog();
        while (true) {
            if (!dialog.ask(this, NonFoodMessages.getInstance().getString("TMainAppFrame.Logowanie"))) {
                // a window closed under the dialog has ended the program already
                if (isDisplayable()) {
                    AppContext.exitApplication();
                }
                return;
            }
            login.setCredentials(dialog.getLogin(), dialog.getPassword());
            login.register(terminal, null);
            try {
                login.checkLoginResult();
                break;
            } catch (Exception e) {
                showError(NonFoodMessages.getInstance().getString("TMainAppFrame.Logowanie"), e.getMessage());
            }
        }
        operator = AppContext.getSession().getOperator();
        refreshState();
        // the parameter program has no desktop: its own window follows the login
        if (!AppContext.isParamConfigMode()) {
            openDesktop(operator);
        }
    }

    /** Builds the desktop of the view mode for the operator who logged in. */
    void openDesktop(Operator operator) {
        openShift(operator);
        // the dictionaries load into their buffers before the desktop is used
        MainFrameController controller = new MainFrameController(this);
        pl.com.galnolix.pcpos7.application.main.AppServices.setController(controller);
        controller.attach(operator, getViewMode());
    }

    /**
     * Gastro when the licence grants it, otherwise the mode of Application/ViewMode (the cashier's
     * full desktop by default).
     */
    static ViewMode getViewMode() {
        if (AppContext.isGastroModeEnabled()) {
            return ViewMode.GASTRO_CASHIER;
        }
        return ViewMode.valueOf(Settings.configuration().readParamAsStringWithDefault("Application", "ViewMode", ViewMode.CASHIER_FULL.name()));
    }

    @Override
    public ProgressCounter createDialog(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable, boolean modal) {
        return createProgress(title, maximum, indeterminate, showCount, cancellable, modal);
    }

    /**
     * A progress window over this one for a job on another thread; it closes when the job counts
     * down.
     */
    public ProgressCounter createProgress(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable, boolean modal) {
        ProgressDialog dialog = new ProgressDialog(this, title, "", "");
        ProgressCounter counter = new ProgressCounter(dialog, maximum, cancellable, 0);
        SwingUtilities.invokeLater(dialog::start);
        return counter;
    }

    /** Puts the workspace on the frame, for the operator who logged in. */
    static void attachWorkspace(MainAppFrame frame, Workspace workspace, Operator operator) {
        frame.operator = operator;
        frame.desktop.add(workspace, WORKSPACE);
        frame.cards.show(frame.desktop, WORKSPACE);
    }

    /** The cashier's service desktop: a workspace whose tabs all close and select. */
    static void openCashierService(MainAppFrame frame, Operator operator) {
        frame.workspace = new Workspace(frame, new ReceiptItemFilterOpen(frame), AppContext.getDatabaseSettings());
        attachWorkspace(frame, frame.workspace, operator);
    }

    /** The title names the operator, and a locked session shows the wallpaper. */
    void refreshState() {
        String title = getTitle();
        int separator = title.indexOf(" - ");
        if (separator >= 0) {
            title = title.substring(0, separator);
        }
        setTitle(operator == null ? title : title + " - " + operator.getName());
        cards.show(desktop, locked || workspace == null ? DESKTOP : WORKSPACE);
    }

    void refreshLayout() {
        desktop.revalidate();
    }

    /**
     * A locked session shows the wallpaper in place of the workspace until an operator logs in
     * again.
     */
    void setLocked(boolean locked) {
        this.locked = locked;
        if (workspace != null) {
            workspace.setLocked(locked);
        }
        refreshState();
    }

    void showLockMessage(String message, DesktopPanel panel, boolean show) {
        panel.setLockMessage(show ? message : null);
        setLocked(show);
    }

    /** A click on the wallpaper of a locked session asks for a login; an accepted one unlocks. */
    void unlock() {
        LoginDialog dialog = new LoginDialog();
        if (terminal != null && dialog.ask(this, NonFoodMessages.getInstance().getString("TMainAppFrame.Logowanie"))) {
            unlock(dialog.getLogin(), dialog.getPassword());
        }
    }

    boolean unlock(String login, String password) {
        if (terminal.login(login, password.toCharArray()) != LoginStatus.OK) {
            showError(NonFoodMessages.getInstance().getString("TMainAppFrame.Logowanie"),
                    NonFoodMessages.getInstance().getString("TMainAppFrame.Bledny_uzytkownik_lub_haslo"));
            return false;
        }
        operator = AppContext.getSession().getOperator();
        openShift(operator);
        showLockMessage(null, view, false);
        return true;
    }

    /** The cashier's shift at this register opens with his login, unless he has one open (table CashierShift). */
    void openShift(Operator operator) {
        try {
            new CashierShiftService(AppContext.getConnection()).openShift(operator.getId(), AppContext.getTerminalId());
        } catch (CashierException e) {
            showError(NonFoodMessages.getInstance().getString("TMainAppFrame.Logowanie"), e.getMessage());
        }
    }

    void showModal(JDialog dialog, boolean modal) {
        showDialog(dialog, modal);
    }

    /** Shows the content in a dialog over this window. */
    void showDialog(DialogContent content, boolean modal) {
        showPanel((JComponent) content, modal);
    }

    boolean hasGastro() {
        return AppContext.isGastroModeEnabled();
    }

    /** Adds the registered gastro tabs to the workspace; the index of the first, or -1. */
    int createGastroTabs(boolean select, ProgressCounter progress) {
        int first = -1;
        for (GastroTab tab : AppContext.getCore().getGastroTabs().getTabs()) {
            int index = workspace.addContent(tab.getName(), tab);
            first = first < 0 ? index : first;
        }
        if (select && first >= 0) {
            selectTab(first);
        }
        return first;
    }

    void selectTab(int index) {
        workspace.setSelectedIndex(index);
    }

    /** The sale window on the receipt tab of the workspace. */
    void buildReceipt(boolean select, ProgressCounter progress) {
        receipt = new ReceiptScreen(this);
        startScanners();
        int index = workspace.addContent(NonFoodMessages.getInstance().getString("TMainAppFrame.Paragon"), receipt);
        if (select) {
            selectTab(index);
        }
    }

    /** The sale window of a frozen bill: the bill is its receipt's, paid or saved with it. */
    void buildReceipt(OrderInfo bill, ProgressCounter progress) {
        buildReceipt(true, progress);
        receipt.receipt.activeBill = bill;
        receipt.receipt.pendingSave = bill;
        receipt.receipt.pendingChange = bill;
    }

    /** The receipt of a separate receipt, named by the code of the cashier who logged in to it. */
    void buildReceipt(String cashierCode, ProgressCounter progress) {
        receipt = new ReceiptScreen(this);
        startScanners();
        selectTab(workspace.addContent(NonFoodMessages.getInstance().getString("TMainAppFrame.Paragon") + " " + cashierCode, receipt));
    }

    /**
     * Opens the barcode readers that [LocalResources] names (BarcodeReaderConnectString, with "_1"
     * for the second; empty for none); each hands its codes to the screen that waits for one
     * (ScannerService), else to the sale window of the moment. A reader that cannot be opened is
     * logged and left out.
     */
    private void startScanners() {
        if (!scanners.isEmpty()) {
            return;
        }
        for (int position = 0; position < 2; position++) {
            SerialConfig config = new SerialConfig(AppContext.getConfigStore(), position);
            if (config.getParams().isEmpty()) {
                continue;
            }
            try {
                scanners.add(new BarcodeScanner(config, AppContext.getLogger(), code -> {
                    if (!AppContext.getScannerService().deliver(code)) {
                        receipt.notifyBarcode(code);
                    }
                },
                        "BarcodeReader" + (position + 1)));
            } catch (pl.com.galnolix.serialport.ESerialPortException e) {
                AppContext.getLogger().log(Level.WARNING, config.getParams() + ": " + e.getMessage(), e);
            }
        }
    }

    @Override
    public void dispose() {
        for (BarcodeScanner scanner : scanners) {
            scanner.stop();
        }
        scanners.clear();
        super.dispose();
    }

    boolean isReceiptReady() {
        return receipt != null;
    }

    /** Without a receipt the wallpaper shows. */
    void showInitialScreen() {
        cards.show(desktop, DESKTOP);
    }

    /**
     * The supervisor's console: connects to the remote database of RemoteDatabase (ConnectString,
     * UserName) and lists its cash registers in a tab of the workspace.
     */
    void connectSession(Operator operator, ProgressCounter progress) {
        ConfigStore2 settings = AppContext.getDatabaseSettings();
        String connectString = settings.readParamAsStringWithDefault("RemoteDatabase", "ConnectString", "");
        String userName = settings.readParamAsStringWithDefault("RemoteDatabase", "UserName", "");
        javax.swing.DefaultListModel<String> registers = new javax.swing.DefaultListModel<>();
        java.util.Properties properties = new java.util.Properties();
        properties.setProperty("user", userName);
        try (java.sql.Connection connection = java.sql.DriverManager.getConnection(connectString, properties);
             java.sql.Statement statement = connection.createStatement();
             java.sql.ResultSet rs = statement.executeQuery("SELECT PosId, Name FROM Pos ORDER BY PosId")) {
            while (rs.next()) {
                registers.addElement(rs.getInt(1) + " " + rs.getString(2));
            }
        } catch (java.sql.SQLException e) {
            progress.onError(e.getMessage());
            showError(NonFoodMessages.getInstance().getString("TMainAppFrame.Konsola_administratora_kas"), e.getMessage(), e);
            return;
        }
        workspace.addContent(NonFoodMessages.getInstance().getString("TMainAppFrame.Konsola_administratora_kas"), new RemoteRegistersPanel(registers));
    }

    /** Values kept for the session's dialogs under their names (the car's licence plate, ...). */
    private final java.util.Map<String, Object> sessionData = new java.util.HashMap<String, Object>();

    public java.util.Map<String, Object> getSessionData() {
        return sessionData;
    }

    /** The size of the screen that the window shows on. */
    public java.awt.Dimension getScreenSize() {
        return getToolkit().getScreenSize();
    }

    public ToolbarButton createButton(IconSource icon, IconPosition position) {
        return unnamed.AppContext.getInstance().createButton(icon, position);
    }

    public void showPanelExclusive(ConfigPanel panel, boolean modal) {
        showPanel(panel, modal);
    }
}
