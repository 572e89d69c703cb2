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
 * its rows, and the saving of the document. The editors of each document kind extend it.
 */
public abstract class DeliveryVisualEditor extends JPanel implements ConfigPanel, ItemListPanel {

    /** The window's messages, questions and progress dialogs. */
    final DocumentEvent dialogs;
    /** Same as dialogs. */
    final DocumentEvent mainWindow;
    /** Same as dialogs. */
    final DocumentEvent host;
    /** Same as dialogs. */
    final DocumentEvent dialogManager;
    final DocumentEvent d;
    final DocumentEvent dialogHost;
    final DocumentEvent appContext;
    /** Same as dialogs, as the inventory names it. */
    final DocumentEvent messageHost;
    final DocumentData documentData;
    /** Same as documentData, under the names the editors' parts use. */
    final DocumentData documentType;
    final DocumentData titles;
    final DocumentData w;
    final DocumentParams params;
    DocumentView document;
    /** Same as document. */
    final DocumentView currentDocument;
    /** Same as document. */
    final DocumentView context;
    /** The edited document as an invoice, as the invoice editor names it; null for another kind. */
    final InvoiceDocument event;
    final DocumentState viewState;
    final DocumentOptions options;
    /** Same as options. */
    final DocumentOptions o;
    /** The action bar of the editor's window. */
    final ActionBar toolbar;
    /** Same as toolbar, as the internal issue names it. */
    final ActionBar actionBar;
    final ButtonBar buttonBar;
    /** Same as buttonBar. */
    final ButtonBar actionButtons;
    /** Same as buttonBar, as the invoice editor names it. */
    final ButtonBar keyBindings;
    /** Same as buttonBar, as the supplier return names it. */
    final ButtonBar buttons;
    final String[] texts;
    boolean editable;
    boolean showMenu;
    /** Errors are shown to the user through it. */
    ErrorReporter messages = Settings.getContext();
    /** The window the editor is shown in, once built. */
    PanelHost panelHost;
    /** Same as dialogs, as the invoice editor names it. */
    final DocumentEvent frame;
    /** Same as dialogs, as the internal issue names it. */
    final DocumentEvent window;
    /** Same as dialogs, as the internal delivery names it. */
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
    /** Same as buttonHeight. */
    final int s = buttonHeight;
    /** Same as buttonHeight: the height of a header row, which its buttons take. */
    final int rowHeight = buttonHeight;
    /** Same as buttonHeight, as the external order names it. */
    final int componentHeight = buttonHeight;
    /** Same as buttonHeight, as the external delivery, the internal order and the correction acceptance name it. */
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
    final TaskQueue taskQueue = new TaskQueue(this);
    /** A product dialog may put a barcode on the document that a row of it holds already. */
    boolean allowDuplicateBarcodes = false;
    /** The document's rows carry lots (partie), from [Dokumenty] Partie. */
    boolean lotsEnabled = AppContext.getConfigStore().getBoolean("Dokumenty", "Partie", false);
    /** Same as lotsEnabled. */
    final boolean lotEnabled = lotsEnabled;
    /** Same as lotsEnabled. */
    final boolean lotView = lotsEnabled;
    /** Same as lotsEnabled, as the internal issue names it. */
    final boolean lotVisible = lotsEnabled;
    /** Same as lotsEnabled, as the supplier return's item table names it. */
    final boolean inventoryLinked = lotsEnabled;
    /** Same as lotsEnabled, as the internal correction's line table names it. */
    final boolean useLineSource = lotsEnabled;
    /** A document may be sent by EDI, from [Dokumenty] EDI. */
    boolean ediEnabled = AppContext.getConfigStore().getBoolean("Dokumenty", "EDI", false);
    /** The editor may be opened on a document only for viewing. */
    boolean allowReadOnly = false;
    /** Same as allowReadOnly as the editor starts, as the packaging turnover reads it. */
    final boolean locked = allowReadOnly;
    /** The document's view may be opened. */
    boolean viewEnabled = true;
    /** The prices of the rows may be typed in, from [Dokumenty] EdycjaCen. */
    boolean priceEditable = AppContext.getConfigStore().getBoolean("Dokumenty", "EdycjaCen", false);
    /** Same as priceEditable, as the internal order names it. */
    final boolean pricesEditable = priceEditable;
    /** Same as priceSupported, as the external delivery correction names it. */
    final boolean priceEnabled;
    /** Same as priceEditable, as the packaging turnover names it. */
    final boolean netPriceEnabled = priceEditable;
    /** Same as priceEditable, as the invoice editor names it. */
    final boolean priceEditingAllowed = priceEditable;
    /** Same as priceEditable, as the supplier return names it. */
    final boolean allowPriceEdit = priceEditable;
    /** Same as priceEditable, as the external order names it; its price-edit button switches it on. */
    boolean priceEditAllowed = priceEditable;
    /** The quantity of a row is checked against the stock, from [Dokumenty] KontrolaStanow. */
    boolean stockCheckEnabled = AppContext.getConfigStore().getBoolean("Dokumenty", "KontrolaStanow", false);
    /** Same as stockCheckEnabled, as the document's columns name it. */
    final boolean stockControlEnabled = stockCheckEnabled;
    /** A row may take more than the stock holds, from [Dokumenty] StanyUjemne. */
    boolean negativeStockAllowed = AppContext.getConfigStore().getBoolean("Dokumenty", "StanyUjemne", true);
    /** Prices the rows at a price level. */
    final PriceLoader priceLoader = new PriceLoader(this);

