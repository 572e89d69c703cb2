package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.AppServices;

/**
 * Editor host of a stock document: the window it lives in, the document kind, the document with
 * its rows, and the saving of the document. The editors of each document kind extend it
 * (DeliveryVisualEditor); its actions (AcceptAction, the customer order's SaveAction2, ...) take it
 * under this name.
 */
public abstract class RecipientOrderEditor extends JPanel implements ConfigPanel, ItemListPanel, SelectionHost {

    /** The window's messages, questions and progress dialogs. */
    final DocumentEvent dialogs;
    final DocumentEvent mainWindow;
    final DocumentEvent host;
    final DocumentEvent dialogManager;
    final DocumentEvent dialogHost;
    final DocumentEvent appContext;
    final DocumentEvent messageHost;
    final DocumentEvent windowManager;
    final DocumentData documentData;
    final DocumentData documentType;
    final DocumentData titles;
    final DocumentParams params;
    DocumentView document;
    final DocumentView currentDocument;
    final DocumentView context;
    /** The edited document as an invoice, as the invoice editor names it; null for another kind. */
    final InvoiceDocument event;
    final DocumentState viewState;
    final DocumentOptions options;
    /** The action bar of the editor's window. */
    final ActionBar toolbar;
    final ActionBar actionBar;
    final ButtonBar buttonBar;
    final ButtonBar actionButtons;
    final ButtonBar keyBindings;
    final ButtonBar buttons;
    final String[] texts;
    boolean editable;
    boolean showMenu;
    /** Errors are shown to the user through it. */
    ErrorReporter messages = Settings.getContext();
    /** The window the editor is shown in, once built. */
    PanelHost panelHost;
    final DocumentEvent frame;
    final DocumentEvent window;
    final DocumentEvent owner;
    /** The program's event log. */
    final AppLogger logger = AppContext.getLogger();
    /** The header shows the document's totals and its product sets. */
    boolean extendedView = true;
    boolean setsEnabled = false;
    /** The product sets are offered behind one button instead of a panel of their own. */
    boolean compactSets = false;
    /** The height of the editor's small buttons, in pixels. */
    int buttonHeight = 30;
    final int rowHeight = buttonHeight;
    final int componentHeight = buttonHeight;
    final int buttonSize = buttonHeight;
    /** The number of the editor's window, as the editors of a kind set it (1170: the internal order). */
    int editorId;
    /** The editor closes once its document is saved. */
    boolean autoClose = false;
    /** The document is printed once it is saved. */
    boolean autoPrint = false;
    /** The rows are sold at retail prices. */
    boolean retailMode = false;
    /** The delivery days of the document's company. */
    final DeliveryCalendarService calendarService = new DeliveryCalendarService();

    /** The scanned codes' tasks that still wait to be written into the table. */
    final TaskQueue taskQueue = new TaskQueue((DeliveryVisualEditor) this);
    /** A product dialog may put a barcode on the document that a row of it holds already. */
    boolean allowDuplicateBarcodes = false;
    /** The document's rows carry lots (partie), from [Dokumenty] Partie. */
    boolean lotsEnabled = AppContext.getConfigStore().readParamAsBooleanWithDefault("Dokumenty", "Partie", false);
    final boolean lotEnabled = lotsEnabled;
    final boolean lotView = lotsEnabled;
    final boolean lotVisible = lotsEnabled;
    final boolean inventoryLinked = lotsEnabled;
    final boolean useLineSource = lotsEnabled;
    /** A document may be sent by EDI, from [Dokumenty] EDI. */
    boolean ediEnabled = AppContext.getConfigStore().readParamAsBooleanWithDefault("Dokumenty", "EDI", false);
    /** The editor may be opened on a document only for viewing. */
    boolean allowReadOnly = false;
    final boolean locked = allowReadOnly;
    /** The document's view may be opened. */
    boolean viewEnabled = true;
    /** The prices of the rows may be typed in, from [Dokumenty] EdycjaCen. */
    boolean priceEditable = AppContext.getConfigStore().readParamAsBooleanWithDefault("Dokumenty", "EdycjaCen", false);
    final boolean pricesEditable = priceEditable;
    final boolean priceEnabled;
    final boolean netPriceEnabled = priceEditable;
    final boolean priceEditingAllowed = priceEditable;
    final boolean allowPriceEdit = priceEditable;
    boolean priceEditAllowed = priceEditable;
    /** The quantity of a row is checked against the stock, from [Dokumenty] KontrolaStanow. */
    boolean stockCheckEnabled = AppContext.getConfigStore().readParamAsBooleanWithDefault("Dokumenty", "KontrolaStanow", false);
    final boolean stockControlEnabled = stockCheckEnabled;
    /** A row may take more than the stock holds, from [Dokumenty] StanyUjemne. */
    boolean negativeStockAllowed = AppContext.getConfigStore().readParamAsBooleanWithDefault("Dokumenty", "StanyUjemne", true);
    /** Prices the rows at a price level. */
    final PriceLoader priceLoader = new PriceLoader((DeliveryVisualEditor) this);

    boolean printable = true;
    final boolean outputEnabled = printable;
    /** A document is saved only with a comment. */
    boolean commentRequired = false;
    /** The document's comments, and the key of the comment that a save asks for. */
    final CommentManager commentManager = new CommentManager();
    String commentKey = "Dokument";
    /** The document's comment as the editor shows it. */
    final JTextField summary = new JTextField();
    /** The comments that the document's comment may be chosen from (CommentEditorModel). */
    final java.util.List<String> commentList = new java.util.ArrayList<String>();
    /** The index in commentList of the chosen comment, -1 for none. */
    int selectedComment = -1;
    /** The document's comment under the comment key: chosen from commentList or typed. */
    final TextListModel commentChoice = new TextListModel() {
        @Override
        public TextList getItems() {
            return new TextListImpl(commentList.toArray(new String[0]));
        }

        /** An index out of the list keeps the comment. */
        @Override
        public void selectIndex(int index) {
            if (index >= 0 && index < commentList.size()) {
                setText(commentList.get(index));
            }
        }

        @Override
        public void setText(String text) {
            commentManager.getComments().setText(commentKey, text == null ? "" : text);
            summary.setText(getText());
        }

        @Override
        public String getText() {
            return commentManager.getComments().getText(commentKey);
        }
    };
    final TextListModel documentComment = commentChoice;
    final TextListModel comment = commentChoice;
    final boolean initialCommentRequired = commentRequired;
    final DocumentView v;
    DocumentView view;
    boolean saveEnabled;
    final TextListModel commentHolder = commentChoice;
    final TextListModel commentPicker = commentChoice;
    final TextListModel commentField = commentChoice;
    final TextListModel commentEditor = commentChoice;
    /** The header's text fields that take typed input. */
    final InputRegistry inputRegistry = new InputRegistry();
    final InputRegistry focusOrder = inputRegistry;
    final InputRegistry keyHandler = inputRegistry;
    final InputRegistry focusCycle = inputRegistry;
    final InputRegistry focusHelper = inputRegistry;
    final InputRegistry focusManager = inputRegistry;
    final InputRegistry virtualKeyboard = inputRegistry;
    /** The columns of the table of the document's rows. */
    final DeliveryColumn[] columns;
    /** The table of the document's rows. */
    final DocumentRowTableModel tableModel;
    final DocumentRowTableModel model;

    /** The table of the document's rows. */
    DocumentRowTableModel getDocumentModel() {
        return tableModel;
    }
    /** The action bar as it is shown above the document. */
    final ToolbarView toolbarView;
    final ToolbarView helpView;
    /** The table of the document's rows. */
    final DocumentTablePanel tablePanel;
    final DocumentTablePanel tableView;
    final DocumentTablePanel itemsTable;
    final DocumentTablePanel itemsView;
    final DocumentTablePanel barcodeField;
    final DocumentTablePanel rowEditor;
    final DocumentTablePanel table;
    final DocumentTablePanel linesTable;
    /** After a typed code the selection moves on to the entry row, for the next code: [Dokumenty] AutoPrzejscie. */
    boolean autoAdvance = AppContext.getConfigStore().readParamAsBooleanWithDefault("Dokumenty", "AutoPrzejscie", true);
    /** A document restricted to product groups takes products of other groups, too. */
    boolean addingUnlistedAllowed = false;
    /** The contract prices of the document's contractor, once read. */
    final ContractPrices contractPrices = new ContractPrices();
    final ContractPrices refresher = contractPrices;
    final ContractPrices contracts = contractPrices;
    /** The stock is priced by FIFO, from [Dokumenty] CenyFifo. */
    boolean fifoPricingEnabled = AppContext.getConfigStore().readParamAsBooleanWithDefault("Dokumenty", "CenyFifo", false);
    /** The lines of the delivery that a correction corrects, once one is chosen. */
    CorrectedDeliveryLines originalDelivery;
    CorrectedDeliveryLines deliveryProducts;
    CorrectedDeliveryLines deliverySource;
    CorrectedDeliveryLines sourceDocs;
    CorrectedDeliveryLines returnItems;
    /** The document changed since it was read or saved. */
    boolean modified = false;
    /** The document is new, with no line taken from a delivery yet. */
    boolean documentNew = false;
    /** The header's fields take input. */
    boolean headerEditable = false;
    /** The document's rows are valued: their codes' multipliers and the contract prices apply. */
    final boolean priceSupported;
    final boolean useBarcodeQuantity;
    /** The header above the document's rows is shown. */
    boolean northVisible = true;
    /** Held while the document is being saved; the actions that would disturb a save do nothing meanwhile. */
    final java.util.concurrent.locks.ReentrantLock saveLock = new java.util.concurrent.locks.ReentrantLock();
    final java.util.concurrent.locks.ReentrantLock lock = saveLock;
    /** The rows' prices, values and tax are shown at purchase prices instead of retail ones. */
    boolean showPurchasePrices = false;
    /** A typed quantity replaces the quantity that a row took from its base document. */
    boolean quantityOverrideAllowed = false;
    /** A row takes no more than its source documents give. */
    boolean quantityLimitedBySources = false;
    /** The rows' comments may be 255 characters long, else 40. */
    boolean longCommentsAllowed = false;
    /** A code that names no product offers the product list. */
    boolean productListEnabled = false;
    /** A purchase price other than the delivery's is taken without asking. */
    boolean priceWarningDisabled = false;
    /** The purchase prices and values of a new row may be typed in. */
    boolean purchaseEditingEnabled = false;
    /** The receipt that a reclamation (1006) takes goods back from, once one is chosen. */
    DocumentHeaderSource receipt;
    final AppLogger auditLog = logger;
    /** Opens the choice of a product to add to the document. */
    final ProductPicker productPicker = this::confirmAddProduct;

