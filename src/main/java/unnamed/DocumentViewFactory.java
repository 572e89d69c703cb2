/*
 * Builds the program's document list views and the column specifications their tables use. Each
 * view builder that does not just forward to another follows one assembly. An action map is made
 * from the DocumentEvent and a button bar from that map. Captions, viewer settings and options are
 * read from the MessageDialogs singleton, and in most views AppContext licence statuses switch
 * optional features on. A list model is then built, usually over a DocumentOptions range, and
 * everything goes to a panel returned as a DeliveryVisualEditor. The get…Columns methods produce
 * slash-joined spec strings with captions mostly from the Translations bundle, and mergeColumns
 * reconciles a saved table layout with a newly built one.
 */
package unnamed;

import java.util.ArrayList;
import pl.com.galnolix.paramconfig.ParamConfig;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.LicensedModule;
import pl.com.galnolix.pos72db.DocumentRange;

/**
 * Every member a caller uses is static, so no instance is needed to build a view or a column list.
 * The public no-argument constructor creates an object with no instance fields, because both
 * fields declared here are static.
 */
public class DocumentViewFactory {

    static boolean strictMode = false;
    static boolean compactMode = true;
    
    public DocumentViewFactory() {
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createPrimaryView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf, boolean showDeliveryDocuments, boolean allLocalDocuments, String[] extraColumnNames, boolean showExportInvoices) {
        // The boolean selects the range: true yields a new DocumentOptions for PRIMARY_ALL_LOCAL
        // and false one for PRIMARY. The same allLocalDocuments value is also passed to the list
        // model below, so the range and the model are driven by one flag and cannot disagree for a
        // single call.
        DocumentOptions documentsOptions = pickStartRange(allLocalDocuments);

        // One action provider serves two consumers: the button bar built next and the viewer built
        // inside the return statement both receive this exact object. The bar and the viewer
        // therefore work from the same action map for this DocumentEvent, and a second map would
        // not be shared between them.
        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        // Button captions are fetched once here and reused in the viewer call. Viewer settings and
        // viewer options are read from the MessageDialogs singleton separately, at the moment the
        // viewer is created in the return statement.
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        
        // A licence flag is true only when getStatus returns LicenseStatus.AVAILABLE under the ==
        // comparison; any other status leaves the feature off. Statuses are queried on every call,
        // so a view built later reflects the licence state at that time rather than at the time of
        // an earlier view.
        boolean bShowSearchTextPanel = AppContext.getLicenses().getStatus(LicensedModule.SEARCH_TEXT_PANEL)==LicenseStatus.AVAILABLE;
        // The room-reservation flag goes only into the list model; the panel constructor below
        // does not receive it.
        boolean isRoomReservationModuleActive = AppContext.getLicenses().getStatus(LicensedModule.ROOM_RESERVATION)==LicenseStatus.AVAILABLE;
        // The model takes four booleans in a fixed order: allLocalDocuments, room reservation,
        // showDeliveryDocuments, then the search-panel flag. Because they are all boolean,
        // swapping two still compiles, so the order must follow the model's constructor. The
        // DocumentView fm and the documents context read from MessageDialogs are passed in as
        // well.
        PrimaryDocumentsListModel documentsListModel = new PrimaryDocumentsListModel(fm, MessageDialogs.getInstance().getDocumentsContext(), documentsOptions, allLocalDocuments, isRoomReservationModuleActive, showDeliveryDocuments, bShowSearchTextPanel);

        // The viewer is built inline from the same button bar, action provider and captions, and
        // that button bar instance is also given to the panel, so the panel and its viewer share
        // one bar. A new DocumentsTableStyle is made per panel, and documentsOptions is the very
        // instance the model already holds.
        return new PrimaryDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, showExportInvoices, documentsOptions);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createSecondaryView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices) {

        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        
        // Three licence lookups feed the list model only: saving cards to a file, the search text
        // panel and room reservation. None of the three reaches the panel constructor directly.
        boolean saveCardToFileisActive = AppContext.getLicenses().getStatus(LicensedModule.SAVE_CARD_TO_FILE)==LicenseStatus.AVAILABLE;
        boolean bShowSearchTextPanel = AppContext.getLicenses().getStatus(LicensedModule.SEARCH_TEXT_PANEL)==LicenseStatus.AVAILABLE;
        boolean isRoomReservationModuleActive = AppContext.getLicenses().getStatus(LicensedModule.ROOM_RESERVATION)==LicenseStatus.AVAILABLE;
        
        // The range is fixed to SECONDARY; unlike the primary view there is no flag that widens
        // it. This single instance is handed to both the model and the panel.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.SECONDARY);
        // The booleans are given in the order room reservation, save-card-to-file, search panel,
        // which is not the order they were computed in above; keep this sequence matched to the
        // model's constructor when editing. Unlike the primary model, this one receives neither fm
        // nor the documents context.
        SecondaryDocumentsListModel documentsListModel = new SecondaryDocumentsListModel(documentsOptions, isRoomReservationModuleActive, saveCardToFileisActive, bShowSearchTextPanel);

        // modificationsInSendedDocs, extraColumnNames and showExportInvoices go straight from the
        // caller to the panel; none of them passes through the list model.
        return new SecondaryDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, showExportInvoices, documentsOptions);
    }
    
    /**
     * Builds the invoice list over the INVOICES range. Two similarly named XML flags come from
     * different sources: the model gets the licence-derived showXmlRecivedcolumenisActive, while
     * the panel gets the caller's showXmlRecivedColumn argument. A change to one source does not
     * alter the other.
     */
    public static DeliveryVisualEditor createInvoiceView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices, boolean showXmlRecivedColumn) {

        // Both invoice licence checks read modules with the INVOICE_ prefix. The receipt view and
        // the text view read these same two modules, so a change to either licence affects all
        // three views.
        boolean saveInvoiceToFileisActive = AppContext.getLicenses().getStatus(LicensedModule.INVOICE_SAVE_TO_FILE)==LicenseStatus.AVAILABLE;
        boolean showXmlRecivedcolumenisActive = AppContext.getLicenses().getStatus(LicensedModule.INVOICE_XML_RECEIVED_COLUMN)==LicenseStatus.AVAILABLE;
        
        // A new DocumentOptions for the INVOICES range is created for every call and is shared
        // only by this call's model and panel.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.INVOICES);
        // Despite the local name, this provider is built exactly like the ones in the other views,
        // with buildActionMap(dm), and it is used both for the button bar and for the viewer.
        ActionButtonSource exportActionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(exportActionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // The model receives the range followed by the save-to-file flag and then the XML-column
        // flag; both are booleans passed by position.
        InvoiceDocumentsListModel documentsListModel = new InvoiceDocumentsListModel(documentsOptions, saveInvoiceToFileisActive, showXmlRecivedcolumenisActive);

        // After the caller's showXmlRecivedColumn the panel constructor receives the literal true,
        // and only then documentsOptions. That argument is the same for every invoice view and
        // cannot be set by a caller.
        return new InvoiceDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, exportActionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, showExportInvoices, showXmlRecivedColumn, true, documentsOptions);
    }
    
    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createReceiptView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices, boolean showXmlRecivedColumn) {

        // Receipt lists read INVOICE_SAVE_TO_FILE and INVOICE_XML_RECEIVED_COLUMN rather than
        // receipt-specific modules, so under the same licence state both flags equal those of an
        // invoice view.
        boolean saveInvoiceToFileisActive = AppContext.getLicenses().getStatus(LicensedModule.INVOICE_SAVE_TO_FILE)==LicenseStatus.AVAILABLE;
        boolean showXmlRecivedcolumenisActive = AppContext.getLicenses().getStatus(LicensedModule.INVOICE_XML_RECEIVED_COLUMN)==LicenseStatus.AVAILABLE;
        
        // The range is fixed to RECEIPTS and the new instance is shared by the model and the panel
        // built below.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.RECEIPTS);
        ActionButtonSource exportActionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(exportActionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // Constructor order matches the invoice model: range, then save-to-file, then the
        // licence-derived XML-column flag.
        ReceiptDocumentsListModel documentsListModel = new ReceiptDocumentsListModel(documentsOptions, saveInvoiceToFileisActive, showXmlRecivedcolumenisActive);

        // The receipt panel's argument list is the invoice panel's without the literal true: the
        // caller's showXmlRecivedColumn is followed directly by documentsOptions.
        return new ReceiptDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, exportActionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, showExportInvoices, showXmlRecivedColumn, documentsOptions);
    }

    /**
     * Builds the simplest list view: there are no licence lookups, no DocumentOptions range and no
     * extra-column or export arguments. The list model is created with no arguments and the panel
     * receives only the pieces every view shares.
     */
    public static DeliveryVisualEditor createBasicView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf) {

        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        BasicDocumentsListModel documentsListModel = new BasicDocumentsListModel();

        // modificationsInSendedDocs is the only caller flag that reaches this panel, while opf is
        // used solely for the viewer.
        return new BasicDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createTextView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices, boolean showXmlRecivedColumn, String[] remarkLabels, boolean isSearchTextPanelIsVisible) {

        // Text lists read the same INVOICE_ modules as the invoice and receipt views for their
        // save-to-file and XML-column flags.
        boolean saveInvoiceToFileisActive = AppContext.getLicenses().getStatus(LicensedModule.INVOICE_SAVE_TO_FILE)==LicenseStatus.AVAILABLE;
        boolean showXmlRecivedcolumenisActive = AppContext.getLicenses().getStatus(LicensedModule.INVOICE_XML_RECEIVED_COLUMN)==LicenseStatus.AVAILABLE;
        // The range widens when either the XML-received column is requested or modifications in
        // sent documents are not allowed. Example: showXmlRecivedColumn false and
        // modificationsInSendedDocs true give false, so pickEndRange returns TEXT; with
        // modificationsInSendedDocs false the result is true and the range is TEXT_ALL.
        boolean allDocuments = showXmlRecivedColumn || !modificationsInSendedDocs;
        // A new DocumentOptions per call. It is typed as DocumentOptions here and given to both the
        // model and the panel as the same instance.
        DocumentOptions documentsOptions = pickEndRange(allDocuments);

        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // Whether comments are displayed comes from the MessageDialogs singleton rather than from
        // a parameter, and the value goes only to the panel; the model does not receive it.
        boolean bDisplayComment = MessageDialogs.getInstance().isDisplayComment();
        // The model gets the same two caller inputs the range was derived from,
        // showXmlRecivedColumn and modificationsInSendedDocs, plus the two licence flags. All four
        // are booleans around the range argument, so their order must follow the constructor
        // exactly.
        TextDocumentsListModel documentsListModel = new TextDocumentsListModel(showXmlRecivedColumn, modificationsInSendedDocs, documentsOptions, saveInvoiceToFileisActive, showXmlRecivedcolumenisActive);

        // remarkLabels and isSearchTextPanelIsVisible are passed straight from the caller, after
        // bDisplayComment and showXmlRecivedColumn, with documentsOptions last.
        return new TextDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, showExportInvoices, bDisplayComment, showXmlRecivedColumn, remarkLabels, isSearchTextPanelIsVisible, documentsOptions);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    @Deprecated
    public static DeliveryVisualEditor createLegacyView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices, boolean showXmlRecivedColumn, boolean displayComment, boolean showDocuments, boolean isSearchTextPanelIsVisible) {

        // The action provider is created before the document type is read from fm, but neither
        // step depends on the other, so their order can change freely.
        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        // The document type is copied from fm as an int when the view is built, so the model keeps
        // that value even if fm reports a different type later.
        int documentType = fm.getDocumentType();
        // modificationsAllowed is a copy of modificationsInSendedDocs, so the model receives that
        // same value in two of its argument positions.
        boolean modificationsAllowed = modificationsInSendedDocs;
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // The condition displayComment || !modificationsInSendedDocs && !displayComment is true
        // exactly when displayComment is true or modificationsInSendedDocs is false, since &&
        // binds tighter than ||. Example: displayComment false and modificationsInSendedDocs true
        // give false and the SIMPLE range; displayComment true gives SIMPLE_EXTENDED whatever the
        // other flag is.
        DocumentOptions documentOptions = pickSpecialRange(displayComment || !modificationsInSendedDocs && !displayComment);
        // The model receives the document type, the modification flag twice, displayComment and
        // the range, followed by the search-panel flag, the caller's XML-column flag and
        // showDocuments. The last three reach the model only, not the panel.
        LegacyDocumentsListModel documentsListModel = new LegacyDocumentsListModel(documentType, modificationsInSendedDocs, displayComment, 
                    documentOptions, modificationsAllowed,
                    isSearchTextPanelIsVisible, showXmlRecivedColumn, showDocuments);

        // The legacy panel takes displayComment before extraColumnNames and showExportInvoices,
        // with the shared documentOptions instance as its last argument.
        return new LegacyDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, displayComment, extraColumnNames, showExportInvoices, documentOptions);
    }

    /**
     * Builds a list over the fixed SIMPLE range. Here showExportInvoices goes to the model,
     * whereas most other views hand that flag to their panel; no licence is queried.
     */
    public static DeliveryVisualEditor createSimpleView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf, boolean showExportInvoices) {

        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // SIMPLE is also the range the legacy view falls back to when its displayComment condition
        // is false.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.SIMPLE);
        SimpleDocumentsListModel documentsListModel = new SimpleDocumentsListModel(documentsOptions, showExportInvoices);

        // The simple panel takes no extra column names; its last argument is the range instance
        // shared with the model.
        return new SimpleDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, documentsOptions);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createRegisterView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf, String[] extraColumnNames, boolean showDocuments) {

        // Despite the local names, both flags hold the statuses of the REGISTER_ modules, saving
        // to a file and the XML-received column.
        boolean saveInvoiceToFileisActive = AppContext.getLicenses().getStatus(LicensedModule.REGISTER_SAVE_TO_FILE)==LicenseStatus.AVAILABLE;
        boolean showXmlRecivedcolumenisActive = AppContext.getLicenses().getStatus(LicensedModule.REGISTER_XML_RECEIVED_COLUMN)==LicenseStatus.AVAILABLE;
        
        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // A new DocumentOptions for the REGISTER range, shared by this call's model and panel.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.REGISTER);
        // The model takes the range, then the save-to-file flag, then the XML-column flag, both
        // booleans by position.
        RegisterDocumentsListModel documentsListModel = new RegisterDocumentsListModel(documentsOptions, saveInvoiceToFileisActive, showXmlRecivedcolumenisActive);

        // The register panel receives showDocuments from the caller, and it receives no
        // export-invoice flag.
        return new RegisterDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, showDocuments, documentsOptions);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createDayView(DocumentEvent dm, DocumentView fm, Authorizer opf, String[] extraColumnNames, boolean modificationsInSendedDocs, DocumentOptions documentsOptions, boolean bShowSearchTextPanel, boolean documentFiltersIsVisible) {

        // Day lists read the DAY_ save-to-file and XML-column modules; both flags go only to the
        // list model.
        boolean saveInvoiceToFileisActive = AppContext.getLicenses().getStatus(LicensedModule.DAY_SAVE_TO_FILE)==LicenseStatus.AVAILABLE;
        boolean showXmlRecivedcolumenisActive = AppContext.getLicenses().getStatus(LicensedModule.DAY_XML_RECEIVED_COLUMN)==LicenseStatus.AVAILABLE;
        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // Unlike the other views, documentsOptions is supplied by the caller instead of being
        // created here. The same object goes to both the model and the panel, so the caller, the
        // model and the panel all refer to one instance.
        DayDocumentsListModel documentsListModel = new DayDocumentsListModel(documentsOptions, saveInvoiceToFileisActive, showXmlRecivedcolumenisActive);

        // The argument order differs from the sibling panels. The caller's bShowSearchTextPanel
        // comes right after the view context and before fm. modificationsInSendedDocs follows
        // extraColumnNames near the end, and documentsOptions and documentFiltersIsVisible close
        // the list.
        return new DayDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), bShowSearchTextPanel, fm,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, modificationsInSendedDocs, documentsOptions, documentFiltersIsVisible);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createStockView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices) {

        // Three STOCK_ licence modules are read: opening a document, saving to a file and saving a
        // card to a file. All three flags are consumed by the model only.
        boolean showOpenDocument = AppContext.getLicenses().getStatus(LicensedModule.STOCK_OPEN_DOCUMENT)==LicenseStatus.AVAILABLE;
        boolean saveInvoiceToFileisActive = AppContext.getLicenses().getStatus(LicensedModule.STOCK_SAVE_TO_FILE)==LicenseStatus.AVAILABLE;
        boolean saveCardToFileisActive = AppContext.getLicenses().getStatus(LicensedModule.STOCK_SAVE_CARD_TO_FILE)==LicenseStatus.AVAILABLE;
        
        // A new DocumentOptions for the STOCK range, shared by this call's model and panel.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.STOCK);
        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // The booleans follow the range in the order save-to-file, save-card-to-file,
        // open-document, which is not the order of the lookups above; keep it matched to the
        // model's constructor.
        StockDocumentsListModel documentsListModel = new StockDocumentsListModel(documentsOptions, saveInvoiceToFileisActive, saveCardToFileisActive, showOpenDocument);

        // The stock panel receives the caller's modification flag, extra columns and export flag
        // unchanged.
        return new StockDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, showExportInvoices, documentsOptions);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createCashView(DocumentEvent dm, InventoryView cashSystem, boolean modificationsInSendedDocs, boolean isCashDocumentPrintable, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices) {

        // Cash-document list. The inventory replaces the DocumentView and is given to both the
        // model and the panel. isCashDocumentPrintable is the first panel argument.
        boolean saveInvoiceToFileisActive = AppContext.getLicenses().getStatus(LicensedModule.CASH_SAVE_TO_FILE)==LicenseStatus.AVAILABLE;
        // The XML-column flag comes from the CASH_ module and, like the save-to-file flag above,
        // reaches only the model.
        boolean showXmlRecivedcolumenisActive = AppContext.getLicenses().getStatus(LicensedModule.CASH_XML_RECEIVED_COLUMN)==LicenseStatus.AVAILABLE;
        // A new DocumentOptions for the CASH range, shared by the model and the panel.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.CASH);
        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // The cash model is given the inventory view and the documents context from
        // MessageDialogs, then the range and the two licence flags in that order.
        CashDocumentsListModel documentsListModel = new CashDocumentsListModel(cashSystem, MessageDialogs.getInstance().getDocumentsContext(), documentsOptions, saveInvoiceToFileisActive, showXmlRecivedcolumenisActive);

        return new CashDocumentsPanel(isCashDocumentPrintable, dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), cashSystem, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, showExportInvoices, documentsOptions);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createDispatchView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, boolean showTotalNetto, boolean showTotalBrutto, boolean showTotalCash, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices) {

        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // Dispatch views use a new DocumentOptions for the DISPATCH range and query no licences.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.DISPATCH);
        // The dispatch model is built from the range alone, with no view, context or licence
        // flags.
        DispatchDocumentsListModel documentsListModel = new DispatchDocumentsListModel(documentsOptions);

        // The three totals flags go only to the panel, in the order netto, brutto, cash, ahead of
        // extraColumnNames; the model never sees them.
        return new DispatchDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, showTotalNetto, showTotalBrutto, showTotalCash, extraColumnNames, showExportInvoices, documentsOptions);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createCardView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, boolean showDocuments, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices) {

        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // A new DocumentOptions for the CARDS range is shared by the model and the panel; card
        // views query no licences.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.CARDS);

        // The card model is given fm, the documents context from MessageDialogs and the range, and
        // takes no feature flags.
        CardDocumentsListModel documentsListModel = new CardDocumentsListModel(fm, MessageDialogs.getInstance().getDocumentsContext(), documentsOptions);

        // The card panel receives fm directly after the view context and then the viewer, ending
        // with extraColumnNames, showExportInvoices and the shared range.
        return new CardDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, showExportInvoices, documentsOptions);
    }

    /**
     * Forwards every argument unchanged to createDebitView. An internal delivery list is therefore
     * built exactly like a debit list, including the range choice that depends on document type
     * 1020.
     */
    public static DeliveryVisualEditor createInternalDeliveryView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, boolean showDocuments, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices) {
        return createDebitView(dm, fm, modificationsInSendedDocs, showDocuments, opf, extraColumnNames, showExportInvoices);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createDebitView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, boolean showDocuments, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices) {

        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // The range depends on the document type reported by fm. When getDocumentType() returns
        // 1020 the DEBIT_ALTERNATE range is used, and any other value gives DEBIT. The type is
        // read only once, while the view is being built.
        DocumentOptions documentOptions = pickAltRange(fm.getDocumentType() == 1020);
        // The debit model is given fm, the documents context from MessageDialogs and the chosen
        // range; it receives no licence flags.
        DebitDocumentsListModel documentsListModel = new DebitDocumentsListModel(fm, MessageDialogs.getInstance().getDocumentsContext(), documentOptions);

        // showDocuments goes to the panel right after modificationsInSendedDocs and before the
        // viewer, the same position the correction panel uses.
        return new DebitDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs, showDocuments,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, showExportInvoices, documentOptions);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createCorrectionView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, boolean showDocuments, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices) {

        // Correction lists read the CORRECTION_ save-to-file and XML-column modules; both flags
        // reach only the model.
        boolean saveInvoiceToFileisActive = AppContext.getLicenses().getStatus(LicensedModule.CORRECTION_SAVE_TO_FILE)==LicenseStatus.AVAILABLE;
        boolean showXmlRecivedcolumenisActive = AppContext.getLicenses().getStatus(LicensedModule.CORRECTION_XML_RECEIVED_COLUMN)==LicenseStatus.AVAILABLE;
        // A new DocumentOptions for the CORRECTIONS range, shared by this call's model and panel.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.CORRECTIONS);
        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // The correction model takes fm and the documents context in front of the range, and then
        // the two licence flags.
        CorrectionDocumentsListModel documentsListModel = new CorrectionDocumentsListModel(fm, MessageDialogs.getInstance().getDocumentsContext(), documentsOptions, saveInvoiceToFileisActive, showXmlRecivedcolumenisActive);

        // The argument layout matches the debit panel: showDocuments follows
        // modificationsInSendedDocs, and the shared range comes last.
        return new CorrectionDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs, showDocuments,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, showExportInvoices, documentsOptions);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createOrderView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices, MainModel paymentList) {

        // Order views read the ORDER_ save-to-file and XML-column modules.
        boolean saveInvoiceToFileisActive = AppContext.getLicenses().getStatus(LicensedModule.ORDER_SAVE_TO_FILE)==LicenseStatus.AVAILABLE;
        boolean showXmlRecivedcolumenisActive = AppContext.getLicenses().getStatus(LicensedModule.ORDER_XML_RECEIVED_COLUMN)==LicenseStatus.AVAILABLE;
        // A new DocumentOptions for the ORDERS range, shared by the model and the panel.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.ORDERS);
        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // Both licence flags are booleans passed by position after the range, so their order has
        // to follow the model's constructor exactly.
        OrderDocumentsListModel documentsListModel = new OrderDocumentsListModel(documentsOptions, showXmlRecivedcolumenisActive, saveInvoiceToFileisActive);

        // The MainModel paymentList is passed to the panel as the last argument, after the shared
        // range; the model does not receive it.
        return new OrderDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, showExportInvoices, documentsOptions, paymentList);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createContractView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf, ItemKey filterKey, boolean isAutoRefreshEnabled) {

        // Contract views read three CONTRACT licences: save to file, XML-received column and
        // contract info.
        boolean saveInvoiceToFileisActive = AppContext.getLicenses().getStatus(LicensedModule.CONTRACT_SAVE_TO_FILE)==LicenseStatus.AVAILABLE;
        boolean showXmlRecivedcolumenisActive = AppContext.getLicenses().getStatus(LicensedModule.CONTRACT_XML_RECEIVED_COLUMN)==LicenseStatus.AVAILABLE;
        boolean contractInfoIsActive = AppContext.getLicenses().getStatus(LicensedModule.CONTRACT_INFO)==LicenseStatus.AVAILABLE;
        // A new DocumentOptions for the CONTRACTS range, shared by the model and the panel.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.CONTRACTS);
        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // All three licence flags follow the range in the order save-to-file, XML-column,
        // contract-info.
        ContractDocumentsListModel documentsListModel = new ContractDocumentsListModel(documentsOptions, saveInvoiceToFileisActive, showXmlRecivedcolumenisActive, contractInfoIsActive);

        // Contract panels take filterKey and isAutoRefreshEnabled in place of extra columns and
        // export flags; both come straight from the caller, ahead of the shared range.
        return new ContractDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, filterKey, isAutoRefreshEnabled, documentsOptions);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createInventoryView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices) {

        // Inventory views read three INVENTORY_ modules: extra inventory columns, saving to a file
        // and saving a card to a file.
        boolean showInvenntoryColumns = AppContext.getLicenses().getStatus(LicensedModule.INVENTORY_COLUMNS)==LicenseStatus.AVAILABLE;
        boolean saveInvoiceToFileisActive = AppContext.getLicenses().getStatus(LicensedModule.INVENTORY_SAVE_TO_FILE)==LicenseStatus.AVAILABLE;
        boolean saveCardToFileisActive = AppContext.getLicenses().getStatus(LicensedModule.INVENTORY_SAVE_CARD_TO_FILE)==LicenseStatus.AVAILABLE;
        
        // A new DocumentOptions for the INVENTORY range, shared by the model and the panel.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.INVENTORY);
        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // The booleans follow the range as save-to-file, save-card-to-file, inventory-columns,
        // which is not the lookup order above.
        InventoryDocumentsListModel documentsListModel = new InventoryDocumentsListModel(documentsOptions, saveInvoiceToFileisActive, saveCardToFileisActive, showInvenntoryColumns);
        // The inventory panel receives the caller's modification flag, extra columns and export
        // flag unchanged, with the shared range last.
        return new InventoryDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, showExportInvoices, documentsOptions);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createVatInvoiceView(DocumentEvent dm, DocumentView fm, Authorizer opf, PaymentList paymentList) {

        // A new DocumentOptions for the VAT_INVOICES range; this view queries no licences.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.VAT_INVOICES);
        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();
        // The list model comes from ListModelFactory with three literal true flags and the range,
        // rather than from a dedicated model class.
        DocumentsListModel documentsListModel = ListModelFactory.create(true, true, true, documentsOptions);
        // The panel is editable only while fm has no linked document. This computed flag takes the
        // place that modificationsInSendedDocs holds in other panels; this method does not receive
        // that parameter.
        boolean bEditable = fm.getLinkedDocument()==null;
        // Texts and the obligatory-comment flag are read from the INVOICE_VAT settings on every
        // call. When reading fails, loadTexts still returns a config with an empty array and
        // false, so the panel is built either way.
        DocumentTypeConfig config = loadTexts(DocumentKind.INVOICE_VAT);
        // config.values and config.enabled are passed to the panel as separate arguments ahead of
        // the range and the payment list; the config object itself is not handed over.
        return new VatInvoiceDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, bEditable,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, config.values, config.enabled, documentsOptions, paymentList);
    }
    
    
    /**
     * Reads the settings for one document kind. The list under "Texts" becomes a String array and
     * the optional "CommentObligatory" key becomes the enabled flag. A DataException or
     * CashierException resets both to an empty array and false, so a failure part way through
     * never leaves a partly filled result.
     */
    private static DocumentTypeConfig loadTexts(DocumentKind documentKind) {
        MiniMarketActions actions = new MiniMarketActions();
        // DocumentTypeConfig is made for a MiniMarketActions instance. The actions object exists
        // only for that purpose.
        DocumentTypeConfig res = new DocumentTypeConfig(actions);

        DataRecord documentSettings;

        // These starting values are the result when reading the settings does not succeed: zero
        // texts and the flag off.
        String[] texts = new String[0];
        boolean enabled = false;

        try {
            // The cashier is reached through AppContext at call time, and the settings record is
            // looked up by the documentKind argument; createVatInvoiceView passes INVOICE_VAT.
            documentSettings = AppContext.getCashier().getDocumentSettings().getSettings(documentKind);

            DbList texts2 = documentSettings.getList("Texts");
            // The array is sized from the list first and then filled by index. Each element is
            // cast to String, and a ClassCastException from a non-String element is not among the
            // exceptions caught below, so it reaches the caller.
            texts = new String[texts2.size()];
            for (int i = 0; i < texts2.size(); i++) {
                texts[i] = (String) texts2.get(i);
            }

            // The key is checked before it is read, so settings without CommentObligatory leave
            // enabled at false.
            if (documentSettings.containsKey("CommentObligatory")) {
                enabled = documentSettings.getBoolean("CommentObligatory");
            }
        } catch (DataException | CashierException ex) {
            // Resetting here discards any texts already copied before the failure, so callers
            // never receive a partial list.
            texts = new String[0];
            enabled = false;
        }

        // Both the success path and the failure path end in these same two assignments, so the
        // config is always filled from the local variables.
        res.values = texts;
        res.enabled = enabled;

        return res;
    }
    
    
    /**
     * Print list. It takes a PrintDocument and a FormulaView in place of a DocumentView, and the
     * initialized flag is passed straight to the panel.
     */
    public static DeliveryVisualEditor createPrintView(PrintDocument document, DocumentEvent dm, FormulaView model, boolean initialized, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices) {

        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();

        // Print lists read the PRINT_ XML-column and search-panel modules; both flags go only to
        // the model.
        boolean showXmlRecivedcolumenisActive = AppContext.getLicenses().getStatus(LicensedModule.PRINT_XML_RECEIVED_COLUMN)==LicenseStatus.AVAILABLE;
        boolean showSearchTextPanel = AppContext.getLicenses().getStatus(LicensedModule.PRINT_SEARCH_TEXT_PANEL)==LicenseStatus.AVAILABLE;
        // A new DocumentOptions for the PRINTS range, shared by the model and the panel.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.PRINTS);
        // The model takes the search-panel flag before the XML-column flag, the reverse of the
        // order they are computed above.
        PrintDocumentsListModel documentsListModel = new PrintDocumentsListModel(documentsOptions, showSearchTextPanel, showXmlRecivedcolumenisActive);
        // The PrintDocument is the panel's first argument, ahead of dm and the model.
        return new PrintDocumentsPanel(document, dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), model, initialized,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, showExportInvoices, documentsOptions);
    }

    /**
     * tworzy odpowiedni panel
     * @return panel
     */
    public static DeliveryVisualEditor createServiceView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices) {

        ActionButtonSource actionsProvider = MiniMarketActions.buildActionMap(dm);
        ButtonBar buttonBar = ViewerComponents.createButtonBar(actionsProvider);
        String[] buttonCaptions = MessageDialogs.getInstance().getButtonCaptions();

        // Service lists read three SERVICE_ modules: save to file, XML-received column and search
        // text panel.
        boolean saveInvoiceToFileisActive = AppContext.getLicenses().getStatus(LicensedModule.SERVICE_SAVE_TO_FILE)==LicenseStatus.AVAILABLE;
        boolean showXmlRecivedcolumenisActive = AppContext.getLicenses().getStatus(LicensedModule.SERVICE_XML_RECEIVED_COLUMN)==LicenseStatus.AVAILABLE;
        boolean bShowSearchTextPanel = AppContext.getLicenses().getStatus(LicensedModule.SERVICE_SEARCH_TEXT_PANEL)==LicenseStatus.AVAILABLE;

        // A new DocumentOptions for the SERVICES range, shared by the model and the panel.
        DocumentOptions documentsOptions = new DocumentOptions(DocumentRange.SERVICES);
        // The service model takes fm and the documents context, then the range, then the flags in
        // the order search panel, save-to-file, XML-column.
        ServiceDocumentsListModel documentsListModel = new ServiceDocumentsListModel(fm, MessageDialogs.getInstance().getDocumentsContext(), documentsOptions, bShowSearchTextPanel, saveInvoiceToFileisActive, showXmlRecivedcolumenisActive);
        return new ServiceDocumentsPanel(dm, documentsListModel, ViewContextFactory.create(MessageDialogs.getInstance()), fm, modificationsInSendedDocs,
                ViewerComponents.createViewer(buttonBar, actionsProvider, buttonCaptions, MessageDialogs.getInstance().getViewerSettings(), MessageDialogs.getInstance().getViewerOptions(), opf),
                new DocumentsTableStyle(), buttonBar, extraColumnNames, showExportInvoices, documentsOptions);
    }



    /**
     * Returns the compact product column set with simple mode off. Types that branch on the
     * simple-mode flag therefore always get their non-simple layout, and an unhandled type gives
     * an empty array.
     */
    public static String[] getColumnSpecs(int documentType) {
        return getCompactProductColumns(documentType, false);
    }

    /**
     * Returns the full set from getProductColumns with simple mode off. Unlike the compact set,
     * this one looks up the serial-tracking setting and may add serial-number and expiry columns.
     */
    public static String[] getColumnSpecsWithoutFlag(int documentType) {
        return getProductColumns(documentType, false);
    }

    
    /**
     * Builds seven summary column specs. Each spec joins key, smaller, caption and medium, so
     * TotalNetto gives "TotalNetto/150/Netto/2". Only the document-number and issue-time captions
     * come from the Translations bundle; the other five captions are literal text in the code.
     */
    public static String[] getSummaryColumns() {
        // Both suffixes start with a slash, so plain concatenation produces the separators between
        // key, number, caption and final number.
        String smaller = "/150";
        String medium = "/2";
        ArrayList<String> columnSpecs = new ArrayList<String>();
        columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
        columnSpecs.add("SystemNumber"  + smaller + "/Transakcja"+medium);
        columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
        columnSpecs.add("CustomerName" + smaller + "/Odbiorca"+medium);
        columnSpecs.add("TotalNetto" + smaller + "/Netto"+medium);
        columnSpecs.add("TotalBrutto" + smaller + "/Brutto"+medium);
        columnSpecs.add("OperatorName" + smaller + "/Operator"+medium);
        
        // toArray fills a pre-sized array, so every call returns a new String[] that a caller may
        // change without affecting later calls.
        String[] res = new String[columnSpecs.size()];
        columnSpecs.toArray(res);
        return res;
    }

    /**
     * Builds the document-list column specs for one document type. Every spec has four
     * slash-separated segments: key, a number, caption and a final number, mostly taken from the
     * smaller, medium and large suffixes. When isSimplyMode is true, the OperatorName and
     * DocumentConnected columns are left out wherever a case adds them, and every other column
     * stays the same.
     */
    public static String[] getDocumentColumns(int documentType, boolean isSimplyMode) {
        String smaller = "/150";
        String medium = "/2";
        String large = "/4";
        ArrayList<String> columnSpecs = new ArrayList<String>();
        switch (documentType) {
            // Type 2013 has no break, so after adding RoomReservationId it falls through into the
            // shared case for types 1 and 13. Its list is those seven columns with the reservation
            // column in front, eight in all.
            case 2013:
                columnSpecs.add("RoomReservationId" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_rezerwacji")+medium);
            case 1:
            case 13:
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                // The number segment here is the literal 70 rather than smaller, and later specs
                // in this case use 80 and 100. Payment, currency and NIP specs end in "/" + 0,
                // giving for example "CustomerNip/100/<caption>/0".
                columnSpecs.add("SystemNumber" + "/70/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_systemowy")+large);
                columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("TotalBrutto" + "/80/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc")+large);
                columnSpecs.add("PaymentFormNames" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Forma_platnosci")+"/" + 0);
                columnSpecs.add("CurrencyNames" + "/100/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Waluty")+"/" + 0);
                columnSpecs.add("CustomerNip" + "/100/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nip_klienta")+"/" + 0);
                break;
            // Type 3 gets four columns: document number, system number, issue time and
            // TotalBrutto.
            case 3:
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("SystemNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_systemowy")+large);
                columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("TotalBrutto" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc")+large);
                break;
            // Type 8 gets seven columns: type 3's four plus payment forms, currencies and comment.
            case 8:
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("SystemNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_systemowy")+large);
                columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("TotalBrutto" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc")+large);
                columnSpecs.add("PaymentFormNames" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Forma_platnosci")+"/" + 0);
                columnSpecs.add("CurrencyNames" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Waluty")+"/" + 0);
                columnSpecs.add("Comment" + smaller + "/"+Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+medium);
                break;
            // Type 9 gets nine columns: two system numbers with different captions, comment,
            // customer, tax payer and GroupsGTU. The Odbiorca and Płatnik captions are literal
            // text, not bundle lookups.
            case 9:
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("SystemNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_systemowy_faktury")+large);
                columnSpecs.add("SystemNumberConnected" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_systemowy_paragonu")+large);
                columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("TotalBrutto" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc")+large);
                columnSpecs.add("Comment" + smaller + "/"+Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+medium);
                columnSpecs.add("CustomerName" + smaller + "/Odbiorca"+medium);
                columnSpecs.add("TaxPayerName" + smaller + "/Płatnik"+medium);
                columnSpecs.add("GroupsGTU"  + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Grupy_GTU")+"/" + 0);
                break;
            // Type 10 gives four columns in simple mode and five otherwise; only DocumentConnected
            // depends on the flag, and its caption is literal.
            case 10:
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("LastUpdate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Data_modyfikacji")+medium);
                columnSpecs.add("Comment" + smaller + "/"+Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+medium);
                if(!isSimplyMode) {
                    columnSpecs.add("DocumentConnected" + smaller + "/Dotyczy dokumentu"+medium);
                }
                break;
            // Type 12 gets eight columns, the same keys as type 9 except that the connected system
            // number is left out.
            case 12:
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("SystemNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_systemowy")+large);
                columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("TotalBrutto" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc")+large);
                columnSpecs.add("Comment" + smaller + "/"+Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+medium);
                columnSpecs.add("CustomerName" + smaller + "/Odbiorca"+medium);
                columnSpecs.add("TaxPayerName" + smaller + "/Płatnik"+medium);
                columnSpecs.add("GroupsGTU"  + smaller + "/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Grupy_GTU") +"/" + 0);
                break;
            // Type 14 gets six columns and ends with the literal customer and tax-payer captions.
            case 14:
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("SystemNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_systemowy")+large);
                columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("TotalBrutto" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc")+large);
                columnSpecs.add("CustomerName" + smaller + "/Odbiorca"+medium);
                columnSpecs.add("TaxPayerName" + smaller + "/Płatnik"+medium);
                break;
            // Type 15 gets four columns with the same keys as type 3, but TotalBrutto ends in
            // medium here rather than large.
            case 15:
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("SystemNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_systemowy")+large);
                columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("TotalBrutto" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc")+medium);
                break;
            // Type 31 gets nine columns: dates and comment first, then customer and tax payer,
            // then payment forms, currencies and GTU groups ending in "/0".
            case 31:
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("LastUpdate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Data_modyfikacji")+medium);
                columnSpecs.add("Comment" + smaller + "/"+Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+medium);
                columnSpecs.add("CustomerName" + smaller + "/Odbiorca"+medium);
                columnSpecs.add("TaxPayerName" + smaller + "/Płatnik"+medium);

                columnSpecs.add("PaymentFormNames" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Forma_platnosci")+"/" + 0);
                columnSpecs.add("CurrencyNames" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Waluty")+"/" + 0);
                columnSpecs.add("GroupsGTU"  + smaller + "/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Grupy_GTU") +"/" + 0);
                break;
            // Type 33 gives twelve columns normally and ten in simple mode, which drops
            // OperatorName and DocumentConnected. The Text1 to Text4 keys carry literal captions
            // and appear in insertion order, so Text4 comes before Text1, Text3 and Text2.
            case 33:
                columnSpecs = new ArrayList<String>();
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("IssueDateTime" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("LastUpdate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Data_modyfikacji")+medium);
                columnSpecs.add("Text4" + smaller + "/"+"Czas zamówienia"+medium);
                columnSpecs.add("Status" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Status_zamowienia")+medium);
                columnSpecs.add("CustomerName" + smaller + "/Odbiorca"+medium);
                if(!isSimplyMode) {
                    columnSpecs.add("OperatorName" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Przyjmowal")+medium);
                }
                columnSpecs.add("Text1" + smaller + "/Forma płatności"+medium);
                columnSpecs.add("Text3" + smaller + "/Sposób dostawy"+medium);
                columnSpecs.add("Text2" + smaller + "/Dokument realizujący"+medium);
                if(!isSimplyMode) {
                    columnSpecs.add("DocumentConnected" + smaller + "/Dokument realizujący - numer"+medium);
                }

                columnSpecs.add("TotalBrutto" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc_detaliczna_brutto")+large);

                break;
            // Type 1001 gives eleven columns, or ten in simple mode without OperatorName, ending
            // with three totals that all use large.
            case 1001:
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("LastUpdate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Data_modyfikacji")+medium);
                columnSpecs.add("CustomerName" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Dostawca")+medium);
                columnSpecs.add("Additional" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Informacje_dodatkowe")+medium);
                columnSpecs.add("Comment" + smaller + "/"+Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+medium);
                columnSpecs.add("ShopNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_sklepu")+large);
                if(!isSimplyMode) {
                    columnSpecs.add("OperatorName" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Przyjmowal")+medium);
                }
                columnSpecs.add("TotalNetto" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc_detaliczna_netto")+large);
                columnSpecs.add("TotalVat" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Podatek_detaliczny")+large);
                columnSpecs.add("TotalBrutto" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc_detaliczna_brutto")+large);
                break;
            // Type 1002 gives ten columns, or nine in simple mode, and it adds ExternalDocNumber.
            case 1002:
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("LastUpdate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Data_modyfikacji")+medium);
                columnSpecs.add("Comment" + smaller + "/"+Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+medium);
                columnSpecs.add("ExternalDocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu_oryginalneg")+medium);
                columnSpecs.add("ShopNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_sklepu")+large);
                if(!isSimplyMode) {
                    columnSpecs.add("OperatorName" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Przyjmowal")+medium);
                }
                columnSpecs.add("TotalNetto" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc_detaliczna_netto")+large);
                columnSpecs.add("TotalVat" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Podatek_detaliczny")+large);
                columnSpecs.add("TotalBrutto" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc_detaliczna_brutto")+large);
                break;
            // Type 1003 uses IssueDateTime instead of ReceiptDate and has no totals: six columns,
            // or five in simple mode.
            case 1003:
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("IssueDateTime" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("LastUpdate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Data_modyfikacji")+medium);
                columnSpecs.add("Comment" + smaller + "/"+Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+medium);
                columnSpecs.add("Status" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Status_zamowienia")+medium);
                if(!isSimplyMode) {
                    columnSpecs.add("OperatorName" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Przyjmowal")+medium);
                }
                break;
            // These five types share one list: four common columns, an optional OperatorName and
            // three totals, which makes eight columns normally and seven in simple mode.
            case 1004:
            case 1008:
            case 1009:
            case 1010:
            case 1015:
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("LastUpdate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Data_modyfikacji")+medium);
                columnSpecs.add("Comment" + smaller + "/"+Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+medium);
                if(!isSimplyMode) {
                    columnSpecs.add("OperatorName" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Przyjmowal")+medium);
                }
                columnSpecs.add("TotalNetto" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc_detaliczna_netto")+large);
                columnSpecs.add("TotalVat" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Podatek_detaliczny")+large);
                columnSpecs.add("TotalBrutto" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc_detaliczna_brutto")+large);
                break;
            // Type 1006 gives eight columns, or seven in simple mode, with a Status column and no
            // totals.
            case 1006:
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("LastUpdate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Data_modyfikacji")+medium);
                columnSpecs.add("CustomerName" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Dostawca")+medium);
                columnSpecs.add("Status" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Status")+medium);
                columnSpecs.add("Comment" + smaller + "/"+Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+medium);
                columnSpecs.add("ShopNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_sklepu")+large);
                if(!isSimplyMode) {
                    columnSpecs.add("OperatorName" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Przyjmowal")+medium);
                }
                break;
            // Type 1012 has the same first seven keys as type 1001 but no totals, and its
            // OperatorName caption comes from the Wystawil key instead of Przyjmowal.
            case 1012:
                columnSpecs = new ArrayList<String>();
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("LastUpdate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Data_modyfikacji")+medium);
                columnSpecs.add("CustomerName" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Dostawca")+medium);
                columnSpecs.add("Additional" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Informacje_dodatkowe")+medium);
                columnSpecs.add("Comment" + smaller + "/"+Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+medium);
                columnSpecs.add("ShopNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_sklepu")+large);
                if(!isSimplyMode) {
                    columnSpecs.add("OperatorName" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wystawil")+medium);
                }
                break;
            // Any type not listed above, for example 2, gets five columns, or four in simple mode.
            default:
                columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
                columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+medium);
                columnSpecs.add("LastUpdate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Data_modyfikacji")+medium);
                columnSpecs.add("Comment" + smaller + "/"+Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+medium);
                if(!isSimplyMode) {
                    columnSpecs.add("OperatorName" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Przyjmowal")+medium);
                }
                break;
        }
        // A new array is produced on each call, so callers can keep or change the result freely.
        String[] res = new String[columnSpecs.size()];
        columnSpecs.toArray(res);
        return res;
    }

    /**
     * Five fiscal-report specs, each ending in large. The first three captions are literal text,
     * and the VAT and gross captions come from the bundle.
     */
    public static String[] getFiscalReportColumns() {
        String smaller = "/150";
        String large = "/4";
        ArrayList<String> columnSpecs = new ArrayList<String>();
        columnSpecs.add("FiscalReportNumber" + smaller + "/Nr raportu"+large);
        columnSpecs.add("FiscalReportDate" + smaller + "/Data"+large);
        columnSpecs.add("ReceiptCount" + smaller + "/Ilość paragonów"+large);
        columnSpecs.add("FiscalReportTotalVat" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat")+large);
        columnSpecs.add("TotalBrutto" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Brutto")+large);
        
        String[] res = new String[columnSpecs.size()];
        columnSpecs.toArray(res);
        return res;
    }

    
    /**
     * Unlike the other builders this returns the ArrayList itself, a new one per call, so a caller
     * may add or remove specs freely. Only DocNumber ends in medium; the other four end in small,
     * "/0", and CustomerName's caption is literal.
     */
    public static ArrayList<String> getReturnColumns() {
        String smaller = "/150";
        String medium = "/2";
        String small = "/0";
        ArrayList<String> columnSpecs = new ArrayList<String>();
        columnSpecs.add("DocNumber" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_dokumentu")+medium);
        columnSpecs.add("ReceiptDate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Czas_wystawienia")+small);
        columnSpecs.add("LastUpdate" + smaller + "/"+Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Data_modyfikacji")+small);
        columnSpecs.add("Comment" + smaller + "/"+Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+small);
        columnSpecs.add("CustomerName" + smaller + "/Odbiorca"+small);
        
        return columnSpecs;
    }
    
    /**
     * Builds the full product-line column specs for one document type. These specs have three
     * segments, the ColumnType's string form, a number and a caption, with no trailing segment.
     * For example, LP gives its string form followed by "/30/" and the translated LP caption.
     * Unhandled types fall to the default and return a zero-length array, never null.
     */
    public static String[] getProductColumns(int documentType, boolean isSimpleMode) {
        // Starting from an empty array lets the default branch simply break and still return a
        // usable zero-length result.
        String[] res = new String[0];
        ArrayList<String> columnSpecs = new ArrayList<String>();
        boolean isSerialTrackingActive;

        // Serial tracking is read once, before the switch: from ParamConfig when AppContext is in
        // parameter-configuration mode, and from the cashier's stock settings otherwise. The
        // lookup runs for every type, including types that never add serial columns.
        if (AppContext.isParamConfigMode()) {
            isSerialTrackingActive = ParamConfig.isSerialTrackingEnabled();
        } else {
            isSerialTrackingActive = AppContext.getCashier().getStockSettings().isSerialTrackingEnabled();
        }

        switch (documentType) {
            // Type 1 gets eight columns, from position number to the retail gross value.
            case 1:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                // This caption starts with <HTML> and holds a <BR> tag, so the header text is
                // markup with a line break between the Stawka and Vat translations.
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 10 gets ten columns. PRODUCTCOUNT is captioned from the Przychod key and
            // ORIGINALPRODUCTCOUNT from Rozchod, so these keys carry different captions here than
            // in most other types.
            case 10:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Przychod"));
                columnSpecs.add(ColumnType.ORIGINALPRODUCTCOUNT + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Rozchod"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 31 gets ten columns and adds a PERCENT discount column before the VAT rate.
            case 31:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/260/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.PERCENT + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Rabat") + " %");
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 33 gets eleven columns, ending with COMMENT1 and COMMENT2, whose captions are
            // the Komentarz translation followed by " 1" and " 2".
            case 33:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/120/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Brutto") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Brutto") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.COMMENT1 + "/110/<HTML> " + Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+" 1");
                columnSpecs.add(ColumnType.COMMENT2 + "/110/<HTML> " + Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+" 2");
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            case 1001:
                // The break inside this block ends the switch, so the code after the block runs
                // only when isSimpleMode is false. The simple layout has nineteen columns, adds
                // quantity and purchase difference columns, and never checks serial tracking.
                if (isSimpleMode) {
                    columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                    columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                    columnSpecs.add(ColumnType.PRODUCTNAME + "/260/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                    columnSpecs.add(ColumnType.PRODUCTGROUPNAME + "/150/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa_asortymentu"));
                    columnSpecs.add(ColumnType.UNITNAME + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                    columnSpecs.add(ColumnType.PRODUCT_INDEKS + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sww"));
                    columnSpecs.add(ColumnType.PKWIU + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PKWiU"));
                    columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                    columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                    columnSpecs.add(ColumnType.DIFFPRODUCTCOUNT + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Roznica") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosci"));
                    columnSpecs.add(ColumnType.DIFFPURCHASENETTOVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Roznica_w") + "<BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Zakupie") + " ");
                    columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                    columnSpecs.add(ColumnType.PURCHASEVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_zakupu"));
                    columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                    columnSpecs.add(ColumnType.VALUESBEFORECORRECTION + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosci_przed_zmiana"));
                    columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                    columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                    columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                    columnSpecs.add(ColumnType.DIFFRETAILNETTOVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Roznica_w_cenie_detalicznej"));
                    res = new String[columnSpecs.size()];
                    columnSpecs.toArray(res);
                    break;
                }
                // The non-simple 1001 layout has seventeen columns with MULTIPLIER after the
                // quantity, or nineteen when serial tracking is on.
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/260/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.PRODUCTGROUPNAME + "/150/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa_asortymentu"));
                columnSpecs.add(ColumnType.UNITNAME + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCT_INDEKS + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sww"));
                columnSpecs.add(ColumnType.PKWIU + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PKWiU"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.MULTIPLIER + "/70/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Mnoznik"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                // With serial tracking on, SERIALNUMBER and EXPIREDATE are inserted right after
                // VATRATE, which shifts every later column by two positions. mergeColumns compares
                // names by index, so a layout saved with tracking off no longer matches at that
                // index and the new layout is used.
                if (isSerialTrackingActive) {
                    columnSpecs.add(ColumnType.SERIALNUMBER + "/70/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_seryjny"));
                    columnSpecs.add(ColumnType.EXPIREDATE + "/70/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Data_waznosci"));
                }
                columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                columnSpecs.add(ColumnType.PURCHASEVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_zakupu"));
                columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                columnSpecs.add(ColumnType.VALUESBEFORECORRECTION + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosci_przed_zmiana"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Types 1002, 1020 and 1021 share one layout in which MULTIPLIER sits right after
            // BARCODE and before PRODUCTNAME. It has fourteen columns, or sixteen when serial
            // tracking is on.
            case 1002:
            case 1020:
            case 1021:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.MULTIPLIER + "/70/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Mnoznik"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.PRODUCTGROUPNAME + "/150/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa_asortymentu"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCT_INDEKS + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sww"));
                columnSpecs.add(ColumnType.PKWIU + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PKWiU"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                if (isSerialTrackingActive) {
                    columnSpecs.add(ColumnType.SERIALNUMBER + "/70/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_seryjny"));
                    columnSpecs.add(ColumnType.EXPIREDATE + "/70/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Data_waznosci"));
                }
                columnSpecs.add(ColumnType.VALUESBEFORECORRECTION + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosci_przed_zmiana"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1003 gets fifteen columns, including the values-before-change column,
            // STOCKQUANTITY and two comment columns, and it never checks serial tracking.
            case 1003:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCT_INDEKS + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sww"));
                columnSpecs.add(ColumnType.PKWIU + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PKWiU"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/120/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Brutto") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Brutto") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.VALUESBEFORECORRECTION + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosci_przed_zmiana"));
                columnSpecs.add(ColumnType.STOCKQUANTITY + "/70/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stan"));
                columnSpecs.add(ColumnType.COMMENT1 + "/110/<HTML> " + Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+" 1");
                columnSpecs.add(ColumnType.COMMENT2 + "/110/<HTML> " + Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz")+" 2");
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1004 gets fourteen columns. With tracking on, only SERIALNUMBER is added, after
            // ITEMDESCRIPTION, and there is no expiry column.
            case 1004:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCT_INDEKS + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sww"));
                columnSpecs.add(ColumnType.PKWIU + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PKWiU"));
                columnSpecs.add(ColumnType.ORIGINALPRODUCTCOUNT + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Orginalna_ilosc"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Rzeczywista_ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.ITEMDESCRIPTION + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Opis"));
                if (isSerialTrackingActive) {
                    columnSpecs.add(ColumnType.SERIALNUMBER + "/70/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_seryjny"));
                }
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILNETTOAFTERCORRECTIONVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Roznica_w_cenie_detalicznej"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1005 gets twelve columns. ORIGINALPRODUCTCOUNT is captioned as a two-line
            // header from the Stan and w_bazie keys.
            case 1005:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCT_INDEKS + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sww"));
                columnSpecs.add(ColumnType.PKWIU + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PKWiU"));
                columnSpecs.add(ColumnType.ORIGINALPRODUCTCOUNT + "/120/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stan") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.w_bazie"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1006 gets eleven columns with no VAT rate, plain PRICE and VALUE columns, a
            // description and MANUFACTURER_NAME.
            case 1006:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCT_INDEKS + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sww"));
                columnSpecs.add(ColumnType.PKWIU + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PKWiU"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.PRICE + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena"));
                columnSpecs.add(ColumnType.VALUE + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc"));
                columnSpecs.add(ColumnType.ITEMDESCRIPTION + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Opis"));
                columnSpecs.add(ColumnType.MANUFACTURER_NAME + "/150/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Producent"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1007 gets fifteen columns. The purchase price, purchase value, retail price and
            // retail value captions add Netto or Brutto on a second line.
            case 1007:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCT_INDEKS + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sww"));
                columnSpecs.add(ColumnType.PKWIU + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PKWiU"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu") + " <BR> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Netto"));
                columnSpecs.add(ColumnType.PURCHASEVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_zakupu"));
                columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu") + " <BR> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Netto"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna") + "<BR> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Brutto"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna") + "<BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Brutto"));
                columnSpecs.add(ColumnType.VALUESBEFORECORRECTION + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosci_przed_zmiana"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            case 1008:
                // The test here is inverted compared with type 1001: this block is the non-simple
                // layout, eighteen columns. Simple mode continues below and gets nineteen, the
                // same keys plus RETAILNETTOAFTERCORRECTIONVALUE.
                if (!isSimpleMode) {
                    columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                    columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                    columnSpecs.add(ColumnType.PRODUCTNAME + "/260/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                    columnSpecs.add(ColumnType.UNITNAME + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                    columnSpecs.add(ColumnType.PRODUCT_INDEKS + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sww"));
                    columnSpecs.add(ColumnType.PKWIU + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PKWiU"));
                    columnSpecs.add(ColumnType.ORIGINALPRODUCTCOUNT + "/120/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Orginalna") + "<BR> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.ilosc"));
                    columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                    columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                    columnSpecs.add(ColumnType.ITEMDESCRIPTION + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Opis"));
                    columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                    columnSpecs.add(ColumnType.PURCHASENETTOAFTERCORRECTIONVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.po_korekcie"));
                    columnSpecs.add(ColumnType.PURCHASEVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_zakupu"));
                    columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                    columnSpecs.add(ColumnType.VALUESBEFORECORRECTION + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosci_przed_zmiana"));
                    columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                    columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                    columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                    res = new String[columnSpecs.size()];
                    columnSpecs.toArray(res);
                    break;
                }
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/260/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCT_INDEKS + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sww"));
                columnSpecs.add(ColumnType.PKWIU + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PKWiU"));
                columnSpecs.add(ColumnType.ORIGINALPRODUCTCOUNT + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Orginalna_ilosc"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.ITEMDESCRIPTION + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Opis"));
                columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                columnSpecs.add(ColumnType.PURCHASENETTOAFTERCORRECTIONVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.po_korekcie"));
                columnSpecs.add(ColumnType.PURCHASEVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_zakupu"));
                columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                columnSpecs.add(ColumnType.VALUESBEFORECORRECTION + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosci_przed_zmiana"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILNETTOAFTERCORRECTIONVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Roznica_w_cenie_detalicznej"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1009 gets twelve columns. With tracking on, SERIALNUMBER is placed before
            // VATRATE here, not after it as in the other types, giving thirteen.
            case 1009:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.PRODUCTGROUPNAME + "/150/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa_asortymentu"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCT_INDEKS + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sww"));
                columnSpecs.add(ColumnType.PKWIU + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PKWiU"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                if (isSerialTrackingActive) {
                    columnSpecs.add(ColumnType.SERIALNUMBER + "/70/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nr_seryjny"));
                }
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            case 1010:
                // Non-simple type 1010 gets fourteen columns with purchase price, purchase VAT and
                // purchase value. Simple mode below drops those three and keeps eleven.
                if (!isSimpleMode) {
                    columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                    columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                    columnSpecs.add(ColumnType.PRODUCTNAME + "/260/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                    columnSpecs.add(ColumnType.UNITNAME + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                    columnSpecs.add(ColumnType.PRODUCT_INDEKS + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sww"));
                    columnSpecs.add(ColumnType.PKWIU + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PKWiU"));
                    columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                    columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                    columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                    columnSpecs.add(ColumnType.PURCHASEVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_zakupu"));
                    columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                    columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                    columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                    columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                    res = new String[columnSpecs.size()];
                    columnSpecs.toArray(res);
                    break;
                }
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/260/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCT_INDEKS + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sww"));
                columnSpecs.add(ColumnType.PKWIU + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PKWiU"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1011 gets only five columns: position, barcode, name, purchase price and a
            // two-line percentage discount.
            case 1011:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                columnSpecs.add(ColumnType.PERCENT + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Rabat") + "<BR> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Procentowy"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1012 gets twelve columns with STOCKQUANTITY and the purchase columns, and no
            // retail price or value columns.
            case 1012:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCT_INDEKS + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sww"));
                columnSpecs.add(ColumnType.PKWIU + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PKWiU"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.STOCKQUANTITY + "/70/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stan"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                columnSpecs.add(ColumnType.PURCHASEVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_zakupu"));
                columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1013 gets the same ten keys and captions as type 10.
            case 1013:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Przychod"));
                columnSpecs.add(ColumnType.ORIGINALPRODUCTCOUNT + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Rozchod"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1015 gets twelve columns: position, barcode and name, then unit, index, PKWiU
            // and quantity, a percentage discount, the VAT rate and three retail columns.
            case 1015:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/260/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCT_INDEKS + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Sww"));
                columnSpecs.add(ColumnType.PKWIU + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PKWiU"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.PERCENT + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Rabat") + " %");
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                // For a non-null value, an explicit toString() gives the same text as implicit
                // string concatenation, so this spec has the same form as the others.
                columnSpecs.add(ColumnType.PRICEBRUTTO.toString() + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE.toString() + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1016 gets ten columns, using INCOME and OUTFLOW instead of PRODUCTCOUNT and
            // ORIGINALPRODUCTCOUNT.
            case 1016:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.INCOME + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Przychod"));
                columnSpecs.add(ColumnType.OUTFLOW + "/120/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Rozchod"));
                columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu") + "<BR> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Netto"));
                columnSpecs.add(ColumnType.PURCHASEVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_zakupu"));
                columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Netto"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Any other type keeps the empty array set at the start of the method.
            default:
                break;
        }
        return res;
    }

    /**
     * A slimmer product column set that never queries serial tracking. No case adds index, PKWiU,
     * product-group, description, values-before-change or serial columns. Some types share cases
     * here that are separate in the full set, and an unhandled type returns a zero-length array.
     */
    public static String[] getCompactProductColumns(int documentType, boolean isSimpleMode) {
        String[] res = new String[0];
        ArrayList<String> columnSpecs = new ArrayList<String>();
        switch (documentType) {
            case 1:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 10 gets the same ten columns here as in the full set.
            case 10:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Przychod"));
                columnSpecs.add(ColumnType.ORIGINALPRODUCTCOUNT + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Rozchod"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Types 31 and 1015 share one ten-column list here, while the full builder gives 1015
            // its own twelve-column list.
            case 31:
            case 1015:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/260/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.PERCENT + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Rabat") + " %");
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Types 33 and 1003 share nine columns, with no comment or stock columns.
            case 33:
            case 1003:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/120/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Brutto") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Brutto") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            case 1001:
                // Simple mode gives fourteen columns, including the quantity and purchase
                // difference columns; otherwise the non-simple block after this one gives twelve.
                if (isSimpleMode) {
                    columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                    columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                    columnSpecs.add(ColumnType.PRODUCTNAME + "/260/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                    columnSpecs.add(ColumnType.UNITNAME + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                    columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                    columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                    columnSpecs.add(ColumnType.DIFFPRODUCTCOUNT + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Roznica") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosci"));
                    columnSpecs.add(ColumnType.DIFFPURCHASENETTOVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Roznica_w") + "<BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Zakupie") + " ");
                    columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                    columnSpecs.add(ColumnType.PURCHASEVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_zakupu"));
                    columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                    columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                    columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                    columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                    res = new String[columnSpecs.size()];
                    columnSpecs.toArray(res);
                    break;
                }
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/260/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                columnSpecs.add(ColumnType.PURCHASEVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_zakupu"));
                columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Types 1002, 1020 and 1021 share ten columns, with MULTIPLIER again placed right
            // after BARCODE.
            case 1002:
            case 1020:
            case 1021:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.MULTIPLIER + "/70/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Mnoznik"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1004 gets eleven columns and keeps the original and actual quantities and the
            // retail correction column.
            case 1004:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.ORIGINALPRODUCTCOUNT + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Orginalna_ilosc"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Rzeczywista_ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILNETTOAFTERCORRECTIONVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Roznica_w_cenie_detalicznej"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1005 gets ten columns, with the two-line stock-in-database caption on
            // ORIGINALPRODUCTCOUNT.
            case 1005:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.ORIGINALPRODUCTCOUNT + "/120/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stan") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.w_bazie"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1006 gets only five columns: position, barcode, name, unit and quantity.
            case 1006:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1007 gets nine columns and ends with PURCHASEBRUTTOVALUE, a key the full
            // builder does not use for this type.
            case 1007:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                columnSpecs.add(ColumnType.PURCHASEBRUTTOVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu") + " <BR> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Brutto"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            case 1008:
                // As in the full set, this block is the non-simple layout, here fourteen columns.
                // Simple mode below gets fifteen, adding RETAILNETTOAFTERCORRECTIONVALUE.
                if (!isSimpleMode) {
                    columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                    columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                    columnSpecs.add(ColumnType.PRODUCTNAME + "/260/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                    columnSpecs.add(ColumnType.UNITNAME + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                    columnSpecs.add(ColumnType.ORIGINALPRODUCTCOUNT + "/120/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Orginalna") + "<BR> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.ilosc"));
                    columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                    columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                    columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                    columnSpecs.add(ColumnType.PURCHASENETTOAFTERCORRECTIONVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.po_korekcie"));
                    columnSpecs.add(ColumnType.PURCHASEVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_zakupu"));
                    columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                    columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                    columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                    columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                    res = new String[columnSpecs.size()];
                    columnSpecs.toArray(res);
                    break;
                }
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/260/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.ORIGINALPRODUCTCOUNT + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Orginalna_ilosc"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                columnSpecs.add(ColumnType.PURCHASENETTOAFTERCORRECTIONVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.po_korekcie"));
                columnSpecs.add(ColumnType.PURCHASEVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_zakupu"));
                columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILNETTOAFTERCORRECTIONVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Roznica_w_cenie_detalicznej"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1009 gets nine columns, from position to the retail gross value.
            case 1009:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            case 1010:
                // Non-simple type 1010 gets twelve columns with purchase price, purchase VAT and
                // purchase value; simple mode below drops those three and has nine.
                if (!isSimpleMode) {
                    columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                    columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                    columnSpecs.add(ColumnType.PRODUCTNAME + "/260/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                    columnSpecs.add(ColumnType.UNITNAME + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                    columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                    columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                    columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                    columnSpecs.add(ColumnType.PURCHASEVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_zakupu"));
                    columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                    columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                    columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                    columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                    res = new String[columnSpecs.size()];
                    columnSpecs.toArray(res);
                    break;
                }
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/260/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1011 gets the same five columns as in the full set.
            case 1011:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                columnSpecs.add(ColumnType.PERCENT + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Rabat") + "<BR> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Procentowy"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1012 gets nine columns and, unlike the full set, has no STOCKQUANTITY column.
            case 1012:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Ilosc"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                columnSpecs.add(ColumnType.PURCHASEVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_zakupu"));
                columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/110/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1013 gets the same ten columns as type 10.
            case 1013:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.PRODUCTCOUNT + "/60/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Przychod"));
                columnSpecs.add(ColumnType.ORIGINALPRODUCTCOUNT + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Rozchod"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") +" <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.PRICEBRUTTO + "/100/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                columnSpecs.add(ColumnType.RETAILVATVALUE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat_w_cenie_sprzedazy"));
                columnSpecs.add(ColumnType.BRUTTOVALUE + "/95/<HTML>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Detaliczna"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Type 1016 gets nine columns; compared with the full set it leaves out
            // PURCHASEVATVALUE.
            case 1016:
                columnSpecs.add(ColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
                columnSpecs.add(ColumnType.BARCODE + "/100/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Kod"));
                columnSpecs.add(ColumnType.PRODUCTNAME + "/300/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
                columnSpecs.add(ColumnType.UNITNAME + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Jm"));
                columnSpecs.add(ColumnType.VATRATE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Stawka") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Vat"));
                columnSpecs.add(ColumnType.INCOME + "/120/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Przychod"));
                columnSpecs.add(ColumnType.OUTFLOW + "/120/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Rozchod"));
                columnSpecs.add(ColumnType.PRICENETTOPURCHASE + "/110/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu") + "<BR> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Netto"));
                columnSpecs.add(ColumnType.PURCHASENETTOVALUE + "/90/<HTML> " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wartosc") + " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.zakupu") + " <BR>" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Netto"));
                res = new String[columnSpecs.size()];
                columnSpecs.toArray(res);
                break;
            // Any other type returns the empty array created at the start of the method.
            default:
                break;
        }
        return res;
    }

    /**
     * Ten price-table specs keyed by PriceColumnType: position and product name, then PRICE1 to
     * PRICE4 and PRODUCTPRICE1 to PRODUCTPRICE4. Each spec has three segments like the product
     * specs. Position uses 30, name 270 and the eight price columns 80.
     */
    public static String[] getPriceColumns() {
        String[] res = new String[0];
        ArrayList<String> columnSpecs = new ArrayList<String>();
        columnSpecs.add(PriceColumnType.LP + "/30/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.LP"));
        columnSpecs.add(PriceColumnType.PRODUCTNAME + "/270/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Nazwa"));
        columnSpecs.add(PriceColumnType.PRICE1 + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena_Det"));
        columnSpecs.add(PriceColumnType.PRICE2 + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena_Hurt"));
        columnSpecs.add(PriceColumnType.PRICE3 + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena_Nocna"));
        columnSpecs.add(PriceColumnType.PRICE4 + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena_Dodat"));
        columnSpecs.add(PriceColumnType.PRODUCTPRICE1 + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena_Det_oryginalna"));
        columnSpecs.add(PriceColumnType.PRODUCTPRICE2 + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena_Hurt_oryginalna"));
        columnSpecs.add(PriceColumnType.PRODUCTPRICE3 + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena_Nocna_oryginalna"));
        columnSpecs.add(PriceColumnType.PRODUCTPRICE4 + "/80/" + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Cena_Dodat_oryginalna"));
        res = new String[columnSpecs.size()];
        columnSpecs.toArray(res);
        return res;
    }

    /**
     * Returns the key selected in the active list of AppContext's selection context, or null. Any
     * exception along the chain, including a NullPointerException when an intermediate call
     * returns null, is caught, its stack trace printed, and null returned, so callers must handle
     * null.
     */
    static ItemKey currentSelection() {
        ItemKey selection = null;
        try {
            selection = AppContext.getSelectionContext().getActiveList().getSelectedKey();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return selection;
    }

    /**
     * Each range helper here returns a new DocumentOptions on every call, so no two views share a
     * range object. For the primary view, true gives PRIMARY_ALL_LOCAL and false gives PRIMARY.
     */
    private static DocumentOptions pickStartRange(boolean allLocalDocuments) {
        if (allLocalDocuments) {
          return new DocumentOptions(DocumentRange.PRIMARY_ALL_LOCAL);
        }
        return new DocumentOptions(DocumentRange.PRIMARY);
    }

    /**
     * The text view passes its derived allDocuments value here; true gives TEXT_ALL and false
     * gives TEXT.
     */
    private static DocumentOptions pickEndRange(boolean allLocalDocuments) {
        if (allLocalDocuments) {
          return new DocumentOptions(DocumentRange.TEXT_ALL);
        }
        return new DocumentOptions(DocumentRange.TEXT);
    }

    /**
     * Used only by the legacy view. True gives SIMPLE_EXTENDED, and false gives SIMPLE, the same
     * range the simple view always uses.
     */
    private static DocumentOptions pickSpecialRange(boolean allLocalDocuments) {
        if (allLocalDocuments) {
          return new DocumentOptions(DocumentRange.SIMPLE_EXTENDED);
        }
        return new DocumentOptions(DocumentRange.SIMPLE);
    }

    /**
     * Used by the debit view with the result of comparing the document type to 1020; true gives
     * DEBIT_ALTERNATE and false gives DEBIT.
     */
    private static DocumentOptions pickAltRange(boolean useAlternate) {
        if (useAlternate) {
          return new DocumentOptions(DocumentRange.DEBIT_ALTERNATE);
        }
        return new DocumentOptions(DocumentRange.DEBIT);
    }

    /**
     * Reconciles a saved table layout with a freshly built one. It returns newColumns when nothing
     * is saved, when the new layout is shorter, or when a saved column name differs, ignoring
     * case, from the new name at the same index. Otherwise it returns savedColumns with refreshed
     * captions and any extra new columns appended.
     */
    public static TableModel2 mergeColumns(TableModel2 savedColumns, TableModel2 newColumns) {
        TableModel2 result = null;
        if(savedColumns == null) {
            result = newColumns;
        }else if(newColumns.getColumnCount() < savedColumns.getColumnCount()) {
            result = newColumns;
        }else {  
            // czy kolumny maja taka sama kolejność
            for(int i = 0; i < savedColumns.getColumnCount(); i++) {
                // equalsIgnoreCase treats "DocNumber" and "docnumber" as the same column, so a
                // change of letter case alone does not discard the saved layout.
                if(!savedColumns.getColumn(i).getName().equalsIgnoreCase(newColumns.getColumn(i).getName())) {
                    return  newColumns;
                }else if(!savedColumns.getColumn(i).getCaption().equalsIgnoreCase(newColumns.getColumn(i).getCaption())) {
                    // Only the caption is replaced. The saved LayoutColumn object is kept, so its
                    // other properties carry over while the caption follows the new layout.
                    savedColumns.getColumn(i).setCaption(newColumns.getColumn(i).getCaption());
                }
               
            }
            
            // Example: saved columns A and B, new columns a, B and C. Both names match ignoring
            // case, so the list built here is saved A, saved B, then new C, and savedColumns is
            // given these three through setColumns.
            if(newColumns.getColumnCount() > savedColumns.getColumnCount()) {
                LayoutColumn[] columns;
                ArrayList<LayoutColumn> columnSpecsList = new ArrayList<LayoutColumn>();
                for(int i = 0; i < savedColumns.getColumnCount(); i++) {
                    columnSpecsList.add(savedColumns.getColumn(i));
                }
                for(int i = savedColumns.getColumnCount(); i < newColumns.getColumnCount(); i++) {
                    columnSpecsList.add(newColumns.getColumn(i));
                }
                columns = new LayoutColumn[columnSpecsList.size()];
                columnSpecsList.toArray(columns);
                savedColumns.setColumns(columns);
            }
            // When the counts are equal and every name matches, savedColumns is returned with only
            // its captions updated.
            result = savedColumns;
        }
                       
        return result;
    }

    /**
     * Forwards to createRegisterView with the same arguments, so a delivery list uses the REGISTER
     * range and the REGISTER_ licence modules.
     */
    public static DeliveryVisualEditor createDeliveryView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf, String[] extraColumnNames, boolean showDocuments) {
        return createRegisterView(dm, fm, modificationsInSendedDocs, opf, extraColumnNames, showDocuments);
    }

    /**
     * Forwards to createCorrectionView unchanged, so this list uses the CORRECTIONS range and the
     * CORRECTION_ licence modules.
     */
    public static DeliveryVisualEditor createWasteView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, boolean showDocuments, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices) {
        return createCorrectionView(dm, fm, modificationsInSendedDocs, showDocuments, opf, extraColumnNames, showExportInvoices);
    }

    /**
     * Forwards to createContractView, so the list uses the CONTRACTS range and three CONTRACT
     * licence lookups, and filterKey and auto refresh are passed through unchanged.
     */
    public static DeliveryVisualEditor createPackagingView(DocumentEvent dm, DocumentView fm, boolean modificationsInSendedDocs, Authorizer opf, ItemKey filterKey, boolean isAutoRefreshEnabled) {
        return createContractView(dm, fm, modificationsInSendedDocs, opf, filterKey, isAutoRefreshEnabled);
    }

    /**
     * This overload of createInvoiceView is chosen by its leading PrintDocument parameter and does
     * not build an invoice list. It forwards to createPrintView and returns a print list over the
     * PRINTS range.
     */
    public static DeliveryVisualEditor createInvoiceView(PrintDocument document, DocumentEvent dm, FormulaView model, boolean initialized, Authorizer opf, String[] extraColumnNames, boolean showExportInvoices) {
        return createPrintView(document, dm, model, initialized, opf, extraColumnNames, showExportInvoices);
    }
}
