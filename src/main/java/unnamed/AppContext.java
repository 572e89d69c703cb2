package unnamed;

import java.awt.Component;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Logger;

/**
 * The program's context as the panels of the sale window take it: the same context as
 * pl.com.galnolix.pcpos7.application.main.AppContext, which makes their buttons and shows their
 * messages.
 */
public class AppContext extends pl.com.galnolix.pcpos7.application.main.AppContext {

    public AppContext() {
    }

    public static AppContext getInstance() {
        return (AppContext) pl.com.galnolix.pcpos7.application.main.AppContext.getInstance();
    }

    private final KeyActionRegistry actionRegistry = new KeyActionRegistry();

    /** The shortcut keys of the window shown now. */
    public KeyActionRegistry getActionRegistry() {
        return actionRegistry;
    }

    /** The products and stock that the sale reads. */
    public StockManager getStockManager() {
        return AppContext2.stockManager();
    }

    public StockManager getStockService() {
        return getStockManager();
    }

    public StockManager getProductCache() {
        return getStockManager();
    }

    /** The lots of the products, where the sale reserves what its lines take: over the program's database. */
    public LotManager getLotManager() {
        java.sql.Connection connection = getConnection();
        if (lotManager == null || lotConnection != connection) {
            lotManager = connection == null ? null : new LotService(new DocumentConverter(new Row(connection)));
            lotConnection = connection;
        }
        return lotManager;
    }

    public LotManager getLotService() {
        return getLotManager();
    }

    private LotManager lotManager;
    private java.sql.Connection lotConnection;

    /** The program's event log; the global log before the program has opened its own. */
    public static AppLogger logger() {
        return getLogger() != null ? getLogger() : GLOBAL_LOG;
    }

    private static final AppLogger GLOBAL_LOG = new AppLogger(Logger.GLOBAL_LOGGER_NAME);
    static {
        GLOBAL_LOG.setParent(Logger.getGlobal());
    }

    /** A latch for a job that another thread runs while the caller waits in await, with no view. */
    public static CompletionCallback createCallback() {
        CountDownLatch latch = new CountDownLatch(1);
        class Callback extends ImmediateLatch implements CompletionCallback {
            @Override
            public void await() throws ProgressException {
                try {
                    latch.await();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    throw new ProgressException(ex.getMessage(), ex);
                }
            }

            @Override
            public void onDone() {
                latch.countDown();
            }
        }
        return new Callback();
    }

    /**
     * The numeric keypad typing into the target, with OK and Cancel when asked; its keys are as
     * large as UiNonFood/NumKbdScaleFactor (percent) makes them.
     */
    public Keypad createKeypad(KeypadListener listener, Component target, boolean okButton, boolean cancelButton, boolean horizontal) throws KeypadException {
        return new NumericKeypad(listener, target, okButton, cancelButton, horizontal,
                60 * Settings.getDisplayConfig().getNumKbdScaleFactor() / 100, new IconSource2(), Settings.getButtonFont());
    }

    /** The keypad of a touch screen, whose keys are larger. */
    public Keypad createTouchKeypad(KeypadListener listener, Component target, boolean okButton, boolean cancelButton, boolean horizontal) throws KeypadException {
        return new NumericKeypad(listener, target, okButton, cancelButton, horizontal,
                100 * Settings.getDisplayConfig().getNumKbdScaleFactor() / 100, new IconSource2(), Settings.getButtonFont());
    }

    /** A field of an amount with the given decimals, the given number of digits wide; it starts at zero. */
    public NumberField createNumberField(int decimals, int digits) {
        NumberField field = new NumberField(Amounts.ZERO.format(decimals));
        field.setColumns(digits);
        return field;
    }

    /** The size of the screen that the windows are shown on. */
    public java.awt.Dimension getScreenSize() {
        return java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    }

    /** The progress of a job that another thread runs while the caller waits for it. */
    public CompletionCallback createProgress(String title, int max, boolean a, boolean b, boolean c, boolean d) {
        return createCallback();
    }

    /** Asks the question when the check is on; without it the answer is yes. */
    public Answer ask(String title, String question, boolean check) {
        return check ? ask(title, question) : Answer.YES;
    }