    /** The choice of a product to add to the document. */
    interface ProductPicker {
        void open();
    }

    protected RecipientOrderEditor(DocumentEvent window, DocumentData documentData, DocumentParams params, DocumentView document,
            boolean editable, ActionBar actionBar, DocumentState state, boolean valued, boolean stockMoving, boolean withLots,
            ButtonBar buttonBar, String[] texts, boolean showMenu, DocumentOptions options, boolean option) {
        this.dialogs = window;
        this.mainWindow = window;
        this.host = window;
        this.dialogManager = window;
        this.dialogHost = window;
        this.appContext = window;
        this.messageHost = window;
        this.windowManager = window;
        this.frame = window;
        this.window = window;
        this.owner = window;
        this.documentData = documentData;
        this.documentType = documentData;
        this.titles = documentData;
        this.params = params;
        this.document = document;
        this.currentDocument = document;
        this.context = document;
        this.v = document;
        this.view = document;
        this.event = document instanceof InvoiceDocument ? (InvoiceDocument) document : null;
        this.viewState = state == null ? new DocumentState() : state;
        this.options = options;
        this.toolbar = actionBar;
        this.actionBar = actionBar;
        this.toolbarView = new ToolbarView(actionBar);
        this.helpView = toolbarView;
        this.columns = createColumns(documentData == null ? null : documentData.createView(this));
        this.tableModel = new DocumentRowTableModel((DeliveryVisualEditor) this, columns);
        this.model = tableModel;
        this.tablePanel = new DocumentTablePanel(tableModel, tableModel.totals);
        this.tableView = tablePanel;
        this.itemsTable = tablePanel;
        this.itemsView = tablePanel;
        this.barcodeField = tablePanel;
        this.rowEditor = tablePanel;
        this.table = tablePanel;
        this.linesTable = tablePanel;
        for (int i = 0; i < columns.length; i++) {
            javax.swing.table.TableColumn column = tablePanel.getTable().getColumnModel().getColumn(i);
            column.setPreferredWidth(columns[i].getPreferredWidth());
            column.setCellEditor(columns[i].getCellEditor());
            column.setCellRenderer(columns[i].getCellRenderer());
            tablePanel.getTotalsTable().getColumnModel().getColumn(i).setPreferredWidth(columns[i].getPreferredWidth());
        }
        tablePanel.getTable().setAutoCreateColumnsFromModel(false);
        tablePanel.getTable().addFocusListener(new BarcodeFocusListener((DeliveryVisualEditor) this));
        tableModel.reload();
        this.buttonBar = buttonBar;
        this.actionButtons = buttonBar;
        this.keyBindings = buttonBar;
        this.buttons = buttonBar;
        this.texts = texts;
        if (texts != null) {
            commentList.addAll(java.util.Arrays.asList(texts));
        }
        this.editable = editable;
        this.saveEnabled = editable;
        tableModel.setEntryRow(editable);
        this.showMenu = showMenu;
        this.priceSupported = valued;
        this.priceEnabled = valued;
        this.useBarcodeQuantity = valued;
        commentManager.getComments().setText(commentKey, document.getComment());
    }

    /** The edited document. */
    DocumentView getDocument() {
        return document;
    }

    /** The edited invoice, as the invoice editor names it; only the invoice editor calls it. */
    InvoiceDocument getEditedDocument() {
        return (InvoiceDocument) document;
    }

    DocumentView getDocumentController() {
        return getDocument();
    }

    DocumentView getHeader() {
        return getDocument();
    }

    public DocumentView getData() {
        return document;
    }

    public boolean isEditable() {
        return editable;
    }

    /** The price that a row takes for the entered value; the value itself unless a kind says otherwise. */
    protected Amount recalculate(DocumentRow row, Amount value) throws DocumentException {
        return value;
    }

    /** The panel above the document's fields; empty unless a kind shows one. */
    protected JPanel createHeaderPanel() {
        return new JPanel();
    }

    protected PanelProvider createMainPanel(boolean editable) {
        return buildPanel(editable);
    }

    protected PanelProvider buildPanel(boolean editable) {
        return createPanel(editable);
    }

    protected PanelProvider createPanel(boolean editable) {
        return createHeaderPanel(editable);
    }

    protected PanelProvider createHeaderPanel(boolean editable) {
        return buildDetailPanel(editable);
    }

    protected PanelProvider buildDetailPanel(boolean editable) {
        return createDocumentPane(editable);
    }

    protected PanelProvider createDocumentPane(boolean editable) {
        return createEditorPanel(editable);
    }

    /** The document's own fields: number, dates and what its kind adds; null when it has none. */
    protected PanelProvider createEditorPanel(boolean editable) {
        return null;
    }

    protected PanelProvider createCommentPanel(boolean editable) {
        return buildMainPanel(editable);
    }

    protected PanelProvider buildMainPanel(boolean editable) {
        return createSidePanel(editable);
    }

    protected PanelProvider createSidePanel(boolean editable) {
        return createCommentPane(editable);
    }

    protected PanelProvider createCommentPane(boolean editable) {
        return createTopPanel(editable);
    }

    protected PanelProvider createTopPanel(boolean editable) {
        return createEmptyPanel(editable);
    }

    /** The panel of the document's comment, or null when the kind has none. */
    protected PanelProvider createEmptyPanel(boolean editable) {
        return null;
    }

    public Component getHeaderComponent() {
        return getNorthComponent();
    }

    public Component getNorthComponent() {
        return getLeftComponent();
    }

    public Component getLeftComponent() {
        return getTopComponent();
    }

    public Component getTopComponent() {
        return getSideComponent();
    }

    public Component getSideComponent() {
        return getDocInfoPanel();
    }

    public Component getDocInfoPanel() {
        return getDefaultComponent();
    }

    public Component getDefaultComponent() {
        return getSidePanel();
    }

    public Component getSidePanel() {
        return null;
    }

    public Component getFooterComponent() {
        return getSouthComponent();
    }

    public Component getSouthComponent() {
        return getRightComponent();
    }

    public Component getRightComponent() {
        return getBottomComponent();
    }

    public Component getBottomComponent() {
        return getToolBarPanel();
    }

    public Component getToolBarPanel() {
        return getFooter();
    }

    public Component getFooter() {
        return null;
    }

    /** Takes the lines of the delivery that the document corrects; null when none is chosen. */
    void setDataSource(CorrectedDeliveryLines lines) {
        document.sourceLines = lines;
        originalDelivery = lines;
        deliverySource = lines;
        deliveryProducts = lines;
        sourceDocs = lines;
        returnItems = lines;
    }

    /** The document forgets the delivery it was taken from: its links and the delivery's lines. */
    void resetDocument() {
        document.clearLinks();
        setDataSource(null);
    }