    boolean printable = true;
    /** Same as printable, as the internal delivery correction names it. */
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
    /** Same as commentChoice, as the external issue names it. */
    final TextListModel documentComment = commentChoice;
    /** Same as commentChoice, as the waste editor names it. */
    final TextListModel H = commentChoice;
    /** Same as commentChoice, as the external delivery correction names it. */
    final TextListModel comment = commentChoice;
    /** Same as commentRequired, as the waste editor names it. */
    final boolean K = commentRequired;
    /** Same as buttonBar, as the waste editor names it. */
    final ButtonBar l;
    /** Same as document, as the waste editor names it. */
    final DocumentView v;
    /** Same as document, as the external delivery correction names it; it sets both when it reads its document again. */
    DocumentView view;
    /** Same as editable, as the waste editor reads it; set with it. */
    boolean R;
    /** Same as commentChoice, as the invoice editor names it. */
    final TextListModel commentHolder = commentChoice;
    /** Same as commentChoice, as the internal issue names it. */
    final TextListModel commentPicker = commentChoice;
    /** Same as commentChoice, as the supplier return names it. */
    final TextListModel commentField = commentChoice;
    /** Same as commentChoice, as the internal delivery correction names it. */
    final TextListModel commentEditor = commentChoice;
    /** The header's text fields that take typed input. */
    final InputRegistry inputRegistry = new InputRegistry();
    /** Same as inputRegistry, as the invoice editor names it. */
    final InputRegistry focusOrder = inputRegistry;
    /** Same as inputRegistry, as the external order names it. */
    final InputRegistry keyHandler = inputRegistry;
    /** Same as inputRegistry, as the external delivery names it. */
    final InputRegistry focusCycle = inputRegistry;
    /** Same as inputRegistry. */
    final InputRegistry focusHelper = inputRegistry;
    /** Same as inputRegistry. */
    final InputRegistry focusManager = inputRegistry;
    /** Same as inputRegistry: the fields that the keyboard types into. */
    final InputRegistry virtualKeyboard = inputRegistry;
    /** Same as inputRegistry. */
    final InputRegistry j = inputRegistry;
    /** The columns of the table of the document's rows. */
    final DeliveryColumn[] columns;
    /** The table of the document's rows. */
    final DocumentRowTableModel tableModel;
    /** Same as tableModel. */
    final DocumentRowTableModel model;

    /** The table of the document's rows. */
    DocumentRowTableModel getDocumentModel() {
        return tableModel;
    }
    /** The action bar as it is shown above the document. */
    final ToolbarView toolbarView;
    /** Same as toolbarView, as the correction acceptance names it. */
    final ToolbarView helpView;
    /** The table of the document's rows. */
    final DocumentTablePanel tablePanel;
    /** Same as tablePanel. */
    final DocumentTablePanel tableView;
    /** Same as tablePanel, as the stock forms' weight action names it. */
    final DocumentTablePanel itemsView;
    /** Same as tablePanel: codes are typed and scanned into its table. */
    final DocumentTablePanel barcodeField;
    /** Same as tablePanel: a row is shown there once its product is entered. */
    final DocumentTablePanel rowEditor;
    final DocumentTablePanel table;
    /** Same as tablePanel. */
    final DocumentTablePanel f;
    /** Same as tablePanel, as the invoice editor names it. */
    final DocumentTablePanel linesTable;
    /** After a typed code the selection moves on to the entry row, for the next code: [Dokumenty] AutoPrzejscie. */
    boolean autoAdvance = AppContext.getConfigStore().getBoolean("Dokumenty", "AutoPrzejscie", true);
    /** A document restricted to product groups takes products of other groups, too. */
    boolean addingUnlistedAllowed = false;
    /** The contract prices of the document's contractor, once read. */
    final ContractPrices contractPrices = new ContractPrices();
    /** Same as contractPrices, as the internal issue names it: refreshed for the chosen recipient. */
    final ContractPrices refresher = contractPrices;
    /** Same as contractPrices, as the supplier return names it. */
    final ContractPrices contracts = contractPrices;
    /** The stock is priced by FIFO, from [Dokumenty] CenyFifo. */
    boolean fifoPricingEnabled = AppContext.getConfigStore().getBoolean("Dokumenty", "CenyFifo", false);
    /** The lines of the delivery that a correction corrects, once one is chosen. */
    CorrectedDeliveryLines originalDelivery;
    /** Same as originalDelivery. */
    CorrectedDeliveryLines deliveryProducts;
    /** Same as originalDelivery, as the supplier return names it. */
    CorrectedDeliveryLines deliverySource;
    /** Same as originalDelivery. */
    CorrectedDeliveryLines sourceDocs;
    /** Same as originalDelivery: the lines that a supplier return takes back. */
    CorrectedDeliveryLines returnItems;
    /** The document changed since it was read or saved. */
    boolean modified = false;
    /** The document is new, with no line taken from a delivery yet. */
    boolean documentNew = false;
    /** The header's fields take input. */
    boolean headerEditable = false;
    /** The document's rows are valued: their codes' multipliers and the contract prices apply. */
    final boolean priceSupported;
    /** Same as priceSupported, as the supplier return names it. */
    final boolean useBarcodeQuantity;
    /** The header above the document's rows is shown. */
    boolean northVisible = true;
    /** Held while the document is being saved; the actions that would disturb a save do nothing meanwhile. */
    final java.util.concurrent.locks.ReentrantLock saveLock = new java.util.concurrent.locks.ReentrantLock();
    /** Same as logger, as the waste editor names it (its acceptance logs there, and it hands it to its save). */
    final AppLogger ac = logger;
    /** Same as saveLock, as the contract's close handler asks it. */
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
    /** Same as logger: the changes of the rows' quantities are written to it. */
    final AppLogger auditLog = logger;
    /** Opens the choice of a product to add to the document. */
    final ProductPicker productPicker = this::confirmAddProduct;

    /** The choice of a product to add to the document. */
    interface ProductPicker {
        void open();
    }