    /** Shows the panel in a dialog over the active window; a modal one returns once it is closed. */
    public void showDialog(javax.swing.JComponent panel, boolean modal) {
        javax.swing.JDialog dialog = new javax.swing.JDialog(java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow());
        dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        dialog.getContentPane().add(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        showDialog(dialog, modal);
    }

    public void openDialog(javax.swing.JDialog dialog, boolean modal) {
        showDialog(dialog, modal);
    }

    /** Shows a warning in a dialog over the active window. */
    public void showWarning(String title, String message) {
        javax.swing.JOptionPane.showMessageDialog(null, message, title, javax.swing.JOptionPane.WARNING_MESSAGE);
    }

    /** Shows the error with its cause's message under it. */
    public void showError(String title, String message, Throwable cause) {
        showError(title, message + "\n" + cause.getMessage());
    }

    /** Shows the panel in its own window; a modal one returns once it is closed. */
    public void show(ConfigPanel panel, boolean modal) {
        try {
            PanelHost host = new PanelHost(null, panel);
            host.setModal(modal);
            host.open();
        } catch (DocumentListException e) {
            logger().log(java.util.logging.Level.SEVERE, e.getMessage(), e);
        }
    }

    public void showPanel(ConfigPanel panel, boolean modal) {
        show(panel, modal);
    }

    /** The shortcut keys of the panels shown, as the program's keyboard works on them. */
    public KeyActionManager getShortcutManager() {
        return pl.com.galnolix.pcpos7.application.main.AppServices.getKeyActionManager();
    }

    public KeyActionManager getPopupManager() {
        return getShortcutManager();
    }

    public KeyActionManager getKeyManager() {
        return getShortcutManager();
    }

    public KeyActionManager getKeyHandler() {
        return getShortcutManager();
    }

    public KeyActionManager getContextManager() {
        return getShortcutManager();
    }

    public KeyActionManager getToolbar() {
        return getShortcutManager();
    }

    public KeyActionManager getKeyboard() {
        return getShortcutManager();
    }

    public KeyActionManager getActionManager() {
        return getShortcutManager();
    }

    public ToolbarButton createButton(IconSource icon, IconPosition position, int size) {
        return createSizedButton(icon, position, size);
    }

    public ToolbarButton addButton(IconSource icon, IconPosition position) {
        return createButton(icon, position);
    }

    /** A button of a record list with its text, pressed also by its key among the keys given. */
    public ToolbarButton createButton(ButtonAction keys, ListButton button) {
        ToolbarButton created = new ToolbarButton(button.getText(), null);
        created.bindShortcut(button.getKey().getKeyCode(), keys, button.getKey().getModifiers());
        created.setToolTipText(button.getKey().getLabel());
        return created;
    }

    /** A button for a user's extra component of a record list: it presses the component, also by its key. */
    public ToolbarButton createExtraButton(ButtonAction keys, ExtraComponent component) {
        ToolbarButton created = new ToolbarButton(component.getText(), component.getIcon());
        created.addActionListener(e -> component.doClick());
        component.bindKey(keys);
        return created;
    }

    /** The progress of a job in its own window over the active one, up to the maximum. */
    public ProgressCounter createProgress(String title, int maximum, boolean cancellable) {
        return new ProgressCounter(new ProgressDialog(java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
                title, "", ""), maximum, cancellable, 0);
    }

    public static AppContext get() {
        return getInstance();
    }

    public DocumentDatabase getDocuments() {
        return getDatabase();
    }

    public DocumentDatabase getPersistence() {
        return getDocuments();
    }

    public OfficeSelection getOffices() {
        return getSelectionContext();
    }

    /** The frozen bills and orders, by their buffer id. */
    public FrozenReceiptBuffer getOrders() {
        return pl.com.galnolix.pcpos7.application.main.PosApplication.getInstance().getFrozenReceiptBuffer();
    }

    public static LoyaltyContext getReports() {
        return getLoyaltyContext();
    }

    /** The bounds of the program's main window, which the panels fit their width in: the frame shown, else the screen's. */
    public java.awt.Rectangle getFrame() {
        for (java.awt.Frame frame : java.awt.Frame.getFrames()) {
            if (frame.isShowing()) {
                return frame.getBounds();
            }
        }
        return java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    }

    /** A number field of the given decimals and columns, in the panels' font. */
    public NumberField createTextField(int decimals, int columns) {
        NumberField field = new NumberField(decimals == 0 ? "0" : "0." + "0".repeat(decimals));
        field.setColumns(columns);
        field.setFont(Settings.getButtonFont());
        return field;
    }

    /** A text field in the panels' font. */
    public javax.swing.JTextField createTextField() {
        javax.swing.JTextField field = new javax.swing.JTextField();
        field.setFont(Settings.getButtonFont());
        return field;
    }
}
