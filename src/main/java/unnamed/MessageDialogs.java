package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ApplicationException;
import pl.com.galnolix.pcpos7.application.main.ConfigList;

/**
 * The host of the stock document editors: their dialogs, panel factories, options and texts.
 */
public class MessageDialogs {

    private static final MessageDialogs instance = new MessageDialogs();

    public static MessageDialogs getInstance() {
        return instance;
    }

    public static MessageDialogs get() {
        return getInstance();
    }

    public static MessageDialogs getCustomerDialogs() {
        return getInstance();
    }

    /** Shows the error on the application's window. */
    public void show(String title, String message) {
        Settings.getInstance().showError(title, message);
    }

    public void showError(String title, String message) {
        show(title, message);
    }

    public static MessageDialogs getConfiguration() {
        return getInstance();
    }

    /** Whether the configuration enables the document type: [Dokumenty] Typ followed by the type's code. */
    public boolean isDocumentTypeEnabled(int documentType) {
        return Settings.configuration().readParamAsBooleanWithDefault("Dokumenty", "Typ" + documentType, true);
    }

    public boolean isEnabled(int documentType) {
        return isDocumentTypeEnabled(documentType);
    }

    /** How the lists look. */
    public static ListStyle getStyle() {
        return new ListStyle();
    }

    public static java.awt.Font getHeaderFont() {
        return Settings.getDisplayConfig().getLabelFont();
    }

    public static java.awt.Font getSmallFont() {
        return Settings.getDisplayConfig().getTableFont();
    }

    /** The factory of the editors' lists: this host. */
    /** The progress windows of the document editors. */
    public static MessageDialogs getProgressFactory() {
        return instance;
    }

    public static MessageDialogs getProgressDialogs() {
        return getProgressFactory();
    }

    /** The program's messages to the operator, as the supplier return shows its errors. */
    public static DocumentEvent getNotifier() {
        return Settings.getInstance();
    }

    /** A progress window over the window that the document actions run for. */
    public ProgressCounter create(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable, boolean modal) {
        return Settings.getDesktop().createProgress(title, maximum, indeterminate, showCount, cancellable, modal);
    }

    public ProgressCounter createProgress(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable, boolean modal) {
        return create(title, maximum, indeterminate, showCount, cancellable, modal);
    }

    public ProgressCounter createProgressCounter(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable, boolean modal) {
        return create(title, maximum, indeterminate, showCount, cancellable, modal);
    }

    public static MessageDialogs getListFactory() {
        return getInstance();
    }

    public static MessageDialogs getContractorDialogs() {
        return getInstance();
    }

    public static MessageDialogs getListPanelFactory() {
        return getInstance();
    }

    /** The list that a recipient is chosen from, under the filter of the session. */
    public ConfigPanel createListPanel(DocumentEvent owner, ClientInfo recipient, String title, ListFilter filter, ListColumns columns) {
        return createRecipientList(owner, (Contractor) recipient, columns, title);
    }

    /** The list that an issue's recipient is chosen from. */
    public ContComListConfigPanel createRecipientList(DocumentEvent owner, Contractor recipient, ListColumns columns, String title) {
        return new ContComListConfigPanel(recipient, title, columns);
    }

    public ContComListConfigPanel createHeadquartersList(DocumentEvent owner, Contractor recipient, ListColumns columns, String title) {
        return createRecipientList(owner, recipient, columns, title);
    }

    public static MessageDialogs getDialogs() {
        return getInstance();
    }

    /** How the user may use the function: granted, after an authorization, or unavailable. */
    public AuthorizationState getPermission(ApplicationButton permission) {
        return AppContext.getAccessControl().getAvailability(permission);
    }

    public static MessageDialogs getFactory() {
        return getInstance();
    }

    public static MessageDialogs getRights() {
        return getInstance();
    }

    /** The user may change the status of an internal order. */
    public boolean canEditOrderStatus() {
        return Settings.getInstance().isPermitted(pl.com.galnolix.pcpos7.application.main.Permission.INTERNAL_ORDER_STATUS);
    }

    /** The supplier list with the list settings of the session, in its default order. */
    public ConfigPanel createSupplierList(DocumentEvent owner, Contractor supplier, String title) {
        return createSupplierList(owner, supplier, title,
                ListFilterFactory.create(Settings.getInstance().getListSettings(), true, false, false, false, true, false, AppContext.getSession()),
                ListSorter.getDefault());
    }

    public ConfigPanel createSupplierSelection(DocumentEvent owner, Contractor supplier, String title) {
        return createSupplierList(owner, supplier, title);
    }

    /** The supplier list with the given filter, in its default order. */
    public ConfigPanel createSupplierList(DocumentEvent owner, Contractor supplier, String title, ListFilter filter) {
        return createSupplierList(owner, supplier, title, filter, ListSorter.getDefault());
    }