    protected DeliveryVisualEditor(DocumentEvent window, DocumentData documentData, DocumentParams params, DocumentView document,
            boolean editable, ActionBar actionBar, DocumentState state, boolean valued, boolean stockMoving, boolean withLots,
            ButtonBar buttonBar, String[] texts, boolean showMenu, DocumentOptions options, boolean option) {
        this.dialogs = window;
        this.mainWindow = window;
        this.host = window;
        this.dialogManager = window;
        this.d = window;
        this.dialogHost = window;
        this.appContext = window;
        this.messageHost = window;
        this.frame = window;
        this.window = window;
        this.owner = window;
        this.documentData = documentData;
        this.documentType = documentData;
        this.titles = documentData;
        this.w = documentData;
        this.params = params;
        this.document = document;
        this.currentDocument = document;
        this.context = document;
        this.v = document;
        this.view = document;
        this.event = document instanceof InvoiceDocument ? (InvoiceDocument) document : null;
        this.viewState = state == null ? new DocumentState() : state;
        this.options = options;
        this.o = options;
        this.toolbar = actionBar;
        this.actionBar = actionBar;
        this.toolbarView = new ToolbarView(actionBar);
        this.helpView = toolbarView;
        this.columns = createColumns(documentData == null ? null : documentData.createView(this));
        this.tableModel = new DocumentRowTableModel(this, columns);
        this.model = tableModel;
        this.tablePanel = new DocumentTablePanel(tableModel, tableModel.totals);
        this.tableView = tablePanel;
        this.itemsView = tablePanel;
        this.barcodeField = tablePanel;
        this.rowEditor = tablePanel;
        this.table = tablePanel;
        this.f = tablePanel;
        this.linesTable = tablePanel;
        for (int i = 0; i < columns.length; i++) {
            javax.swing.table.TableColumn column = tablePanel.getTable().getColumnModel().getColumn(i);
            column.setPreferredWidth(columns[i].getPreferredWidth());
            column.setCellEditor(columns[i].getCellEditor());
            column.setCellRenderer(columns[i].getCellRenderer());
            tablePanel.getTotalsTable().getColumnModel().getColumn(i).setPreferredWidth(columns[i].getPreferredWidth());
        }
        tablePanel.getTable().setAutoCreateColumnsFromModel(false);
        tablePanel.getTable().addFocusListener(new BarcodeFocusListener(this));
        tableModel.reload();
        this.buttonBar = buttonBar;
        this.actionButtons = buttonBar;
        this.keyBindings = buttonBar;
        this.buttons = buttonBar;
        this.l = buttonBar;
        this.texts = texts;
        this.editable = editable;
        this.R = editable;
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

    /** Same as getDocument. */
    DocumentView getDocumentController() {
        return getDocument();
    }

    /** Same as getDocument, as the internal order names it. */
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

    /** The document's own fields: number, dates and what its kind adds; null when it has none. */
    protected PanelProvider createMainPanel(boolean editable) {
        return buildPanel(editable);
    }

    /** Same as createMainPanel, as the internal order names it. */
    protected PanelProvider buildPanel(boolean editable) {
        return createPanel(editable);
    }

    /** Same as createMainPanel, as the packaging turnover names it. */
    protected PanelProvider createPanel(boolean editable) {
        return createHeaderPanel(editable);
    }

    /** Same as createMainPanel, as the delivery corrections and the supplier return name it. */
    protected PanelProvider createHeaderPanel(boolean editable) {
        return buildDetailPanel(editable);
    }

    /** Same as createMainPanel, as the waste editor names it. */
    protected PanelProvider buildDetailPanel(boolean editable) {
        return createDocumentPane(editable);
    }

    protected PanelProvider createDocumentPane(boolean editable) {
        return createEditorPanel(editable);
    }

    /** Same as createMainPanel, as the external delivery names it. */
    protected PanelProvider createEditorPanel(boolean editable) {
        return null;
    }

    /** The panel of the document's comment, or null when the kind has none. */
    protected PanelProvider createCommentPanel(boolean editable) {
        return buildMainPanel(editable);
    }

    /** Same as createCommentPanel, as the waste editor names it. */
    protected PanelProvider buildMainPanel(boolean editable) {
        return createSidePanel(editable);
    }

    /** Same as createCommentPanel, as the correction acceptance names it. */
    protected PanelProvider createSidePanel(boolean editable) {
        return createCommentPane(editable);
    }

    protected PanelProvider createCommentPane(boolean editable) {
        return createTopPanel(editable);
    }

    /** Same as createCommentPanel, as the supplier return names it. */
    protected PanelProvider createTopPanel(boolean editable) {
        return createEmptyPanel(editable);
    }

    /** Same as createCommentPanel, as the external delivery names it. */
    protected PanelProvider createEmptyPanel(boolean editable) {
        return null;
    }

    public Component getHeaderComponent() {
        return getNorthComponent();
    }

    /** Same as getHeaderComponent, as the waste editor names it. */
    public Component getNorthComponent() {
        return getLeftComponent();
    }

    /** Same as getHeaderComponent, as the correction acceptance names it. */
    public Component getLeftComponent() {
        return getTopComponent();
    }

    /** Same as getHeaderComponent, as the external delivery correction names it. */
    public Component getTopComponent() {
        return getSideComponent();
    }

    /** Same as getHeaderComponent, as the inventory and the supplier return name it. */
    public Component getSideComponent() {
        return getDocInfoPanel();
    }

    public Component getDocInfoPanel() {
        return getDefaultComponent();
    }

    /** Same as getHeaderComponent, as the external delivery names it. */
    public Component getDefaultComponent() {
        return getSidePanel();
    }

    /** Same as getHeaderComponent, as the internal delivery correction names it. */
    public Component getSidePanel() {
        return null;
    }

    public Component getFooterComponent() {
        return getSouthComponent();
    }

    /** Same as getFooterComponent, as the waste editor names it. */
    public Component getSouthComponent() {
        return getRightComponent();
    }

    /** Same as getFooterComponent, as the correction acceptance names it. */
    public Component getRightComponent() {
        return getBottomComponent();
    }

    /** Same as getFooterComponent, as the external delivery correction names it. */
    public Component getBottomComponent() {
        return getToolBarPanel();
    }

    public Component getToolBarPanel() {
        return getFooter();
    }

    /** Same as getFooterComponent, as the internal delivery correction names it. */
    public Component getFooter() {
        return null;
    }

    /** Takes the lines of the delivery that the document corrects; null when none is chosen. */
    void setDataSource(CorrectedDeliveryLines lines) {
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
        DataProvider provider = (DataProvider) AppContext.getDatabase();
        return DocumentLoader.loadDocument(provider.loadRecord(key, (CompletionCallback) null), provider,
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

    /** Same as isRowOnDocument, as the delivery correction's table asks it. */
    boolean containsRow(int sourceRowId) {
        return isRowOnDocument(sourceRowId);
    }

    /** Same as isRowOnDocument, as the internal correction's line table asks it. */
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

    /** Same as getColumnTypes, as the internal correction's line table names them. */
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

    /** A row of the document has the code. */
    boolean containsBarcode(String code) {
        return hasLine(code);
    }

    /** Same as hasLine. */
    boolean containsCode(String code) {
        return hasLine(code);
    }

    /** Same as hasLine, as the delivery correction's table asks it. */
    boolean isBarcodeKnown(String code) {
        return hasLine(code);
    }

    /** Same as hasLine, as the internal correction's line table asks it. */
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

    /** Same as hasLine, as the internal delivery correction names it. */
    boolean isDuplicate(String code) {
        return hasLine(code);
    }

    /** Same as hasLine, as the supplier return names it. */
    boolean isOnDocument(String code) {
        return hasLine(code);
    }

    boolean hasLine(String code) {
        for (DocumentRow row : document.getItems()) {
            if (row.getCode().equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    /** The question asked before a product with a note is taken, [Dokumenty] PytanieONotatke; none by default. */
    String reasonText = AppContext.getConfigStore().getString("Dokumenty", "PytanieONotatke", "");
    /** Same as reasonText, as the supplier return names it. */
    String warningText = reasonText;

    /** The product filter of the corrections: while one is set, a taken product is confirmed first, as with reasonText. */
    String productFilter = reasonText;

    /** Asks whether the product of the name and code is taken, with the question of reasonText. */
    Answer confirmProduct(String name, String code) {
        return dialogs.confirm(name, code + "\n" + reasonText);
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

    /** Switches the editor between editing and viewing; the inventory overrides it with nothing. */
    public void setEditable(boolean editable) {
        switchEditable(editable);
    }

    /** The editor's own switch between editing and viewing, as the mode's switch makes it. */
    final void switchEditable(boolean editable) {
        this.editable = editable;
        this.R = editable;
        tableModel.setEntryRow(editable);
    }

    /** The name of the document kind, as the logs and prints show it. */
    protected String getDocumentTypeName() {
        return getDocumentType();
    }

    /** Same as getDocumentTypeName, as the waste editor and the internal documents name it. */
    protected String getDocumentType() {
        return getDocumentKind();
    }

    /** Same as getDocumentTypeName, as the correction acceptance and the external delivery name it. */
    protected String getDocumentKind() {
        return getKey();
    }

    /** Same as getDocumentTypeName, as the external delivery correction names it. */
    protected String getKey() {
        return getDocumentTitle();
    }

    /** Same as getDocumentTypeName, as the supplier return names it. */
    protected String getDocumentTitle() {
        return document.getKind().name();
    }

    /** Shows the document's dates again after they changed. */
    protected void refreshDates() {
        refreshDate();
    }

    /** Same as refreshDates, as the packaging turnover names it. */
    protected void refreshDate() {
        reloadDates();
    }

    protected void reloadDates() {
        refreshValues();
    }

    /** Same as refreshDates, as the external delivery names it. */
    protected void refreshValues() {
    }

    /** The colours of the cells of the column, or null for the table's own. */
    CellEditor createCellEditor(ColumnType column) {
        return getColumnEditor(column);
    }

    /** Same as createCellEditor, as the waste editor names it. */
    CellEditor getColumnEditor(ColumnType column) {
        return createColumnEditor(column);
    }

    /** Same as createCellEditor, as the packaging turnover names it. */
    CellEditor createColumnEditor(ColumnType column) {
        return createLineEditor(column);
    }

    /** Same as createCellEditor, as the invoice and the internal issue name it. */
    CellEditor createLineEditor(ColumnType column) {
        return getCellEditor(column);
    }

    CellEditor getCellEditor(ColumnType column) {
        return findRowEditor(column);
    }

    /** Same as createCellEditor, as the external delivery names it. */
    CellEditor findRowEditor(ColumnType column) {
        return createProductCellEditor(column);
    }

    /** Same as createCellEditor, as the internal delivery correction names it. */
    CellEditor createProductCellEditor(ColumnType column) {
        return null;
    }

    /** The action bar as it is shown above the document. */
    protected Component createToolbar() {
        return getHelpComponent();
    }

    /** Same as createToolbar, as the correction acceptance names it. */
    protected Component getHelpComponent() {
        return toolbarView.getComponent();
    }

    /** The number of rows the table starts with: the given one, else the document's rows. */
    protected int resolveRowCount(Integer initialRows) {
        return addRow(initialRows);
    }

    /** Same as resolveRowCount, as the packaging turnover names it. */
    protected int addRow(Integer initialRows) {
        return addContractProducts(initialRows);
    }

    /** Same as resolveRowCount, as the external order names it. */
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
     * The columns of the table of the document's rows: those of the document type's column layout
     * (the kind's own, as the user saved it; the code column among them, where codes are typed),
     * without the value and price columns where the kind is not valued, each as wide as the rows
     * panel of the kind says; a kind without a layout shows code, name and quantity.
     */
    private DeliveryColumn[] createColumns(DocumentPanel view) {
        ColumnLayout layout = view instanceof DocumentRowsPanel ? ((DocumentRowsPanel) view).layout : null;
        TableModel2 specs = layout == null ? null : documentData.buildData();
        if (specs == null) {
            layout = new ColumnLayout() {
                @Override
                public ColumnType[] getColumns() {
                    return new ColumnType[] {ColumnType.BARCODE, ColumnType.PRODUCTNAME, ColumnType.PRODUCTCOUNT};
                }
            };
            specs = ComponentStyler.createLayout("", DocumentViewFactory.getCompactProductColumns(document.getTypeCode(), false));
            specs = new TableModel2(new LayoutColumn[] {column(specs, ColumnType.BARCODE), column(specs, ColumnType.PRODUCTNAME),
                    column(specs, ColumnType.PRODUCTCOUNT)});
        }
        java.util.List<DeliveryColumn> created = new java.util.ArrayList<>();
        for (int i = 0; i < specs.getColumnCount(); i++) {
            ColumnType type = ColumnType.valueOf(specs.getColumn(i).getName());
            if (documentData == null || documentData.isValued() || layout.getColumnType(type) != 2) {
                created.add(new DeliveryColumn(this, type, specs.getColumn(i).getCaption(), layout.getColumnWidth(type, 100), createCellEditor(type)));
            }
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

    /** Whether the cell of the row and column takes input; any cell of an editable document. */
    protected boolean isCellEditable(int row, ColumnType column) {
        return isColumnEditable(row, column);
    }

    /** Same as isCellEditable, as the internal order and the external delivery correction name it. */
    protected boolean isColumnEditable(int row, ColumnType column) {
        return isColumnEnabled(row, column);
    }

    /** Same as isCellEditable, for the document's row itself, as the package count names it. */
    protected boolean isColumnEditable(DocumentRow row, ColumnType column) {
        return isCellEditable(document.getItems().indexOf(row), column);
    }

    /** Same as isCellEditable, as the packaging turnover names it. */
    protected boolean isColumnEnabled(int row, ColumnType column) {
        return isEditableCell(row, column);
    }

    /** Same as isCellEditable, as the inventory names it. */
    protected boolean isEditableCell(int row, ColumnType column) {
        return isEditableColumn(row, column);
    }

    /** Same as isCellEditable, as the internal issue and delivery and the external delivery name it. */
    protected boolean isEditableColumn(int row, ColumnType column) {
        return acceptsRow(row, column);
    }

    /** Same as isCellEditable, as the external delivery names it. */
    protected boolean acceptsRow(int row, ColumnType column) {
        return editable;
    }

    /** Adds the product of the entered code with the count, as typed or scanned. */
    protected void addItem(String code, Amount count) throws Exception {
        invokeAction(code, count);
    }

    /** Same as addItem, as the internal issue names it. */
    protected void invokeAction(String code, Amount count) throws Exception {
        addProductRow(code, count);
    }

    /** Same as addItem, as the external order names it. */
    protected void addProductRow(String code, Amount count) throws Exception {
        addProduct(code, count);
    }

    /** Same as addItem, as the internal delivery correction names it. */
    protected void addProduct(String code, Amount count) throws Exception {
        addItem(code, count, false, 0, false, false, false);
    }

    protected boolean addProduct(String code, Amount count, boolean force, int at, boolean contract, boolean duplicateCheck, boolean select) throws Exception {
        return addItem(code, count, force, at, contract, duplicateCheck, select);
    }

    protected boolean invokeAction(String code, Amount count, boolean force, int at, boolean contract, boolean duplicateCheck, boolean select) throws Exception {
        return addItem(code, count, force, at, contract, duplicateCheck, select);
    }

    /**
     * Adds a row for the product of the code with the count at the end of the document, at the
     * product's VAT rate and purchase price; the kinds that check contracts, duplicates or select
     * the new row give their own.
     */
    protected boolean insertItem(String code, Amount count, boolean force, int at, boolean contract, boolean duplicateCheck, boolean select) throws Exception {
        return addItem(code, count, force, at, contract, duplicateCheck, select);
    }

    /** Same as addItem, as the external delivery correction names it for a scanned code. */
    protected boolean addItemByBarcode(String code, Amount count, boolean force, int at, boolean contract, boolean duplicateCheck, boolean select) throws Exception {
        return addItem(code, count, force, at, contract, duplicateCheck, select);
    }

    protected boolean addItem(String code, Amount count, boolean force, int at, boolean contract, boolean duplicateCheck, boolean select) throws Exception {
        return addItemByCode(code, count, force, at, contract, duplicateCheck, select);
    }

    /** Same as addItem, as the internal delivery correction names it. */
    protected boolean addItemByCode(String code, Amount count, boolean force, int at, boolean contract, boolean duplicateCheck, boolean select) throws Exception {
        DocumentRow row = document.getItems().addRow();
        tableModel.reload();
        try {
            return fillRow(row, count, code, force, contract, select);
        } catch (Exception e) {
            document.getItems().remove(row);
            throw e;
        } finally {
            tableModel.reload();
        }
    }

    /**
     * Fills the new row for the code: the product, its price at the document's level, VAT rate and
     * purchase price, and the count; the supplier return fills it from the chosen delivery.
     * Returns whether the count was cut to what is available.
     */
    protected boolean fillRow(DocumentRow row, Amount count, String code, boolean skipContractTest, boolean addRow, boolean enterEqual1) throws Exception {
        return addItemRow(row, count, code, skipContractTest, addRow, enterEqual1);
    }

    /** Same as fillRow, as the external delivery correction names it. */
    protected boolean addItemRow(DocumentRow row, Amount count, String code, boolean skipContractTest, boolean addRow, boolean enterEqual1) throws Exception {
        row.setCode(code);
        applyDefaultPayer(row);
        if (row.getProductRef().loadProduct(AppContext.getConnection(), code)) {
            row.setPrice(row.getProductRef().getProduct().getLevelPrice(calculateTransactionValue(document.getSalesLevel())));
            row.setVatRate(row.getProductRef().getProduct().getVatRate());
            row.setPurchaseNetPrice(row.getProductRef().getProduct().getCostPrice());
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

    /** The price level that the rows are priced at: the given one, else 1 (retail). */
    protected int calculateTransactionValue(Integer level) {
        return getDocumentLevel(level);
    }

    /** Same as calculateTransactionValue, as the invoice editor names it. */
    protected int getDocumentLevel(Integer level) {
        return level == null ? 1 : level.intValue();
    }

    /** The quantity that a row of the product takes; the kinds that check the stock cut it down. */
    protected Amount adjustQuantityToStock(DocumentRow row, Amount quantity) throws DocumentException, CashierException, ItemQuantityException {
        return quantity;
    }

    /** Whether the kind shows the rows' numbers; the table of this host shows none. */
    protected boolean isIndexColumnVisible() {
        return isDocumentNumbered();
    }

    /** Same as isIndexColumnVisible, as the external order names it. */
    protected boolean isDocumentNumbered() {
        return false;
    }

    protected boolean isViewEnabled() {
        return viewEnabled;
    }

    /** The lots of a row may be shown. */
    protected boolean canShowLotEditor() {
        return isLotViewEnabled();
    }

    /** Same as canShowLotEditor, as the waste editor names it. */
    protected boolean isLotViewEnabled() {
        return hasLotSelection();
    }

    /** Same as canShowLotEditor, as the external delivery correction names it. */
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
    }

    /** Same as canShowLotEditor, as the supplier return names it. */
    protected boolean isLotSelectionEnabled() {
        return isEditableLine();
    }

    /** Same as canShowLotEditor, as the internal delivery correction names it. */
    protected boolean isEditableLine() {
        return lotsEnabled;
    }

    /** The editor only shows its document, without editing it. */
    boolean isReadOnlyMode() {
        return !isEditing();
    }

    /** Enables the controls that the kind adds to the header. */
    public void setControlEnabled(boolean enabled) {
        setEditing(enabled);
    }

    /** Same as setControlEnabled, as the packaging turnover names it. */
    public void setEditing(boolean enabled) {
        setSideEnabled(enabled);
    }

    /** Same as setControlEnabled, as the correction acceptance names it. */
    public void setSideEnabled(boolean enabled) {
        setEditableState(enabled);
    }

    /** Same as setControlEnabled, as the external delivery names it. */
    public void setEditableState(boolean enabled) {
        setDocumentActive(enabled);
    }

    /** Same as setControlEnabled, as the internal delivery names it. */
    public void setDocumentActive(boolean enabled) {
        setReadOnly(!enabled);
    }

    /** Same as setControlEnabled with the opposite flag, as the external delivery correction names it. */
    public void setReadOnly(boolean readOnly) {
    }

    /** Switches the editor's commands and rows between editing and viewing. */
    public void setCommandsEnabled(boolean enabled) {
        switchEditing(enabled);
    }

    /** Puts the kind's buttons on the action bar and binds their keys. */
    protected void buildMenu(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        addButtons(bar, editable, buttonBar, showMenu);
    }

    /** Same as buildMenu, as the waste editor names it. */
    protected void addButtons(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        setupButtons(bar, editable, buttonBar, showMenu);
    }

    /** Same as buildMenu, as the correction acceptance names it. */
    protected void setupButtons(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        createButtons(bar, editable, buttonBar, showMenu);
    }

    protected void createButtons(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        buildButtonBar(bar, editable, buttonBar, showMenu);
    }

    protected void buildButtonBar(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        buildToolbar(bar, editable, buttonBar, showMenu);
    }

    /** Same as buildMenu, as the invoice editor names it. */
    protected void buildToolbar(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        buildMenuButtons(bar, editable, buttonBar, showMenu);
    }

    /** Same as buildMenu, as the internal issue names it. */
    protected void buildMenuButtons(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        setupActions(bar, editable, buttonBar, showMenu);
    }

    /** Same as buildMenu, as the supplier return names it. */
    protected void setupActions(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        configureButtons(bar, editable, buttonBar, showMenu);
    }

    /** Same as buildMenu, as the external delivery names it. */
    protected void configureButtons(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        registerMenuActions(bar, editable, buttonBar, showMenu);
    }

    /** Same as buildMenu, as the internal delivery names it. */
    protected void registerMenuActions(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        createMenuButtons(bar, editable, buttonBar, showMenu);
    }

    /** Same as buildMenu, as the external order names it. */
    protected void createMenuButtons(ActionBar bar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
    }

    /** Registers the handlers of the kind's buttons on the action bar. */
    protected void registerActions(ActionBar bar) {
        setupActions(bar);
    }

    /** Same as registerActions, as the correction acceptance names it. */
    protected void setupActions(ActionBar bar) {
        registerKeyActions(bar);
    }

    protected void registerKeyActions(ActionBar bar) {
        registerCloseAction(bar);
    }

    /** Same as registerActions, as the external delivery names it. */
    protected void registerCloseAction(ActionBar bar) {
        registerMenuActions(bar);
    }

    /** Same as registerActions, as the internal delivery names it. */
    protected void registerMenuActions(ActionBar bar) {
        registerButtonActions(bar);
    }

    /** Same as registerActions, as the external order names it. */
    protected void registerButtonActions(ActionBar bar) {
    }

    /** Takes the header's dates and values over into the document before a save. */
    protected void saveDates() throws DocumentException {
        syncDate();
    }

    /** Same as saveDates, as the packaging turnover names it. */
    protected void syncDate() throws DocumentException {
        prepareSave();
    }

    /** Same as saveDates, as the external delivery correction names it. */
    protected void prepareSave() throws DocumentException {
        applyValues();
    }

    /** Same as saveDates, as the inventory names it. */
    protected void applyValues() throws DocumentException {
        prepareDocumentForSave();
    }

    protected void prepareDocumentForSave() throws DocumentException {
        saveFormData();
    }

    /** Same as saveDates, as the invoice editor names it. */
    protected void saveFormData() throws DocumentException {
        applyFormValues();
    }

    /** Same as saveDates, as the internal issue names it. */
    protected void applyFormValues() throws DocumentException {
        applyHeader();
    }

    /** Same as saveDates, as the supplier return names it. */
    protected void applyHeader() throws DocumentException {
        applyChanges();
    }

    /** Same as saveDates, as the internal delivery names it. */
    protected void applyChanges() throws DocumentException {
        applyIssueDate();
    }

    /** Same as saveDates, as the external order names it. */
    protected void applyIssueDate() throws DocumentException {
    }

    /** Checks the document before a save; false keeps it unsaved. */
    protected boolean validateBeforeSave() throws DocumentException {
        return confirmSave();
    }

    /** Same as validateBeforeSave, as the delivery corrections and the inventory name it. */
    protected boolean confirmSave() throws DocumentException {
        return verify();
    }

    protected boolean verify() throws DocumentException {
        return validateDocument();
    }

    /** Same as validateBeforeSave, as the invoice and the internal issue name it. */
    protected boolean validateDocument() throws DocumentException {
        return true;
    }

    /** The document's issue date as the header shows it. */
    public CalendarDate getIssueDate() {
        return getDocumentInfo();
    }

    /** Same as getIssueDate, as the waste editor names it. */
    public CalendarDate getDocumentInfo() {
        return getSelectedIssueDate();
    }

    /** Same as getIssueDate, as the correction acceptance names it. */
    public CalendarDate getSelectedIssueDate() {
        return getDate();
    }

    /** Same as getIssueDate, as the packaging turnover and the delivery correction name it. */
    public CalendarDate getDate() {
        return getSelectedDocumentDate();
    }

    /** The document date as the header shows it. */
    public CalendarDate getSelectedDocumentDate() {
        return getIssueDateValue();
    }

    /** Same as getIssueDate, as the internal issue names it. */
    public CalendarDate getIssueDateValue() {
        return getValue();
    }

    /** Same as getIssueDate, as the external delivery names it. */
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

    /** Same as isCloseable, as the waste editor names it. */
    protected boolean isCloseEnabled() {
        return isClosable();
    }

    /** The editor may be opened on the document for viewing only. */
    protected boolean isReadOnlyAllowed() {
        return isLocked();
    }

    /** Same as isReadOnlyAllowed, as the packaging turnover names it. */
    protected boolean isLocked() {
        return allowReadOnly;
    }

    /** The document is made for an order. */
    boolean isOrderMode() {
        return document.isOrderMode();
    }

    /** The document may be printed from the editor. */
    protected boolean isPrintable() {
        return canPrint();
    }

    /** Same as isPrintable, as the external delivery correction names it. */
    protected boolean canPrint() {
        return isOutputEnabled();
    }

    /** Same as isPrintable, as the internal delivery correction names it. */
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

    /** Same as reloadDocument, as the external delivery correction names it; a failure is shown to the user. */
    protected void loadDocument() throws DocumentException {
    }

    /** The document may be deleted from its list. */
    protected boolean isRemovable() {
        return isDeletable();
    }

    /** Same as isRemovable, as the internal issue names it. */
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

    /** The document is being edited, not only viewed. */
    boolean isEditing() {
        return isEditAllowed();
    }

    /** Same as isEditing, as the external order names it. */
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

    /** Same as refreshState, after a print. */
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

    /** The window of the editor was activated or deactivated. */
    @Override
    public void onActivate(boolean active) {
        refreshState(active);
    }

    /** Same as onActivated, as the internal issue names it. */
    public void refreshState(boolean active) {
        onSelectionChanged(active);
    }

    /** Same as onActivated, as the supplier return names it. */
    public void onSelectionChanged(boolean active) {
        onRefresh(active);
    }

    /** Same as onActivated, as the external delivery names it. */
    public void onRefresh(boolean active) {
    }

    /** Shows the editor's state again after its document changed. */
    void refreshState() {
        onDataChanged();
    }

    /** Same as refreshState, as the invoice editor names it. */
    public void onDataChanged() {
        refreshView();
    }

    /** The text field of the header's issue date, or null when the editor has none. */
    protected Component getDateEditorField() {
        return getTextFocusField();
    }

    /** Same as getDateEditorField, as the external delivery names it. */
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

    /** Asks for the document's comment; a confirmed text is kept under the comment key. */
    void addComment() {
        String prompt = Translations.getBundle().getString("TVEExternalDelivery.Komentarz");
        DocumentNumberDialog dialog = new DocumentNumberDialog(dialogs, null, null, null, null, null, prompt, "",
                commentManager.getComments().getText(commentKey), null);
        dialogs.show(dialog, true);
        if (dialog.isConfirmed()) {
            commentManager.getComments().setText(commentKey, dialog.getText().trim());
            recalculateSummary();
        }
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
            new DocumentItemsImporter(this, true, true, false, true).importDocumentItems(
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
        String folder = AppContext.getConfigStore().getString("Dokumenty", "KatalogEDI", System.getProperty("user.dir"));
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
        QuickSalePanel panel = new QuickSalePanel(this);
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

    /** Adds a product chosen by the user; the kinds that pick it in their own way answer. True when a row was added. */
    protected boolean confirmAddProduct() {
        return addManualItem();
    }

    /** Same as confirmAddProduct, as the supplier return names it. */
    protected boolean addManualItem() {
        return selectOrAddItem();
    }

    /** Same as confirmAddProduct, as the external delivery correction names it. */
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

    void aK() {
        addProductFromPanel();
    }

    /** Same as importFromInventoryReader. */
    void k(boolean ask) {
        importFromInventoryReader();
    }

    /** Same as importInventoryFile. */
    void U() {
        importInventoryFile();
    }

    /** Same as showLots. */
    void p() {
        showLots();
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

    /** Same as removeSelectedRow. */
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

    /** Same as getImportKey, as the external delivery correction names it. */
    KeyShortcut getImportInventoryKey() {
        return getImportKey();
    }

    /** Same as getDeleteRowKey, as the external delivery correction names it. */
    KeyShortcut getRemoveItemKey() {
        return getDeleteRowKey();
    }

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

    /** The keys of the internal issue's buttons, as it names them. */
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

    /** Same as getImportKey, as the internal delivery correction names it. */
    KeyShortcut importKey() {
        return getImportKey();
    }

    /** The keys of the external order's buttons, as it names them. */
    KeyShortcut getInventoryReaderKey() {
        return getImportKey();
    }

    KeyShortcut getOtherOrderKey() {
        return getOtherOrderImportKey();
    }

    /** The keys of the internal delivery's buttons, as it names them. */
    boolean hasKeyHint() {
        return showShortcuts();
    }

    KeyShortcut getLabelPrintKey() {
        return getPrintLabelsKey();
    }

    KeyShortcut getForceLabelKey() {
        return getForcePrintLabelsKey();
    }

    /** The keys of the supplier return's buttons, as it names them. */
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

    /** Same as showShortcuts, as the invoice editor names it. */
    boolean showKeyLabels() {
        return showShortcuts();
    }

    /** Same as getWeightKey, as the invoice editor names it. */
    KeyShortcut getScaleKey() {
        return getWeightKey();
    }

    /** Same as getCancelKey, as the packaging turnover names it. */
    KeyShortcut getCloseKey() {
        return getCancelKey();
    }

    /** Same as getIssueDateKey, as the packaging turnover names it. */
    KeyShortcut getDateKey() {
        return getIssueDateKey();
    }

    /** Same as getDeleteRowKey, as the packaging turnover names it. */
    KeyShortcut getRemoveKey() {
        return getDeleteRowKey();
    }

    /** Same as showShortcuts, as the external delivery correction names it. */
    boolean isKeyShown() {
        return showShortcuts();
    }

    /** Same as showShortcuts, as the packaging turnover names it. */
    boolean isKeyLabelVisible() {
        return showShortcuts();
    }

    /** Same as getDeliveryDateKey, as the internal order names it. */
    KeyShortcut getRealizationDateKey() {
        return getDeliveryDateKey();
    }

    /** Same as getAddProductKey, as the internal order names it. */
    KeyShortcut getPanelKey() {
        return getAddProductKey();
    }

    /** Same as getDeleteRowKey, as the internal order names it. */
    KeyShortcut getRemovePositionsKey() {
        return getDeleteRowKey();
    }

    /** Same as getImportFileKey, as the internal order names it. */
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

    KeyShortcut as() {
        return getPrintKey();
    }

    KeyShortcut af() {
        return getCancelKey();
    }

    KeyShortcut aB() {
        return getWeightKey();
    }

    KeyShortcut ae() {
        return getSaveKey();
    }

    KeyShortcut ai() {
        return getIssueDateKey();
    }

    KeyShortcut aG() {
        return getAddProductKey();
    }

    KeyShortcut ak() {
        return getDeleteRowKey();
    }

    KeyShortcut al() {
        return getImportKey();
    }

    KeyShortcut am() {
        return getImportFileKey();
    }

    KeyShortcut ao() {
        return getCommentKey();
    }

    KeyShortcut aF() {
        return getLotKey();
    }

    boolean m() {
        return showShortcuts();
    }

    boolean A() {
        return isEditing();
    }

    DocumentView K() {
        return getData();
    }

    CalendarDate aI() {
        return getClosedPeriodEnd();
    }

    void Z() {
        addComment();
    }

    void b(String title) {
        setDocumentTitle(title);
    }

    void setStatus(String title) {
        setDocumentTitle(title);
    }

    void setTitle(String title) {
        setDocumentTitle(title);
    }

    void e(boolean editable) {
        switchEditing(editable);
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

    /** The document may be saved from the editor. */
    protected boolean isSaveEnabled() {
        return canSave();
    }

    /** Same as isSaveEnabled, as the external delivery correction names it. */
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

    /** Same as isWideLayout, as the internal delivery names it. */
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

    /** The document is printed once it is saved. */
    protected boolean isAutoPrint() {
        return isPrintOnSave();
    }

    /** Same as isAutoPrint, as the invoice editor names it. */
    protected boolean isPrintOnSave() {
        return hasReceiptOutput();
    }

    /** Same as isAutoPrint, as the internal delivery correction names it. */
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

    /** Gives a new row what the document's contractor brings to it; the kinds with a payer answer. */
    void prepareRow(DocumentRow row) throws DocumentException {
        applyDefaultPayer(row);
    }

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

    /** Gives a small button of the header the editor's button height, square. */
    /** Same as styleButton, as the external delivery names it. */
    void registerButton(JButton button) {
        styleButton(button);
    }

    /** Same as styleButton, as the external order names it. */
    void addFocusComponent(JButton button) {
        styleButton(button);
    }

    /** Same as styleButton, as the internal delivery names it. */
    void bindDateButton(JButton button) {
        styleButton(button);
    }

    void styleButton(JButton button) {
        button.setPreferredSize(new Dimension(buttonHeight, buttonHeight));
        button.setFocusable(false);
    }

    /** Same as styleButton, as the packaging turnover names it. */
    void addIconButton(JButton button) {
        styleButton(button);
    }

    /** A text field of the editor's header, the given number of columns wide. */
    JTextField createWideField(int columns) {
        return createTextField(columns);
    }

    JTextField createTextField(int columns) {
        return new JTextField(columns);
    }

    /** Same as createTextField, as the external delivery and the packaging turnover name it. */
    JTextField createField(int columns) {
        return createTextField(columns);
    }

    /** Same as createTextField, as the internal issue names it. */
    JTextField createShortTextField(int columns) {
        return createTextField(columns);
    }

    JTextField c(int columns) {
        return createTextField(columns);
    }



    /** Same as createTextArea, as the packaging turnover names it. */
    JTextArea getFocusArea() {
        return createTextArea();
    }

    /** A text area of the editor's header whose lines wrap at word ends. */
    /** Same as createTextField, as the external order names it. */
    JTextField createPlainTextField(int columns) {
        return createTextField(columns);
    }

    /** Same as createTextArea and createTextField, as the internal delivery names them. */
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
        beforeSave();
    }

    /** Same as saveDocument, as the packaging turnover names it, with its failure as a DocumentException2. */
    protected void beforeSave() throws DocumentException2 {
        afterSave();
    }

    /** Same as saveDocument, as the inventory names it, with its failure as a DocumentException2. */
    protected void afterSave() throws DocumentException2 {
        try {
            doSave();
        } catch (DocumentException2 e) {
            throw e;
        } catch (DocumentException e) {
            throw new DocumentException2(e.getMessage(), e);
        }
    }

    protected void doSave() throws DocumentException {
        commitDocument();
    }

    /** Same as saveDocument, as the internal issue names it. */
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

    /** Same as printDocument. */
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
                callback.countDown();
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
     * Prints the shelf labels of the selected rows on the system's printer; force prints those of
     * all the document's rows.
     */
    void printLabels(boolean force) throws PrintException {
        printLabels(force, labelFormat);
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

    /** Saves the document, as the save actions ask it; the supplier return sets its comment first. */
    protected void save() throws DocumentException {
        saveChecked();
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

    /** Same as cancel. */
    void closeDocument(boolean close) throws DocumentListException {
        cancel(close);
    }

    /** Same as cancel, as the internal delivery correction's cancel of a new document names it. */
    void resetDocument(boolean close) throws DocumentListException {
        cancel(close);
    }

    /** Gives up the edited document unsaved; close also closes its window. */
    void cancel(boolean close) throws DocumentListException {
        editable = false;
        R = false;
        setActive(false);
        if (close) {
            close(false);
        }
    }

    /** Lets the user edit the document, or stops it. */
    void enableEditing(boolean enabled) {
        onEditModeChanged(enabled);
    }

    /** Same as enableEditing, as the internal issue names it. */
    public void onEditModeChanged(boolean enabled) {
        updateEditState(enabled);
    }

    /** Same as enableEditing, as the internal order names it. */
    public void updateEditState(boolean enabled) {
        setActive(enabled);
        // The action bar holds the buttons of the mode, which work in both.
        setActive(toolbar, true);
        setControlEnabled(enabled);
    }

    /**
     * The last day of the closed accounting period, as the configuration gives it (yyyy-mm-dd);
     * no document may be issued on or before it. Without one, no period is closed.
     */
    /** Same as getClosedPeriodEnd, as the internal delivery names it. */
    CalendarDate getPeriodEnd() {
        return getClosedPeriodEnd();
    }

    CalendarDate getClosedPeriodEnd() {
        String end = AppContext.getConfigStore().getString("Dokumenty", "KoniecOkresuZamknietego", "");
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

    /**
     * Fills the window with the editor; its title is the document's number. While the window is
     * active, the keys of the button bar run their actions.
     */
    @Override
    public void build(PanelHost host) {
        attach(host);
    }

    /** Same as build, as the delivery corrections name it. */
    @Override
    public void attach(PanelHost host) {
        loadDocument(host);
    }

    /** Same as build, as the invoice editor names it. */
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

    /** Same as close, as the save action names it. */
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

    /** The component that gets the focus first; the editors name their own. */
    @Override
    public Component getFocusComponent() {
        return getFocusTargetComponent();
    }

    /** Same as getFocusComponent, as the internal order names it. */
    protected Component getFocusTargetComponent() {
        return getTableComponent();
    }

    /** Same as getFocusComponent, as the waste editor names it. */
    protected Component getTableComponent() {
        return getFocusTarget();
    }

    /** Same as getFocusComponent, as the external delivery correction names it. */
    protected Component getFocusTarget() {
        return getInitialFocus();
    }

    /** Same as getFocusComponent, as the invoice editor names it. */
    public Component getInitialFocus() {
        return getFirstFocusComponent();
    }

    /** Same as getFocusComponent, as the supplier return names it. */
    protected Component getFirstFocusComponent() {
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
}
