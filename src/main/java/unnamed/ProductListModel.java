package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The cashier's sale window: the tab that holds the open receipt, its lines, totals and state,
 * with the button panels around the receipt list.
 */
public class ProductListModel extends JPanel implements DialogContent, ReceiptPanel, MainWindow {

    private static final long serialVersionUID = 1L;

    /** The main window; the window's messages and dialogs go over it, whatever name they use. */
    final MainAppFrame frame;
    final MainAppFrame host;
    final MainAppFrame dialogs;
    final MainAppFrame form;
    final MainAppFrame messageBox;
    final MainAppFrame panelHost;
    final MainAppFrame messages;
    /** The window that shows the dialogs of the tasks, as they name it. */
    final MainAppFrame dialogOwner;
    /** The main window, as the last receipt's preview names it. */
    final MainAppFrame parent;
    /** The window itself, as the last receipt's preview names it: its current receipt and its receipt closed last. */
    final ProductListModel context = this;
    final ProductListModel receiptSource = this;

    /** The receipt closed last in the window, null before the first. */
    ReceiptEditor lastSnapshot;
    /** The saved document that the window links to: the receipt closed last, null before the first. */
    ItemKey documentLink;

    /** The open receipt and its document. */
    ReceiptEditor receipt;
    /** The receipt, as the loyalty actions name it. */
    ReceiptEditor editor;
    ReceiptData2 document;

    /** The window's tabs: the receipt tab first, then the tabs of the button panels. */
    final JTabbedPane tabbedPane = new JTabbedPane();
    final JTabbedPane tabs = tabbedPane;
    Component[] tabComponents;
    Component firstTab, secondTab, thirdTab, fourthTab, fifthTab, sixthTab, seventhTab, eighthTab, ninthTab, tenthTab;
    Component saleTab, receiptTab, mainTab, deliveryTab;
    /** Index of the tab selected last. */
    int selectedTab = -1;

    /** The receipt's lines in the columns that the settings choose; they go under several names in the window's parts. */
    final ReceiptTableModel2 receiptModel = new ReceiptTableModel2(this);
    final ReceiptTableModel2 linesModel = receiptModel;
    final LinesView linesTable = new LinesView(linesModel);
    final LinesView tableView = linesTable;
    final LinesView receiptTable = linesTable;
    final LinesView itemTablePanel = linesTable;
    final LinesView itemsView = linesTable;
    final JScrollPane receiptPanel = linesTable;
    Component frozenTab;
    final JTextField tableNumberField = new JTextField(4);

    /** The entry line: what the cashier types or scans before it goes on the receipt. */
    final EntryPanel inputPanel = new EntryPanel();
    /** The barcode reader's entry: its codes go through the barcode input handler. */
    final BarcodePanel barcodePanel = new BarcodePanel(new BarcodeInputHandler(this));
    /** A scanned product that needs a weight is weighed on the scale at the cash desk. */
    boolean scaleMode;
    /** The product list of the window, its tab after the receipt's; it goes under several names in the window's parts. */
    final ProductListPanel productList = new ProductListPanel(this);
    final ProductListPanel listView = productList;
    final ProductListPanel itemList = productList;
    /** The tasks posted to the event thread that have not run yet, such as scanned codes. */
    final java.util.Queue<Runnable> taskQueue = new java.util.concurrent.ConcurrentLinkedQueue<>();

    /**
     * The window's key map: the button panels bind their shortcut keys in it, and it hands the key
     * events to them while the window is shown.
     */
    final KeyBindings keys = new KeyBindings(this);
    final KeyBindings keyDispatcher = keys;
    /** Whether the last digit went to the search field, so that backspace trims it. */
    boolean searchTyped;
    /** The timed operation running in the window, cancelled by the cancel key; none while null. */
    java.util.TimerTask activeOperation;

    /** The button panels beside the receipt list, as the configuration lays them out. */
    final JPanel buttonsPanel = new JPanel();
    /** The button panels under the receipt list. */
    final JPanel bottomButtons = new JPanel(new BorderLayout());

    /** The actions of the sale panel's buttons. */
    final SaleController saleController = new SaleController(this);

    /** The numeric keypad of the button panels, typing into the entry line. */
    Keypad keypad;

    /** Labels of the receipt's count, total, information and status lines. */
    JLabel countLabel;
    final JLabel infoLabel = new JLabel(" ");
    final JLabel totalLabel = new JLabel(" ");
    final JLabel statusLabel = new JLabel(" ");
    final JPanel counterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    /** The receipt's value or kind under the list, the lines above and below the list. */
    final InfoLine infoPanel = new InfoLine();
    final HeaderPanel headerPanel = new HeaderPanel();
    final JPanel footerPanel = new JPanel(new BorderLayout());
    /** The receipt table's columns are laid out again at the next refresh. */
    boolean columnsChanged = true;
    /** The information line stays empty. */
    boolean infoHidden;
    /** The information line shows the receipt's first summary line under its value. */
    boolean showSummary;
    /** Rows that wait are shown in their own colour. */
    boolean markPendingRows;
    PendingRows pendingRows;
    /** A markup (a negative discount) is shown in the discount column too. */
    boolean showMarkupInDiscountColumn;

    /** Texts shown by the information and message actions. */
    String infoText;
    String infoMessage;
    String statusText = "";
    String pendingText;
    String dataExchangeWarning;
    Exception localDbError;

    /** Scale of the window's font, in percent, and the first index of the numbered selections. */
    int scale = 100;
    int indexOffset;

    boolean authorized;
    boolean editAllowed = true;
    boolean editable = true;
    boolean freezeDone;
    boolean locked;
    boolean disabled;
    boolean readOnly;
    boolean modified;
    /** The window is refreshed when the cashier changes. */
    boolean refreshable = true;
    /** The shift's close leaves the drawer session open. */
    boolean keepOpen;

    public ProductListModel(MainAppFrame frame) {
        super(new BorderLayout());
        this.frame = frame;
        this.host = frame;
        this.dialogs = frame;
        this.form = frame;
        this.messageBox = frame;
        this.panelHost = frame;
        this.messages = frame;
        this.parent = frame;
        this.dialogOwner = frame;

        linesTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        receiptTab = receiptPanel;
        saleTab = receiptPanel;
        mainTab = receiptPanel;
        deliveryTab = receiptPanel;
        tabbedPane.addTab(NonFoodMessages.getInstance().getString("TMainAppFrame.Paragon"), receiptPanel);
        tabbedPane.addTab(NonFoodMessages.getInstance().getString("TMainAppFrame.Towary"), productList);
        reload();
        // the filter buttons under the product list: the search page and the fast filter, each on its key
        productList.add(new FilterButtonPanel(Settings.getButtonFont(), this, keys, false, true), BorderLayout.SOUTH);
        addCustomerTabs();
        tabbedPane.addChangeListener(new TabChangeListener(this));

        JPanel summary = new JPanel(new BorderLayout());
        summary.add(infoLabel, BorderLayout.WEST);
        summary.add(counterPanel, BorderLayout.CENTER);
        summary.add(totalLabel, BorderLayout.EAST);
        summary.add(infoPanel, BorderLayout.NORTH);
        totalLabel.setFont(totalLabel.getFont().deriveFont(2.0f * totalLabel.getFont().getSize()));
        add(tabbedPane, BorderLayout.CENTER);
        footerPanel.add(summary, BorderLayout.NORTH);
        footerPanel.add(bottomButtons, BorderLayout.CENTER);
        add(footerPanel, BorderLayout.SOUTH);
        headerPanel.add(statusLabel, BorderLayout.NORTH);
        headerPanel.add(inputPanel, BorderLayout.CENTER);
        add(headerPanel, BorderLayout.NORTH);
        linesTable.getTable().addComponentListener(new ColumnResizeListener(this));
        layoutButtonPanels();
        add(buttonsPanel, BorderLayout.EAST);
        inputPanel.getValueField().addActionListener(new SubmitActionListener(this));
        newDocument(DocumentMode.RECEIPT, NonFoodMessages.getInstance().getString("TMainAppFrame.Paragon"));
        Settings.setCashDesk(new CashDesk(this));
    }