    /** The list of the contractors that the document's supplier is chosen from. */

    public ConfigPanel createSupplierList(DocumentEvent owner, Contractor supplier, String title, ListFilter filter, ListSorter sorter) {
        return new SupplierListPanel(supplier, title, sorter);
    }

    public ConfigPanel createList(DocumentEvent owner, Contractor supplier, String title, ListFilter filter, ListSorter sorter) {
        return createSupplierList(owner, supplier, title, filter, sorter);
    }

    /** The list that a VAT invoice's recipient or payer (the filter says which) is chosen from into the address. */
    public ConfigPanel createChooser(DocumentEvent owner, ContractorAddress address, ContractorFilter filter, String title) {
        return new CustomerSelectPanel(owner, address, filter, title, new Contractor());
    }

    /**
     * The list that the recipient of an invoice turned into receipts is chosen from; the chosen
     * contractor is read into the client. recipient: the invoice's recipient, else its payer.
     */
    public ConfigPanel createClientPanel(DocumentEvent owner, ReceiptSelection.Client client, boolean recipient, ContractorFilter filter) {
        return createChooser(owner, client.address, recipient ? filter : ContractorFilter.PAYERS,
                NonFoodMessages.getInstance().getString("TVEInvoice.Wybierz_odbiorce"));
    }

    /** The contractors that createClientPanel offers: every one may receive an invoice. */
    public ContractorFilter getOptions() {
        return ContractorFilter.RECIPIENTS;
    }

    /** The same list for the sale window's invoice, whose messages the program's settings show. */
    public ConfigPanel createChooser(MainAppFrame owner, ContractorAddress address, ContractorFilter filter, String title) {
        return createChooser(Settings.getInstance(), address, filter, title);
    }

    public ConfigPanel createEditPanel(MainAppFrame owner, ContractorAddress address, ContractorFilter filter, String title) {
        return createChooser(owner, address, filter, title);
    }

    /** The list that the customer of the order (a receipt's or an invoice's) is chosen from. */
    public ConfigPanel createChooser(MainAppFrame owner, TransportOrder order, ContractorFilter filter, String title) {
        return createChooser(owner, order.getContractor(), filter, title);
    }

    public ConfigPanel createSelectPanel(MainAppFrame owner, TransportOrder order, ContractorFilter filter, String title) {
        return createChooser(owner, order, filter, title);
    }

    /** The settings of the devices that the editors use (the scale). */
    public static DialogFactory getDeviceConfig() {
        return DialogFactory.getInstance();
    }

    public static DialogFactory getDevices() {
        return getDeviceConfig();
    }

    public static DialogFactory getDeviceSettings() {
        return getDeviceConfig();
    }

    /** The operator's rights to the program's functions, as the invoice editor asks them. */
    public static Authorizer getAuthorizations() {
        Authorizer access = pl.com.galnolix.pcpos7.application.main.AppContext.getAccessControl();
        if (access != null) {
            return access;
        }
        return button -> Settings.getInstance().isPermitted(button) ? AuthorizationState.AVAILABLE : AuthorizationState.UNAAVAILABLEE;
    }

    /**
     * The window of a document list over a period: the columns of the row model (captions, keys,
     * widths, alignments), the list, the date source that keeps its start date and the column
     * window. The last flag offers opening a document by its typed number (the reclamation list);
     * the first and the three further arguments that the callers leave null are not used by this
     * window. ApplicationException: the window of the list cannot be made.
     */
    public ConfigPanel createDocumentBrowser(String[] captions, String[] names, int[] widths, int[] alignments, DocumentEvent owner,
            ListSelection list, ValueStore dateSource, boolean flag, ColumnConfig columnConfig, RowDataModel rowModel,
            Object extra1, Object extra2, Object extra3, boolean flag2) throws ApplicationException {
        return new DocumentBrowser(captions, names, widths, owner, list, dateSource, columnConfig, rowModel, flag2);
    }

    /** The same window, the columns given in the order of the row model's arrays (see DocumentRowModel). */
    public ConfigPanel createDocumentBrowser(int[] counts, String[] keys, int[] ids, String[] values, DocumentEvent owner,
            ListSelection list, ValueStore dateSource, boolean flag, ColumnConfig columnConfig, RowDataModel rowModel,
            Object extra1, Object extra2, Object extra3, boolean flag2) throws ApplicationException {
        return createDocumentBrowser(values, keys, ids, counts, owner, list, dateSource, flag, columnConfig, rowModel, extra1, extra2, extra3, flag2);
    }

    /**
     * The window of a picker over the documents of its source, opened on the row that the
     * selection kept, with the column window of the configuration. The flag is not used by this
     * window.
     */
    public ConfigPanel createDocumentPicker(String[] captions, String[] names, int[] widths, int[] alignments, DocumentEvent owner,
            RowEditor picker, boolean flag, DocumentSelection selection, ColumnConfig columnConfig) {
        return new DocumentBrowser(captions, names, widths, owner, picker, selection, columnConfig);
    }