    /**
     * Reads the lines of the delivery that the document corrects, the document of its link of
     * type 7; a document without one has none. Read-only or not, the lines are read the same.
     */
    void loadFromDocument(boolean readOnly) throws DocumentException {
        DocumentLink link = document.findLink(CorrectedDeliveryLines.CORRECTED_DELIVERY_LINK);
        if (link == null) {
            return;
        }
        try {
            setDataSource(new CorrectedDeliveryLines(AppContext.getConnection(), loadDelivery(link.getKey()), document.getKey()));
        } catch (java.sql.SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    /** Reads the stored delivery of the key. */
    static DocumentView loadDelivery(ItemKey key) throws DocumentException {
        DataProvider provider = AppContext.getDatabase();
        return DocumentLoader.loadDocument(provider.loadRecord(key, null), provider,
                AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.INACTIVE_RECEIPT);
    }

    /**
     * Makes the stored delivery of the key the one that the document corrects: the document links
     * it (type 7) in place of its other links and takes its supplier and its lines.
     */
    DocumentView takeCorrectedDelivery(ItemKey key) throws DocumentException {
        DocumentView delivery = loadDelivery(key);
        document.clearLinks();
        document.addLink(new DocumentLink(CorrectedDeliveryLines.CORRECTED_DELIVERY_LINK, delivery.getKey(), delivery.getNumber()));
        document.setSupplier(delivery.getSupplier());
        try {
            setDataSource(new CorrectedDeliveryLines(AppContext.getConnection(), delivery, document.getKey()));
        } catch (java.sql.SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
        return delivery;
    }

    boolean containsRow(int sourceRowId) {
        return isRowOnDocument(sourceRowId);
    }

    boolean isRowAllowed(int sourceRowId) {
        return isRowOnDocument(sourceRowId);
    }

    /** A row of the document was taken from the delivery line of the given id. */
    boolean isRowOnDocument(int sourceRowId) {
        for (DocumentRow row : document.getItems()) {
            if (row.getSourceRowId() == sourceRowId) {
                return true;
            }
        }
        return false;
    }

    ColumnType[] priceTypeNames() {
        return getColumnTypes();
    }

    /** The columns of the delivery's lines that a correction's row is chosen from. */
    ColumnType[] getColumnTypes() {
        return new ColumnType[] {
            ColumnType.LP, ColumnType.BARCODE, ColumnType.PRODUCTNAME, ColumnType.ORIGINALPRODUCTCOUNT, ColumnType.PRODUCTCOUNT };
    }

    /**
     * The product is in stock (table Stock); of the lot, when one is given, what the lot holds
     * beyond its reservations (table ProductLot).
     */
    boolean hasStock(int productId, ItemKey lot) throws DocumentException {
        boolean byLot = lot != null && lot.isDefined();
        String sql = byLot ? "SELECT Quantity - Reserved FROM ProductLot WHERE LotId = ? AND ProductId = ?"
                : "SELECT Quantity FROM Stock WHERE ProductId = ?";
        try (java.sql.PreparedStatement select = AppContext.getConnection().prepareStatement(sql)) {
            if (byLot) {
                select.setInt(1, lot.getId());
                select.setInt(2, productId);
            } else {
                select.setInt(1, productId);
            }
            try (java.sql.ResultSet rs = select.executeQuery()) {
                return rs.next() && rs.getBigDecimal(1).signum() > 0;
            }
        } catch (java.sql.SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    boolean containsBarcode(String code) {
        return hasLine(code);
    }

    boolean containsCode(String code) {
        return hasLine(code);
    }

    boolean isBarcodeKnown(String code) {
        return hasLine(code);
    }

    boolean hasBarcode(String code) {
        return hasLine(code);
    }

    /** Takes all rows off the document. */
    void clearItems() {
        document.clearItems();
    }

    /** The column names that the editor was given, as the internal delivery correction reads them. */
    String[] getColumnNames() {
        return texts;
    }

    boolean isDuplicate(String code) {
        return hasLine(code);
    }

    boolean isOnDocument(String code) {
        return hasLine(code);
    }

    /** A row of the document has the code. */
    boolean hasLine(String code) {
        for (DocumentRow row : document.getItems()) {
            if (row.getCode().equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    /** The question asked before a product with a note is taken, [Dokumenty] PytanieONotatke; none by default. */
    String reasonText = AppContext.getConfigStore().readParamAsStringWithDefault("Dokumenty", "PytanieONotatke", "");
    String warningText = reasonText;

    /** The product filter of the corrections: while one is set, a taken product is confirmed first, as with reasonText. */
    String productFilter = reasonText;

    /** Asks whether the product of the name and code is taken, with the question of reasonText. */
    Answer confirmProduct(String name, String code) {
        return dialogs.confirm(name, code + "\n" + reasonText);
    }

    boolean confirmProduct(ItemKey key, String note) throws java.sql.SQLException {
        return validateItem(key, note);
    }

    /** The line picker's (ItemTableModel) column widths, the row it selects next and its window's size. */
    int[] columnWidths;
    int selectedRow;
    Dimension dialogSize;

    boolean handleCode(String code) {
        return hasLine(code);
    }

    /** The line picker took a product by its code: the document holds changes to save. */
    void onProductSelected() {
        modified = true;
    }

    /**
     * The delivery date of the delivery that the document corrects, else the document's own; a
     * correction's delivery date may not precede it.
     */
    CalendarDate getSupplyDate() {
        return originalDelivery == null ? document.getDeliveryDate() : originalDelivery.getDelivery().getDeliveryDate();
    }

    /** Shows the product's note with the question; a product without a note is taken. */
    Answer confirmProductNote(String name, String note) {
        if (note == null || note.isEmpty()) {
            return Answer.YES;
        }
        return dialogs.confirm(name, note + "\n" + reasonText);
    }

    /** Whether the product of the key may go on the document: the operator may refuse it over its note, or the given one. */
    boolean validateItem(ItemKey key, String note) throws java.sql.SQLException {
        Product product = Product.findById(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection(), key.getId());
        return confirmProductNote(product.getName(), note != null ? note : product.getNote()) != Answer.NO;
    }

    boolean canAddItem(ItemKey key, String note) throws java.sql.SQLException {
        return validateItem(key, note);
    }

    Answer confirmProductWarning(String warning, String name) {
        return confirmProductNote(name, warning);
    }

    /** Fills the table with the document's rows. */
    protected void initTable() {
        tableModel.reload();
    }

    /** The title of the editor's window: the document's number. */
    protected String getTitle() {
        return document.getNumber() == null ? "" : document.getNumber();
    }

    /**
     * Fills the quantities of the rows from the corrected delivery: each row with no quantity takes
     * what it may return; with all, every row does.
     */
    void refillItems(boolean all) throws DocumentException {
        for (DocumentRow row : document.getItems()) {
            if (all || row.getQuantity().isZero()) {
                row.setQuantity(row.getAvailableQuantity());
            }
        }
        tableModel.reload();
    }

    /** Shows or hides the header above the document's rows. */
    void setNorthVisible(boolean visible) {
        northVisible = visible;
    }

    /** How the table shows the rows: with the entry row while the document is edited, else only for viewing. */
    int getViewMode() {
        return editable ? DocumentTablePanel.EDIT : DocumentTablePanel.VIEW;
    }

    public void setEditable(boolean editable) {
        switchEditable(editable);
    }

    /** The editor's own switch between editing and viewing, as the mode's switch makes it. */
    final void switchEditable(boolean editable) {
        this.editable = editable;
        this.saveEnabled = editable;
        tableModel.setEntryRow(editable);
    }

    protected String getDocumentTypeName() {
        return getDocumentType();
    }

    protected String getDocumentType() {
        return getDocumentKind();
    }

    protected String getDocumentKind() {
        return getKey();
    }

    protected String getKey() {
        return getDocumentTitle();
    }

    /** The name of the document kind, as the logs and prints show it. */
    protected String getDocumentTitle() {
        return document.getKind().name();
    }

    protected void refreshDates() {
        refreshDate();
    }

    protected void refreshDate() {
        reloadDates();
    }

    protected void reloadDates() {
        refreshValues();
    }

    /** Shows the document's dates again after they changed. */
    protected void refreshValues() {
        refreshFields();
    }

    void refreshFields() {
    }

    CellEditor createCellEditor(ColumnType column) {
        return getColumnEditor(column);
    }

    CellEditor getColumnEditor(ColumnType column) {
        return createColumnEditor(column);
    }

    CellEditor createColumnEditor(ColumnType column) {
        return createLineEditor(column);
    }

    CellEditor createLineEditor(ColumnType column) {
        return getCellEditor(column);
    }

    CellEditor getCellEditor(ColumnType column) {
        return findRowEditor(column);
    }

    CellEditor findRowEditor(ColumnType column) {
        return createProductCellEditor(column);
    }

    /** The colours of the cells of the column, or null for the table's own. */
    CellEditor createProductCellEditor(ColumnType column) {
        return null;
    }

    protected Component createToolbar() {
        return getHelpComponent();
    }

    /** The action bar as it is shown above the document. */
    protected Component getHelpComponent() {
        return toolbarView.getComponent();
    }

    protected int resolveRowCount(Integer initialRows) {
        return addRow(initialRows);
    }

    protected int addRow(Integer initialRows) {
        return addContractProducts(initialRows);
    }

    /** The number of rows the table starts with: the given one, else the document's rows. */
    protected int addContractProducts(Integer initialRows) {
        return initialRows != null ? initialRows.intValue() : document.getItems().getItemCount();
    }

    /** The rows of the document. */
    DocumentView.Rows getRows() {
        return document.getItems();
    }

    /** The columns of the table of the document's rows. */
    DeliveryColumn[] getColumns() {
        return columns;
    }

    /**
     * The columns of the table of the document's rows: those of the document type's column layout,
     * captioned as the kind's column specs (as the user saved them) caption them, each as wide as
     * the layout says; a kind without a layout shows code, name and quantity.
     */
    private DeliveryColumn[] createColumns(DocumentPanel view) {
        ColumnLayout layout = view instanceof DocumentRowsPanel ? ((DocumentRowsPanel) view).layout : null;
        TableModel2 specs = layout == null ? null : documentData.buildData();
        if (specs == null) {
            specs = ComponentStyler.createLayout("", DocumentViewFactory.getCompactProductColumns(document.getTypeCode(), false));
        }
        if (layout == null) {
            layout = new ColumnLayout() {
                @Override
                public ColumnType[] getColumns() {
                    return new ColumnType[] {ColumnType.BARCODE, ColumnType.PRODUCTNAME, ColumnType.PRODUCTCOUNT};
                }
            };
        }
        java.util.List<DeliveryColumn> created = new java.util.ArrayList<>();
        for (ColumnType type : layout.getColumns()) {
            created.add(new DeliveryColumn((DeliveryVisualEditor) this, type, column(specs, type).getCaption(), layout.getColumnWidth(type, 100), createCellEditor(type)));
        }
        return created.toArray(new DeliveryColumn[0]);
    }

    /** The column of the type in the layout, or one captioned with the type's name when the layout has none. */
    private static LayoutColumn column(TableModel2 layout, ColumnType type) {
        for (int i = 0; i < layout.getColumnCount(); i++) {
            if (layout.getColumn(i).getName().equals(type.name())) {
                return layout.getColumn(i);
            }
        }
        return new LayoutColumn(type.name(), type.name());
    }

    /**
     * The indexes of the table's columns, from the given one on, whose cells of the row take input;
     * with first, the given column stands alone when none does, or when the table has no such row.
     */
    int[] getEditableColumns(int from, int row, boolean first) {
        java.util.List<Integer> editableColumns = new java.util.ArrayList<>();
        for (int column = from; row >= 0 && row < document.getItems().size() && column < columns.length; column++) {
            if (isCellEditable(row, columns[column].getColumnId())) {
                editableColumns.add(column);
            }
        }
        if (editableColumns.isEmpty() && first) {
            editableColumns.add(from);
        }
        return editableColumns.stream().mapToInt(Integer::intValue).toArray();
    }

    /**
     * The cell that input moves to from the column and row: the next editable column of the row,
     * else, with wrap, the first editable column of the next row; the column at index 0, the row
     * at index 1. With none, the cell stays.
     */
    int[] nextCell(int column, int row, boolean wrap) {
        int[] rest = getEditableColumns(column + 1, row, false);
        if (rest.length > 0) {
            return new int[] { rest[0], row };
        }
        int[] next = wrap ? getEditableColumns(0, row + 1, false) : rest;
        return next.length > 0 ? new int[] { next[0], row + 1 } : new int[] { column, row };
    }

    /**
     * Asks for the value of the column on the row, starting from current: null when cancelled or
     * below min. The flag is not read.
     */
    Amount requestValue(DocumentRow row, Amount min, Amount current, ColumnType column, boolean flag) {
        Amount value = Settings.getDialogs().enterAmount(null, row.getDescription().getText(), column.toString(), current, null, 3, 9,
                false, false, false, false, false);
        return value == null || value.compareTo(min) < 0 ? null : value;
    }

    protected boolean isCellEditable(int row, ColumnType column) {
        return isColumnEditable(row, column);
    }

    protected boolean isColumnEditable(int row, ColumnType column) {
        return isColumnEnabled(row, column);
    }

    protected boolean isColumnEditable(DocumentRow row, ColumnType column) {
        return isCellEditable(document.getItems().indexOf(row), column);
    }

    protected boolean isColumnEnabled(int row, ColumnType column) {
        return isEditableCell(row, column);
    }

    protected boolean isEditableCell(int row, ColumnType column) {
        return isEditableColumn(row, column);
    }

    protected boolean isEditableColumn(int row, ColumnType column) {
        return acceptsRow(row, column);
    }

    /** Whether the cell of the row and column takes input; any cell of an editable document. */
    protected boolean acceptsRow(int row, ColumnType column) {
        return editable;
    }

    protected void addItem(String code, Amount count) throws Exception {
        invokeAction(code, count);
    }

    protected void invokeAction(String code, Amount count) throws Exception {
        addProductRow(code, count);
    }

    protected void addProductRow(String code, Amount count) throws Exception {
        addProduct(code, count);
    }

    /** Adds the product of the entered code with the count, as typed or scanned. */
    protected void addProduct(String code, Amount count) throws Exception {
        addItem(code, count, false, 0, false, false, false);
    }

    protected boolean addProduct(String code, Amount count, boolean force, int at, boolean contract, boolean duplicateCheck, boolean select) throws Exception {
        return addItem(code, count, force, at, contract, duplicateCheck, select);
    }

    protected boolean invokeAction(String code, Amount count, boolean force, int at, boolean contract, boolean duplicateCheck, boolean select) throws Exception {
        return addItem(code, count, force, at, contract, duplicateCheck, select);
    }

    protected boolean insertItem(String code, Amount count, boolean force, int at, boolean contract, boolean duplicateCheck, boolean select) throws Exception {
        return addItem(code, count, force, at, contract, duplicateCheck, select);
    }

    protected boolean addItemByBarcode(String code, Amount count, boolean force, int at, boolean contract, boolean duplicateCheck, boolean select) throws Exception {
        return addItem(code, count, force, at, contract, duplicateCheck, select);
    }

    protected boolean addItem(String code, Amount count, boolean force, int at, boolean contract, boolean duplicateCheck, boolean select) throws Exception {
        return addItemByCode(code, count, force, at, contract, duplicateCheck, select);
    }

    /**
     * Adds a row for the product of the code with the count at the end of the document, at the
     * product's VAT rate and purchase price; the kinds that check contracts, duplicates or select
     * the new row give their own.
     */
    protected boolean addItemByCode(String code, Amount count, boolean force, int at, boolean contract, boolean duplicateCheck, boolean select) throws Exception {
        DocumentRow row = document.getItems().addRow();
        tableModel.reload();
        try {
            return fillRow(row, count, code, force, contract, force);
        } catch (Exception e) {
            document.getItems().remove(row);
            throw e;
        } finally {
            tableModel.reload();
        }
    }

    protected boolean fillRow(DocumentRow row, Amount count, String code, boolean skipContractTest, boolean addRow, boolean enterEqual1) throws Exception {
        return applyProductToRow(row, count, code, skipContractTest, addRow, enterEqual1);
    }

    protected boolean applyProductToRow(DocumentRow row, Amount count, String code, boolean skipContractTest, boolean addRow, boolean enterEqual1) throws Exception {
        return addItemRow(row, count, code, skipContractTest, addRow, enterEqual1);
    }

    /**
     * Fills the new row for the code: the product, its price at the document's level, VAT rate and
     * purchase price (an inventory's row its book stock), and the count; the supplier return fills
     * it from the chosen delivery.
     * Returns whether the count was cut to what is available.
     */
    protected boolean addItemRow(DocumentRow row, Amount count, String code, boolean skipContractTest, boolean addRow, boolean enterEqual1) throws Exception {
        row.setCode(code);
        applyDefaultPayer(row);
        boolean found = true;
        try {
            row.getProductRef().loadProduct(code, null, false); // its own code or a barcode of it
        } catch (DocumentException e) {
            found = false;
        }
        if (found) {
            row.setPrice(row.getProductRef().getProduct().getLevelPrice(calculateTransactionValue(document.getSalesLevel())));
            row.setVatRate(row.getProductRef().getProduct().getVatRate());
            row.setPurchaseNetPrice(row.getProductRef().getProduct().getCostPrice());
            if (document instanceof InventoryView) {
                // a counted row shows its product's book stock beside the count
                ((InventoryView) document).readBookQuantity(row);
            }
            try {
                count = count == null ? null : adjustQuantityToStock(row, count);
            } catch (Exception e) {
                document.getItems().remove(row);
                tableModel.reload();
                throw e;
            }
        } else {
            document.getItems().remove(row);
            tableModel.reload();
            throw new DocumentException(Translations.getBundle().getString("ADeliveryVisualEditor.Nie_znaleziono_towaru"));
        }
        if (count != null) {
            row.setQuantity(count);
        }
        return false;
    }

    protected int calculateTransactionValue(Integer level) {
        return getDocumentLevel(level);
    }

    /** The price level that the rows are priced at: the given one, else 1 (retail). */
    protected int getDocumentLevel(Integer level) {
        return level == null ? 1 : level.intValue();
    }

    /** The quantity that a row of the product takes; the kinds that check the stock cut it down. */
    protected Amount adjustQuantityToStock(DocumentRow row, Amount quantity) throws DocumentException, CashierException, ItemQuantityException {
        return quantity;
    }

    protected boolean isIndexColumnVisible() {
        return isDocumentNumbered();
    }

    /** Whether the kind shows the rows' numbers; the table of this host shows none. */
    protected boolean isDocumentNumbered() {
        return false;
    }

    protected boolean isViewEnabled() {
        return viewEnabled;
    }

    protected boolean canShowLotEditor() {
        return isLotViewEnabled();
    }

    protected boolean isLotViewEnabled() {
        return hasLotSelection();
    }

    protected boolean hasLotSelection() {
        return isLotSelectionEnabled();
    }

    /** The rows of the supplier return take input and may be removed while it is edited. */
    protected boolean canEditRows() {
        return editable;
    }

    protected boolean canRemoveRows() {
        return editable;
    }

    /** Gives a new row the processor of its lots; the supplier return sets one while no delivery is chosen. */
    protected void setupItemProcessor(DocumentRow row) throws DocumentException {
        initLineSource(row);
    }

    protected void initLineSource(DocumentRow row) throws DocumentException {
    }

    protected boolean isLotSelectionEnabled() {
        return isEditableLine();
    }

    /** The lots of a row may be shown. */
    protected boolean isEditableLine() {
        return lotsEnabled;
    }

    /** The editor only shows its document, without editing it. */
    boolean isReadOnlyMode() {
        return !isEditing();
    }

    public void setControlEnabled(boolean enabled) {
        setEditing(enabled);
    }

    public void setEditing(boolean enabled) {
        setSideEnabled(enabled);
    }

    public void setSideEnabled(boolean enabled) {
        setEditableState(enabled);
    }

    public void setEditableState(boolean enabled) {
        setDocumentActive(enabled);
    }

    /** Enables the controls that the kind adds to the header. */
    public void setDocumentActive(boolean enabled) {
        setReadOnly(!enabled);
    }

    public void setReadOnly(boolean readOnly) {
    }

    public void setCommandsEnabled(boolean enabled) {
        switchEditing(enabled);
    }

    protected void buildMenu(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        addButtons(bar, editable, buttonBar, showMenu);
    }

    protected void addButtons(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        setupButtons(bar, editable, buttonBar, showMenu);
    }

    protected void setupButtons(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        createButtons(bar, editable, buttonBar, showMenu);
    }

    protected void createButtons(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        buildButtonBar(bar, editable, buttonBar, showMenu);
    }

    protected void buildButtonBar(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        buildToolbar(bar, editable, buttonBar, showMenu);
    }

    protected void buildToolbar(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        buildMenuButtons(bar, editable, buttonBar, showMenu);
    }

    protected void buildMenuButtons(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        setupActions(bar, editable, buttonBar, showMenu);
    }

    protected void setupActions(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        configureButtons(bar, editable, buttonBar, showMenu);
    }

    protected void configureButtons(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        registerMenuActions(bar, editable, buttonBar, showMenu);
    }

    protected void registerMenuActions(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        createMenuButtons(bar, editable, buttonBar, showMenu);
    }

    /** Puts the kind's buttons on the action bar and binds their keys. */
    protected void createMenuButtons(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
    }

    protected void registerActions(ActionBar bar) {
        setupActions(bar);
    }

    protected void setupActions(ActionBar bar) {
        registerKeyActions(bar);
    }

    protected void registerKeyActions(ActionBar bar) {
        registerCloseAction(bar);
    }

    protected void registerCloseAction(ActionBar bar) {
        registerMenuActions(bar);
    }

    protected void registerMenuActions(ActionBar bar) {
        registerButtonActions(bar);
    }

    /** Registers the handlers of the kind's buttons on the action bar. */
    protected void registerButtonActions(ActionBar bar) {
    }

    protected void saveDates() throws DocumentException {
        syncDate();
    }

    protected void syncDate() throws DocumentException {
        prepareSave();
    }

    /** Takes the header's dates and values over into the document before a save. */
    protected void prepareSave() throws DocumentException {
        try {
            applyValues();
        } catch (DocumentException2 e) {
            throw e.asDocumentException();
        }
    }

    protected void applyValues() throws DocumentException, DocumentException2 {
        prepareDocumentForSave();
    }

    protected void prepareDocumentForSave() throws DocumentException {
        saveFormData();
    }

    protected void saveFormData() throws DocumentException {
        applyFormValues();
    }

    protected void applyFormValues() throws DocumentException {
        applyHeader();
    }

    protected void applyHeader() throws DocumentException {
        applyChanges();
    }

    protected void applyChanges() throws DocumentException {
        applyIssueDate();
    }

    protected void applyIssueDate() throws DocumentException {
    }

    protected boolean validateBeforeSave() throws DocumentException {
        return confirmSave();
    }

    protected boolean confirmSave() throws DocumentException {
        return verify();
    }

    protected boolean verify() throws DocumentException {
        return validateDocument();
    }

    /** Checks the document before a save; false keeps it unsaved. */
    protected boolean validateDocument() throws DocumentException {
        return true;
    }

    public CalendarDate getIssueDate() {
        return getDocumentInfo();
    }

    public CalendarDate getDocumentInfo() {
        return getSelectedIssueDate();
    }

    public CalendarDate getSelectedIssueDate() {
        return getDate();
    }

    public CalendarDate getDate() {
        return getSelectedDocumentDate();
    }

    public CalendarDate getSelectedDocumentDate() {
        return getIssueDateValue();
    }

    public CalendarDate getIssueDateValue() {
        return getValue();
    }

    /** The document's issue date as the header shows it. */
    public CalendarDate getValue() {
        return document.getDate();
    }

    /** The document is saved when the editor closes. */
    protected boolean isAutoSaveEnabled() {
        return false;
    }

    public boolean isCloseable() {
        return isCloseEnabled();
    }

    protected boolean isCloseEnabled() {
        return isClosable();
    }

    protected boolean isReadOnlyAllowed() {
        return isLocked();
    }

    /** The editor may be opened on the document for viewing only. */
    protected boolean isLocked() {
        return allowReadOnly;
    }

    /** The document is made for an order. */
    boolean isOrderMode() {
        return document.isOrderMode();
    }

    protected boolean isPrintable() {
        return canPrint();
    }

    protected boolean canPrint() {
        return isOutputEnabled();
    }

    /** The document may be printed from the editor. */
    protected boolean isOutputEnabled() {
        return printable;
    }

    /** A save needs the document's contractor to be chosen. */
    protected boolean isRecipientRequired() {
        return false;
    }

    /** The header's field that holds the document's comment, if the kind shows one. */
    protected Component getCommentComponent() {
        return null;
    }

    /** Reads the saved document again from the database; the kinds that can do so answer. */
    protected void reloadDocument() {
        try {
            loadDocument();
        } catch (DocumentException e) {
            dialogs.showError(Translations.getBundle().getString("ADeliveryVisualEditor.Blad"), e.getLocalizedMessage(), e);
        }
    }

    /** Reads the saved document again by its key and shows it with its rows; a new one stays as it is. */
    protected void loadDocument() throws DocumentException {
        if (isNewDocument()) {
            return;
        }
        DataProvider provider = AppContext.getDatabase();
        view = document = DocumentLoader.load(provider.loadRecord(document.getKey(), null), provider,
                AppContext.getLogger(), AppContext.getConfigStore(), document.getKind());
        commentManager.getComments().setText(commentKey, document.getComment());
        tableModel.reload();
        refreshState();
    }

    protected boolean isRemovable() {
        return isDeletable();
    }

    /** The document may be deleted from its list. */
    protected boolean isDeletable() {
        return true;
    }

    /** Products may be added to the document from the view of its lots. */
    protected boolean canAddProducts() {
        return editable;
    }

    /** The document has not been saved yet. */
    boolean isNewDocument() {
        return document.getKey() == null || document.getKey().isEmpty();
    }

    boolean isEditing() {
        return isEditAllowed();
    }

    /** The document is being edited, not only viewed. */
    protected boolean isEditAllowed() {
        return editable;
    }

    /** A document that is not edited is closed. */
    boolean isClosed() {
        return !isEditing();
    }

    /** Lays out and paints the editor again after its rows changed. */
    void refreshView() {
        revalidate();
        repaint();
    }

    /** Shows the document's comment again, as the comments hold it under the comment key. */
    void recalculateSummary() {
        summary.setText(commentManager.getComments().getText(commentKey));
    }

    void refreshAfterPrint() {
        refreshState();
    }

    void afterIssue() {
        refreshState();
    }

    void finishPrinting() {
        refreshState();
    }

    void finishPrint() {
        refreshState();
    }

    @Override
    public void onActivate(boolean active) {
        refreshState(active);
    }

    public void refreshState(boolean active) {
        onSelectionChanged(active);
    }

    public void onSelectionChanged(boolean active) {
        onRefresh(active);
    }

    /** The window of the editor was activated or deactivated. */
    public void onRefresh(boolean active) {
    }

    void refreshState() {
        onDataChanged();
    }

    public void onDataChanged() {
        refreshView();
    }

    protected Component getDateEditorField() {
        return getTextFocusField();
    }

    /** The text field of the header's issue date, or null when the editor has none. */
    protected Component getTextFocusField() {
        return null;
    }

    /** Closes the editor's window without saving the document; an error is shown to the user. */
    void closeEditor() {
        try {
            close(false);
        } catch (DocumentListException e) {
            dialogs.showError(Messages2.getBundle().getString("TVEInventory.Blad"), e.getLocalizedMessage());
        }
    }

    /**
     * The document's comment, chosen among the comment texts of its kind in the window of a
     * CommentEditorModel, which offers typing it where the licence grants the kind; the window
     * opens on the comment chosen before.
     */
    void addComment() {
        dialogs.showWindow(Settings.getInstance().createChoicePanel(this, new CommentEditorModel((DeliveryVisualEditor) this), selectedComment + 1), true);
        recalculateSummary();
    }

    /**
     * Puts the lines of the handheld data collector's files that the user chooses on the document
     * (see importFromFile).
     */
    void importInventoryFile() {
        javax.swing.JFileChooser chooser = FileChooserFactory.create(System.getProperty("user.dir"), "");
        chooser.setMultiSelectionEnabled(true);
        chooser.setDialogTitle(Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"));
        if (chooser.showOpenDialog(this) != javax.swing.JFileChooser.APPROVE_OPTION) {
            return;
        }
        for (java.io.File file : chooser.getSelectedFiles()) {
            importFromFile(file);
        }
    }

    /**
     * Puts the lines of the file on the document: lines of one code (and price) are joined, a row of
     * the code takes the quantity, else a row is added; the lines' prices go to the added rows.
     */
    void importFromFile(java.io.File file) {
        String title = Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora");
        try {
            new DocumentItemsImporter((DeliveryVisualEditor) this, true, true, true, true).importDocumentItems(
                    new pl.com.galnolix.pcpos7.application.main.InventoryDocImporter(file.getPath()), title);
        } catch (Exception e) {
            dialogs.showError(title, e.getLocalizedMessage(), e);
        }
        refreshState();
    }

    /** The size of the dialogs that the editor's imports show. */
    Dimension getDialogSettings() {
        return new Dimension(600, 400);
    }

    /** The product of the code is in one of the product groups that the document is restricted to. */
    boolean isAllowed(String code) throws java.sql.SQLException {
        ProductRef product = new ProductRef();
        if (!product.loadProduct(AppContext.getConnection(), code) || product.getProduct().getGroupId() == null) {
            return false;
        }
        for (int group : document.getAllowedGroups()) {
            if (group == product.getProduct().getGroupId()) {
                return true;
            }
        }
        return false;
    }

    boolean isAddingUnlistedAllowed() {
        return addingUnlistedAllowed;
    }

    /**
     * Imports the counts of a handheld data collector; none is part of this program (the import
     * manager holds no importer), so the operator is told that there is nothing to read.
     */
    void importFromInventoryReader() {
        if (AppContext.getImportManager().getImporters().length == 0) {
            dialogs.showInfo(Translations.getBundle().getString("TVEExternalDelivery.Import_z_inwentaryzatora"),
                    Translations.getBundle().getString("TVEInventory.Nie_znaleziono_zadnych_pozycji"));
        }
    }

    /**
     * Sends the document by EDI: its rows are written as a count file (code and quantity a line)
     * named after the document's number in the folder [Dokumenty] KatalogEDI.
     */
    void exportEdi() {
        TveDocument rows = new TveDocument();
        for (DocumentRow row : document.getItems()) {
            rows.addLine(row.getCode(), row.getQuantity());
        }
        String folder = AppContext.getConfigStore().readParamAsStringWithDefault("Dokumenty", "KatalogEDI", System.getProperty("user.dir"));
        String name = (document.getNumber().isEmpty() ? "dokument" : document.getNumber()).replaceAll("[^A-Za-z0-9_-]", "_");
        ProgressCounter progress = dialogs.createProgress(Translations.getBundle().getString("TVEExternalDelivery.Wysli_przez_EDI"),
                rows.getLineCount(), false, true, false, true);
        try {
            InventoryFileHandlerFactory.getHandler().write(new java.io.File(folder, name + ".edi").getPath(), rows, progress, logger);
        } catch (java.io.IOException e) {
            dialogs.showError(Translations.getBundle().getString("TVEExternalDelivery.Wysli_przez_EDI"), e.getLocalizedMessage(), e);
        } finally {
            progress.close();
        }
    }

    /**
     * Opens the quick sale panels (the keys of [UiNonFoodProdShcut]) beside the editor: a press on
     * a product's key adds the product to the document with the quantity 1.
     */
    void addProductFromPanel() {
        ShortcutKeyboard keyboard = Settings.getDisplayConfig().createShortcutPanel(true);
        keyboard.setStyle(new ActionHandler2() {
            @Override
            public void handleAction(String code, String[] values, java.awt.event.ActionEvent event) {
                addProductFromKey(code);
            }
        });
        javax.swing.JTabbedPane groups = new javax.swing.JTabbedPane();
        for (int i = 0; i < keyboard.getGroupCount(); i++) {
            groups.addTab(keyboard.getGroupName(i), keyboard.getGroupIcon(i), keyboard.getGroupPanel(i));
        }
        JPanel content = new JPanel(new BorderLayout());
        content.add(groups, BorderLayout.CENTER);
        QuickSalePanel panel = new QuickSalePanel((DeliveryVisualEditor) this);
        panel.setPanel(content);
        dialogs.showDialog(panel, false);
    }

    /** Adds the product of the pressed key's code with the quantity 1. */
    void addProductFromKey(String code) {
        try {
            addItem(code, Amounts.of(1));
            tableModel.reload();
        } catch (Exception e) {
            dialogs.showError(Translations.getBundle().getString("ADeliveryVisualEditor.Kod"), e.getLocalizedMessage(), e);
        }
    }

    protected boolean confirmAddProduct() {
        return addManualItem();
    }

    protected boolean addManualItem() {
        return selectOrAddItem();
    }

    /** Adds a product chosen by the user; the kinds that pick it in their own way answer. True when a row was added. */
    protected boolean selectOrAddItem() {
        String prompt = Translations.getBundle().getString("ADeliveryVisualEditor.Kod");
        DocumentNumberDialog dialog = new DocumentNumberDialog(dialogs, null, null, null, null, null, prompt, "", "", null);
        dialogs.show(dialog, true);
        if (dialog.isConfirmed() && dialog.getText().trim().length() > 0) {
            try {
                addItem(dialog.getText().trim(), Amounts.of(1));
                tableModel.reload();
                return true;
            } catch (Exception e) {
                dialogs.showError(prompt, e.getLocalizedMessage(), e);
            }
        }
        return false;
    }

    void importFromInventoryReader(boolean ask) {
        importFromInventoryReader();
    }

    /** The product of the selected row, or null when no row is selected. */
    ItemKey getCurrentProductKey() {
        int selected = tablePanel.getTable().getSelectedRow();
        if (selected < 0) {
            return null;
        }
        return document.getItems().getItem(tablePanel.getTable().convertRowIndexToModel(selected)).getProductRef().getKey();
    }

    /** Shows the lots of the selected row. */
    void showLots() {
        int selected = tablePanel.getTable().getSelectedRow();
        if (selected < 0 || !canShowLotEditor()) {
            return;
        }
        DocumentRow row = document.getItems().getItem(tablePanel.getTable().convertRowIndexToModel(selected));
        java.util.List<String> lots = new java.util.ArrayList<>();
        for (ItemKey lot : row.getLotKeys()) {
            lots.add(String.valueOf(lot.getId()));
        }
        dialogs.showItemList(Translations.getBundle().getString("ADeliveryVisualEditor.Partie"), row.getDescription().getText(), lots);
    }

    void removeRow() {
        removeSelectedRow();
    }

    /** Removes the selected row from the document. */
    void removeSelectedRow() {
        int selected = tablePanel.getTable().getSelectedRow();
        if (selected < 0) {
            return;
        }
        int row = tablePanel.getTable().convertRowIndexToModel(selected);
        document.getItems().remove(row);
        tableModel.fireChange(new javax.swing.event.TableModelEvent(tableModel, row, row,
                javax.swing.event.TableModelEvent.ALL_COLUMNS, javax.swing.event.TableModelEvent.DELETE));
    }

    /** The edited document. */
    DocumentView getCurrentDocument() {
        return document;
    }

    /** The index of the document's row of the id; -1 when no row has it. */
    int indexOfRow(Integer rowId) {
        for (int i = 0; i < document.getItems().size(); i++) {
            if (rowId != null && document.getItems().get(i).getRowId() == rowId) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the cell of the column in the row of the id takes input, as the kind says of the row. */
    boolean canEditCell(Integer rowId, ColumnType column) {
        return isCellEditable(indexOfRow(rowId), column);
    }

    /** A cell of the row of the id was changed in the table: the document holds changes to save. */
    void onCellChanged(Integer rowId, ColumnType column) {
        modified = true;
    }

    /** Adds the product of the typed or scanned code with the count (none yet when null) and shows its row. */
    void addByBarcode(String code, Amount count) throws Exception {
        addItem(code, count);
        tableModel.reload();
    }

    /**
     * The rows of a recipe, other than the row of the id, that take a product in (a quantity) or,
     * with incoming false, give one out (a base quantity).
     */
    int countPositions(boolean incoming, Integer rowId) {
        int count = 0;
        for (DocumentRow row : document.getItems()) {
            if (!rowId.equals(row.getRowId()) && (incoming ? row.getQuantity() : row.getBaseQuantity()).isPositive()) {
                count++;
            }
        }
        return count;
    }

    /** The quantity of the product that the document's rows other than the given one take. */
    Amount sumOtherRowsQuantity(DocumentRow row, ItemKey product) {
        Amount sum = Amounts.ZERO;
        for (DocumentRow other : document.getItems()) {
            if (other != row && other.getProductRef().getKey().equals(product)) {
                sum = sum.add(other.getQuantity());
            }
        }
        return sum;
    }

    /** A quantity typed into a row of a saved document is written to the audit log (applyQuantityChange). */
    static boolean isQuantityChangeTracked(DeliveryVisualEditor editor, DocumentRow row, ColumnType column) {
        return !editor.isNewDocument();
    }

    /** Writes the change of the row's quantity to the audit log: the row's code, the previous quantity and the new one. */
    void applyQuantityChange(DocumentRow row, Amount quantity, Amount previous, ColumnType column, boolean flag) {
        auditLog.log(java.util.logging.Level.INFO, row.getBarcode() + Translations.getBundle().getString("ADeliveryVisualEditor.Stara_ilosc")
                + previous + Translations.getBundle().getString("ADeliveryVisualEditor.Nowa_ilosc") + quantity);
    }

    /** The values of a row before its change, as the column of the values before a correction shows them. */
    static String describeChanges(java.util.Map<ColumnType, Amount> values) {
        return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc") + " " + values.get(ColumnType.PRODUCTCOUNT) + ", "
                + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Netto") + " " + values.get(ColumnType.NETTOVALUE) + ", "
                + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Brutto") + " " + values.get(ColumnType.BRUTTOVALUE);
    }

    /**
     * The row's balance against the document's balance document: the quantity of the row's code
     * that the stored balance document holds, less the row's; null when it holds none.
     */
    static Amount computeBalanceQuantity(DeliveryVisualEditor editor, DocumentRow row) throws DocumentException {
        try (java.sql.PreparedStatement select = AppContext.getConnection().prepareStatement(
                "SELECT SUM(Quantity) FROM DocumentRow WHERE DocId = ? AND ItemCode = ?")) {
            select.setInt(1, editor.document.getBalanceDocument().getKey().getId());
            select.setString(2, row.getCode());
            try (java.sql.ResultSet rs = select.executeQuery()) {
                return rs.next() && rs.getBigDecimal(1) != null ? Amounts.of(rs.getBigDecimal(1)).subtract(row.getQuantity()) : null;
            }
        } catch (java.sql.SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    /** Shows the columns' totals again after a row's values changed. */
    static void refreshTotals(DeliveryVisualEditor editor) {
        editor.tableModel.totals.fireTableDataChanged();
    }

    /** Shows the editor's state again after the document's values changed. */
    static void refreshSummary(DeliveryVisualEditor editor) {
        editor.refreshState();
    }

    /** Shows the title in the editor's window. */
    void setDocumentTitle(String title) {
        if (panelHost != null) {
            panelHost.setTitle(title);
        }
    }

    /** Runs when the editor's window closes. */
    public void onClose() {
    }

    /** The panel of the product sets that can be added to the document at once. */
    JPanel createSetsPanel() {
        return new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 0));
    }

    /** The button that opens the product sets, where the header has no room for their panel. */
    JButton createSetsButton() {
        JButton button = new JButton("...");
        styleButton(button);
        return button;
    }

    /** The keys of the editor's action bar buttons; each editor binds those of its buttons. */
    KeyShortcut getSaveKey() {
        return new KeyShortcut(KeyEvent.VK_F10, 0);
    }

    KeyShortcut getCancelKey() {
        return new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    }

    KeyShortcut getPrintKey() {
        return new KeyShortcut(KeyEvent.VK_F9, 0);
    }

    KeyShortcut getIssueDateKey() {
        return new KeyShortcut(KeyEvent.VK_F7, 0);
    }

    KeyShortcut getCommentKey() {
        return new KeyShortcut(KeyEvent.VK_F8, 0);
    }

    KeyShortcut getSortKey() {
        return new KeyShortcut(KeyEvent.VK_F6, 0);
    }

    KeyShortcut getWeightKey() {
        return new KeyShortcut(KeyEvent.VK_F11, 0);
    }

    KeyShortcut getDeleteRowKey() {
        return new KeyShortcut(KeyEvent.VK_DELETE, 0);
    }

    KeyShortcut getAutomatKey() {
        return new KeyShortcut(KeyEvent.VK_F3, 0);
    }

    KeyShortcut getGroupKey() {
        return new KeyShortcut(KeyEvent.VK_F4, 0);
    }

    KeyShortcut getSaveToFileKey() {
        return new KeyShortcut(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
    }

    KeyShortcut getLoadFromFileKey() {
        return new KeyShortcut(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK);
    }

    KeyShortcut getImportInventoryKey() {
        return getImportKey();
    }

    KeyShortcut getRemoveItemKey() {
        return getDeleteRowKey();
    }

    /** The keys of the external order's buttons, as it names them. */
    KeyShortcut getImportKey() {
        return new KeyShortcut(KeyEvent.VK_M, InputEvent.CTRL_DOWN_MASK);
    }

    KeyShortcut getImportFileKey() {
        return new KeyShortcut(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK);
    }

    KeyShortcut getPrintLabelsKey() {
        return new KeyShortcut(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK);
    }

    KeyShortcut getForcePrintLabelsKey() {
        return new KeyShortcut(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
    }

    /** The keys of the internal issue's buttons, as it names them. */
    KeyShortcut getDeliveryDateKey() {
        return new KeyShortcut(KeyEvent.VK_F5, 0);
    }

    KeyShortcut saveKey() {
        return getSaveKey();
    }

    KeyShortcut cancelKey() {
        return getCancelKey();
    }

    KeyShortcut removeKey() {
        return getDeleteRowKey();
    }

    KeyShortcut copyKey() {
        return getCopyCountKey();
    }

    KeyShortcut weighKey() {
        return getWeightKey();
    }

    KeyShortcut commentKey() {
        return getCommentKey();
    }

    KeyShortcut printKey() {
        return getPrintKey();
    }

    KeyShortcut printLabelsKey() {
        return getPrintLabelsKey();
    }

    KeyShortcut forcePrintKey() {
        return getForcePrintLabelsKey();
    }

    KeyShortcut ediKey() {
        return getEdiKey();
    }

    KeyShortcut lotKey() {
        return getLotKey();
    }

    boolean showKeyHints() {
        return showShortcuts();
    }

    KeyShortcut deliveryDateKey() {
        return getDeliveryDateKey();
    }

    KeyShortcut issueDateKey() {
        return getIssueDateKey();
    }

    KeyShortcut removeRowKey() {
        return getDeleteRowKey();
    }

    KeyShortcut recipientKey() {
        return getRecipientKey();
    }

    KeyShortcut importInventoryKey() {
        return getImportKey();
    }

    KeyShortcut importFileKey() {
        return getImportFileKey();
    }

    KeyShortcut weightKey() {
        return getWeightKey();
    }

    KeyShortcut importKey() {
        return getImportKey();
    }

    KeyShortcut getInventoryReaderKey() {
        return getImportKey();
    }

    KeyShortcut getOtherOrderKey() {
        return getOtherOrderImportKey();
    }

    boolean hasKeyHint() {
        return showShortcuts();
    }

    KeyShortcut getLabelPrintKey() {
        return getPrintLabelsKey();
    }

    KeyShortcut getForceLabelKey() {
        return getForcePrintLabelsKey();
    }

    boolean isKeyHintVisible() {
        return showShortcuts();
    }

    KeyShortcut getSupplierKey() {
        return getRecipientKey();
    }

    KeyShortcut getRemoveItemsKey() {
        return getDeleteRowKey();
    }

    KeyShortcut getInventorizerImportKey() {
        return getImportKey();
    }

    boolean showKeyLabels() {
        return showShortcuts();
    }

    KeyShortcut getScaleKey() {
        return getWeightKey();
    }

    KeyShortcut getCloseKey() {
        return getCancelKey();
    }

    KeyShortcut getDateKey() {
        return getIssueDateKey();
    }

    KeyShortcut getRemoveKey() {
        return getDeleteRowKey();
    }

    boolean isKeyShown() {
        return showShortcuts();
    }

    boolean isKeyLabelVisible() {
        return showShortcuts();
    }

    KeyShortcut getRealizationDateKey() {
        return getDeliveryDateKey();
    }

    KeyShortcut getPanelKey() {
        return getAddProductKey();
    }

    KeyShortcut getRemovePositionsKey() {
        return getDeleteRowKey();
    }

    KeyShortcut getInventoryFileKey() {
        return getImportFileKey();
    }

    KeyShortcut getReleaseDateKey() {
        return getDeliveryDateKey();
    }

    KeyShortcut getDocumentDateKey() {
        return getIssueDateKey();
    }

    KeyShortcut getDeleteItemKey() {
        return getDeleteRowKey();
    }

    KeyShortcut getInventoryImportKey() {
        return getImportKey();
    }

    KeyShortcut getInventoryFileImportKey() {
        return getImportFileKey();
    }

    KeyShortcut getEdiExportKey() {
        return getEdiKey();
    }

    KeyShortcut getLotViewKey() {
        return getLotKey();
    }

    boolean showKeyNames() {
        return showShortcuts();
    }

    KeyShortcut getAddProductKey() {
        return new KeyShortcut(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
    }

    KeyShortcut getLotKey() {
        return new KeyShortcut(KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK);
    }

    KeyShortcut getEdiKey() {
        return new KeyShortcut(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
    }

    KeyShortcut getRecipientKey() {
        return new KeyShortcut(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK);
    }

    KeyShortcut getContextSearchKey() {
        return new KeyShortcut(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
    }

    KeyShortcut getPayerKey() {
        return new KeyShortcut(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
    }

    KeyShortcut getOtherOrderImportKey() {
        return new KeyShortcut(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
    }

    KeyShortcut getGenerateOrderKey() {
        return new KeyShortcut(KeyEvent.VK_G, InputEvent.CTRL_DOWN_MASK);
    }

    /** Copies the original quantities of a correction's rows into their quantities. */
    KeyShortcut getCopyCountKey() {
        return new KeyShortcut(KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK);
    }

    void setStatus(String title) {
        setDocumentTitle(title);
    }

    void setTitle(String title) {
        setDocumentTitle(title);
    }

    /** Switches the editor between editing and viewing: the action bar gets the buttons of the mode. */
    void switchEditing(boolean editable) {
        toolbar.clear();
        switchEditable(editable);
        buildMenu(toolbar, editable, buttonBar, showMenu);
        enableEditing(editable);
    }

    /** Shows the header's fields again from the document; the kinds that have such fields answer. */
    protected void refreshHeader() {
    }

    protected boolean isSaveEnabled() {
        return canSave();
    }

    /** The document may be saved from the editor. */
    protected boolean canSave() {
        return editable;
    }

    /** An amount as the header's fields show it, with two decimals. */
    String formatAmount(java.math.BigDecimal value) {
        return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** The buttons' texts begin with the names of their keys. */
    boolean showShortcuts() {
        return true;
    }

    boolean isSideBySide() {
        return isWideLayout();
    }

    /** The screen is wide enough for the header's fields in one row. */
    boolean isWideLayout() {
        return Toolkit.getDefaultToolkit().getScreenSize().width >= 1280;
    }

    /** The screen is too narrow for the header's fields in one row: they are packed tighter. */
    boolean isCompactLayout() {
        return !isWideLayout();
    }

    /** Gives the component of the header the height of its row, keeping its width. */
    void setComponentHeight(javax.swing.JComponent component, int height) {
        component.setPreferredSize(new Dimension(component.getPreferredSize().width, height));
    }

    protected boolean isAutoPrint() {
        return isPrintOnSave();
    }

    protected boolean isPrintOnSave() {
        return hasReceiptOutput();
    }

    /** The document is printed once it is saved. */
    protected boolean hasReceiptOutput() {
        return autoPrint;
    }

    /** Counts the tax of the document's rows from their gross (true) or net values. */
    void setPriceMode(boolean gross) {
        document.setGrossPricing(gross);
        tableModel.reload();
    }

    /** The rows take the prices of their products' cards: [Dokumenty] CenyZKartoteki. */
    boolean isPricingEnabled() {
        return MessageDialogs.getInstance().getDocumentsContext();
    }

    void prepareRow(DocumentRow row) throws DocumentException {
        applyDefaultPayer(row);
    }

    /** Gives a new row what the document's contractor brings to it; the kinds with a payer answer. */
    protected void applyDefaultPayer(DocumentRow row) throws DocumentException {
    }

    /** The editor closes once its document is saved. */
    protected boolean isAutoClose() {
        return autoClose;
    }

    void registerComponent(JButton button) {
        styleButton(button);
    }

    void addComponent(JButton button) {
        styleButton(button);
    }

    void rebuildLines() {
        tableModel.reload();
    }

    boolean isSupplierFirst() {
        return isWideLayout();
    }

    void registerButton(JButton button) {
        styleButton(button);
    }

    void addFocusComponent(JButton button) {
        styleButton(button);
    }

    void bindDateButton(JButton button) {
        styleButton(button);
    }

    void styleButton(JButton button) {
        button.setPreferredSize(new Dimension(buttonHeight, buttonHeight));
        button.setFocusable(false);
    }

    void addIconButton(JButton button) {
        styleButton(button);
    }

    JTextField createWideField(int columns) {
        return createTextField(columns);
    }

    /** A text field of the header, the given width in pixels wide (200 a name or number, 5 a field the grid widens). */
    JTextField createTextField(int width) {
        JTextField field = new JTextField();
        field.setPreferredSize(new Dimension(width, field.getPreferredSize().height));
        return field;
    }

    JTextField createField(int columns) {
        return createTextField(columns);
    }

    JTextField createShortTextField(int columns) {
        return createTextField(columns);
    }



    JTextArea getFocusArea() {
        return createTextArea();
    }

    JTextField createPlainTextField(int columns) {
        return createTextField(columns);
    }

    JTextArea createCommentArea() {
        return createTextArea();
    }

    JTextField createCommentField(int columns) {
        return createTextField(columns);
    }

    JTextArea createTextArea() {
        JTextArea area = new JTextArea();
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        return area;
    }

    JLabel createLabel(String text) {
        return new JLabel(text);
    }

    /** Ends the editing of a cell of the editor's tables, keeping the entered value. */
    void finishEditing() {
        finishEditing(this);
    }

    private static void finishEditing(java.awt.Container container) {
        for (java.awt.Component component : container.getComponents()) {
            if (component instanceof javax.swing.JTable && ((javax.swing.JTable) component).isEditing()) {
                ((javax.swing.JTable) component).getCellEditor().stopCellEditing();
            } else if (component instanceof java.awt.Container) {
                finishEditing((java.awt.Container) component);
            }
        }
    }

    /** Enables or disables the editor and its components. */
    public void setActive(boolean active) {
        setActive(this, active);
    }

    private static void setActive(java.awt.Container container, boolean active) {
        container.setEnabled(active);
        for (java.awt.Component component : container.getComponents()) {
            if (component instanceof java.awt.Container) {
                setActive((java.awt.Container) component, active);
            } else {
                component.setEnabled(active);
            }
        }
    }

    /** Takes over the changes of the view: with save, an editable document is written to the database. */
    void synchronize(boolean save) throws DocumentListException {
        if (save && editable) {
            try {
                save();
            } catch (DocumentException e) {
                throw new DocumentListException(e.getLocalizedMessage(), e);
            }
        }
    }

    /** Saves the document with its rows to the program's database. */
    protected void saveDocument() throws DocumentException {
        try {
            beforeSave();
        } catch (DocumentException2 e) {
            throw e.asDocumentException();
        }
    }


    protected void beforeSave() throws DocumentException2 {
        afterSave();
    }

    protected void afterSave() throws DocumentException2 {
        try {
            doSave();
        } catch (DocumentException e) {
            throw new DocumentException2(e.getMessage(), e);
        }
    }

    protected void doSave() throws DocumentException {
        commitDocument();
    }

    protected void commitDocument() throws DocumentException {
        saveDocument(AppContext.getConnection());
    }

    void saveDocument(Connection connection) throws DocumentException {
        DocumentLoader.save(connection, document);
    }

    /**
     * Lays the editor out: the action bar with the kind's buttons and the header above the
     * document's fields, the rows in the middle and the comment below.
     */
    void layoutEditor() {
        buildMenu(toolbar, editable, buttonBar, showMenu);
        registerActions(toolbar);
        JPanel top = new JPanel(new BorderLayout());
        JPanel bar = new JPanel(new BorderLayout());
        bar.add(createToolbar(), BorderLayout.CENTER);
        bar.add(createHeaderPanel(), BorderLayout.EAST);
        top.add(bar, BorderLayout.NORTH);
        top.setVisible(northVisible);
        PanelProvider main = createMainPanel(editable);
        if (main != null) {
            top.add(main.getPanel(), BorderLayout.CENTER);
        }
        setLayout(new BorderLayout());
        add(top, BorderLayout.NORTH);
        add(tablePanel, BorderLayout.CENTER);
        PanelProvider comment = createCommentPanel(editable);
        if (comment != null) {
            add(comment.getPanel(), BorderLayout.SOUTH);
        }
    }

    /** Whether the print comes with the save, as the print actions pass it to printDocument. */
    boolean printFormats;
    boolean showProgress;
    boolean printAllowed;

    void runPrint(CompletionCallback callback, boolean forSave) throws PrintException {
        printDocument(callback, forSave);
    }

    void runWithProgress(CompletionCallback callback, boolean forSave) throws PrintException {
        printDocument(callback, forSave);
    }

    void startProgress(CompletionCallback callback, boolean forSave) throws PrintException {
        printDocument(callback, forSave);
    }

    /** Prints the document's rows on the system's printer; the callback, when given, hears the end. */
    public void printDocument(CompletionCallback callback, boolean forSave) throws PrintException {
        try {
            tablePanel.getTable().print();
        } catch (java.awt.print.PrinterException e) {
            throw new PrintException(e.getLocalizedMessage());
        } finally {
            if (callback != null) {
                callback.onDone();
            }
        }
    }

    /** A lot row gets its lot labels when the document keeps lots and labels are printed ([Dokumenty] Partie). */
    boolean isLotPrintRequired(DocumentRow row) {
        return lotsEnabled && DialogFactory.getInstance().isLabelPrintingEnabled();
    }

    /** The layout of a printed shelf label, by String.format: the row's code, name and gross price. */
    String labelFormat = "%s  %s  %s";

    /**
     * The shelf labels of the document's rows: the user chooses the rows and their label counts in
     * a DeliveryLabelDialog (at most [Receipt] MaxLabelCount a row); force prints the labels of all
     * the rows, each at its count, without asking.
     */
    void printLabels(boolean force) throws PrintException {
        try {
            DeliveryLabelDialog labels = new DeliveryLabelDialog(dialogs, document, Settings.getInstance().getMaxLabelCount());
            if (force) {
                labels.print();
            } else {
                dialogs.show(labels, true);
            }
        } catch (DocumentException e) {
            throw new PrintException(e.getLocalizedMessage());
        }
    }

    /** Prints the labels of the selected rows in the format as one document; the counter hears the end. */
    void printAsDocument(ProgressCounter counter, String format) throws PrintException {
        try {
            printLabels(false, format);
        } finally {
            counter.countDown();
        }
    }

    private void printLabels(boolean force, String format) throws PrintException {
        javax.swing.JTable rows = tablePanel.getTable();
        int[] selected = rows.getSelectedRows();
        int count = force ? document.getItems().getItemCount() : selected.length;
        Object[][] labels = new Object[count][];
        for (int i = 0; i < count; i++) {
            DocumentRow row = document.getItems().getItem(force ? i : rows.convertRowIndexToModel(selected[i]));
            labels[i] = new Object[] {String.format(format, row.getCode(), row.getDescription().getText(), formatAmount(row.getGrossPrice().toBigDecimal()))};
        }
        try {
            new javax.swing.JTable(labels, new Object[] {""}).print();
        } catch (java.awt.print.PrinterException e) {
            throw new PrintException(e.getLocalizedMessage());
        }
    }

    protected void save() throws DocumentException {
        changesSaved = saveChecked();
        modified = modified && !changesSaved;
    }

    /** Saves the document: the header's values are taken over and checked first; false when the checks kept it unsaved. */
    public boolean saveChecked() throws DocumentException {
        saveLock.lock();
        try {
            saveDates();
            if (validateBeforeSave()) {
                saveDocument();
                return true;
            }
            return false;
        } finally {
            saveLock.unlock();
        }
    }

    void closeDocument(boolean close) throws DocumentListException {
        cancel(close);
    }

    void resetDocument(boolean close) throws DocumentListException {
        cancel(close);
    }

    /** Gives up the edited document unsaved; close also closes its window. */
    void cancel(boolean close) throws DocumentListException {
        editable = false;
        saveEnabled = false;
        setActive(false);
        if (close) {
            close(false);
        }
    }

    void enableEditing(boolean enabled) {
        onEditModeChanged(enabled);
    }

    public void onEditModeChanged(boolean enabled) {
        updateEditState(enabled);
    }

    /** Lets the user edit the document, or stops it. */
    public void updateEditState(boolean enabled) {
        setActive(enabled);
        // The action bar holds the buttons of the mode, which work in both.
        setActive(toolbar, true);
        setControlEnabled(enabled);
    }

    CalendarDate getPeriodEnd() {
        return getClosedPeriodEnd();
    }

    CalendarDate getClosedPeriodEnd() {
        String end = AppContext.getConfigStore().readParamAsStringWithDefault("Dokumenty", "KoniecOkresuZamknietego", "");
        try {
            return CalendarDates.parse("yyyy-MM-dd", end);
        } catch (DescriptorParseException e) {
            return CalendarDates.of(1900, 1, 1, 0, 0);
        }
    }

    /**
     * A date of the header was changed by the user: the contract prices of the document's
     * contractor are those in force on that day.
     */
    void onDateChanged(CalendarDate date) {
        try {
            if (document.getSupplier() != null) {
                contractPrices.load(document.getSupplier().getId(), date);
            }
        } catch (DocumentListException e) {
            logger.log(java.util.logging.Level.WARNING, e.getMessage(), e);
        }
    }

    @Override
    public void build(PanelHost host) {
        attach(host);
    }

    @Override
    public void attach(PanelHost host) {
        loadDocument(host);
    }

    /**
     * Fills the window with the editor; its title is the document's number. While the window is
     * active, the keys of the button bar run their actions.
     */
    public void loadDocument(PanelHost host) {
        this.panelHost = host;
        DocumentWindow.setActiveList(document);
        if (getComponentCount() == 0) {
            layoutEditor();
        }
        host.getContentPane().setLayout(new BorderLayout());
        host.getContentPane().add(this, BorderLayout.CENTER);
        host.setTitle(getTitle());
        if (buttonBar != null) {
            host.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowActivated(java.awt.event.WindowEvent e) {
                    AppServices.getKeyActionManager().setKeyHandler(buttonBar);
                }

                @Override
                public void windowDeactivated(java.awt.event.WindowEvent e) {
                    AppServices.getKeyActionManager().remove(buttonBar);
                }
            });
        }
    }

    void saveDocument(boolean accepted) throws DocumentListException {
        close(accepted);
    }

    /** Closes the window; accepted takes over the changes of an editable document first. */
    @Override
    public void close(boolean accepted) throws DocumentListException {
        if (accepted) {
            synchronize(true);
        }
        onClose();
        if (buttonBar != null) {
            AppServices.getKeyActionManager().remove(buttonBar);
        }
        if (panelHost != null) {
            panelHost.close();
        }
        panelHost = null;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public Component getFocusComponent() {
        return getFocusTargetComponent();
    }

    protected Component getFocusTargetComponent() {
        return getTableComponent();
    }

    protected Component getTableComponent() {
        return getFocusTarget();
    }

    protected Component getFocusTarget() {
        return getInitialFocus();
    }

    public Component getInitialFocus() {
        return getFirstFocusComponent();
    }

    /** The component that gets the focus first; the editors name their own. */
    protected Component getFirstFocusComponent() {
        return null;
    }

    /** The editor keeps no place of its own: its window is centred. */
    @Override
    public java.awt.Point getPanelLocation() {
        return null;
    }

    /** The editor keeps no size of its own: its window is packed round it. */
    @Override
    public Dimension getPanelSize() {
        return null;
    }

    @Override
    public boolean isResizable() {
        return true;
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public boolean isClosable() {
        return true;
    }

    /** The document that the actions save, accept and revert: the editor itself. */
    final RecipientOrderEditor order = this;
    /** The totals under the rows, as the refresh action reads them: the editor's. */
    final RecipientOrderEditor totals = this;

    final FieldChooser firstChooser = new FieldChooser(Translations.getBundle().getString("TVEReclamation.Klient"));
    final FieldChooser secondChooser = new FieldChooser(Translations.getBundle().getString("TVEInternalOrder.Platnik"));
    /** A third chooser, of the delivery's place; null while the order has none. */
    FieldChooser optionalChooser;
    final JPanel headerPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
    final JPanel detailsPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
    final JLabel statusLabel = new JLabel();
    final JLabel totalLabel = new JLabel();

    /** The order's status; -1 before one is assigned. */
    int statusId = -1;
    /** The changes of the last edit were saved. */
    boolean changesSaved;
    /** True while the status chosen in the list is being saved. */
    boolean savingStatus;
    /** The order's ten extra texts, which DocumentTextsEditor shows and edits. */
    final AddressRecord orderTexts = new AddressRecord();

    AddressRecord getTexts() {
        return orderTexts;
    }

    /** The title of the printout; the order's number follows it. */
    String printTemplate = Translations.getBundle().getString("TVEInternalOrder.Wydruk_zamowienia");

    /** The order's status, as the status editor reads it. */
    @Override
    public int getStatus() {
        return statusId;
    }

    @Override
    public void setStatus(int statusCode) {
        statusId = statusCode;
        document.setStatus(statusCode);
    }

    /** The recipient chosen for the order; null while none is. */
    private OfficeRecord recipient;

    @Override
    public OfficeRecord getSelectedRecord() {
        return recipient;
    }

    /** The customer becomes the order's recipient, shown in the header. */
    @Override
    public void select(OfficeRecord customer) {
        recipient = customer;
        if (customer != null) {
            document.setSupplier(new Contractor(customer.getId().getId(), customer.getCode(), customer.getName(),
                    customer.getTaxNumber(), ""));
            refreshRecipientData();
        }
    }

    /** The statuses that the order may move to from each of its statuses. */
    EightStatusEditor getStatusModel() {
        return new EightStatusEditor(this, null, true);
    }

    /** The document was changed and is not saved yet. */
    boolean needsSave() {
        return modified;
    }

    /** Puts the document back as it was saved last. */
    void revertChanges() {
        reloadDocument();
        modified = false;
    }

    /** The chosen recipient's name is shown in the header again. */
    void refreshRecipientData() {
        firstChooser.getField().setText(document.getSupplier().getName());
    }

    /** The document's number. */
    String getNumber() {
        return document.getNumber();
    }

    /** Accepts the document that its save before has saved; one whose save was refused is not accepted. */
    void accept() throws DocumentException {
        if (!changesSaved) {
            throw new DocumentException("Dokument nie został zapisany");
        }
        acceptSaved();
    }

    /** Accepts the saved document: its rows leave the stock. */
    void acceptSaved() throws DocumentException {
        document.accept();
    }

    void afterAccept() {
        reloadDocument();
    }

    public void setModified(boolean value) {
        modified = value;
    }

    /** The document's id; null for a document that was never saved. */
    ItemKey getId() {
        return document.getId() == null || document.getId().isEmpty() ? null : document.getId();
    }

    void setEditMode(boolean edit) {
        switchEditing(edit);
    }

    /** The order takes the status and is saved with it. */
    void applyStatus() {
        document.setStatus(statusId);
        try {
            save();
        } catch (DocumentException e) {
            windowManager.showError(Translations.getBundle().getString("TVEInternalOrder.Blad_podczas_zapisu_dokumentu"), e.getMessage(), e);
        }
        refreshStatus();
    }

    void refreshStatus() {
        statusLabel.setText(statusId < 0 ? "" : pl.com.galnolix.pos72db.StatusTexts.get(33, statusId));
    }

    /** The rows' totals read again. */
    void recalculateTotals() {
        tableModel.reload();
    }

    /** The document's gross value. */
    String getTotalText() {
        return document.getGrossValue().format("0.00");
    }

    /** Selects the row after the selected one. */
    void selectNextRow() {
        javax.swing.JTable table = itemsTable.getTable();
        int row = table.getSelectedRow() + 1;
        table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    /** Prints the rows under the title and the document's number; the progress hears the end. */
    void print(ProgressCounter progress, String template) throws PrintException {
        try {
            itemsTable.getTable().print(javax.swing.JTable.PrintMode.FIT_WIDTH, new java.text.MessageFormat(template + " " + document.getNumber()), null,
                    false, null, false);
        } catch (java.awt.print.PrinterException e) {
            throw new PrintException(e.getLocalizedMessage());
        } finally {
            progress.countDown();
        }
    }

    void afterPrint() {
        logger.log(java.util.logging.Level.INFO, "Wydruk zamówienia od odbiorcy o numerze: " + document.getNumber());
    }
}