    /**
     * Lays out the button panels as the configuration ([UiNonFood]) lays them out: beside the
     * receipt list the numeric keypad, whose OK is the entry line's Enter, and the special buttons
     * (SpecialButtonsOrder) while their tab is hidden. The buttons' keys are bound in the window's
     * key map, each handed out anew.
     */
    void layoutButtonPanels() {
        keys.resetButtonKeys();
        buttonsPanel.removeAll();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.Y_AXIS));
        try {
            keypad = AppContext.getInstance().createKeypad(new EntryKeypadListener(), inputPanel.getValueField(), true, false, false);
            buttonsPanel.add(keypad.getComponent());
        } catch (KeypadException ex) {
            AppContext.logger().log(java.util.logging.Level.SEVERE, ex.getMessage(), ex);
        }
        UiNonFoodSettings ui = Settings.getDisplayConfig();
        Settings settings = Settings.getSettings();
        AppLogger log = pl.com.galnolix.pcpos7.application.main.AppContext.getLogger();
        java.awt.Font font = Settings.getButtonFont();
        // the special buttons stand beside the list unless their tab holds them: their keys are bound once
        if (specialTab == null) {
            buttonsPanel.add(new SpecButtonPanel(font, this, ui.getSpecialButtons(false), settings.getSpecButtonSize(), keys,
                    settings.isSpecButtonsCompact(), true, log, null));
        } else {
            specialTab.refreshSize();
            specialTab.rebuildButtons(ui.getSpecialButtons(false));
        }
        if (safeTab != null) {
            safeTab.rebuildButtons(ui.getSafeButtons(false));
        }
        bottomButtons.removeAll();
        try {
            buttonsPanel.add(new ButtonGridPanel(font, this, ui.getRcptPanelButtons(RcptPanel.RcptPanel_Side, false), keys,
                    settings.isButtonGridCompact(), false, 1, true, settings.getButtonGridButtonSize(), log, null));
            bottomButtons.add(new TwoRowButtonPanel(font, this, ui.getRcptPanelButtons(RcptPanel.RcptPanel_BottomLeft, false),
                    ui.getRcptPanelButtons(RcptPanel.RcptPanel_BottomRight, false), keys, settings.isTwoRowPanelCompact(), false,
                    settings.getTwoRowPanelButtonSize(), log, null, null), BorderLayout.CENTER);
        } catch (AppException ex) {
            log.log(java.util.logging.Level.SEVERE, ex.getMessage(), ex);
        }
        bottomButtons.add(new ReceiptButtonPanel(font, this, ui.getSalePanelButtons(), keys, false, true, log, null), BorderLayout.SOUTH);
    }

    /** The customer's tab, while the configuration shows it. */
    CustomerInfoPanel customerTab;
    /** The special functions' tab (SpecialButtonsOrder) and the safe's tab (SafeButtonsOrder), while shown. */
    ProductButtonPanel specialTab;
    ToolButtonPanel safeTab;

    /**
     * The customer's tab (CustomerInfoPanel: the receipt's customer, the print notes and the
     * customer buttons of CustomerPanelButtons), the CRM's, the special functions' and the safe's
     * tabs, each when the configuration shows it ([UiNonFood] ShowTabCustomer, ShowTabCrmFunc,
     * ShowTabSpecialFunc, ShowTabSafeFunc).
     */
    void addCustomerTabs() {
        UiNonFoodSettings ui = Settings.getDisplayConfig();
        Settings settings = Settings.getSettings();
        if (ui.isTabVisible(MainTab.Tab_Customer)) {
            customerTab = new CustomerInfoPanel(this, getBackgroundColor());
            tabbedPane.addTab(NonFoodMessages.getInstance().getString("TMainAppFrame.Klient"), customerTab);
        }
        if (ui.isTabVisible(MainTab.Tab_Crm)) {
            tabbedPane.addTab(NonFoodMessages.getInstance().getString("TMainAppFrame.CRM"), new CrmActionsPanel(Settings.getButtonFont(), this,
                    settings.getButtonPanelSize(), keys, false, true, pl.com.galnolix.pcpos7.application.main.AppContext.getLogger()));
        }
        if (ui.isTabVisible(MainTab.Tab_SpecialFunctions)) {
            // a right click on the tab opens its buttons' configuration, as on the customer's tab
            ButtonMouseAdapter menu = new ButtonMouseAdapter(new ButtonConfigMenu(this, new RcptPanel[0], true, false, false, false));
            specialTab = new ProductButtonPanel(Settings.getButtonFont(), this, ui.getSpecialButtons(false), settings.getButtonPanelSize(), keys,
                    false, true, pl.com.galnolix.pcpos7.application.main.AppContext.getLogger(), menu);
            specialTab.addMouseListener(menu);
            tabbedPane.addTab(NonFoodMessages.getInstance().getString("TMainAppFrame.Funkcje_specjalne"), specialTab);
        }
        if (ui.isTabVisible(MainTab.Tab_Safe)) {
            ButtonMouseAdapter menu = new ButtonMouseAdapter(new ButtonConfigMenu(this, new RcptPanel[0], false, true, false, false));
            safeTab = new ToolButtonPanel(Settings.getButtonFont(), this, ui.getSafeButtons(false), settings.getButtonPanelSize(), keys,
                    false, true, pl.com.galnolix.pcpos7.application.main.AppContext.getLogger(), menu);
            safeTab.addMouseListener(menu);
            tabbedPane.addTab(NonFoodMessages.getInstance().getString("TMainAppFrame.Sejf"), safeTab);
        }
    }

    /** While the window is shown, its key map sees the key events first. */
    @Override
    public void addNotify() {
        super.addNotify();
        java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keys);
    }

    @Override
    public void removeNotify() {
        java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keys);
        super.removeNotify();
    }

    /** Starts the next receipt in the window, issued as the mode says and under the name. */
    void newDocument(DocumentMode mode, String name) {
        setReceipt(new ReceiptEditor(new ReceiptData2(mode, name)));
        documentSelector.select(receipt.getDocumentType());
    }

    ReceiptEditor getEditor() {
        return receipt;
    }

    /** The window shows the receipt from now on. */
    void setReceipt(ReceiptEditor receipt) {
        this.receipt = receipt;
        this.editor = receipt;
        this.document = receipt == null ? null : receipt.document;
        if (receipt != null) {
            receipt.model = this;
            receipt.receiptData = this;
            receipt.documentView = this;
            receipt.documentModel = this;
            receipt.getTransportOrder().search = new ClientSearchProvider(this, null);
        }
        refreshView();
    }

    /** The price schedule's button works where the database holds prices to come (table PricePlan). */
    boolean isPricePlanAvailable() {
        try (java.sql.Statement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement();
                java.sql.ResultSet rs = st.executeQuery("SELECT 1 FROM PricePlan WHERE PlanDate >= current_date LIMIT 1")) {
            return rs.next();
        } catch (java.sql.SQLException ex) {
            return false;
        }
    }

    /** True while the window's product list is narrowed by a filter. */
    boolean isFilterEnabled() {
        return !productList.getFilter().getText().isEmpty();
    }

    boolean hasReceipt() {
        return receipt != null;
    }

    boolean isDisabled() {
        return disabled;
    }

    boolean isLocked() {
        return locked;
    }

    /** Input is refused while the window is locked or disabled. */
    boolean isBlocked() {
        return locked || disabled;
    }

    boolean hasSelectedLine() {
        int row = linesTable.getTable().getSelectedRow();
        return row >= 0 && row < linesModel.getRowCount();
    }

    /** True while the receipt's list is the tab in front. */
    boolean isReceiptTableActive() {
        return tabbedPane.getSelectedComponent() == receiptPanel;
    }

    /** Selects the receipt line of the given index, when the receipt has it. */
    void selectIndex(int index) {
        if (index >= 0 && index < linesModel.getRowCount()) {
            JTable table = linesTable.getTable();
            table.setRowSelectionInterval(index, index);
            table.scrollRectToVisible(table.getCellRect(index, 0, true));
        }
    }

    /** Scales the window's fonts to the given percent. */
    void setScale(int scale) {
        this.scale = scale;
        float size = new JLabel().getFont().getSize() * scale / 100.0f;
        JTable table = linesTable.getTable();
        table.setFont(table.getFont().deriveFont(size));
        table.setRowHeight((int) (size * 1.5f));
        refreshView();
    }

    void updateSelectedTab(JTabbedPane pane) {
        selectedTab = pane.getSelectedIndex();
    }

    /** Back on the receipt tab, the receipt is shown as it stands now. */
    void tabChanged() {
        if (selectedTab == tabbedPane.indexOfComponent(receiptPanel)) {
            refreshView();
        }
    }

    /** Moves the keyboard focus to the window's next field, as Tab does. */
    void focusNext() {
        java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
    }

    /** Moves the keyboard focus to the window's previous field, as Shift+Tab does. */
    void focusPrevious() {
        java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
    }

    /** The products of the product list read again. */
    void reload() {
        productList.reload();
        productList.refresh();
    }

    /** Lines, totals, counters and status again from the receipt. */
    void refreshView() {
        refreshLines();
        refreshTotals();
        if (customerTab != null) {
            customerTab.refresh();
        }
    }

    void refreshReceipt() {
        refreshView();
    }

    void refresh() {
        refreshView();
    }

    void refreshState() {
        refreshView();
    }

    static void refreshReceipt(ProductListModel model, boolean lines) {
        if (lines) {
            model.refreshLines();
        }
        model.refreshTotals();
    }

    void updateView() {
        refreshView();
    }

    void refreshLines() {
        if (linesTable.getViewport().getView() != linesTable.getTable()) {
            linesTable.setViewportView(linesTable.getTable());
        }
        int row = linesTable.getTable().getSelectedRow();
        linesModel.fireTableDataChanged();
        if (row >= 0) {
            selectIndex(Math.min(row, linesModel.getRowCount() - 1));
        }
    }

    void refreshAll() {
        refreshView();
    }

    /** The edit of lines follows whether the receipt is editable and the window unlocked. */
    void refreshControls() {
        linesTable.getTable().setEnabled(editable && !isBlocked());
        revalidate();
        repaint();
    }

    void updateButtons() {
        refreshControls();
    }

    void selectionChanged() {
        refreshControls();
    }

    void updateTotals() {
        refreshTotals();
    }

    void refreshSummary() {
        refreshTotals();
    }

    void updateSummary() {
        refreshTotals();
    }

    /** The receipt's count and its information line, after the events in the queue. */
    void updateCounter() {
        SwingUtilities.invokeLater(new ItemCountLabelUpdater(this));
    }

    /** The colour behind the receipt's header, counter and footer: the window's own. */
    Color getBackgroundColor() {
        return getBackground();
    }

    void refreshTotals() {
        if (receipt == null) {
            totalLabel.setText(" ");
            infoLabel.setText(" ");
        } else {
            new ReceiptTableRefresh(this).run();
        }
        statusLabel.setText(statusText == null || statusText.isEmpty() ? " " : statusText);
    }

    /** Shows the text on the window's status line. */
    static void setStatus(ProductListModel model, String text) {
        model.statusText = text;
        model.statusLabel.setText(text == null || text.isEmpty() ? " " : text);
    }

    /** Opens or closes the receipt for editing its lines. */
    static void setEditable(ProductListModel model, boolean editable) {
        model.editable = editable;
        model.linesTable.getTable().setEnabled(editable);
    }

    /** Puts the loyalty card on the receipt under the number again and sums the receipt anew. */
    static void applyLoyaltyCard(ProductListModel model, String number, LoyaltyCard card) {
        card.setNumber(number);
        model.receipt.setCardNumber(number);
        model.receipt.loyaltyCard = card;
        model.receipt.getCustomerCard().refresh(true, true);
        model.receipt.recalculate();
    }

    /** Takes the whole receipt's discount off. */
    static void clearDiscount(ProductListModel model, Amount discount) {
        if (model.receipt != null) {
            try {
                model.receipt.setReceiptDiscount(DiscountType.NONE, discount, LoyaltyType.NOT_DEFINED);
            } catch (PosException ex) {
                model.host.showError("", ex.getMessage());
            }
            model.refreshView();
        }
    }

    /** The quantity that the next line takes. */
    void setQuantity(Amount quantity, boolean refresh) {
        inputPanel.pendingQuantity = quantity;
        if (refresh) {
            refreshView();
        }
    }

    /** A quantity of zero, or above the most that a line takes (UiNonFood/ReceiptMaxQuantityInputValue), is refused. */
    void checkQuantity(Amount quantity) {
        if (quantity.isZero()) {
            throw new NumberFormatException(NonFoodMessages.getInstance().getString("TVEReceipt.Ilosc_nie_moze_byc_zerowa"));
        }
        if (quantity.compareTo(Amounts.of(Settings.getInstance().getMaxQuantity())) > 0) {
            throw new NumberFormatException(NonFoodMessages.getInstance().getString("TVEReceipt.Zbyt_duza_ilosc_towaru"));
        }
    }

    /** Asks for a value of the line in a dialog (at most the decimals given); the listener takes it to the line. */
    private void enterForLine(String label, int decimals, int digits, ValueListener listener) {
        Settings.getDialogs().showNumberInput(frame, "", NonFoodMessages.getInstance().getString(label), Amounts.ZERO, listener, decimals, digits,
                false, false, false, true, true);
    }

    /** Asks for the quantity of the line in a dialog; an accepted one is the line's quantity. */
    void enterQuantityForLine(int row) {
        enterForLine("TVEReceipt.Ilosc", 3, 9, new ItemQuantityHandler(this, row));
    }

    void validateQuantity(Amount quantity) {
        checkQuantity(quantity);
    }

    void validatePrice(Amount price) {
        checkPrice(price);
    }

    void validateValue(Amount value) {
        checkAltPrice(value);
    }

    /** A line of the price and quantity above the most that one line may be worth (Application/MaxItemValue) is refused. */
    void checkLimits(Amount price, Amount quantity) {
        Amount max = receipt.getMaxItemValue();
        if (max.isPositive() && price.multiply(quantity).compareTo(max) > 0) {
            throw new NumberFormatException(new PosException(ErrorCode.ITEM_VALUE_TOO_BIG, max).getMessage());
        }
    }

    /** The operator is told when the change of the line took the receipt above its highest value (Application/MaxReceiptValue). */
    void checkLineLimits(ReceiptLine line) {
        Amount max = receipt.getMaxReceiptValue();
        if (max.isPositive() && receipt.getTotal().compareTo(max) > 0) {
            dialogs.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Uwaga"),
                    new PosException(ErrorCode.MAX_RECEIPT_VALUE_CANNOT_BE_EXCEEDED, max).getMessage());
        }
    }

    /** Voids the line of the index: it stays on the receipt, with its minus under the lines. */
    void editLine(int row) {
        try {
            receipt.getLines().getItemLines(row, true);
        } catch (PosException ex) {
            dialogs.showError("", ex.getMessage());
        }
    }

    /**
     * Voids the last line, not voided yet, of the product whose barcode or index is typed in the
     * entry line; a code that no line has is reported.
     */
    void deleteItems() {
        String code = inputPanel.takeItem();
        try (java.sql.PreparedStatement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection()
                .prepareStatement("SELECT ProductCode FROM ProductBarcode WHERE Code = ?")) {
            st.setString(1, code);
            try (java.sql.ResultSet rs = st.executeQuery()) {
                if (rs.next()) {
                    code = rs.getString(1);
                }
            }
            FiscalReceipt lines = receipt.getLines();
            for (int i = lines.size() - 1; i >= 0; i--) {
                if (!lines.isStorno(i) && lines.getItemData(i).getCode().equals(code)) {
                    lines.getItemLines(i, true);
                    return;
                }
            }
            dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Brak_towaru_na_paragonie") + ": " + code);
        } catch (java.sql.SQLException | PosException ex) {
            dialogs.showError("", ex.getMessage());
        }
    }

    /**
     * Puts the rows of the document of the type and number on the receipt, each as a line of its
     * product and quantity; a number that no such document has is reported.
     */
    void importDocument(DocumentType type, String number) {
        java.util.List<String> codes = new java.util.ArrayList<>();
        java.util.List<Amount> quantities = new java.util.ArrayList<>();
        try (java.sql.PreparedStatement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().prepareStatement(
                "SELECT r.ItemCode, r.Quantity FROM DocumentRow r JOIN Document d ON d.DocId = r.DocId"
                        + " WHERE d.DocType = ? AND d.Number = ? ORDER BY r.RowNo")) {
            st.setInt(1, type.getCode());
            st.setString(2, number);
            try (java.sql.ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    codes.add(rs.getString(1));
                    quantities.add(Amounts.of(rs.getBigDecimal(2)));
                }
            }
        } catch (java.sql.SQLException ex) {
            dialogs.showError("", ex.getMessage(), ex);
            return;
        }
        if (codes.isEmpty()) {
            dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Brak_dokumentu") + ": " + number);
            return;
        }
        for (int i = 0; i < codes.size(); i++) {
            setQuantity(quantities.get(i), false);
            inputPanel.addItem(codes.get(i), BarcodeCardMode.NO, false);
            processInput();
        }
    }

    /** The rows of the inventory whose number is typed in the entry line go on the receipt. */
    void modifyOrder() {
        importDocument(DocumentType.Inventory, inputPanel.takeItem());
    }

    /** The rows of the external order whose number OrderNumberDialog asks go on the receipt. */
    void closeOrder() {
        OrderNumberDialog dialog = new OrderNumberDialog(Settings.getInstance());
        frame.showPanel(dialog, true);
        if (dialog.isConfirmed()) {
            importDocument(DocumentType.ExternalOrder, dialog.getOrderNumber());
        }
    }

    /**
     * Shows the receipt closed last in the receipt's tab, once the event thread is free (forced:
     * the window's receipt when it is closed); the receipt's lines come back at the next refresh.
     */
    static void showLastReceipt(ProductListModel model, boolean forced) {
        SwingUtilities.invokeLater(new OpenLastReceiptTask(model, forced));
    }

    /** Voids the line entered last. */
    void editCurrentLine() {
        try {
            receipt.getLines().stornoLast();
        } catch (PosException ex) {
            dialogs.showError("", ex.getMessage());
        }
    }

    /** Empties the entry line. */
    void clearEntry() {
        inputPanel.getValueField().setText("");
    }

    /** The cancel key of the digit keys: empties the search field and the entry line. */
    void handleCancelKey(java.awt.Component sender) {
        inputPanel.getSearchField().setText("");
        searchTyped = false;
        clearEntry();
    }

    /** The entry line as at its start: empty, for one piece. */
    void resetEntry() {
        clearEntry();
        applyDefaultQuantity();
    }

    void applyDefaultQuantity() {
        setQuantity(Amounts.ONE, false);
        setPrice(null);
        setAltPrice(null);
    }

    /** The price that the next line takes; null: the product's own. */
    void setPrice(Amount price) {
        inputPanel.pendingPrice = price;
    }

    /** The value that the next line takes; null: its quantity times its price. */
    void setAltPrice(Amount value) {
        inputPanel.pendingAltPrice = value;
    }

    /** A price below zero is refused. */
    void checkPrice(Amount price) {
        if (price.isNegative()) {
            throw new NumberFormatException(NonFoodMessages.getInstance().getString("TVEReceipt.Cena_nie_moze_byc_ujemna"));
        }
    }

    void checkAltPrice(Amount value) {
        checkPrice(value);
    }

    /** Asks for the price of the line in a dialog; an accepted one is the line's price. */
    void enterPriceForLine(int row) {
        enterForLine("TVEReceipt.Cena_detaliczna", 2, 9, new PriceChangeHandler(this, row));
    }

    /** Asks for the value of the line in a dialog; an accepted one is the line's value. */
    void enterAltPriceForLine(int row) {
        enterForLine("TVEReceipt.Wartosc", 2, 9, new ValueChangeHandler(this, row));
    }

    /** A weight read from the scale is the next line's quantity. */
    void applyWeight(Amount weight, boolean refresh) {
        setQuantity(weight, refresh);
    }

    /**
     * Puts what the entry line holds on the receipt: the product of the code (its barcode or its
     * index), at the quantity entered before it. A code that no product has is reported, and the
     * receipt stays as it was.
     */
    void processInput() {
        String code = inputPanel.takeItem();
        if (code.length() == 0 || receipt == null) {
            return;
        }
        if (receipt.isClosed()) {
            dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Edycja_paragonu_nie_jest_juz_mozliwa"));
            return;
        }
        if (saleController.packagingReturn && !inputPanel.getPendingQuantity().isNegative()) {
            setQuantity(inputPanel.getPendingQuantity().negate(), false);
        }
        try {
            ReceiptLine line = receipt.getLines().newItem(true);
            BarcodeCardMode mode = inputPanel.cardMode;
            inputPanel.cardMode = BarcodeCardMode.NO;
            // what the product needs is asked: which of the products sharing the code, its quantity, its price
            PrepaidProductProvider prompts = new PrepaidProductProvider(AppContext.getInstance(),
                    inputPanel.hasQuantity() ? inputPanel.getPendingQuantity() : null, null, null, null, null, false,
                    pl.com.galnolix.pcpos7.application.main.SaleDefaults.QUANTITY, pl.com.galnolix.pcpos7.application.main.SaleDefaults.PRICE,
                    pl.com.galnolix.pcpos7.application.main.SaleDefaults.DISCOUNT, document, false, false, null, false, null);
            line.getProductProperties().addByBarcode(code, prompts, mode, false);
            if (inputPanel.hasQuantity()) {
                line.setQuantity(inputPanel.getPendingQuantity());
            }
            if (inputPanel.pendingPrice != null) {
                line.setPrice(inputPanel.pendingPrice);
            }
            if (inputPanel.pendingAltPrice != null) {
                line.setLineValue(inputPanel.pendingAltPrice);
            }
            line.acceptItems();
            line.commit();
            if (receipt.state == ReceiptState.IDLE) {
                receipt.state = ReceiptState.OPEN;
            }
        } catch (Exception ex) {
            dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Nie_mozna_wprowadzic_towaru"), ex.getMessage(), ex);
        }
        resetEntry();
        refreshView();
        selectIndex(linesModel.getRowCount() - 1);
    }

    void showMessage(String message) {
        frame.showMessage("", message);
    }

    /** A plug-in's message for the window (loyalty, coupons): shown unless it is empty. */
    static void handleMessage(ProductListModel model, String message, PrintPlugin plugin) {
        if (!message.isEmpty()) {
            model.showMessage(message);
        }
    }

    /*
     * The window as the receipt's save reads it: the receipt saved and its payments, the cashier,
     * the day.
     */
    /** The window shows the document that was saved; activated, it takes no more changes. */
    void setDocument(ReceiptData2 document, boolean activated) {
        this.document = document;
        if (activated) {
            document.setLocked(true);
        }
        SwingUtilities.invokeLater(this::refreshView);
    }

    void load(ReceiptData2 document, boolean activated) {
        update(document, activated);
    }

    /** The document saved inactive is stored active (Status 1) as a receipt is once printed, and shown. */
    void update(ReceiptData2 document, boolean activated) {
        try {
            if (activated) {
                AppContext.get().getDocuments().activate(new FieldDescriptor(document.getId(), document.getNumber(), true), null,
                        document.editor.collectBookedItems());
            }
        } catch (CashierException ex) {
            dialogs.showError("", ex.getMessage());
        }
        setDocument(document, activated);
    }

    /** The fiscal printer's number of the receipt shown. */
    int getReceiptNumber() throws CheckedFault {
        if (document == null) {
            throw new CheckedFault();
        }
        return document.getReceiptNumber();
    }

    /** The receipt's lines as one group in the program's currency: the receipt's total. */
    PaymentSummary2[] getItemGroups() throws PosException {
        return receipt == null ? new PaymentSummary2[0] : new PaymentSummary2[] {
            new PaymentSummary(new DocumentItem2(null, pl.com.galnolix.pcpos7.application.main.AppContext.getBaseCurrency(), Amounts.ONE, true),
                    receipt.getTotal(), Amounts.ZERO) };
    }

    /** The system number of the document shown: its key in the database; fails before it is saved. */
    int getSystemNumber() throws CheckedFault {
        if (document == null || document.getId().isEmpty()) {
            throw new CheckedFault();
        }
        return document.getId().getId();
    }

    /** The number of the document shown, as the gift issue's save names its system number; fails before it is saved. */
    int getDocumentNumber() throws ReceiptNumberException {
        try {
            return getSystemNumber();
        } catch (CheckedFault e) {
            ReceiptNumberException unsaved = new ReceiptNumberException(e.getMessage());
            unsaved.initCause(e);
            throw unsaved;
        }
    }

    /** The payments of the receipt shown, a summary a currency; none before it is paid. */
    PaymentSummary2[] getPaymentSummaries() throws PosException {
        return receipt == null || receipt.paymentReceipt == null ? new PaymentSummary2[0] : receipt.paymentReceipt.getSummaries();
    }

    /** Shows the amount that the receipt's save registered with the loyalty system. */
    public void showAmount(Amount amount) {
        SwingUtilities.invokeLater(() -> showMessage(amount.format("0.00")));
    }

    /** The register that sells: this terminal. */
    Workstation getRegister() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getWorkstation();
    }

    /** The place of the receipt shown in the register's sequence of transactions. */
    int getSequenceNumber() {
        return document.getTransactionNumber();
    }

    /** The header of the document shown: the document itself. */
    ReceiptData2 getHeader() {
        return document;
    }

    /** The day of the document shown. */
    CalendarDate getDate() {
        return document.getDate();
    }

    /** The operator who sells. */
    Operator getCashier() {
        return AppContext.getSession().getOperator();
    }

    /** The day of the sale. */
    CalendarDate getTransactionDate() {
        return CalendarDates.today();
    }

    /**
     * Opens the payment screen of the open receipt, a row a payment form and currency of the
     * database; payments that cover the total close the receipt with them.
     */
    void openPayment() throws java.sql.SQLException {
        if (receipt == null || receipt.isClosed()) {
            return;
        }
        PaymentLists payments = PaymentLists.load(receipt.getTotal());
        PaymentDialog dialog = new PaymentDialog(AppContext.getInstance(), payments);
        dialog.frontEditor = receipt;
        dialog.loyaltyReceipt = this;
        frame.showPanel(dialog, true);
        if (dialog.isAccepted()) {
            receipt.paymentReceipt = payments;
            closeReceipt();
        } else {
            payments.getSessionHost().clearSessions();
        }
    }

    /** The open receipt. */
    ReceiptEditor getCurrent() {
        return receipt;
    }

    /** Closes the receipt: it takes no more lines, and the window shows it as closed. */
    void closeReceipt() {
        if (receipt != null) {
            receipt.close();
            lastSnapshot = receipt;
            documentLink = receipt.document.getId();
            setEditable(this, false);
            refreshView();
            checkCashLimit();
        }
    }

    /**
     * After a sale or a pay-in: cash in the drawer over the limit that is set ([UiNonFood]
     * ExceededCashLimitWarning, 0 for none) is shown (CashLimitListener).
     */
    void checkCashLimit() {
        int limit = Settings.getDisplayConfig().getExceededCashLimitWarning();
        if (limit > 0 && receipt.getCashBox().getBalance().compareTo(Amounts.of(limit)) > 0) {
            new CashLimitListener((ReceiptScreen) this).actionPerformed(null);
        }
    }

    /*
     * The sale buttons' operations (ButtonActionHandler's actions).
     */

    /** Tells the operator that the function is not held by this program. */
    void showUnavailable(String function) {
        frame.showMessage(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"),
                NonFoodMessages.getInstance().getString("TVEReceipt.Funkcja_niedostepna") + ": " + function);
    }

    /** The loyalty systems come with the licence's LOYALTY module; without it the operator is told so. */
    boolean checkLoyalty() {
        if (pl.com.galnolix.pcpos7.application.main.AppContext.isLoyaltyAvailable()) {
            return true;
        }
        showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.System_lojalnosciowy"));
        return false;
    }

    /** Shows the rules of the loyalty systems applied to the receipt, its lines found by their reference. */
    void showLoyaltySummary() throws PosException {
        java.util.HashMap<String, Integer> lines = new java.util.HashMap<>();
        ReceiptData2.Items items = document.getItems();
        for (int i = 0; i < items.size(); i++) {
            lines.put(items.get(i).getUuid().toString(), i);
        }
        frame.showPanel(new LoyaltySummaryView(AppContext.getInstance(), new pl.com.galnolix.keyboard.Keyboard(
                pl.com.galnolix.pcpos7.application.main.MainConstants.CONFIRM), null, document, lines), false);
    }

    /**
     * Puts a customer of the customer cache on the receipt: the one whose card, NIP or, while the
     * plate search is on, car plate is typed; several found, or every customer for an empty code,
     * are listed for the cashier to choose: by the plate search (ClientSearchProvider) under its
     * title, the others under the customer list's. A code that no customer has is reported.
     */
    void chooseCustomer(String code) {
        CustomerCache customers = pl.com.galnolix.pcpos7.application.main.AppContext.getCore().getContractors();
        java.util.List<OfficeRecord> found = new java.util.ArrayList<>();
        boolean byPlate = false;
        try {
            if (code.isEmpty()) {
                ContractorStore store = new ContractorStore();
                for (int i = 0; i < customers.size(); i++) {
                    if (!customers.isHidden(i)) {
                        found.add(store.find(customers.getId(i)));
                    }
                }
            } else {
                try {
                    found.add(customers.findByCard(code, false, false));
                } catch (DataAccessException notACard) {
                    found.addAll(java.util.Arrays.asList(customers.findByName(code)));
                }
                if (found.isEmpty() && pl.com.galnolix.pcpos7.application.main.PosApplication.isLicensePlateSupported()
                        && Settings.getDisplayConfig().isLicensePlateEntryEnabled()) {
                    byPlate = true;
                    found.addAll(java.util.Arrays.asList(customers.findByPlate(code, false)));
                }
            }
        } catch (DataAccessException ex) {
            dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Brak_kontrahenta") + ": " + code);
            return;
        } catch (DataException2 ex) {
            dialogs.showError("", ex.getMessage(), ex);
            return;
        }
        OfficeRecord customer = found.size() == 1 && !code.isEmpty() ? found.get(0) : null;
        if (customer == null && byPlate && !found.isEmpty()) {
            customer = new ClientSearchProvider(this, null).selectClient(receipt.getTransportOrder(),
                    found.toArray(new OfficeRecord[found.size()]), code, false).getClient();
        } else if (customer == null && !found.isEmpty()) {
            ClientSelectDialog list = new ClientSelectDialog(found.toArray(new OfficeRecord[found.size()]),
                    Translations.getBundle().getString("TVEWydanieZewnetrzne.Wykaz_odbiorcow"), null, false, false);
            frame.showDialog(list, true);
            customer = list.getResult().getClient();
        } else if (customer == null) {
            dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Brak_kontrahenta") + ": " + code);
        }
        if (customer != null) {
            receipt.getTransportOrder().findCard(customer.getCode(),
                    new Contractor(customer.getId().getId(), customer.getCode(), customer.getName(), customer.getTaxNumber(), ""));
            refreshView();
        }
    }

    /**
     * Asks the coupon's code in the coupon panel (typed, scanned or on its keypad; the entry line's
     * text first); the code applied goes on the receipt through the coupon input, as a coupon of the kind.
     */
    void addCoupon(CouponKind kind) {
        DiscountCouponPanel panel = DiscountCouponPanel.create(posContext, NonFoodMessages.getInstance().getString("TVEReceipt.Kupon"),
                inputPanel.takeItem(), Amounts.ZERO, false, true, false, true, pl.com.galnolix.pcpos7.application.main.MainConstants.CLOSE_KEY,
                true, false, false);
        frame.showPanel(panel, true);
        if (panel.getCouponApplied()) {
            int count = receipt.coupons.size();
            new CouponInputHandler(this).valueEntered(panel.getDiscount(), panel.getCouponCode());
            if (receipt.coupons.size() > count) {
                receipt.coupons.put(panel.getCouponCode().trim(), kind);
                setStatus(this, NonFoodMessages.getInstance().getString("TVEReceipt.Kupon") + ": " + panel.getCouponCode().trim());
            }
        }
    }

    boolean hasCoupons() {
        return !receipt.coupons.isEmpty();
    }

    boolean isCouponsDefined() {
        return hasCoupons();
    }

    /** True when the receipt has coupons other than the coupon discount. */
    boolean hasRegularCoupons() {
        return receipt.coupons.values().stream().anyMatch(kind -> kind != CouponKind.RABAT_KUPONOWY);
    }

    /** Coupons are taken beside an amount discount on the receipt ([Receipt] CouponsWithValueDiscount). */
    boolean allowsCouponsWithValueDiscount() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration().readParamAsBooleanWithDefault("Receipt", "CouponsWithValueDiscount", false);
    }

    /** The window's summary under the receipt, refreshed with it. */
    final ProductListModel summaryPanel = this;

    /** Asks for the amount of the whole receipt's discount, for an operator with the right to any discount. */
    void showReceiptAmountDiscountDialog() {
        enterReceiptDiscount("TVEReceipt.Rabat_kwotowy", 13, new WholeReceiptDiscountValue(this));
    }

    /** Asks for the amount of the whole receipt's markup, for an operator with the right to any markup. */
    void showReceiptAmountMarkupDialog() {
        enterReceiptDiscount("TVEReceipt.Narzut_kwotowy", 13, new WholeReceiptMarkupValue(this));
    }

    /** Asks for the value (at most the digits before the point, two after) that the listener puts on the receipt. */
    private void enterReceiptDiscount(String label, int digits, ValueListener listener) {
        Settings.getDialogs().showNumberInput(frame, "", NonFoodMessages.getInstance().getString(label), Amounts.ZERO, listener, 2, digits,
                false, false, false, true, true);
    }

    /** The window's view of the receipt. */
    final ProductListModel receiptDisplay = this;

    void update() {
        refreshView();
    }

    /** The receipt's lines are summed again at its price level. */
    void refreshPrices() {
        receipt.recalculate();
        refreshView();
    }

    /** The window's selector of what the receipt is issued as. */
    final ProductListModel documentSelector = this;

    /** Shows what the receipt is issued as on the status line; a sale shows nothing. */
    void select(PresentType type) {
        setStatus(this, type == PresentType.SprzedazDet ? "" : type.name());
    }

    /** The rate typed for the discount keys, and the rates that the receipt's next lines take. */
    final class DiscountPanel {

        private final JTextField discountField = new JTextField(5);

        JTextField getDiscountField() {
            return discountField;
        }

        Amount getNextItemDiscount() {
            return nextRate(DiscountType.RATE);
        }

        Amount getNextItemMarkup() {
            return nextRate(DiscountType.MARKUP_RATE);
        }

        private Amount nextRate(DiscountType type) {
            DiscountInfo next = receipt.getDefaultDiscount();
            return next.getType() == type ? next.getAmount() : Amounts.ZERO;
        }
    }

    final DiscountPanel discountPanel = new DiscountPanel();

    /** The next lines take the discount rate; zero takes it off. */
    static void applyNextItemDiscount(ProductListModel model, Amount rate) {
        model.receipt.setDefaultDiscount(DiscountFactory.create(rate.isZero() ? DiscountType.NONE : DiscountType.RATE, rate), true);
        model.refreshView();
    }

    /** The next lines take the markup rate; zero takes it off. */
    static void applyNextItemMarkup(ProductListModel model, Amount rate) {
        model.receipt.setDefaultDiscount(DiscountFactory.create(rate.isZero() ? DiscountType.NONE : DiscountType.MARKUP_RATE, rate), true);
        model.refreshView();
    }

    /** The selected line, or the last one, takes the discount rate. */
    static void applyLineDiscount(ProductListModel model, Amount rate) {
        model.setLineRate(DiscountType.RATE, rate);
    }

    static void applyLineMarkup(ProductListModel model, Amount rate) {
        model.setLineRate(DiscountType.MARKUP_RATE, rate);
    }

    private void setLineRate(DiscountType type, Amount rate) {
        int row = linesTable.getTable().getSelectedRow() >= 0 ? linesTable.getTable().getSelectedRow() : linesModel.getRowCount() - 1;
        if (row < 0) {
            return;
        }
        try {
            ReceiptLine line = receipt.getLines().editItem(row);
            line.setDiscount(type, rate, true, LoyaltyType.NOT_DEFINED);
            line.commit();
        } catch (PosException | DiscountException ex) {
            dialogs.showError("", ex.getMessage());
        }
        refreshView();
    }

    /** Asks for the discount (or markup) rate of the line in a dialog. */
    static void applyItemRate(ProductListModel model, int row, boolean discount) {
        model.enterForLine(discount ? "TVEReceipt.Rabat" : "TVEReceipt.Narzut", 2, 3, new ItemRateListener(model, row, discount));
    }

    /** Asks for the whole receipt's discount rate, for an operator with the right to any discount. */
    void showReceiptDiscountDialog() {
        enterReceiptDiscount("TVEReceipt.Rabat", 3, new WholeReceiptDiscountPercent(this));
    }

    void showReceiptMarkupDialog() {
        enterReceiptDiscount("TVEReceipt.Narzut", 3, new WholeReceiptMarkupPercent(this));
    }

    /**
     * Asks how many shelf labels of each line of the receipt not voided to print (LabelQuantityHandler,
     * at most [Receipt] MaxLabelCount) and prints them; force prints those printed before too.
     */
    void printLabels(boolean force) {
        inputPanel.setLabelCount(0);
        Settings.getUi().showAmountDialog(dialogs, NonFoodMessages.getInstance().getString("TVEReceipt.Wydruk_etykiet"),
                NonFoodMessages.getInstance().getString("TVEReceipt.Ilosc_etykiet"), Amounts.ONE,
                new LabelQuantityHandler(this, Settings.getInstance().getMaxLabelCount()), 0, 4, false, false, false, true, true);
        FiscalReceipt lines = receipt.getLines();
        try {
            for (int i = 0; i < lines.size(); i++) {
                if (!lines.isStorno(i)) {
                    document.printLabels(lines.getItemData(i).getKey().getId(), lines.getItemQuantity(i), lines.getItemValue(i),
                            inputPanel.labelCount, force);
                }
            }
        } catch (PosException ex) {
            dialogs.showError("", ex.getMessage());
        }
    }

    /** Shows the count and value of the receipts saved today. */
    void showCashierReport() {
        try (java.sql.Statement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement();
                java.sql.ResultSet rs = st.executeQuery("SELECT COUNT(DISTINCT d.DocId), COALESCE(SUM(r.RowValue), 0) FROM Document d"
                        + " LEFT JOIN DocumentRow r ON r.DocId = d.DocId WHERE d.Kind = 'RECEIPT' AND d.DocDate >= current_date")) {
            rs.next();
            frame.showMessage(NonFoodMessages.getInstance().getString("TVEReceipt.Raport_kasjera"),
                    NonFoodMessages.getInstance().getString("TVEReceipt.Paragony") + ": " + rs.getInt(1) + "\n"
                            + NonFoodMessages.getInstance().getString("TVEReceipt.Wartosc") + ": " + rs.getBigDecimal(2).toPlainString());
        } catch (java.sql.SQLException ex) {
            dialogs.showError("", ex.getMessage(), ex);
        }
    }

    /**
     * Lists the customers' orders over the sale window, as the back office's entries of the buttons
     * list them; open: those to realize, in the picker that opens the order chosen.
     */
    void showCustomerOrders(boolean open) {
        if (open) {
            MiniMarketActions.acceptDocument(Settings.getInstance(), false);
        } else {
            MiniMarketActions.showCustomerOrderList(Settings.getInstance());
        }
    }

    /** The orders that the orders button lists: the customers' orders (type 33), from the list's start date kept. */
    int ordersSource = 33;
    ValueStore ordersOptions = new DocumentDateSource(pl.com.galnolix.pos72db.ViewSettingKeys.CUSTOMER_ORDER_LIST);

    /** Frozen receipts, which another cashier could take up, come with gastronomy: the licence refuses it. */
    void assignReceiptsToCashier() {
        showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Przekazanie_paragonow"));
    }

    /** The receipts frozen in the window, to be taken up again later. */
    final java.util.List<ReceiptEditor> frozenReceipts = new java.util.ArrayList<>();

    /** Freezes the receipt shown and starts the next one; a receipt without lines is not frozen. */
    void freeze() throws DocumentListException {
        if (!receipt.getLines().hasUnstornedItems()) {
            throw new DocumentListException(NonFoodMessages.getInstance().getString("TVEReceipt.Brak_pozycji_na_paragonie"));
        }
        receipt.setFrozen(true);
        frozenReceipts.add(receipt);
        newDocument(DocumentMode.RECEIPT, NonFoodMessages.getInstance().getString("TMainAppFrame.Paragon"));
        setEditable(this, true);
        resetEntry();
    }

    /** When the receipt is saved in the restaurant mode, its kitchen order is printed ([Receipt] KitchenPrint). */
    final KitchenPrint kitchenPrint = KitchenPrint.valueOf(Settings.configuration().readParamAsStringWithDefault("Receipt", "KitchenPrint", KitchenPrint.NO.name()));

    /** The receipt's items become its kitchen order, which is saved (and printed when print); false when it was not. */
    boolean confirmKitchenOrder(boolean print) {
        try {
            prepareKitchenOrder();
        } catch (PosException e) {
            frame.showError(NonFoodMessages.getInstance().getString("TMainAppFrame.Paragon"), e.getLocalizedMessage());
            return false;
        }
        return saveKitchenOrder(false, print, true, false);
    }

    /** The receipt's items, as they stand, become its kitchen order. */
    void prepareKitchenOrder() throws PosException {
        document.setKitchenOrder(document.getItems());
    }

    /**
     * Saves the receipt's kitchen order: freeze keeps the receipt among the frozen receipts until
     * it is paid, print prints the order on the kitchen printers, refresh redraws the window. An
     * order without items is not saved, which showErrors tells the operator. True once saved.
     */
    boolean saveKitchenOrder(boolean freeze, boolean print, boolean showErrors, boolean refresh) {
        if (document.getKitchenOrder().isEmpty()) {
            if (showErrors) {
                dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Brak_pozycji_na_paragonie"));
            }
            return false;
        }
        if (freeze && !frozenReceipts.contains(receipt)) {
            receipt.setFrozen(true);
            frozenReceipts.add(receipt);
        }
        if (print) {
            pl.com.galnolix.pcpos7.application.main.AppContext.getDevices().getKitchenPrinters().print(document.getKitchenOrder());
        }
        if (refresh) {
            refreshView();
        }
        return true;
    }

    /** Once the kitchen order went out: the next receipt, with the entry line as at its start. */
    void finishKitchenOrder() {
        newDocument(DocumentMode.RECEIPT, NonFoodMessages.getInstance().getString("TMainAppFrame.Paragon"));
        setEditable(this, true);
        resetEntry();
    }

    /**
     * The kitchen item order: the selected line is printed on the kitchen printers, which come with
     * the gastronomy module; without it the operator is told so.
     */
    void runReceiptCommand() {
        if (!pl.com.galnolix.pcpos7.application.main.AppContext.isKitchenPrinterSupported()) {
            showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Zamowienie_pozycji_na_kuchnie"));
            return;
        }
        int row = linesTable.getTable().getSelectedRow();
        if (row < 0) {
            dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Nie_zaznaczono_pozycji"));
            return;
        }
        try {
            pl.com.galnolix.pcpos7.application.main.AppContext.getDevices().getKitchenPrinters()
                    .print(java.util.List.of(receipt.getLines().editItem(row).getItem()));
        } catch (PosException ex) {
            dialogs.showError("", ex.getMessage());
        }
    }

    /** Asks for the comment of the selected line; a line must be selected. */
    void addLineComment() throws DocumentListException {
        int row = linesTable.getTable().getSelectedRow();
        if (row < 0) {
            throw new DocumentListException(NonFoodMessages.getInstance().getString("TVEReceipt.Nie_zaznaczono_pozycji"));
        }
        String text = javax.swing.JOptionPane.showInputDialog(this, NonFoodMessages.getInstance().getString("TVEReceipt.Komentarz"), receipt.lineComments.getOrDefault(row, ""));
        if (text != null) {
            receipt.lineComments.put(row, text);
        }
    }

    /** Asks for the comment of the whole order. */
    void addOrderComment() throws DocumentListException {
        String text = javax.swing.JOptionPane.showInputDialog(this, NonFoodMessages.getInstance().getString("TVEReceipt.Komentarz"), receipt.orderComment);
        if (text != null) {
            receipt.orderComment = text;
        }
    }

    /**
     * The additional cashier of the receipt and of the register's session: the operator whose login
     * is typed in the entry line (table Operator); a login that no operator has is reported. With
     * the entry line empty, CashierAssignListener shows the one assigned and offers to remove him.
     */
    void loginAdditionalCashier() {
        String login = inputPanel.takeItem();
        if (login.isEmpty()) {
            new CashierAssignListener((ReceiptScreen) this).actionPerformed(null);
            return;
        }
        try {
            Operator operator = new pl.com.galnolix.pcpos7.application.main.OperatorLogin().findOperator(login);
            receipt.getCashierAssignment().setOperator(operator);
            pl.com.galnolix.pcpos7.application.main.AppContext.getCashierSession().setOperator(operator);
            setStatus(this, NonFoodMessages.getInstance().getString("TVEReceipt.Dodatkowy_kasjer") + ": " + operator.getName());
        } catch (UserNotFoundException | ItemFormatException | CashierException ex) {
            dialogs.showError("", ex.getMessage());
        }
    }

    /** Edits the line of the index: its quantity is asked; with no line selected nothing is edited. */
    static void editReceiptItem(ProductListModel model, int row) {
        if (row >= 0) {
            model.enterQuantityForLine(row);
        }
    }

    /** The gastronomic set of the line: sets come with gastronomy; the line's quantity is asked. */
    static void editReceiptItemFromList(ProductListModel model, int row) {
        if (!pl.com.galnolix.pcpos7.application.main.AppContext.isGastronomyMode()) {
            model.showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Zestaw"));
        } else if (row >= 0) {
            model.enterQuantityForLine(row);
        }
    }

    /** What the window does around a save, under the names that its actions use. */
    final SaleViewOptions viewSettings = new SaleViewOptions(Settings.configuration());
    final SaleViewOptions receiptConfig = viewSettings;
    final SaleViewOptions options = viewSettings;
    final SaleViewOptions config = viewSettings;
    /** The receipt's view, and its state kept before a save. */
    final LinesView view = linesTable;
    ReceiptState lastReceiptState;
    ReceiptState savedState;
    ReceiptState pendingState;

    /** The program's context, as the self-checkout's service functions take it. */
    final AppContext posContext = AppContext.getInstance();

    /** A line put on the receipt from a dialog is printed fiscally with the receipt. */
    boolean getSaleContext() {
        return Settings.getOptions().isFiscalPrint();
    }

    /** The customer tab's buttons, which its CustomerInfoPanel makes; the transport order of the fuel WZ saved last. */
    ButtonPanel buttonPanel;
    TransportOrder transportOrder;

    /** Prints the fuel WZ saved last on the portable printer: none is connected here, so it goes to the event log. */
    void PERFORM_PORTABLE_PRINT(boolean copy) {
        AuditLog.instance.log(LogCategory.INFO, pl.com.galnolix.pcpos7.application.main.LogSource.BUTTONS,
                "PortablePrint: " + lastSnapshot.getId() + (copy ? ", copy" : ""));
    }

    void finishSave() {
        finishSave(true);
    }

    /** After a save: the next receipt, with the entry line as at its start. */
    void finishSave(boolean next) {
        if (next && receipt.isClosed()) {
            lastSnapshot = receipt;
            newDocument(DocumentMode.RECEIPT, NonFoodMessages.getInstance().getString("TMainAppFrame.Paragon"));
            setEditable(this, true);
            resetEntry();
        }
    }

    void finishSale(boolean next) {
        finishSave(next);
    }

    void runAfterReceiptAction(boolean next) {
        finishSale(next);
    }

    /** The receipt is not split while a change of its items is being edited. */
    boolean isSplitBlocked() {
        return editing;
    }

    /** The split of the receipt into two (ReceiptSplitEditor) is not held by this program: the operator is told so. */
    void openSplitEditor() throws DocumentListException {
        showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Rozbicie_rachunku"));
    }

    /** Prints the receipt saved last again: the fiscal printer prints it at its close, so a copy goes to the event log. */
    static void printReceipt(ProductListModel model, boolean copy) {
        AuditLog.instance.log(LogCategory.INFO, pl.com.galnolix.pcpos7.application.main.LogSource.BUTTONS,
                "PrintReceipt: " + model.lastSnapshot.getId() + (copy ? ", copy" : ""));
    }

    /** Prints the WZ saved last: no WZ printer is connected here, so it goes to the event log. */
    static void printWzReceipt(ProductListModel model, boolean copy) {
        AuditLog.instance.log(LogCategory.INFO, pl.com.galnolix.pcpos7.application.main.LogSource.BUTTONS,
                "PrintWz: " + model.lastSnapshot.getId() + (copy ? ", copy" : ""));
    }

    /** A change of the receipt's items is being edited. */
    boolean editing;

    /**
     * Starts or ends the receipt's edit. Ending it cancels a receipt that is not closed: its lines
     * are voided (their lots go back), and the next receipt starts.
     */
    void setEditing(boolean editing) {
        this.editing = editing;
        if (editing || receipt.isClosed()) {
            return;
        }
        FiscalReceipt lines = receipt.getLines();
        try {
            for (int i = lines.size() - 1; i >= 0; i--) {
                if (!lines.isStorno(i)) {
                    lines.getItemLines(i, true);
                }
            }
        } catch (PosException ex) {
            dialogs.showError("", ex.getMessage());
            return;
        }
        receipt.close();
        finishSave(true);
    }

    /** Takes back the change of the receipt's items being edited. */
    void discardChanges() {
        receipt.rollbackChange();
        editing = false;
        refreshView();
    }

    /**
     * Saves the receipt as the document of the mode (table Document, its lines in DocumentRow) and
     * closes it. A receipt is saved by its payment, which prints and activates it
     * (ReceiptActivationTask), an external release (WZ) by WzActivationTask, an internal issue (RW)
     * by ReceiptSaveTask, a gift issue or packaging acceptance by ReceiptSaveTask2, a vignette note by
     * ReceiptSaveAndPrintTask. False when the receipt has no lines, is not paid or the database
     * refuses it, which the operator is told.
     */
    boolean saveDocument(DocumentMode mode, String number) {
        FiscalReceipt lines = receipt.getLines();
        if (!lines.hasUnstornedItems()) {
            dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Brak_pozycji_na_paragonie"));
            return false;
        }
        PresentType type = receipt.getDocumentType();
        if ((mode == DocumentMode.RECEIPT || mode == DocumentMode.RECEIPT_GASTRO)
                && (type == PresentType.WydaniePrezentu || type == PresentType.PrzyjecieOpakowan)) {
            // a gift issue or an acceptance of used packaging takes no payment: its task saves and prints it
            receipt.document.setLocked(true);
            new ReceiptSaveTask2(receipt, new SaleSaveProgress(dialogs)).run();
        } else if ((mode == DocumentMode.RECEIPT || mode == DocumentMode.RECEIPT_GASTRO) && type == PresentType.NotaObciazeniowa) {
            // a vignette note likewise: its task saves it, prints it on the text printer and activates it
            new ReceiptSaveAndPrintTask(receipt, new SaleSaveProgress(dialogs), false).run();
        } else if (mode == DocumentMode.RECEIPT || mode == DocumentMode.RECEIPT_GASTRO) {
            try {
                openPayment();
            } catch (java.sql.SQLException ex) {
                dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"), ex.getMessage(), ex);
                return false;
            }
            return receipt.isClosed();
        } else if (mode == DocumentMode.RW) {
            // the internal issue (RW) is saved, printed on the text printer and activated by its task
            new ReceiptSaveTask(receipt, new SaleSaveProgress(dialogs), false).run();
        } else {
            // the external release (WZ) likewise
            receipt.document.setLocked(true);
            new WzActivationTask(receipt, new SaleSaveProgress(dialogs), mode, false).run();
        }
        if (!receipt.isFinished()) {
            return false;
        }
        closeReceipt();
        return true;
    }

    /** The numeric keypad's OK confirms the entry line as its Enter does. */
    final class EntryKeypadListener implements KeypadListener {

        @Override
        public void onKey(KeypadKey key, boolean shift, boolean control, String label) {
        }

        @Override
        public void onAccept() {
            inputPanel.getValueField().postActionEvent();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onClear() {
        }

        @Override
        public void onBackspace() {
        }

        @Override
        public void onReset() {
        }

        @Override
        public void onChange() {
        }
    }

    /** A code from a barcode reader, taken on the event thread as if typed into the entry line. */
    void notifyBarcode(String code) {
        BarcodeNotifyTask task = new BarcodeNotifyTask(this, code);
        taskQueue.add(task);
        pl.com.galnolix.pcpos7.application.main.AppContext.getProgress().setBusy(true);
        SwingUtilities.invokeLater(task);
    }

    /**
     * The entry line of the window: one field for the code or value typed or scanned, and the
     * quantity the next line takes (one unless another was entered).
     */
    static final class EntryPanel extends JPanel {

        private static final long serialVersionUID = 1L;

        private final JTextField valueField = new JTextField(20);
        /** The text of the product search, typed apart from the code or value. */
        private final JTextField searchField = new JTextField(12);
        private Amount pendingQuantity = Amounts.ONE;
        /** The price and the value that the next line takes, when typed before it; null: the product's own. */
        private Amount pendingPrice;
        private Amount pendingAltPrice;
        /** A code handed in to go on the receipt as it is, and how a card's code is taken. */
        private String pendingCode;
        BarcodeCardMode cardMode = BarcodeCardMode.NO;

        EntryPanel() {
            super(new BorderLayout());
            add(valueField, BorderLayout.CENTER);
            add(searchField, BorderLayout.EAST);
        }

        JTextField getSearchField() {
            return searchField;
        }

        /** The field on which the clear key empties the entry line. */
        Component getClearComponent() {
            return valueField;
        }

        JTextField getValueField() {
            return valueField;
        }

        JTextField getInputField() {
            return getValueField();
        }

        JTextField getTextField() {
            return getValueField();
        }

        /** True when a quantity other than one waits for the next line. */
        boolean hasQuantity() {
            return pendingQuantity.compareTo(Amounts.ONE) != 0;
        }

        Amount getPendingQuantity() {
            return pendingQuantity;
        }

        Amount getPendingPrice() {
            return pendingPrice;
        }

        Amount getPendingAltPrice() {
            return pendingAltPrice;
        }

        /** How many shelf labels the next label print makes. */
        int labelCount = 1;

        void setLabelCount(int count) {
            labelCount = count;
        }

        /** The tab of the quick sale keys, null while shortcuts are off. */
        ShortcutPanel shortcuts;

        void setupShortcuts(SaleViewOptions config, Settings settings, ShortcutPanel panel) {
            shortcuts = panel;
            if (panel != null) {
                panel.setKeys(config.quickSaleButtons, Settings.getButtonFont());
            }
        }

        /** The code goes on the receipt at the next processInput, whatever the field shows. */
        void addItem(String code, BarcodeCardMode mode, boolean verbose) {
            pendingCode = code;
            cardMode = mode;
        }

        /** The code handed in, else what the field holds; the field is emptied. */
        String takeItem() {
            String code = pendingCode != null ? pendingCode : valueField.getText().trim();
            pendingCode = null;
            valueField.setText("");
            return code;
        }
    }

    /** The entry of the barcode reader's codes: Enter hands the code in its field to the listener. */
    static final class BarcodePanel {

        private final JTextField barcodeField = new JTextField();

        BarcodePanel(TextInputListener listener) {
            barcodeField.addActionListener(e -> {
                String code = barcodeField.getText();
                barcodeField.setText("");
                listener.onInput(code);
            });
        }

        JTextField getBarcodeField() {
            return barcodeField;
        }
    }

    /** The list of the receipt's lines in its scroll pane. */
    static final class LinesView extends JScrollPane {

        private static final long serialVersionUID = 1L;

        private final JTable table;

        LinesView(AbstractTableModel model) {
            table = new JTable(model);
            setViewportView(table);
        }

        JTable getTable() {
            return table;
        }

        /** The lines read again from the receipt. */
        void reload() {
            ((AbstractTableModel) table.getModel()).fireTableDataChanged();
        }

        /** Ends an edit in progress, keeping what was typed. */
        void flush() {
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
        }
    }

    /** A line of the window that takes the window's colour and is laid out again on update. */
    static final class HeaderPanel extends JPanel {

        private static final long serialVersionUID = 1L;

        HeaderPanel() {
            super(new BorderLayout());
        }

        void setColor(Color color) {
            setBackground(color);
        }

        void update() {
            revalidate();
            repaint();
        }
    }

    /** The window's toolbar: its buttons follow the receipt's state, and a listener hides one by its id. */
    final Toolbar toolbar = new Toolbar(this);

    /** The kitchen orders' view that a ProgressListener keeps; none until one is set. */
    KitchenProgressView progressView;

    static final class Toolbar {

        final ProductListModel owner;
        final java.util.Set<ButtonId> hidden = java.util.EnumSet.noneOf(ButtonId.class);

        Toolbar(ProductListModel owner) {
            this.owner = owner;
        }

        void refresh() {
            owner.updateButtons();
        }

        void hideButton(ButtonId id) {
            hidden.add(id);
            refresh();
        }
    }

    /*
     * The window's tasks and listeners that are posted to the event thread (ApplyReceiptTask,
     * ReloadTask, RefreshDialogTask, RefreshTaskRunner, ReceiptRefreshRunnable2, FocusRunnable2,
     * ErrorShower) and its menu listeners, under the names they use.
     */

    /** An amount posted from another thread (a scale's reading) is the next line's quantity. */
    void applyAmount(Amount amount, boolean refresh) {
        setQuantity(amount, refresh);
    }

    /** The window, as the input dialogs' configuration reads its title. */
    final ProductListModel window = this;

    /** The title of the window's input dialogs: the name of the receipt's document. */
    String getDialogTitle() {
        return document == null ? "" : document.getName();
    }

    /** The window's view, as its refresh task names it. */
    final ProductListModel dialogView = this;
    final ProductListModel refresher = this;

    /** The product list, refreshed after a change of the products. */
    final ProductListPanel itemView = productList;

    /** Where the focus goes when the window opens ([UiNonFood] ReceiptDefaultFocus). */
    final ReceiptFocus focusMode = Settings.getDisplayConfig().getReceiptDefaultFocus();
    final ProductListModel focusManager = this;

    /** The focus goes to the entry line. */
    void focusFirst() {
        inputPanel.getValueField().requestFocusInWindow();
    }

    /** The focus goes back to the window's field that had it last, else to the entry line. */
    void focusLast() {
        java.awt.Window window = SwingUtilities.getWindowAncestor(this);
        Component last = window == null ? null : window.getMostRecentFocusOwner();
        if (last == null) {
            focusFirst();
        } else {
            last.requestFocusInWindow();
        }
    }

    /** Shows the document that the window links to: the receipt closed last. */
    void openDocument() {
        showLastReceipt(this, true);
    }

    /** The receipt's action: its payment. */
    void receiptAction() {
        try {
            openPayment();
        } catch (java.sql.SQLException ex) {
            dialogs.showError("", ex.getMessage(), ex);
        }
    }

    /** The receipt's function: its selected line's kitchen order. */
    void runReceiptFunction() {
        runReceiptCommand();
    }

    /** Edits the line (null: the line selected): its quantity is asked. */
    void modifyItem(ReceiptLine line) {
        int row = linesTable.getTable().getSelectedRow();
        try {
            for (int i = 0; line != null && i < receipt.getLines().size(); i++) {
                if (receipt.getLines().editItem(i) == line) {
                    row = i;
                }
            }
        } catch (PosException ex) {
            dialogs.showError("", ex.getMessage());
            return;
        }
        editReceiptItem(this, row);
    }

    /** The window of the receipt's lines, where they are edited. */
    javax.swing.JDialog documentEditor;

    /** Prepares the window of the receipt's lines again, as they stand now. */
    void prepareDocumentEditor() {
        documentEditor = new javax.swing.JDialog(SwingUtilities.getWindowAncestor(this), java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        documentEditor.setTitle(document == null ? "" : document.getName());
        documentEditor.getContentPane().add(new JScrollPane(new JTable(linesModel)));
        documentEditor.pack();
        documentEditor.setLocationRelativeTo(this);
    }

    /** The line under the receipt list that tells the receipt's value or kind. */
    static final class InfoLine extends JLabel {

        private static final long serialVersionUID = 1L;

        InfoLine() {
            super(" ");
        }

        void refresh() {
            revalidate();
            repaint();
        }
    }

    /** The tab of the quick sale keys, while it is shown ([UiNonFood] ShowTabShortcutPanels). */
    java.awt.Component shortcutTab;
    boolean shortcutsEnabled = Settings.getDisplayConfig().isTabVisible(MainTab.Tab_ShortcutPanels);

    // The customer tab (CustomerInfoPanel): its layout and what it shows of the customer.
    /** Panels show their names in their borders ([UiNonFood] DebugLayout). */
    final boolean debugLayout = Settings.configuration().readParamAsBooleanWithDefault("UiNonFood", "DebugLayout", false);
    /** A right click on the customer tab's buttons opens their configuration menu ([UiNonFood] CustomerButtonsConfig). */
    final boolean hasCustomerButtons = Settings.configuration().readParamAsBooleanWithDefault("UiNonFood", "CustomerButtonsConfig", true);
    final boolean showClientName = Settings.getDisplayConfig().isReceiptShowCustomerName();
    final boolean showClientAddress = Settings.getDisplayConfig().isReceiptShowCustomerAddress();
    /** The size of the customer tab's buttons. */
    final java.awt.Dimension panelSize = Settings.getSettings().getButtonPanelSize();
    /** The customer tab's buttons lie in a row, as the sale window's own customer tab lays them. */
    final boolean colorScheme = true;
    final Settings shortcutSettings = Settings.getSettings();

    /** The shortcut tab that the entry line holds goes last among the tabs. */
    void layoutTabs() {
        if (inputPanel.shortcuts != null) {
            tabs.addTab(NonFoodMessages.getInstance().getString("TMainAppFrame.Skroty"), inputPanel.shortcuts);
            shortcutTab = inputPanel.shortcuts;
        }
    }

    /** Whether the window serves the self-service mode, whose receipt layout has a right of its own. */
    boolean selfService = Settings.getDisplayConfig().getWorkModeSelfServiceTurnOn();
    /** The panel of the product list's buttons. */
    final RcptPanel saleButtons = RcptPanel.RcptPanel_SaleButtons;

    /** Adds a button, a function of the catalogue with its text, to the panel's stored buttons. */
    void PANEL_DODAJ_PRZYCISKI(RcptPanel panel) {
        addPanelButton(frame, panel);
    }

    static void addSaleButtons(SaleViewOptions config, JPanel panel, MainAppFrame frame, RcptPanel saleButtons) {
        addPanelButton(frame, saleButtons);
    }

    private static void addPanelButton(Component owner, RcptPanel panel) {
        UiNonFoodSettings ui = Settings.getDisplayConfig();
        String[] entry = askButton(owner, ButtonCatalog.OPER_CODES);
        try {
            if (entry != null) {
                java.util.List<OperSpec> buttons = new java.util.ArrayList<>(java.util.Arrays.asList(ui.getRcptPanelButtons(panel, true)));
                buttons.add(new ActionButtonImpl(ui, ButtonCatalog.OPER_TYPES[ButtonCatalog.indexOf(ButtonCatalog.OPER_CODES, entry[0])], entry[1], ""));
                ui.setPanelButtons(panel, buttons.toArray(new OperSpec[0]));
            }
        } catch (AppException ex) {
            AppContext.logger().log(java.util.logging.Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /** The entry "code|text" of the code chosen and the text typed, then the text alone; null when cancelled. */
    private static String[] askButton(Component owner, String[] codes) {
        Object code = javax.swing.JOptionPane.showInputDialog(owner, "Funkcja przycisku", "Dodaj przyciski",
                javax.swing.JOptionPane.QUESTION_MESSAGE, null, codes, codes[0]);
        String text = code == null ? null : javax.swing.JOptionPane.showInputDialog(owner, "Napis na przycisku", code);
        return text == null ? null : new String[] {code + "|" + text.trim(), text.trim()};
    }

    /** Adds a button to the special tab (SpecialButtonsOrder). */
    void PANEL_ZAKLADKA_SPECJALNA() {
        UiNonFoodSettings ui = Settings.getDisplayConfig();
        String[] entry = askButton(frame, ButtonCatalog.SPEC_BTN_CODES);
        try {
            if (entry != null) {
                java.util.List<ButtonSpec2> buttons = new java.util.ArrayList<>(java.util.Arrays.asList(ui.getSpecialButtons(true)));
                buttons.add(new SpecialButtonImpl(ui, entry[0]));
                ui.setSpecialButtonsOrder(buttons.toArray(new ButtonSpec2[0]));
            }
        } catch (ButtonParseException ex) {
            frame.showError("", ex.getMessage());
        }
    }

    /** Adds a button to the safe tab (SafeButtonsOrder). */
    void PANEL_ZAKLADKA_SEJFU() {
        UiNonFoodSettings ui = Settings.getDisplayConfig();
        String[] entry = askButton(frame, ui.operationNames);
        try {
            if (entry != null) {
                java.util.List<SafeButtonEntry> buttons = new java.util.ArrayList<>(java.util.Arrays.asList(ui.getSafeButtons(true)));
                buttons.add(new SafeButtonImpl(ui, entry[0]));
                ui.setSafeButtonsOrder(buttons.toArray(new SafeButtonEntry[0]));
            }
        } catch (ButtonParseException ex) {
            frame.showError("", ex.getMessage());
        }
    }

    /** Adds a quick sale key: the code of a product with its text ([UiNonFood] QuickSaleButtons). */
    void PANEL_KLAWISZE_SZYBKIEJ() {
        String code = javax.swing.JOptionPane.showInputDialog(frame, "Kod towaru");
        String text = code == null || code.trim().isEmpty() ? null : javax.swing.JOptionPane.showInputDialog(frame, "Napis na przycisku", code.trim());
        if (text != null) {
            java.util.List<String> keys = new java.util.ArrayList<>(java.util.Arrays.asList(Settings.getConfig().getQuickSaleButtons()));
            keys.add(code.trim() + "|" + text.trim());
            Settings.getConfig().setQuickSaleButtons(keys.toArray(new String[0]));
            config.quickSaleButtons = keys.toArray(new String[0]);
        }
    }

    /** The frozen bills' panel comes with the gastronomy module. */
    void PANEL_PRZYCISKI_ZAMROZONE() {
        if (!pl.com.galnolix.pcpos7.application.main.AppContext.isGastronomyMode()) {
            showUnavailable(NonFoodMessages.getInstance().getString("TInfoFrozenReceiptsActionListener.Zamrozone_paragony"));
        } else {
            addPanelButton(frame, RcptPanel.RcptPanel_Gastro);
        }
    }

    /** The panel's buttons in their order: the operator moves or removes them, then the panel is laid out again. */
    void KONFIG_PANELU(RcptPanel panel, boolean relayout) {
        UiNonFoodSettings ui = Settings.getDisplayConfig();
        try {
            OperSpec[] buttons = arrangeButtons(ui.getRcptPanelButtons(panel, true), b -> b.getName());
            if (buttons != null) {
                ui.setPanelButtons(panel, buttons);
                if (relayout) applyButtonPanels();
            }
        } catch (AppException ex) {
            frame.showError("", ex.getMessage());
        }
    }

    /** The special tab's buttons in their order, as KONFIG_PANELU arranges a panel's. */
    void KONFIG_ZAKLADKA_SPECJALNA(boolean relayout) {
        UiNonFoodSettings ui = Settings.getDisplayConfig();
        ButtonSpec2[] buttons = arrangeButtons(ui.getSpecialButtons(true), b -> b.getName());
        if (buttons != null) {
            ui.setSpecialButtonsOrder(buttons);
            if (relayout) applyButtonPanels();
        }
    }

    /** The quick sale keys of the configuration are laid out again. */
    void rebuildQuickSaleButtons() {
        String[] keys = arrangeButtons(config.quickSaleButtons, k -> k);
        if (keys != null) {
            Settings.getConfig().setQuickSaleButtons(keys);
            config.quickSaleButtons = keys;
        }
    }

    /** A list of the buttons with up, down and remove; the buttons as left, or null when cancelled. */
    private <T> T[] arrangeButtons(T[] buttons, java.util.function.Function<T, String> text) {
        javax.swing.DefaultListModel<T> model = new javax.swing.DefaultListModel<>();
        for (T b : buttons) model.addElement(b);
        javax.swing.JList<T> list = new javax.swing.JList<>(model);
        list.setCellRenderer((l, value, index, selected, focus) -> new javax.swing.DefaultListCellRenderer()
                .getListCellRendererComponent(l, text.apply(value), index, selected, focus));
        JPanel moves = new JPanel(new FlowLayout());
        String[] names = {"W górę", "W dół", "Usuń"};
        for (int k = 0; k < names.length; k++) {
            final int move = k;
            javax.swing.JButton button = new javax.swing.JButton(names[k]);
            button.addActionListener(e -> {
                int i = list.getSelectedIndex();
                if (i < 0) return;
                T b = model.remove(i);
                if (move < 2) {
                    int to = Math.max(0, Math.min(model.size(), move == 0 ? i - 1 : i + 1));
                    model.add(to, b);
                    list.setSelectedIndex(to);
                }
            });
            moves.add(button);
        }
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(moves, BorderLayout.SOUTH);
        if (javax.swing.JOptionPane.showConfirmDialog(frame, panel, "Konfiguracja przycisków", javax.swing.JOptionPane.OK_CANCEL_OPTION)
                != javax.swing.JOptionPane.OK_OPTION) return null;
        T[] left = java.util.Arrays.copyOf(buttons, model.size());
        model.copyInto(left);
        return left;
    }

    /** The visual layout: the button panels are emptied, laid out again from the configuration and shown. */
    void prepareLayout() {
        buttonsPanel.removeAll();
        bottomButtons.removeAll();
    }

    void configureLayout(JPanel panel) {
        layoutButtonPanels();
    }

    void applyLayout() throws DocumentListException {
        revalidate();
        repaint();
    }

    private void applyButtonPanels() {
        layoutButtonPanels();
        revalidate();
        repaint();
    }

    /** The rows of the receipt that wait (shown in their own colour when the window marks them). */
    interface PendingRows {
        boolean isPending(int row);
    }
}