    /** The same picker without a column window. */
    public ConfigPanel createDocumentPicker(String[] captions, String[] names, int[] widths, int[] alignments, DocumentEvent owner,
            RowEditor picker, boolean flag, DocumentSelection selection) {
        return createDocumentPicker(captions, names, widths, alignments, owner, picker, flag, selection, null);
    }

    /**
     * The window that picks one row of the table, with the given number of rows in sight; the
     * flag is not used by this window.
     */
    /** The window that picks a product of the catalogue for the row of the slot. */
    public ItemTableWindow createProductDialog(DocumentEvent owner, LineEditor slot) throws DocumentListException {
        return new ItemTableWindow(new ProductPicker(owner, slot), 10);
    }

    /** The same picker, its select button on or off until setAddEnabled. */
    public ItemTableWindow createProductDialog(DocumentEvent owner, LineEditor slot, boolean addEnabled) throws DocumentListException {
        ItemTableWindow window = createProductDialog(owner, slot);
        window.setAddEnabled(addEnabled);
        return window;
    }

    public ItemTableWindow createSelectionDialog(ItemTableConfig table, int visibleRows, DocumentEvent owner, boolean flag) {
        return new ItemTableWindow(table, visibleRows);
    }

    /** The captions of a document editor's choose and close buttons. */
    public String[] getButtonCaptions() {
        return new String[] {Translations.getBundle().getString("ADeliveryVisualEditor.Wybierz"),
                Translations.getBundle().getString("ADeliveryVisualEditor.Zamknij")};
    }

    /** A new document's rows take the price of their product: [Dokumenty] CenyZKartoteki. */
    public boolean getDocumentsContext() {
        return Settings.configuration().readParamAsBooleanWithDefault("Dokumenty", "CenyZKartoteki", true);
    }

    /** The editors show the document's comment: [Dokumenty] PokazKomentarz. */
    public boolean isDisplayComment() {
        return Settings.configuration().readParamAsBooleanWithDefault("Dokumenty", "PokazKomentarz", true);
    }

    public UiSettings getViewerSettings() {
        return getUiSettings();
    }

    public ListStyle getViewerOptions() {
        return getStyle();
    }

    private UiSettings ui() {
        return new UiSettings(Settings.configuration(), AppContext.getLogger());
    }

    public UiSettings getUiSettings() {
        return ui();
    }

    /** The entries of the document menu, as stored. */
    public String[] getMiniMarketButtons() {
        return ui().getMiniMarketButtons();
    }

    public void setMiniMarketButtons(String[] entries) {
        ui().setMiniMarketButtons(entries);
    }

    public void removeMiniMarketButtons(String[] entries) {
        ui().removeMiniMarketButtons(entries);
    }

    /** The entries of the report menu, as stored. */
    public String[] getReportsButtons() {
        return ui().getReportsButtons();
    }

    public void setReportsButtons(String[] entries) {
        ui().setReportsButtons(entries);
    }

    /** The parent key of the document menu's top entries. */
    public String getMiniMarketFirstLayerForPosTab() {
        return ui().getMiniMarketFirstLayerForPosTab();
    }

    /** The parent key of the report menu's top entries. */
    public String getReportsFirstLayerForPosTab() {
        return ui().getReportsFirstLayerForPosTab();
    }

    /** The column captions of the list of the document type. */
    public String[] getColumnTitles(int documentType) {
        return ui().getColumnTitles(documentType);
    }

    public int[] getColumnWidths(int documentType) {
        return ui().getColumnWidths(documentType);
    }

    public String[] getColumnNames(int documentType) {
        return ui().getColumnNames(documentType);
    }

    public int[] getColumnAlignments(int documentType) {
        return ui().getColumnAlignments(documentType);
    }

    public boolean isWeightSupportOnDocuments() {
        return ui().isWeightSupportOnDocuments();
    }

    public int getInventoryPriceLevel() {
        return ui().getInventoryPriceLevel();
    }

    /** Whether the tab of a read-only inventory document may not be closed (MiniMarket/InventoryTabBlocked). */
    public boolean isConfirmEnabled() {
        return ui().isInventoryTabBlocked();
    }

    /** The customer list of the internal issue, as the program's configuration keeps it. */
    public ConfigList getCustomerListConfig() {
        return new UiSettings(Settings.configuration(), AppContext.getLogger()).getCustomerListConfigOnInternalIssue();
    }

    public void setCustomerListConfig(ConfigList list) {
        new UiSettings(Settings.configuration(), AppContext.getLogger()).setCustomerListConfigOnInternalIssue(list);
    }
}
