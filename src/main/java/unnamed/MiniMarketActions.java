/*
 * Drives the back-office document screens from static methods: most new* methods check a
 * permission, create a document of a fixed numeric type through DocumentLoader, load template
 * texts with loadDocumentTexts and show an editor view, while open* methods do the same for a
 * record loaded by key. The show* methods build list browsers or acceptance pickers whose columns
 * come from getColumnList, are offered for editing through addColumnsForTypeConfig and are written
 * back after showWindow returns. Column layouts travel as "/"-separated four-part strings. The
 * create*, read*, list* and accept* methods only delegate, and buildDocumentMenu, buildReportMenu
 * and buildActionMap assemble the menus.
 */
package unnamed;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JScrollPane;

import pl.com.galnolix.keyboard.KeyboardHandler;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ApplicationException;
import pl.com.galnolix.pcpos7.application.main.Authorities;
import pl.com.galnolix.pcpos7.application.main.RemoteDocuments;
import pl.com.galnolix.pcpos7.application.main.SalesHelper;
import pl.com.galnolix.pcpos7.application.main.StocktakingMessage;
import pl.com.galnolix.pos72db.ViewSettingKeys;

/**
 * Holds no instance state; every member is static, and the only instance made is the one
 * loadDocumentTexts hands to the DocumentTypeConfig constructor.
 */
public class MiniMarketActions {

    /**
     * Callback slots filled by the matching set*Listener methods and null until then; they are
     * package-private, so code in the same package can read them, while this class itself invokes
     * only menuListener.
     */
    static ActionListener deliveryListener = null;
    static ActionListener orderListener = null;
    static ActionListener correctionListener = null;
    static ActionListener issueListener = null;
    /**
     * The one private callback; it is read only by invokeMenuListener, which skips the call while
     * the field is still null.
     */
    private static ActionListener menuListener = null;
    static ActionListener reclamationListener = null;
    static ActionListener wasteListener = null;
    static ActionListener packagingListener = null;
    static ActionListener transferListener = null;
    static ActionListener reportListener = null;
    static ActionListener contractListener = null;
    static ActionListener formulaListener = null;
    static ActionListener priceListener = null;
    static ActionListener inventoryListener = null;
    static ActionListener documentsListener = null;
    static ActionListener invoiceToReceiptListener = null;
    /**
     * Holds the menu entry strings last used by buildDocumentMenu or buildReportMenu, each shaped
     * as key, label and parent joined by "|"; both builders overwrite it, so after a call it
     * describes whichever menu was built most recently.
     */
    private static String[] columnNames = null;

    /**
     * Builds an image window from de, the database image cache, the flags true and false, and iel
     * as the receiver of image events, then passes it to de.showWindow with false as the second
     * argument, where the list methods in this class pass true.
     */
    public static void showDocumentWindow(final DocumentEvent de, ImageEventListener iel) {
        de.showWindow(ConfigDialogFactory.createImageWindow(de, AppContext.getDatabase().getImageCache(), true, false, iel), false);
    }

    /**
     * Creates an empty type-1001 document and shows it in a primary view. When checkPermission
     * returns false nothing is created and the method returns normally, so callers cannot tell
     * refusal from success by exceptions alone.
     */
    public static void newExternalDelivery(final DocumentEvent de) throws DocumentException2 {
        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowego dokumentu dostawy zewnętrznej na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_EXTERNAL_DELIVERY, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_nowej_dostawy_zewnetrznej"))) {
            return;
        }
        
        // Created with no rule, kind INACTIVE_RECEIPT and the flag after the kind set to true; the
        // error reporter gets true here, whereas most other new* methods pass false to
        // createErrorReporter.
        DeliveryDocument document = DocumentLoader.createDocument(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), 1001, null, ComponentStyler.createErrorReporter(de, true), DocumentKind.INACTIVE_RECEIPT, true, null);
        
        // True only when getAvailability returns exactly AVAILABLE; any other state counts as
        // denied, and the flag is handed to the view as it stands at creation.
        boolean hasAcceptAuth = AppContext.getAuthorization().getAvailability(Authorities.EXTERNAL_DELIVERY_PRICES) == AuthorizationState.AVAILABLE;

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.EXTERNAL_DELIVERY);

        // openExternalDelivery shares createPrimaryView but passes false as the third argument and
        // its computed invoice flag where this call has a fixed false in the sixth position.
        de.showView(DocumentViewFactory.createPrimaryView(de, document, true, AppContext.getAuthorization(), hasAcceptAuth, false, type.values, type.enabled), true);

        // Activates the view with the highest index, getViewCount() - 1, taken to be the one just
        // shown; the count check keeps the index from becoming -1 when no views are open.
        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    /**
     * Creates an empty type-1010 document governed by a new ReturnToSupplierRule and shows it in a
     * secondary view with the ZWROT_DO_DOSTAWCY template texts; newInternalDeliveryReturn creates
     * the same type with another rule, kind and view.
     */
    public static void newReturnToSupplier(final DocumentEvent de) throws DocumentException2 {
        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowego dokumentu zwrotu do dostawcy na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_RETURN_TO_SUPPLIER, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_dokumentu_zwrotu_do_dostawcy"))) {
            return;
        }

        ReturnToSupplierRule rule = new ReturnToSupplierRule();

        // The rule goes in the slot most other new* methods fill with null; the kind is
        // INACTIVE_RECEIPT and the error reporter is built with false.
        DeliveryDocument document = DocumentLoader.createDocument(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), 1010, rule, ComponentStyler.createErrorReporter(de, false), DocumentKind.INACTIVE_RECEIPT, false, null);

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.ZWROT_DO_DOSTAWCY);

        // openReturnToSupplier reopens stored documents through the same createSecondaryView call
        // with the third argument false instead of true.
        de.showView(DocumentViewFactory.createSecondaryView(de, document, true, AppContext.getAuthorization(), type.values, type.enabled), true);

        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    /**
     * Lists type 1010 with 1002 as the last model argument and reads totals under authority
     * INTERNAL_DELIVERY_PRICES. showReturnToSupplierList lists the same type with 1001 and
     * authority EXTERNAL_DELIVERY_PRICES.
     */
    public static void showInternalDeliveryReturnList(final DocumentEvent de) {
        // A denied permission returns before any database model or dialog is created.
        if (!Settings.getDesktop().checkPermission(Authorities.INTERNAL_DELIVERY_RETURN_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_zwrotu_do_dostawcy"))) {
            return;
        }
        try {
            // The last constructor argument, 1002 here, is the only thing that sets this model
            // apart from the one in showReturnToSupplierList, which passes 1001 for the same type
            // 1010.
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1010}, null, Integer.valueOf(1002));

            ReturnToDeliveryListView listView = new ReturnToDeliveryListView(listModel, de);

            // Dates are kept under INTERNAL_DELIVERY_RETURN_LIST but columns under
            // RETURN_TO_SUPPLIER_LIST, the key showReturnToSupplierList also uses, so both return
            // lists read and write one shared column layout while keeping separate date settings.
            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.INTERNAL_DELIVERY_RETURN_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.RETURN_TO_SUPPLIER_LIST);

            // False selects authority INTERNAL_DELIVERY_PRICES for the total columns of type 1010.
            ArrayList items = getColumnList(1010 + "", false, columnSource);
            // The choice list built here always includes total columns, because
            // addColumnsForTypeConfig passes showTotal true, while items may already have had them
            // removed by getColumnList.
            ColumnConfig cfg = addColumnsForTypeConfig(de, items, 1010, false);
            DocumentRowModel columnModel = new DocumentRowModel(items);

            // The browser receives the four arrays from columnModel along with columnModel itself;
            // saveColumns later reads the same model, so the layout saved is whatever the model
            // holds when showWindow returns.
            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listView, dateSource, false, cfg, columnModel, null, null, null, false);

            de.showWindow(msgDialog, true);
            // Writes the layout to columnSource as one "|"-joined string of four-part entries;
            // because it runs after showWindow, an exception while building the dialog skips the
            // save.
            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            // DataException2 and ApplicationException from building the list are shown to the
            // operator under the same title key instead of being thrown, so this method declares
            // no checked exceptions.
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Creates a type-1010 document with an AlwaysTrueRule and kind ZWROT_DO_DOSTAWCY, where
     * newReturnToSupplier uses ReturnToSupplierRule and INACTIVE_RECEIPT, and shows it through
     * createInvoiceView; the error reporter here is built with true.
     */
    public static void newInternalDeliveryReturn(final DocumentEvent de) throws DocumentException2 {
        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowego dokumentu zwrotu dostawy wewnętrznej na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_INTERNAL_DELIVERY_RETURN, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_dokumentu_zwrotu_do_dostawy_wewnetrznej"))) {
            return;
        }

        AlwaysTrueRule rule = new AlwaysTrueRule();

        DeliveryDocument document = DocumentLoader.createDocument(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), 1010, rule, ComponentStyler.createErrorReporter(de, true), DocumentKind.ZWROT_DO_DOSTAWCY, false, null);

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.ZWROT_DO_DOSTAWCY);

        // openInternalDeliveryReturn calls createInvoiceView with false in both the third and the
        // last positions, where this call has true.
        de.showView(DocumentViewFactory.createInvoiceView(de, document, true, AppContext.getAuthorization(), type.values, type.enabled, true), true);

        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    /**
     * Creates a new type-1002 document; the view comes from DocumentViewFactory.createReceiptView.
     */
    public static void newInternalDelivery(final DocumentEvent de) throws DocumentException2 {
        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowego dokumentu dostawy wewnętrznej na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_INTERNAL_DELIVERY, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_nowej_dostawy_wewnetrznej"))) {
            return;
        }

        // Type 1002 with no rule, kind INACTIVE_RECEIPT, false after the kind and no template
        // document; the error reporter is built with true, as in newExternalDelivery.
        DeliveryDocument document = DocumentLoader.createDocument(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), 1002, null, ComponentStyler.createErrorReporter(de, true), DocumentKind.INACTIVE_RECEIPT, false, null);

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.INTERNAL_DELIVERY);

        // createReceiptView gets true as third and last arguments here; openInternalDelivery
        // passes false in both places for stored documents.
        de.showView(DocumentViewFactory.createReceiptView(de, document, true, AppContext.getAuthorization(), type.values, type.enabled, true), true);

        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    /**
     * Builds a correction through loadDeliveryCorrection rather than createDocument and shows it
     * in a legacy view with three authority flags; the permission message uses the same key as
     * newInternalDelivery, and no view is activated after showView.
     */
    public static void newExternalDeliveryCorrection(final DocumentEvent de) throws DocumentException2 {
        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowej rozbieżności dostawy zewnętrznej na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_EXTERNAL_DELIVERY_CORRECTION, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_nowej_dostawy_wewnetrznej"))) {
            return;
        }
        // null is passed as the record where openExternalDeliveryCorrection passes the loaded one,
        // and null is passed as the last argument where that method passes
        // getUiSettings().isOriginalQuantityInCorrection().
        DeliveryDocument document = DocumentLoader.loadDeliveryCorrection(null, AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.EXTERNAL_DELIVERY_CORRECTION, null);

        boolean hasAcceptAuth = AppContext.getAuthorization().getAvailability(Authorities.EXTERNAL_DELIVERY_PRICES) == AuthorizationState.AVAILABLE;

        // PRICE_EDIT and QUANTITY_CHANGE are read just like EXTERNAL_DELIVERY_PRICES: AVAILABLE
        // gives true, any other state false.
        boolean hasPriceEditAut = AppContext.getAuthorization().getAvailability(Authorities.PRICE_EDIT) == AuthorizationState.AVAILABLE;

        boolean hasChangeQuantPer = AppContext.getAuthorization().getAvailability(Authorities.QUANTITY_CHANGE) == AuthorizationState.AVAILABLE;

        // Texts come from the INTERNAL_DELIVERY_CORRECTION template although the correction kind
        // is EXTERNAL_DELIVERY_CORRECTION; openExternalDeliveryCorrection reads the same template.
        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.INTERNAL_DELIVERY_CORRECTION);

        // The third and eighth arguments are true here and false in
        // openExternalDeliveryCorrection; the three authority flags keep the same positions in
        // both calls.
        de.showView(DocumentViewFactory.createLegacyView(de, document, true, AppContext.getAuthorization(), type.values, type.enabled, hasAcceptAuth, true, hasPriceEditAut, hasChangeQuantPer), true);
    }

    /**
     * Creates a correction of kind INTERNAL_DELIVERY_CORRECTION through loadDeliveryCorrection
     * with a null record and a null last argument, then shows it in a text view with that
     * template's texts.
     */
    public static void newInternalDeliveryCorrection(final DocumentEvent de) throws DocumentException2 {
        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowej rozbieżności dostawy wewnętrznej na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_INTERNAL_DELIVERY_CORRECTION, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_nowej_dostawy_wewnetrznej"))) {
            return;
        }
        DeliveryDocument document = DocumentLoader.loadDeliveryCorrection(null, AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.INTERNAL_DELIVERY_CORRECTION, null);
        
        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.INTERNAL_DELIVERY_CORRECTION);
        // After the enabled flag this call passes true, null and false;
        // openInternalDeliveryCorrection passes false, null and false there, and false as the
        // third argument.
        de.showView(DocumentViewFactory.createTextView(de, document, true, AppContext.getAuthorization(), type.values, type.enabled, true, null, false), true);
        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    /** Creates a new type-1003 document as newInternalOrder does; a failure is shown to the operator. */
    public static void createInternalOrder(final DocumentEvent de) {
        // Both checked exceptions of newInternalOrder are shown to the operator under the message
        // key the permission prompt uses, so this entry point throws nothing checked; a permission
        // refusal returns quietly.
        try {
            newInternalOrder(de);
        } catch (DocumentException2 | CashierException e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_nowego_zamowienia_wewnetrznego"), e.getMessage(), e);
        }
    }

    /**
     * Creates a type-1003 document, presets the office when exactly one is selected, and shows it
     * in a register view with the INTERNAL_ORDER template texts; it declares CashierException in
     * addition to DocumentException2.
     */
    public static void newInternalOrder(final DocumentEvent de) throws DocumentException2, CashierException {
        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowego dokumentu zamówienia wewnętrznego na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_INTERNAL_ORDER, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_nowego_zamowienia_wewnetrznego"))) {
            return;
        }

        DeliveryDocument document = DocumentLoader.createDocument(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), 1003, null, ComponentStyler.createErrorReporter(de, false), DocumentKind.INACTIVE_RECEIPT, false, null);
        // With zero or several selected offices the document keeps whatever office createDocument
        // gave it; only a list of exactly one entry is applied.
        List selectedOffices = AppContext.getDatabase().getSelectionContext().getOffices();
        if (selectedOffices.size() == 1) {
            // Elements of the raw list are cast to OfficeRecord; an element of another type would
            // throw ClassCastException here.
            OfficeRecord selectedOffice = (OfficeRecord) selectedOffices.get(0);
            document.setOfficeRecord(selectedOffice);
        }

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.INTERNAL_ORDER);

        de.showView(DocumentViewFactory.createRegisterView(de, document, true, AppContext.getAuthorization(), type.values, type.enabled), true);

        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    /**
     * Creates a new type-1012 document; the view comes from DocumentViewFactory.createStockView.
     */
    public static void newExternalOrder(final DocumentEvent de) throws DocumentException2 {
        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowego zamówienia zewnętrznego na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_EXTERNAL_ORDER, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_nowego_zamowienia_zewnetrznego"))) {
            return;
        }

        // Type 1012, no rule, kind INACTIVE_RECEIPT and true after the kind, as in
        // newExternalDelivery and newCustomerOrder; the view comes from createStockView with the
        // EXTERNAL_ORDER texts.
        DeliveryDocument document = DocumentLoader.createDocument(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), 1012, null, ComponentStyler.createErrorReporter(de, false), DocumentKind.INACTIVE_RECEIPT, true, null);

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.EXTERNAL_ORDER);

        de.showView(DocumentViewFactory.createStockView(de, document, true, AppContext.getAuthorization(), type.values, type.enabled), true);

        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    /**
     * Shows the type-1012 browser. A caller can supply its own ListSelection to serve as the list;
     * with null a default ExternalOrderListDialog over a fresh type-1012 model is created.
     */
    public static void showExternalOrderList(DocumentEvent de, ListSelection selection) {
        if (!Settings.getDesktop().checkPermission(Authorities.EXTERNAL_ORDER_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_zamowienia_zewnetrznego"))) {
            return;
        }
        try {
            ListSelection listView = selection;
            // No DocumentListModel is built when a selection is supplied, so a caller-supplied
            // selection is shown together with the 1012 columns and settings below.
            if (listView == null) {
                DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1012}, null, null);

                listView = new ExternalOrderListDialog(listModel, de);
            }

            int id = 1012;
            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.EXTERNAL_ORDER_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.EXTERNAL_ORDER_LIST);

            // Type 1012 falls into none of getColumnList's totals branches, so total columns are
            // kept whatever flaga2 is.
            ArrayList listItems = getColumnList(id + "", false, columnSource);
            ColumnConfig cfg = addColumnsForTypeConfig(de, listItems, id, false);
            DocumentRowModel columnModel = new DocumentRowModel(listItems);

            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listView, dateSource, false, cfg, columnModel, null, null, null, false);
            de.showWindow(msgDialog, true);

            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }

    }

    /** A command of the back office that makes or opens a document. */
    interface DocumentCommand {
        /**
         * Declares both DocumentException and DocumentException2 so that the lambdas below can
         * call new* and open* methods, which throw one or both, without wrapping them.
         */
        void run() throws DocumentException, DocumentException2;
    }

    /** Runs the command for a caller that takes a DocumentException alone. */
    static void forward(DocumentCommand command) throws DocumentException {
        // A DocumentException from the command passes through unchanged; only DocumentException2
        // is converted with asDocumentException, so callers deal with a single checked type.
        try {
            command.run();
        } catch (DocumentException2 e) {
            throw e.asDocumentException();
        }
    }

    public static void createComplaint(final DocumentEvent de) throws DocumentException {
        // newReclamation returns normally when permission is refused, so a return from this method
        // without an exception means either a shown document or a refusal.
        forward(() -> newReclamation(de));
    }

    public static void createExternalIssue(final DocumentEvent de) throws DocumentException {
        // Delegates to newExternalIssue, which creates type 1015 and shows it through
        // createInventoryView.
        forward(() -> newExternalIssue(de));
    }

    public static void createExternalOrder(final DocumentEvent de) throws DocumentException {
        // The lambda captures de, which must be effectively final; the final parameter guarantees
        // that.
        forward(() -> newExternalOrder(de));
    }

    public static void createFormulaDocument(final DocumentEvent de) throws DocumentException {
        // Delegates to newEmptyFormula, which calls newFormula with a null template document.
        forward(() -> newEmptyFormula(de));
    }

    public static void createInternalDelivery(final DocumentEvent de) throws DocumentException {
        // Delegates to newInternalDelivery, type 1002.
        forward(() -> newInternalDelivery(de));
    }

    public static void createInternalIssue(final DocumentEvent de) throws DocumentException {
        // Delegates to newInternalIssue, type 1009.
        forward(() -> newInternalIssue(de));
    }

    public static void createInternalReturn(final DocumentEvent de) throws DocumentException {
        // Delegates to newInternalDeliveryReturn, not newReturnToSupplier; both create type 1010
        // but with different rules, kinds and views.
        forward(() -> newInternalDeliveryReturn(de));
    }

    public static void createInventory(final DocumentEvent de) throws DocumentException {
        // Delegates to newInventory, which may show an information text before the type-1005
        // document is created.
        forward(() -> newInventory(de));
    }

    public static void createPackagingTurnover(final DocumentEvent de, ItemKey key) throws DocumentException {
        // key is captured by the lambda and passed unchanged to newPackagingTurnover, which hands
        // it to createContractView.
        forward(() -> newPackagingTurnover(de, key));
    }

    public static void createProductTransfer(final DocumentEvent de) throws DocumentException {
        // Delegates to newDiscountedProductTransfer, which creates a type-1013 document, rather
        // than showProductTransfer, which opens a dialog.
        forward(() -> newDiscountedProductTransfer(de));
    }

    public static void createReturnToSupplier(final DocumentEvent de) throws DocumentException {
        // Delegates to newReturnToSupplier, type 1010 with ReturnToSupplierRule.
        forward(() -> newReturnToSupplier(de));
    }

    public static void createWasteDocument(final DocumentEvent de) throws DocumentException {
        // Delegates to newWaste, type 1007.
        forward(() -> newWaste(de));
    }

    /**
     * Creates a type-1006 document with kind RECEIPT_REFUND, sets its row price mode to 0 and
     * shows it in a dispatch view with the RECLAMATION texts.
     */
    public static void newReclamation(final DocumentEvent de) throws DocumentException2 {

        if (!Settings.getDesktop().checkPermission(Authorities.NEW_RECLAMATION, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_nowego_dokumentu_reklamacji"))) {
            return;
        }

        // The only createDocument call in this class with kind RECEIPT_REFUND.
        DeliveryDocument document = DocumentLoader.createDocument(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), 1006, null, ComponentStyler.createErrorReporter(de, false), DocumentKind.RECEIPT_REFUND, false, null);

        // Any exception from getRowSettings().setPriceMode(0) is rethrown as DocumentException2, keeping the
        // message and the original as its cause, so callers deal with one exception type.
        try {
            document.getRowSettings().setPriceMode(0);
        } catch (Exception e) {
            throw new DocumentException2(e.getMessage(), e);
        }

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.RECLAMATION);

        // createDispatchView gets true followed by three false flags, then the authorization and
        // the template texts.
        de.showView(DocumentViewFactory.createDispatchView(de, document, true, false, false, false, AppContext.getAuthorization(), type.values, type.enabled), true);

        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    /**
     * Type 1007 shown through createCorrectionView with true then false; openWaste uses the same
     * factory with false twice.
     */
    public static void newWaste(final DocumentEvent de) throws DocumentException2 {
        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowego dokumentu straty na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_WASTE, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_nowego_dokumentu_starty"))) {
            return;
        }

        DeliveryDocument document = DocumentLoader.createDocument(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), 1007, null, ComponentStyler.createErrorReporter(de, false), DocumentKind.INACTIVE_RECEIPT, false, null);

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.WASTE);

        de.showView(DocumentViewFactory.createCorrectionView(de, document, true, false, AppContext.getAuthorization(), type.values, type.enabled), true);

        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    /**
     * Type 1009 shown through createOrderView with a trailing null; in getColumnList, lists of
     * this type drop total columns unless INTERNAL_ISSUE_PRICES is AVAILABLE.
     */
    public static void newInternalIssue(final DocumentEvent de) throws DocumentException2 {
        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowego dokumentu wydania wewnętrznego na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_INTERNAL_ISSUE, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_nowego_dokumentu_wydania_wewnetrznego"))) {
            return;
        }

        DeliveryDocument document = DocumentLoader.createDocument(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), 1009, null, ComponentStyler.createErrorReporter(de, false), DocumentKind.INACTIVE_RECEIPT, false, null);

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.INTERNAL_ISSUE);

        de.showView(DocumentViewFactory.createOrderView(de, document, true, AppContext.getAuthorization(), type.values, type.enabled, null), true);

        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    /**
     * Creates a new type-1015 document; the view comes from DocumentViewFactory.createInventoryView.
     */
    public static void newExternalIssue(final DocumentEvent de) throws DocumentException2 {
        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowego dokumentu wydania zewnętrznego na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_EXTERNAL_ISSUE, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_nowego_dokumentu_wydania_wewnetrznego"))) {
            return;
        }

        // The permission message above uses the same key as newInternalIssue, while the authority
        // checked is NEW_EXTERNAL_ISSUE; the document created is type 1015.
        DeliveryDocument document = DocumentLoader.createDocument(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), 1015, null, ComponentStyler.createErrorReporter(de, false), DocumentKind.INACTIVE_RECEIPT, false, null);

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.EXTERNAL_ISSUE);

        de.showView(DocumentViewFactory.createInventoryView(de, document, true, AppContext.getAuthorization(), type.values, type.enabled), true);

        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    //obsluga nowego dokumentu do wymiany opakowan
    public static void newPackagingTurnover(DocumentEvent de, ItemKey pi_itemKey) throws DocumentException2 {

        // Creates a type-1016 document and shows it through createContractView with pi_itemKey; no
        // template texts are loaded, so the view receives neither a text list nor an enabled flag.
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_PACKAGING_TURNOVER, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_nowego_dokumentu_obrotu_opakowaniami"))) {
            return;
        }

        DeliveryDocument document = DocumentLoader.createDocument(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), 1016, null, ComponentStyler.createErrorReporter(de, false), DocumentKind.INACTIVE_RECEIPT, false, null);

        // pi_itemKey is passed on unchecked, together with false as the last argument.
        de.showView(DocumentViewFactory.createContractView(de, document, true, AppContext.getAuthorization(), pi_itemKey, false), true);

        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    /**
     * Browser for type 1001; the 1001 totals branch in getColumnList ignores flaga2, so totals
     * follow EXTERNAL_DELIVERY_PRICES here.
     */
    public static void showExternalDeliveryList(final DocumentEvent de) {
        if (!Settings.getDesktop().checkPermission(Authorities.EXTERNAL_DELIVERY_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_dostawy_zewnetrznej"))) {
            return;
        }
        try {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1001}, null, null);

            ExternalDeliveryDocList listDialog = new ExternalDeliveryDocList(listModel, de);

            int documentId = 1001;
            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.EXTERNAL_DELIVERY_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.EXTERNAL_DELIVERY_LIST);

            ArrayList items = getColumnList(documentId + "", false, columnSource);
            ColumnConfig cfg = addColumnsForTypeConfig(de, items, documentId, false);
            DocumentRowModel columnModel = new DocumentRowModel(items);

            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listDialog, dateSource, false, cfg, columnModel, null, null, null, false);
            de.showWindow(msgDialog, true);

            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Returns the current office's key, or null when any step of the lookup throws; the exception
     * is only printed, so callers must be ready for null.
     */
    static ItemKey getSelectedOfficeKey() {
        ItemKey selectedOfficeKey = null;
        try {
            selectedOfficeKey = AppContext.getSelectionContext().getCurrentOffice().getOfficeKey();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return selectedOfficeKey;
    }

    /**
     * Lists type 1010 with 1001 as the last model argument. Totals follow authority EXTERNAL_DELIVERY_PRICES, the same
     * as for 1001 lists.
     */
    public static void showReturnToSupplierList(final DocumentEvent de) {
        if (!Settings.getDesktop().checkPermission(Authorities.RETURN_TO_SUPPLIER_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_zwrotu_do_dostawcy"))) {
            return;
        }
        try {
            
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1010}, null, Integer.valueOf(1001));

            // ReturnToSupplierDocList serves the rows here, while showInternalDeliveryReturnList
            // uses ReturnToDeliveryListView for the same type.
            ReturnToSupplierDocList listDialog = new ReturnToSupplierDocList(listModel, de);

            int documentId = 1010;
            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.RETURN_TO_SUPPLIER_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.RETURN_TO_SUPPLIER_LIST);

            // flaga2 true is what routes type 1010 into the EXTERNAL_DELIVERY_PRICES branch; with
            // false the INTERNAL_DELIVERY_PRICES authority would decide instead.
            ArrayList items = getColumnList(documentId + "", true, columnSource);
            // The choice list uses 1010 with acceptation false, the same as in
            // showInternalDeliveryReturnList, so both lists offer the same columns.
            ColumnConfig cfg = addColumnsForTypeConfig(de, items, documentId, false);
            DocumentRowModel columnModel = new DocumentRowModel(items);

            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listDialog, dateSource, false, cfg, columnModel, null, null, null, false);
            de.showWindow(msgDialog, true);

            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Opens an acceptance picker over types 1001 and 1024. Only when isAccept is true is a
     * DocumentSelection for 1001 created; otherwise the picker receives null. Columns are read
     * from and saved to the application setting "1001Acceptation".
     */
    public static void showExternalDeliveryAcceptance(DocumentEvent de, boolean isAccept) {
        // sprawdź, czy użytkownik ma uprawnienia do akceptowania i przeglądania listy akceptacji dostaw zewnetrznych na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.EXTERNAL_DELIVERY_ACCEPTATION, Messages.getBundle().getString("TMiniMarketFunctions.Akceptacja_dostawy_zewnetrznej"))) {
            return;
        }

        try {
            // Two types are listed, but the columns, the selection and the saved key all use 1001.
            EditorPanel docSource = AppContext.getDatabase().getDocumentLists().listDocuments(new int[]{1001, 1024});

            ExternalDeliveryAcceptancePicker picker = new ExternalDeliveryAcceptancePicker(docSource, de);

            int documentType = 1001;
            DocumentSelection sel = null;

            if (isAccept) {
                sel = new DocumentSelection(documentType, AppContext.getConfigStore());
            }

            // With a null DocumentOptions, columns come only from the application setting under
            // "1001Acceptation"; when that is empty the id is turned back into 1001 and the
            // acceptation defaults are used.
            ArrayList columns = MiniMarketActions.getColumnList(documentType + "Acceptation", false, null);

            // true asks getDocumentColumns for the acceptation column set of 1001 as the choices.
            ColumnConfig receiptConfig = MiniMarketActions.addColumnsForTypeConfig(de, columns, documentType, true);

            DocumentRowModel columnModel = new DocumentRowModel(columns);


            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentPicker(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, picker, true, sel, receiptConfig);

            de.showWindow(msgDialog, true);
            // Writes only if the configuration reports a change; the key must equal the one read
            // above or the next read would miss it.
            MiniMarketActions.saveColumnSettings(receiptConfig, columns, documentType + "Acceptation");
        } catch (DocumentException e2) {
            // A DocumentException from the try block is printed and also shown; an
            // ApplicationException is only shown.
            e2.printStackTrace();
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e2.getMessage(), e2);

        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);

        }
    }

    /**
     * Acceptance picker for type 1008 alone, built like showExternalDeliveryAcceptance; here both
     * caught exception types are printed before being shown.
     */
    public static void showExternalDeliveryCorrectionAcceptance(DocumentEvent de, boolean isAccept) {
        // sprawdź, czy użytkownik ma uprawnienia do akceptowania korekt dostaw zewnetrznych na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.EXTERNAL_DELIVERY_CORRECTION_ACCEPTATION, Messages.getBundle().getString("TMiniMarketFunctions.Akceptacja_korekty_dostawy_zewnetrznej"))) {
            return;
        }

        try {
            EditorPanel docSource = AppContext.getDatabase().getDocumentLists().listDocuments(new int[]{1008});

            DeliveryCorrectionPicker picker = new DeliveryCorrectionPicker(docSource, de);

            int documentType = 1008;
            DocumentSelection sel = null;

            if (isAccept) {
                sel = new DocumentSelection(documentType, AppContext.getConfigStore());
            }

            // For "1008Acceptation", matchesDocumentType puts the id in the
            // EXTERNAL_DELIVERY_PRICES branch, so totals depend on that authority.
            ArrayList columns = MiniMarketActions.getColumnList(documentType + "Acceptation", false, null);

            ColumnConfig receiptConfig = MiniMarketActions.addColumnsForTypeConfig(de, columns, documentType, true);

            DocumentRowModel columnModel = new DocumentRowModel(columns);


            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentPicker(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, picker, true, sel, receiptConfig);

            de.showWindow(msgDialog, true);
            MiniMarketActions.saveColumnSettings(receiptConfig, columns, documentType + "Acceptation");
        } catch (DocumentException e2) {
            e2.printStackTrace();
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e2.getMessage(), e2);

        } catch (ApplicationException ex) {
            ex.printStackTrace();
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);

        }
    }

    /**
     * Browser for type 1008 with dates and columns kept under EXTERNAL_DELIVERY_CORRECTION_LIST.
     */
    public static void showExternalDeliveryCorrectionList(DocumentEvent de) {
        // sprawdź, czy użytkownik ma uprawnienia do przeglądania listy akceptacji korekt dostaw zewnetrznych na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.EXTERNAL_DELIVERY_CORRECTION_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Lista_akceptacji_dostaw_zewnetrznej"))) {
            return;
        }

        try {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1008}, null, null);

            DeliveryCorrectionDocList listDialog = new DeliveryCorrectionDocList(listModel, de);

            int documentId = 1008;
            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.EXTERNAL_DELIVERY_CORRECTION_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.EXTERNAL_DELIVERY_CORRECTION_LIST);

            // The id "1008" hits the first totals branch, so total columns appear only with
            // EXTERNAL_DELIVERY_PRICES available.
            ArrayList items = getColumnList(documentId + "", false, columnSource);

            ColumnConfig cfg = addColumnsForTypeConfig(de, items, documentId, false);
            DocumentRowModel columnModel = new DocumentRowModel(items);

            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listDialog, dateSource, false, cfg, columnModel, null, null, null, false);
            de.showWindow(msgDialog, true);
            MiniMarketActions.saveColumns(columnModel, columnSource);


        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Acceptance picker over types 1002 and 1023, configured and saved as 1002 under
     * "1002Acceptation"; the InternalDeliveryAcceptAction is handed to the picker as its action.
     */
    public static void showInternalDeliveryAcceptance(DocumentEvent de, boolean isAccept) {
        // sprawdź, czy użytkownik ma uprawnienia do akceptowania i przeglądania listy akceptacji dostaw wewnętrznych na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.INTERNAL_DELIVERY_ACCEPTATION, Messages.getBundle().getString("TMiniMarketFunctions.Akceptacja_dostawy_wewnetrznej"))) {
            return;
        }

        try {
            EditorPanel docSource = AppContext.getDatabase().getDocumentLists().listDocuments(new int[]{1002, 1023});

            InternalDeliveryAcceptAction acceptAction = new InternalDeliveryAcceptAction(docSource, de);

            int documentType = 1002;
            DocumentSelection sel = null;

            if (isAccept) {
                sel = new DocumentSelection(documentType, AppContext.getConfigStore());
            }

            // For "1002Acceptation", totals depend on INTERNAL_DELIVERY_PRICES, the second totals
            // branch of getColumnList.
            ArrayList columns = MiniMarketActions.getColumnList(documentType + "Acceptation", false, null);

            ColumnConfig receiptConfig = MiniMarketActions.addColumnsForTypeConfig(de, columns, documentType, true);

            DocumentRowModel columnModel = new DocumentRowModel(columns);


            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentPicker(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, acceptAction, true, sel, receiptConfig);
            de.showWindow(msgDialog, true);
            MiniMarketActions.saveColumnSettings(receiptConfig, columns, documentType + "Acceptation");
        } catch (DocumentException e2) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e2.getMessage(), e2);

        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);

        }
    }

    /**
     * Only forwards to showCorrectedDocumentList with the same arguments.
     */
    public static void openCorrectionDocument(DocumentEvent de, int documentType) {
        showCorrectedDocumentList(de, documentType);
    }

    // lista aktualizacji (korekt) dokumentów danego typu
    public static void showCorrectedDocumentList(DocumentEvent de, int documentType) {
        // Only types 1001, 1003, 1005 and 1016 are checked against a list authority here; any
        // other value, including 1002, 1006, 1007 and -1, continues to the list.
        switch (documentType) {
            case 1001:
                if (!Settings.getDesktop().checkPermission(Authorities.EXTERNAL_DELIVERY_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_dostawy_zewnetrznej"))) {
                    return;
                }
                break;
            case 1003:
                // The 1003, 1005 and 1016 checks use the same message key as the 1001 check; only
                // the authority differs.
                if (!Settings.getDesktop().checkPermission(Authorities.INTERNAL_ORDER_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_dostawy_zewnetrznej"))) {
                    return;
                }
                break;
            case 1005:
                if (!Settings.getDesktop().checkPermission(Authorities.INVENTORY_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_dostawy_zewnetrznej"))) {
                    return;
                }
                break;
            case 1016:
                if (!Settings.getDesktop().checkPermission(Authorities.PACKAGING_TURNOVER_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_dostawy_zewnetrznej"))) {
                    return;
                }
                break;
            default:
                break;
        }

        try {
            DocumentQuery documentSource = null;

            DocumentDateSource dateSource = null;
            DocumentColumnSource columnSource = null;
            DocumentRowModel documentRowModel = null;

            // Chooses per-type settings keys; a type with no case here, -1 among them, leaves
            // dateSource and columnSource null, which later sends the save to saveColumnSettings.
            switch (documentType) {
                case 1001:
                    dateSource = new DocumentDateSource(ViewSettingKeys.EXTERNAL_DELIVERY_CORRECTED_LIST);
                    columnSource = new DocumentColumnSource(ViewSettingKeys.EXTERNAL_DELIVERY_CORRECTED_LIST);
                    break;
                case 1002:
                    dateSource = new DocumentDateSource(ViewSettingKeys.INTERNAL_DELIVERY_CORRECTED_LIST);
                    columnSource = new DocumentColumnSource(ViewSettingKeys.INTERNAL_DELIVERY_CORRECTED_LIST);
                    break;
                case 1003:
                    dateSource = new DocumentDateSource(ViewSettingKeys.INTERNAL_ORDER_CORRECTED_LIST);
                    columnSource = new DocumentColumnSource(ViewSettingKeys.INTERNAL_ORDER_CORRECTED_LIST);
                    break;
                case 1005:
                    dateSource = new DocumentDateSource(ViewSettingKeys.INVENTORY_CORRECTED_LIST);
                    columnSource = new DocumentColumnSource(ViewSettingKeys.INVENTORY_CORRECTED_LIST);
                    break;
                case 1006:
                    dateSource = new DocumentDateSource(ViewSettingKeys.RECLAMATION_CORRECTED_LIST);
                    columnSource = new DocumentColumnSource(ViewSettingKeys.RECLAMATION_CORRECTED_LIST);
                    break;
                case 1007:
                    dateSource = new DocumentDateSource(ViewSettingKeys.WASTE_CORRECTED_LIST);
                    columnSource = new DocumentColumnSource(ViewSettingKeys.WASTE_CORRECTED_LIST);
                    break;
                case 1016:
                    dateSource = new DocumentDateSource(ViewSettingKeys.PACKAGING_TURNOVER_CORRECTED_LIST);
                    columnSource = new DocumentColumnSource(ViewSettingKeys.PACKAGING_TURNOVER_CORRECTED_LIST);
                    break;
                default:
                    break;
            }

            ConfigPanel msgDialog = null;

            ArrayList columns;
            ColumnConfig receiptConfig;

            // -1 takes the picker path: documents listed for type -1, a fixed DocumentSelection
            // for 1017 and columns from the application settings only; every other type takes the
            // browser path.
            if (documentType == -1) {
                EditorPanel docSource = AppContext.getDatabase().getDocumentLists().listDocuments(new int[]{-1});

                DocumentUpdater updateListAction = new DocumentUpdater(docSource, de);

                DocumentSelection sel = new DocumentSelection(1017, AppContext.getConfigStore());

                // Example: the key is "-1Correction"; with nothing stored, getColumnList strips
                // "correction" to get "-1", parses it and appends the default columns for -1.
                columns = MiniMarketActions.getColumnList(documentType + "Correction", false, null);

                receiptConfig = MiniMarketActions.addColumnsForTypeConfig(de, columns, documentType, false);

                documentRowModel = new DocumentRowModel(columns);

                msgDialog = MessageDialogs.getInstance().createDocumentPicker(documentRowModel.getValues(), documentRowModel.getKeys(), documentRowModel.getIds(), documentRowModel.getCounts(), de, updateListAction, true, sel, receiptConfig);

            } else {
                // For a type without a settings case, columnSource is null, so getColumnList reads
                // only the application setting under documentType + "Correction" and the browser
                // receives a null dateSource.
                documentSource = new DocumentQuery(AppContext.getDatabase(), new int[]{documentType}, null);

                columns = MiniMarketActions.getColumnList(documentType + "Correction", false, columnSource);
                
                receiptConfig = MiniMarketActions.addColumnsForTypeConfig(de, columns, documentType, false);

                documentRowModel = new DocumentRowModel(columns);
                
                DocumentUpdateListAction documentAction = new DocumentUpdateListAction(documentSource, documentType, de);

                // The eighth argument is true here, as in showInternalOrderList and
                // showCustomerOrderList; the other browsers in this class pass false.
                msgDialog = MessageDialogs.getInstance().createDocumentBrowser(documentRowModel.getValues(), documentRowModel.getKeys(), documentRowModel.getIds(), documentRowModel.getCounts(), de, documentAction, dateSource, true, receiptConfig, documentRowModel, null, null, null, false);

            }

            de.showWindow(msgDialog, true);

            // Saving follows the same source as reading. A per-view column source is written
            // through saveColumns; otherwise the application setting keyed
            // documentType+"Correction" is written, which happens only when cfg.isChanged() is
            // true.
            if (columnSource != null) {
                MiniMarketActions.saveColumns(documentRowModel, columnSource);
            } else {
                saveColumnSettings(receiptConfig, columns, documentType + "Correction");
            }
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);

        } catch (DocumentException e2) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e2.getMessage(), e2);

        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);

        }
    }

    /**
     * Browser for type 1002; getColumnList keeps total columns only when INTERNAL_DELIVERY_PRICES
     * is AVAILABLE.
     */
    public static void showInternalDeliveryList(DocumentEvent de) {
        // sprawdź, czy użytkownik ma uprawnienia do przeglądania listy dostaw wewnetrznych na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.INTERNAL_DELIVERY_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_dostawy_wewnetrznej"))) {
            return;
        }

        try {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1002}, null, null);

            InternalDeliveryListView listView = new InternalDeliveryListView(listModel, de);

            int typeInt = 1002;

            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.INTERNAL_DELIVERY_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.INTERNAL_DELIVERY_LIST);

            ArrayList items = getColumnList(typeInt + "", false, columnSource);

            ColumnConfig cfg = addColumnsForTypeConfig(de, items, typeInt, false);

            DocumentRowModel columnModel = new DocumentRowModel(items);


            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listView, dateSource, false, cfg, columnModel, null, null, null, false);

            de.showWindow(msgDialog, true);

            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Acceptance picker for type 1003. Unlike the other pickers it catches every Exception,
     * runtime ones included, and shows it to the operator.
     */
    public static void showInternalOrderAcceptance(DocumentEvent de, boolean isAccept) {
        // sprawdź, czy użytkownik ma uprawnienia do akceptowania i przeglądania listy akceptacji zamówień wewnetrznych na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.INTERNAL_ORDER_ACCEPTATION, Messages.getBundle().getString("TMiniMarketFunctions.Akceptacja_dokuementow_zamowienia_wewnetrznego"))) {
            return;
        }

        try {
            EditorPanel docSource = AppContext.getDatabase().getDocumentLists().listDocuments(new int[]{1003});

            InternalOrderPicker picker = new InternalOrderPicker(docSource, de);

            int documentType = 1003;
            DocumentSelection sel = null;

            if (isAccept) {
                sel = new DocumentSelection(documentType, AppContext.getConfigStore());
            }

            ArrayList columns = MiniMarketActions.getColumnList(documentType + "Acceptation", false, null);

            ColumnConfig receiptConfig = MiniMarketActions.addColumnsForTypeConfig(de, columns, documentType, true);
            DocumentRowModel columnModel = new DocumentRowModel(columns);

            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentPicker(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, picker, true, sel, receiptConfig);
            de.showWindow(msgDialog, true);
            saveColumnSettings(receiptConfig, columns, documentType + "Acceptation");
        } catch (Exception e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        }
    }

    /**
     * Acceptance picker for type 1012 guarded by EXTERNAL_ORDER_LIST and its message key, the same
     * pair showExternalOrderList checks; any Exception is shown to the operator.
     */
    public static void showExternalOrderAcceptance(DocumentEvent de, boolean isAccept) {
        if (!Settings.getDesktop().checkPermission(Authorities.EXTERNAL_ORDER_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_zamowienia_zewnetrznego"))) {
            return;
        }
        try {
            EditorPanel docSource = AppContext.getDatabase().getDocumentLists().listDocuments(new int[]{1012});

            ExternalOrderPicker picker = new ExternalOrderPicker(docSource, de);

            int documentType = 1012;
            DocumentSelection sel = null;

            if (isAccept) {
                sel = new DocumentSelection(documentType, AppContext.getConfigStore());
            }


            // For "1012Acceptation" no totals branch matches, so total columns are always kept.
            ArrayList columns = MiniMarketActions.getColumnList(documentType + "Acceptation", false, null);

            ColumnConfig receiptConfig = MiniMarketActions.addColumnsForTypeConfig(de, columns, documentType, true);
            DocumentRowModel columnModel = new DocumentRowModel(columns);

            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentPicker(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, picker, true, sel, receiptConfig);
            de.showWindow(msgDialog, true);
        } catch (Exception e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        }
    }

    /**
     * Uses the single-type overload of listDocuments(33) rather than an array of types.
     */
    public static void showCustomerOrderAcceptance(DocumentEvent de, boolean isAccept) {
        // The picker for type 33 opens without a permission check; columns are read from and saved
        // to "33Acceptation".
        try {
            EditorPanel docSource = AppContext.getDatabase().getDocumentLists().listDocuments(33);

            CustomerOrderPicker picker = new CustomerOrderPicker(docSource, de);

            DocumentSelection sel = null;
            int documentType = 33;

            if (isAccept) {
                sel = new DocumentSelection(documentType, AppContext.getConfigStore());
            }

            // No totals branch covers 33, so showTotals stays true and total columns are kept.
            ArrayList columns = MiniMarketActions.getColumnList(documentType + "Acceptation", false, null);

            ColumnConfig receiptConfig = MiniMarketActions.addColumnsForTypeConfig(de, columns, documentType, true);
            DocumentRowModel columnModel = new DocumentRowModel(columns);

            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentPicker(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, picker, true, sel, receiptConfig);
            de.showWindow(msgDialog, true);
            saveColumnSettings(receiptConfig, columns, documentType + "Acceptation");
        } catch (DocumentException e2) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e2.getMessage(), e2);

        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Browser for type 1003. As in showExternalOrderList, a caller-supplied selection replaces the
     * default InternalOrderListView and no type-1003 model is then built.
     */
    public static void showInternalOrderList(DocumentEvent de, ListSelection selection) {
        // sprawdź, czy użytkownik ma uprawnienia do przeglądania listy dokumentów zamówienia wewnetrznego na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.INTERNAL_ORDER_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Lista_zamowien_wewnetrznych"))) {
            return;
        }

        // obsluga zamowien wewnetrznych
        try {
            ListSelection listView = selection;
            if (listView == null) {
                DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1003}, null, null);

                listView = new InternalOrderListView(listModel, de);
            }

            int documentType = 1003;

            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.INTERNAL_ORDER_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.INTERNAL_ORDER_LIST);
            
            ArrayList columns = MiniMarketActions.getColumnList(documentType + "", false, columnSource);
            ColumnConfig receiptConfig = MiniMarketActions.addColumnsForTypeConfig(de, columns, documentType, false);
            DocumentRowModel columnModel = new DocumentRowModel(columns);

            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listView, dateSource, true, receiptConfig, columnModel, null, null, null, false);
            de.showWindow(msgDialog, true);

            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Browser for type 33 that passes three extras the other browsers leave null: a transport
     * order, a customer-order header view and a document search dialog.
     */
    public static void showCustomerOrderList(DocumentEvent de) {
        // sprawdź, czy użytkownik ma uprawnienia do przeglądania listy dokumentów zamówienia od odbiorcy na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.CUSTOMER_ORDER_LIST, "Lista zamówień od odbiorcy ")) {
            return;
        }

        // obsluga zamowien od odbiorcy

        try {
            // The header view takes the customer-order header layout and the session; its third
            // argument is true when the UI settings mark the header as not editable.
            ReceiptHeaderView headerView = new ReceiptHeaderView(Settings.getDisplayConfig().getCustomerOrderHeader(), AppContext.getSession(), !AppContext.getUiSettings().isCustomerOrderHeaderEditable());
            DocumentSearchDialog ot_DocumentSearchDialog = Settings.getDialogFactory().createDocumentSearchDialog();
            TransportOrder parcelData = DocumentLoader.createTransportOrder(AppContext.getDatabase());
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{33}, null, null);

            CustomerOrderListView listView = new CustomerOrderListView(listModel, de);

            int documentType = 33;

            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.CUSTOMER_ORDER_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.CUSTOMER_ORDER_LIST);

            ArrayList columns = MiniMarketActions.getColumnList(documentType + "", false, columnSource);
            ColumnConfig receiptConfig = MiniMarketActions.addColumnsForTypeConfig(de, columns, documentType, false);
            DocumentRowModel columnModel = new DocumentRowModel(columns);


            // The three extras fill the slots the other browsers pass as null, and the last
            // argument stays false; only showReclamationList passes true there.
            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listView, dateSource, true, receiptConfig, columnModel, parcelData, headerView, ot_DocumentSearchDialog, false);
            de.showWindow(msgDialog, true);

            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
        catch (DocumentException2 ex) {
            // DocumentException2 is printed as well as shown; the other two caught types are only
            // shown.
            ex.printStackTrace();
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Creates a type-33 document in price mode 1 and shows it in a day view whose columns follow
     * the CUSTOMER_ORDER_LIST settings. No permission is checked, and any exception is only
     * printed, so a failure leaves no view.
     */
    public static void newCustomerOrder(DocumentEvent de) {
        // obsluga zamowien od odbiorcy

        try {
            DeliveryDocument document = DocumentLoader.createDocument(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), 33, null, ComponentStyler.createErrorReporter(de, true), DocumentKind.INACTIVE_RECEIPT, true, null);
            document.setPriceMode(1);
           
            // Texts come from the INTERNAL_ORDER template, the same one newInternalOrder and
            // openInternalOrder read.
            DocumentTypeConfig type = loadDocumentTexts(DocumentKind.INTERNAL_ORDER);

            DocumentColumnSource ods = new DocumentColumnSource(ViewSettingKeys.CUSTOMER_ORDER_LIST);
            // The two trailing flags are true here; openDocument passes false and its computed
            // price-change flag in those positions, with an empty text list.
            DeliveryVisualEditor viewResult = DocumentViewFactory.createDayView(de, document, AppContext.getAuthorization(), type.values, type.enabled, ods, true, true);
            de.showView(viewResult, true);



            if (de.getViewCount() > 0) {
                de.activateView(de.getViewCount() - 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void importCustomerOrder(final DocumentEvent de) {

        // The number dialog is shown first; if it is not confirmed the method ends before any
        // search.
        DocumentDialog documentDialog = new DocumentDialog(de);
        de.showWindow(documentDialog, true);
        if (!documentDialog.isConfirmed()) {
            return;
        }

        // Becomes true after a single local match is opened or a single remote match is handled,
        // even when that remote match is refused for its Status; every other path leaves it false.
        boolean isDocFound = false;
        String docordernumber = documentDialog.getNumber();

        try {
            List results = AppContext.getDatabase().findByOrderNumber(docordernumber);

            // Exactly one local match is loaded in full by its DocId and opened with false, so no
            // remote parts are fetched.
            if (results.size() == 1) {
                StructValue sv = (StructValue) results.get(0);
                ItemKey docid = sv.getIdentifier("DocId");

                StructValue documentData = AppContext.getDatabase().loadRecordWithProgress(docid, null);
                openDocument(documentData, de, false);
                isDocFound = true;
            } else if (results.size() == 0) {
                // The remote search runs only when nothing matches locally; two or more local
                // matches skip both branches and end in the not-found call below.
                ProgressCounter progress = de.createProgress("Trwa import zamówienia", 500, true, false, false, true);
                // findDocuments is called with 1 and the number; only a result list of exactly one
                // entry is used.
                List receivedDocuments = RemoteDocuments.findDocuments(Integer.valueOf(1), docordernumber, progress);
                if (receivedDocuments.size() == 1) {
                    StructValue sv = (StructValue) receivedDocuments.get(0);
                    // A missing Status counts as acceptable; a present non-zero Status stops the
                    // import with a call to de.a, yet the order still counts as found.
                    if (sv.hasValue("Status") && sv.getInteger("Status").intValue() != 0) {
                        de.a("Błąd importowania dokumentu zamówienia", "Błąd importu dokumentu zamówienia o numerze: " + docordernumber + ".\nDokument posiada status inny niż Oczekujący.");
                    } else {
                        // true makes openDocument save the document and fetch its remaining parts
                        // through the register list before showing it.
                        openDocument(sv, de, true);
                    }
                    isDocFound = true;
                }
            }
        } catch (Exception e) {
            // Any failure is only printed; if it happens before a match was handled, isDocFound is
            // still false and the not-found call below follows.
            e.printStackTrace();
        }

        if (!isDocFound) {
            de.a("Nie znaleziono dokumentu", "Nie znaleziono dokumentu zamówienia o numerze: " + docordernumber);
        }
    }

    /**
     * Browser for type 1004, which getColumnList puts in the INTERNAL_DELIVERY_PRICES totals
     * branch together with 1002.
     */
    public static void showInternalDeliveryCorrectionList(DocumentEvent de) {
        // sprawdź, czy użytkownik ma uprawnienia do przeglądania listy akceptacji dostaw wewnetrznych na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.INTERNAL_DELIVERY_CORRECTION_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Lista_akceptacji_dostaw_wewnetrznych"))) {
            return;
        }

        try {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1004}, null, null);

            InternalDeliveryCorrectionListView listView = new InternalDeliveryCorrectionListView(listModel, de);

            int typeInt = 1004;

            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.INTERNAL_DELIVERY_CORRECTION_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.INTERNAL_DELIVERY_CORRECTION_LIST);

            ArrayList items = getColumnList(typeInt + "", false, columnSource);

            ColumnConfig cfg = addColumnsForTypeConfig(de, items, typeInt, false);

            DocumentRowModel columnModel = new DocumentRowModel(items);

            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listView, dateSource, false, cfg, columnModel, null, null, null, false);

            de.showWindow(msgDialog, true);
            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Acceptance picker for type 1006; the permission message key comes from the
     * TVEOperatorProfileAuthority group rather than TMiniMarketFunctions.
     */
    public static void showReclamationAcceptance(final DocumentEvent de, boolean isAccept) {
        // sprawdź, czy użytkownik ma uprawnienia do akceptowania i przeglądania reklamacji
        if (!Settings.getDesktop().checkPermission(Authorities.RECLAMATION_ACCEPTATION, Messages.getBundle().getString("TVEOperatorProfileAuthority.Akceptacja_reklamacji"))) {
            return;
        }

        try {
            EditorPanel docSource = AppContext.getDatabase().getDocumentLists().listDocuments(new int[]{1006});

            ReclamationPicker picker = new ReclamationPicker(docSource, de);

            int documentType = 1006;

            DocumentSelection sel = null;

            if (isAccept) {
                sel = new DocumentSelection(documentType, AppContext.getConfigStore());
            }

            ArrayList columns = MiniMarketActions.getColumnList(documentType + "Acceptation", false, null);
            
            ColumnConfig receiptConfig = MiniMarketActions.addColumnsForTypeConfig(de, columns, documentType, true);
            DocumentRowModel columnModel = new DocumentRowModel(columns);


            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentPicker(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, picker, true, sel, receiptConfig);
            de.showWindow(msgDialog, true);
            saveColumnSettings(receiptConfig, columns, documentType + "Acceptation");
        } catch (DocumentException e2) {
            e2.printStackTrace();
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e2.getMessage(), e2);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Forwards to showCustomerOrderAcceptance, the type-33 picker.
     */
    public static void acceptDocument(DocumentEvent de, boolean isAccept) {
        showCustomerOrderAcceptance(de, isAccept);
    }

    public static void listCustomerOrders(DocumentEvent de) {
        showCustomerOrderList(de);
    }

    /**
     * filter is passed on and selects which settings keys showReclamationList uses.
     */
    public static void listDocumentsByStatus(DocumentEvent de, ReturnStatusFilter filter) {
        showReclamationList(de, filter);
    }

    /**
     * documentType chooses the authority checked by showDocumentTypeList; values it does not list
     * fall back to RECEIPT_LIST.
     */
    public static void listDocumentsOfType(DocumentEvent de, int documentType) {
        showDocumentTypeList(de, documentType);
    }

    public static void listContracts(DocumentEvent de) {
        showContractList(de);
    }

    public static void acceptExternalDelivery(DocumentEvent de, boolean isAccept) {
        showExternalDeliveryAcceptance(de, isAccept);
    }

    public static void acceptExternalOrder(DocumentEvent de, boolean isAccept) {
        showExternalOrderAcceptance(de, isAccept);
    }

    /**
     * Forwards to showFormulaList, the type-10 browser.
     */
    public static void readRecipe(DocumentEvent de) {
        showFormulaList(de);
    }

    public static void acceptInternalDelivery(DocumentEvent de, boolean isAccept) {
        showInternalDeliveryAcceptance(de, isAccept);
    }

    /**
     * Forwards to showInternalDeliveryCorrectionList, the type-1004 browser.
     */
    public static void listInternalDeliveryAcceptance(DocumentEvent de) {
        showInternalDeliveryCorrectionList(de);
    }

    public static void acceptInternalOrder(DocumentEvent de, boolean isAccept) {
        showInternalOrderAcceptance(de, isAccept);
    }

    public static void listInternalOrders(DocumentEvent de, ListSelection selection) {
        showInternalOrderList(de, selection);
    }

    /**
     * Forwards to showInventoryAcceptance, the type-1005 picker.
     */
    public static void acceptInventory(DocumentEvent de, boolean isAccept) {
        showInventoryAcceptance(de, isAccept);
    }

    public static void listInventories(DocumentEvent de) {
        showInventoryList(de);
    }

    public static void analyzeInventory(DocumentEvent de) {
        showInventoryAnalysis(de);
    }

    /**
     * Forwards to showPackagingTurnoverAcceptance, the type-1016 picker.
     */
    public static void acceptOperation(DocumentEvent de, boolean isAccept) {
        showPackagingTurnoverAcceptance(de, isAccept);
    }

    public static void readPriceChangedTransfer(DocumentEvent de) {
        showDiscountedProductTransferList(de);
    }

    public static void listBlankDocuments(DocumentEvent de) {
        showBlankDocumentList(de);
    }

    /**
     * Forwards to showInternalReceiptList, the type-1021 browser.
     */
    public static void listDocuments1021(DocumentEvent de) {
        showInternalReceiptList(de);
    }

    public static void acceptComplaint(DocumentEvent de, boolean isAccept) {
        showReclamationAcceptance(de, isAccept);
    }

    public static void acceptLossDocument(DocumentEvent de, boolean isAccept) {
        showWasteAcceptance(de, isAccept);
    }

    public static void listLossDocuments(DocumentEvent de) {
        showWasteList(de);
    }

    /**
     * Forwards to showReturnToSupplierList, which lists type 1010 with totals under
     * EXTERNAL_DELIVERY_PRICES.
     */
    public static void readReturnToSupplierList(DocumentEvent de) {
        showReturnToSupplierList(de);
    }

    /**
     * Forwards to newExternalDeliveryCorrection, whose correction kind is
     * EXTERNAL_DELIVERY_CORRECTION.
     */
    public static void createInternalDeliveryCorrectionDoc(DocumentEvent de) throws DocumentException {
        forward(() -> newExternalDeliveryCorrection(de));
    }

    public static void createInternalDeliveryCorrection(DocumentEvent de) throws DocumentException {
        forward(() -> newInternalDeliveryCorrection(de));
    }

    /**
     * Opens the ProductTransferDialog through showProductTransfer, which throws nothing checked,
     * so no forward is needed.
     */
    public static void createTransferDocument(DocumentEvent de) {
        showProductTransfer(de);
    }

    public static void createDeliveryFromDocument(ItemKey key, DocumentEvent de) throws DocumentException, DataException2 {
        try {
            openExternalDelivery(key, de);
        } catch (DocumentException2 e) {
            throw e.asDocumentException();
        }
    }

    public static void listDeliveryCorrections(ItemKey key, DocumentEvent de) throws DocumentException {
        forward(() -> openExternalDeliveryCorrection(key, de));
    }

    public static void createInternalCorrectionFromDocument(ItemKey key, DocumentEvent de) throws DocumentException {
        forward(() -> openInternalDeliveryCorrection(key, de));
    }

    public static void createReturnFromDocument(ItemKey key, DocumentEvent de) throws DocumentException {
        forward(() -> openReturnToSupplier(key, de));
    }

    /**
     * Forwards to openInternalDeliveryReturn, which, like openReceipt, does not call
     * handleDescriptions.
     */
    public static void createReturnFromDocumentQuiet(ItemKey key, DocumentEvent de) throws DocumentException {
        forward(() -> openInternalDeliveryReturn(key, de));
    }

    public static void createWasteFromDocument(ItemKey key, DocumentEvent de) throws DocumentException {
        forward(() -> openWaste(key, de));
    }

    public static void openInventoryFromDocument(ItemKey key, DocumentEvent de) throws DocumentException {
        forward(() -> openInventory(key, de));
    }

    public static void createInternalOrderFromDocument(ItemKey key, DocumentEvent de) throws DocumentException {
        forward(() -> openInternalOrder(key, de));
    }

    public static void createExternalOrderFromDocument(ItemKey key, DocumentEvent de) throws DocumentException {
        forward(() -> openExternalOrder(key, de));
    }

    public static void createInternalIssueFromDocument(ItemKey key, DocumentEvent de) throws DocumentException {
        forward(() -> openInternalIssue(key, de));
    }

    public static void createExternalIssueFromDocument(ItemKey key, DocumentEvent de) throws DocumentException {
        forward(() -> openExternalIssue(key, de));
    }

    /**
     * Forwards to openReceipt, which shows the stored document in a card view.
     */
    public static void createReceiptFromDocument(ItemKey key, DocumentEvent de) throws DocumentException {
        forward(() -> openReceipt(key, de));
    }

    /**
     * Returns getSelectedOfficeKey(): the current office key, or null when the lookup fails.
     */
    static ItemKey fetchSelectedDocumentKey() {
        return getSelectedOfficeKey();
    }

    public static void acceptExternalDeliveryCorrection(DocumentEvent de, boolean isAccept) {
        showExternalDeliveryCorrectionAcceptance(de, isAccept);
    }

    public static void listExternalDeliveryAcceptance(DocumentEvent de) {
        showExternalDeliveryCorrectionList(de);
    }

    public static void readExternalDelivery(DocumentEvent de) {
        showExternalDeliveryList(de);
    }

    public static void readInternalDelivery(DocumentEvent de) {
        showInternalDeliveryList(de);
    }

    public static void readPackagingDocument(DocumentEvent de) {
        showPackagingTurnoverList(de);
    }

    public static void showPriceScheduleView(DocumentEvent de) {
        showPriceSchedule(de);
    }

    public static void readExternalIssue(DocumentEvent de) {
        showExternalIssueList(de);
    }

    public static void readExternalOrder(DocumentEvent de, ListSelection selection) {
        showExternalOrderList(de, selection);
    }

    /**
     * Forwards to showInternalDeliveryReturnList; readReturnToSupplierList goes to
     * showReturnToSupplierList, and the two differ in the totals authority for type 1010.
     */
    public static void readReturnToSupplier(DocumentEvent de) {
        showInternalDeliveryReturnList(de);
    }

    /**
     * Browser for type 1006 narrowed by filter; each filter value has its own date and column
     * keys, so layouts are remembered per filter.
     */
    public static void showReclamationList(DocumentEvent de, ReturnStatusFilter filter) {
        // sprawdź, czy użytkownik ma uprawnienia do przeglądania listy reklamacji na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.RECLAMATION_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_listy_reklamacji"))) {
            return;
        }

        try {
            // The five-argument model takes a fresh DocumentOptions and the filter, unlike the
            // four-argument models of the other browsers; the list view also receives the filter.
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1006}, null, new DocumentOptions(), filter);

            ReclamationListView listView = new ReclamationListView(listModel, filter, de);

            int typeInt = 1006;

            DocumentDateSource dateSource = null;
            DocumentColumnSource columnSource = null;

            // A filter value without a case leaves both sources null, and getColumnList then reads
            // the application setting "1006" first.
            switch (filter) {
                case ALL:
                    dateSource = new DocumentDateSource(ViewSettingKeys.RECLAMATION_LIST);
                    columnSource = new DocumentColumnSource(ViewSettingKeys.RECLAMATION_LIST);
                    
                    break;
                case ACTIVE:
                    dateSource = new DocumentDateSource(ViewSettingKeys.RECLAMATION_LIST_ACTIVE);
                    columnSource = new DocumentColumnSource(ViewSettingKeys.RECLAMATION_LIST_ACTIVE);
                    
                    break;
                case POSITIVELY_COMPLETED:
                    dateSource = new DocumentDateSource(ViewSettingKeys.RECLAMATION_LIST_POSITIVELY_COMPLETED);
                    columnSource = new DocumentColumnSource(ViewSettingKeys.RECLAMATION_LIST_POSITIVELY_COMPLETED);
                    
                    break;
                case REJECTED:
                    dateSource = new DocumentDateSource(ViewSettingKeys.RECLAMATION_LIST_REJECTED);
                    columnSource = new DocumentColumnSource(ViewSettingKeys.RECLAMATION_LIST_REJECTED);
                    
                    break;
                case TO_REFUND:
                    dateSource = new DocumentDateSource(ViewSettingKeys.RECLAMATION_LIST_TO_REFUND);
                    columnSource = new DocumentColumnSource(ViewSettingKeys.RECLAMATION_LIST_TO_REFUND);
                    
                    break;
                default:
                    break;
            }

            ArrayList items = getColumnList(typeInt + "", false, columnSource);

            ColumnConfig cfg = addColumnsForTypeConfig(de, items, typeInt, false);

            DocumentRowModel columnModel = new DocumentRowModel(items);

            // true in the last position is passed only by this browser.
            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listView, dateSource, false, cfg, columnModel, null, null, null, true);

            de.showWindow(msgDialog, true);
            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Browser for type 1020. An ApplicationException here is only printed, not shown, as in the
     * 1021, 1007 and document-type browsers; a DataException2 is shown.
     */
    public static void showBlankDocumentList(final DocumentEvent de) {
        if (!Settings.getDesktop().checkPermission(Authorities.BLANK_DOCUMENT_LIST, "Lista dokuemntów")) {
            return;
        }

        try {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1020}, null, null);

            int typeInt = 1020;

            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.BLANK_DOCUMENT_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.BLANK_DOCUMENT_LIST);

            ArrayList items = getColumnList(typeInt + "", false, columnSource);

            ColumnConfig cfg = addColumnsForTypeConfig(de, items, typeInt, false);

            DocumentRowModel columnModel = new DocumentRowModel(items);
            BlankDocumentListView listView = new BlankDocumentListView(listModel, de);
            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listView, dateSource, false, cfg, columnModel, null, null, null, false);
            de.showWindow(msgDialog, true);
            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Browser for type 1021 with dates and columns under INTERNAL_RECEIPT_LIST.
     */
    public static void showInternalReceiptList(final DocumentEvent de) {
        if (!Settings.getDesktop().checkPermission(Authorities.INTERNAL_RECEIPT_LIST, "Lista dokumentów")) {
            return;
        }

        try {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1021}, null, null);

            int typeInt = 1021;

            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.INTERNAL_RECEIPT_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.INTERNAL_RECEIPT_LIST);

            ArrayList items = getColumnList(typeInt + "", false, columnSource);

            ColumnConfig cfg = addColumnsForTypeConfig(de, items, typeInt, false);

            DocumentRowModel columnModel = new DocumentRowModel(items);
            InternalReceiptListDialog listView = new InternalReceiptListDialog(listModel, de);
            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listView, dateSource, false, cfg, columnModel, null, null, null, false);
            de.showWindow(msgDialog, true);
            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Browser for type 1007 with dates and columns under WASTE_LIST.
     */
    public static void showWasteList(final DocumentEvent de) {
        if (!Settings.getDesktop().checkPermission(Authorities.WASTE_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_listy_dokumentu_strat"))) {
            return;
        }

        try {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1007}, null, null);

            int typeInt = 1007;

            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.WASTE_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.WASTE_LIST);

            ArrayList items = getColumnList(typeInt + "", false, columnSource);
            ColumnConfig cfg = addColumnsForTypeConfig(de, items, typeInt, false);
            DocumentRowModel columnModel = new DocumentRowModel(items);
            LossDocumentListDialog listView = new LossDocumentListDialog(listModel, de);

            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listView, dateSource, false, cfg, columnModel, null, null, null, false);
            de.showWindow(msgDialog, true);
            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks the list authority from documentType: 1, 8, 9, 12, 13, 14 and 15 each have their own,
     * and any other value keeps RECEIPT_LIST. Every type shares the DOCUMENT_TYPE_LIST date and
     * column settings.
     */
    public static void showDocumentTypeList(DocumentEvent de, int documentType) {
        AuthorityItem authorisationItem = Authorities.RECEIPT_LIST;

        switch (documentType) {
            case 1:
                authorisationItem = Authorities.RECEIPT_LIST;
                break;
            case 8:
                authorisationItem = Authorities.RECEIPT_REFUND_LIST;
                break;
            case 9:
                authorisationItem = Authorities.INVOICE_FOR_RECEIPT_LIST;
                break;
            case 12:
                authorisationItem = Authorities.RECEIPT_REFUND_INVOICE_LIST;
                break;
            case 13:
                authorisationItem = Authorities.RECEIPT_EXTERNAL_RELEASE_LIST;
                break;
            case 14:
                authorisationItem = Authorities.EXTERNAL_RELEASE_LIST;
                break;
            case 15:
                authorisationItem = Authorities.DOMESTIC_RELEASE_LIST;
                break;
            default:
                break;
        }
        if (!Settings.getDesktop().checkPermission(authorisationItem, "Lista dokumentów")) {
            return;
        }

        try {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{documentType}, null, null);


            // One stored layout under DOCUMENT_TYPE_LIST serves every documentType; only when it
            // is empty does getColumnList fall back to the per-type key documentType + "".
            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.DOCUMENT_TYPE_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.DOCUMENT_TYPE_LIST);

            ArrayList items = getColumnList(documentType + "", false, columnSource);
            ColumnConfig cfg = addColumnsForTypeConfig(de, items, documentType, false);
            DocumentRowModel columnModel = new DocumentRowModel(items);
            // The list view receives documentType along with the model, so one dialog class serves
            // every type shown here.
            DocumentTypeListDialog listView = new DocumentTypeListDialog(listModel, documentType, de);
            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listView, dateSource, false, cfg, columnModel, null, null, null, false);
            de.showWindow(msgDialog, true);
            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Another name for getColumnList with identical arguments and result.
     */
    public static ArrayList<DocumentRowItem> loadColumns(String id, boolean flaga2, DocumentOptions cs) {
        return getColumnList(id, flaga2, cs);
    }

    /**
     * Resolves the column layout for id: cs's stored layout when cs is given, else or when that is
     * empty the application setting under id, else the defaults for the type encoded in id.
     * Entries are "/"-separated four-part strings, and total columns are dropped when the id's
     * price authority is not AVAILABLE. Returns null only for NO_COLUMNS with nothing stored.
     */
    public static ArrayList<DocumentRowItem> getColumnList(String id, boolean flaga2, DocumentOptions cs) {

        ArrayList<DocumentRowItem> items = new ArrayList<DocumentRowItem>();

        // Read first and overwritten when cs is non-null, so the application setting is used only
        // when cs is null or its layout is null or empty.
        String[] activeColumns = AppContext.getUiSettings().loadColumns(id);
        if (cs != null) {
            activeColumns = cs.getLayoutSettings();
        }

        if (activeColumns == null || activeColumns.length == 0) {
            activeColumns = AppContext.getUiSettings().loadColumns(id);
        }

        // Ids that match none of the branches, such as "1012" or "33Acceptation", keep total
        // columns.
        boolean showTotals = true;

        // Type 1010 depends on the flag. With flaga2 true it shares authority EXTERNAL_DELIVERY_PRICES
        // with 1001 and 1008. With flaga2 false it falls through to the next branch and uses
        // INTERNAL_DELIVERY_PRICES. The same
        // document type therefore shows totals under different authorities depending on which list
        // opened it.
        if (matchesDocumentType(id, 1001) || matchesDocumentType(id, 1008) || (matchesDocumentType(id, 1010) && flaga2)) {
            showTotals = AppContext.getAuthorization().getAvailability(Authorities.EXTERNAL_DELIVERY_PRICES) == AuthorizationState.AVAILABLE;
        } else if (matchesDocumentType(id, 1002) || matchesDocumentType(id, 1004) || matchesDocumentType(id, 1010)) {
            showTotals = AppContext.getAuthorization().getAvailability(Authorities.INTERNAL_DELIVERY_PRICES) == AuthorizationState.AVAILABLE;
        } else if (matchesDocumentType(id, 1009)) {
            showTotals = AppContext.getAuthorization().getAvailability(Authorities.INTERNAL_ISSUE_PRICES) == AuthorizationState.AVAILABLE;
        }
        
        for (int top = 0; top < activeColumns.length; ++top) {
            // Each entry has four "/"-separated parts. Parts 0 and 2 are passed as strings. Parts
            // 1 and 3 must parse as integers, or Integer.parseInt throws NumberFormatException.
            // Example: "Code/80/Kod/0" yields DocumentRowEntry("Code", "Kod", 80, 0).
            String[] columnOptions = activeColumns[top].split("[/]");

            // An entry with another part count, such as "Code/80/Kod", is skipped without error.
            if (columnOptions.length == 4) {

                // Only TotalBrutto, TotalNetto and TotalVat count as total columns, compared
                // ignoring case; every other column is kept whatever showTotals is.
                if (showTotals || (!columnOptions[0].equalsIgnoreCase("TotalBrutto") && !columnOptions[0].equalsIgnoreCase("TotalNetto") && !columnOptions[0].equalsIgnoreCase("TotalVat"))) {
                    items.add(new DocumentRow2(columnOptions[0], columnOptions[2], Integer.parseInt(columnOptions[1]), Integer.parseInt(columnOptions[3])));

                }
            }
        }


        // Defaults apply only when nothing survived parsing and filtering; a stored layout holding
        // only total columns, read with totals denied, therefore falls back to the defaults.
        if (items.size() == 0) {
            // The DEFAULT_COLUMNS and NO_COLUMNS ids are compared exactly and never reach the
            // integer parse below.
            if (id.equals(ViewSettingKeys.DEFAULT_COLUMNS)) {
                items = addDefaultColumns(items);
            } else if (id.equals(ViewSettingKeys.NO_COLUMNS)) {
                return null;
            } else {
                boolean isAcceptation = id.toLowerCase().contains("Acceptation".toLowerCase());
                // Example: "1003Acceptation" is lowered to "1003acceptation", loses "acceptation"
                // and parses as 1003; "-1Correction" parses as -1. An id that does not reduce to
                // an integer throws NumberFormatException.
                int documentId = Integer.parseInt(id.toLowerCase().replaceAll("Acceptation".toLowerCase(), "").toLowerCase().replaceAll("Correction".toLowerCase(), ""));
                // The same showTotals is passed on, so the defaults also lose their total columns
                // when the authority is denied.
                addColumnsForType(items, documentId, isAcceptation, showTotals);
            }
        }

        return items;
    }
    
    /**
     * Parses cs's layout without any totals filtering or per-type fallback; when nothing parses,
     * getDefaultColumns() is returned. cs must be non-null, and parts 1 and 3 of each four-part
     * entry must be integers.
     */
    public static ArrayList<DocumentRowItem> loadColumnsFromSettings(DocumentOptions cs) {
        ArrayList<DocumentRowItem> items = new ArrayList<DocumentRowItem>();
        
        String[] activeColumns = cs.getLayoutSettings();

        if (activeColumns != null) {
            for (int top = 0; top < activeColumns.length; ++top) {
                String[] columnOptions = activeColumns[top].split("[/]");

                if (columnOptions.length == 4) {
                    items.add(new DocumentRow2(columnOptions[0], columnOptions[2], Integer.parseInt(columnOptions[1]), Integer.parseInt(columnOptions[3])));
                }
            }
        }
        
        if (items.size() == 0) {
            items = getDefaultColumns();
        }
        
        return items;
    }

    /**
     * True when id is the bare number, or the number followed by "Acceptation" or "Correction",
     * ignoring case. Example: "1010acceptation" matches 1010, while "10100" does not.
     */
    private static boolean matchesDocumentType(String id, int documentType) {
        return id.equalsIgnoreCase(documentType + "") || id.equalsIgnoreCase(documentType + "Acceptation") || id.equalsIgnoreCase(documentType + "Correction");
    }

    /**
     * Writes nothing unless cfg.isChanged() is true. Entries use the same "/"-separated four-part
     * form that getColumnList parses, stored under id. The id must therefore be the same string
     * used when reading, e.g. "1003Acceptation".
     */
    @Deprecated
    public static void saveColumnSettings(ColumnConfig cfg, ArrayList<DocumentRowItem> items, String id) throws ApplicationException {

        if (cfg.isChanged()) {
            String[] columns = new String[items.size()];

            for (int top = 0; top < items.size(); ++top) {
                // Parts are name, quantity, code and value, the order getColumnList expects; since
                // parts 1 and 3 are parsed as integers on the next read, getQuantity() and
                // getValue() must print as integers.
                columns[top] = items.get(top).getName() + "/" + items.get(top).getQuantity() + "/" + items.get(top).getCode() + "/" + items.get(top).getValue();
            }

            // Stored under id in the UI settings, the same store getColumnList reads when no
            // DocumentOptions is given.
            AppContext.getUiSettings().saveColumns(columns, id);
        }
    }
    
    /**
     * Stores the current layout of rowModel in cs as one string. Entry i is getKeys()[i] + "/" +
     * getIds()[i] + "/" + getValues()[i] + "/" + getCounts()[i], and entries are joined by "|" with
     * no trailing separator. Example: two columns give "<entry0>|<entry1>"; no columns give an
     * empty string. The arrays from getIds(), getValues() and getCounts() are indexed by
     * getKeys()'s length, so they must be at least that long.
     */
    public static void saveColumns(DocumentRowModel rowModel, DocumentOptions cs) {
        String[] columns = new String[rowModel.getKeys().length];

        for (int top = 0; top < rowModel.getKeys().length; ++top) {
            columns[top] = rowModel.getKeys()[top] + "/" + rowModel.getIds()[top] + "/" + rowModel.getValues()[top] + "/" + rowModel.getCounts()[top];
        }


        // The separator goes only between entries, so one column gives just its entry and no
        // trailing "|".
        String join = new String();
        for (int top = 0; top < columns.length; ++top) {
            join += columns[top];
            if (top < columns.length - 1) {
                join += "|";
            }
        }
        // cs is written once with the whole string; a null cs throws NullPointerException at this
        // call.
        cs.setOptions(join);
    }

    /**
     * Appends to items and never clears the list. Type 1998 takes its entries from
     * DocumentViewFactory.getFiscalReportColumns(); every other type takes them from
     * DocumentViewFactory.getDocumentColumns(id, isAcceptation). Malformed entries are skipped, and
     * total columns are dropped when showTotal is false.
     */
    private static void addColumnsForType(ArrayList<DocumentRowItem> items, int id, boolean isAcceptation, boolean showTotal) {
        String[] activeColumns;
        // 1998 is the only id with its own column source.
        if (id == 1998) {
            activeColumns = DocumentViewFactory.getFiscalReportColumns();
        } else {
            activeColumns = DocumentViewFactory.getDocumentColumns(id, isAcceptation);
        }

        // Same parsing and total filter as getColumnList, but applied to the factory defaults
        // instead of stored settings.
        for (int top = 0; top < activeColumns.length; ++top) {
            String[] columnOptions = activeColumns[top].split("[/]");

            if (columnOptions.length == 4) {

                if (showTotal || (!columnOptions[0].equalsIgnoreCase("TotalBrutto") && !columnOptions[0].equalsIgnoreCase("TotalNetto") && !columnOptions[0].equalsIgnoreCase("TotalVat"))) {
                    items.add(new DocumentRow2(columnOptions[0], columnOptions[2], Integer.parseInt(columnOptions[1]), Integer.parseInt(columnOptions[3])));
                }

            }
        }
    }

    /**
     * Appends the summary columns to items and returns that same list, so argument and result are
     * one object; entries without four parts are skipped.
     */
    public static ArrayList<DocumentRowItem> addDefaultColumns(ArrayList<DocumentRowItem> items) {

        String[] activeColumns = DocumentViewFactory.getSummaryColumns();

        for (int top = 0; top < activeColumns.length; ++top) {
            String[] columnOptions = activeColumns[top].split("[/]");

            if (columnOptions.length == 4) {
                items.add(new DocumentRow2(columnOptions[0], columnOptions[2], Integer.parseInt(columnOptions[1]), Integer.parseInt(columnOptions[3])));
            }
        }

        return items;
    }

    /**
     * Unlike the other parsers, this loop has no part-count check, so every entry from
     * DocumentViewFactory.getFiscalReportColumns() must have at least four parts. Parts 1 and 3
     * must parse as integers.
     */
    public static ColumnConfig createColumnConfig(DocumentEvent pi_owner, ArrayList<DocumentRowItem> pi_items) {

        // Choices come from the fiscal report columns, while pi_items is the current selection
        // handed to the dialog.
        ArrayList<DocumentRowItem> list = new ArrayList<DocumentRowItem>();

        String[] activeColumns = DocumentViewFactory.getFiscalReportColumns();

        for (int top = 0; top < activeColumns.length; ++top) {
            String[] columnOptions = activeColumns[top].split("[/]");
            list.add(new DocumentRow2(columnOptions[0], columnOptions[2], Integer.parseInt(columnOptions[1]), Integer.parseInt(columnOptions[3])));
        }

        return ConfigDialogFactory.createColumnConfig(pi_owner, list, pi_items, Messages.getBundle().getString("TMiniMarketFunctions.Konfiguracja_kolumn"));
    }

    /**
     * Pairs the full column list for a type, total columns included, with the current pi_items in
     * a column configuration dialog.
     */
    public static ColumnConfig addColumnsForTypeConfig(DocumentEvent pi_owner, ArrayList<DocumentRowItem> pi_items, int pi_documentId, boolean pi_isAcceptation) {

        ArrayList<DocumentRowItem> list = new ArrayList<DocumentRowItem>();

        // A separate list keeps the choices apart from pi_items, and true offers the total columns
        // even when the list itself hides them.
        addColumnsForType(list, pi_documentId, pi_isAcceptation, true);

        return ConfigDialogFactory.createColumnConfig(pi_owner, list, pi_items, Messages.getBundle().getString("TMiniMarketFunctions.Konfiguracja_kolumn"));
    }

    /**
     * Offers getDefaultColumns() as choices, built fresh on every call.
     */
    public static ColumnConfig createDefaultColumnConfig(DocumentEvent pi_owner, ArrayList<DocumentRowItem> pi_items) {
        return ConfigDialogFactory.createColumnConfig(pi_owner, getDefaultColumns(), pi_items, Messages.getBundle().getString("TMiniMarketFunctions.Konfiguracja_kolumn"));
    }

    public static ColumnConfig createDefaultColumnConfig(DocumentEvent pi_owner) throws DocumentException {
        // Uses the defaults as both choices and current selection, from two separate
        // getDefaultColumns() calls, so the two lists are distinct objects.
        return createDefaultColumnConfig(pi_owner, getDefaultColumns());
    }

    /**
     * Reads the return columns as a raw list whose elements are cast to String; entries without
     * exactly four parts are skipped, and parts 1 and 3 must be integers.
     */
    public static ArrayList<DocumentRowItem> getDefaultColumns() {
        ArrayList defaultColumns = DocumentViewFactory.getReturnColumns();

        ArrayList<DocumentRowItem> list = new ArrayList<DocumentRowItem>();

        for (int top = 0; top < defaultColumns.size(); ++top) {
            String[] columnOptions = ((String) defaultColumns.get(top)).split("[/]");

            if (columnOptions.length == 4) {
                list.add(new DocumentRow2(columnOptions[0], columnOptions[2], Integer.parseInt(columnOptions[1]), Integer.parseInt(columnOptions[3])));
            }
        }

        return list;
    }

    /**
     * Shows the configured information text when enabled, creates a type-1005 inventory, possibly
     * sets price mode 5 and shows it in a cash view with the INVENTORY texts.
     */
    public static void newInventory(final DocumentEvent pi_documentEvent) throws DocumentException2 {

        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowego dokumentu remanentu na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_INVENTORY, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_remanentu"))) {
            return;
        }

        // The information text is shown only when inventoryDate.isShown() is true and getMessage()
        // is non-empty.
        StocktakingMessage inventoryDate = Settings.getDisplayConfig().getStocktakingMessage();
        if (inventoryDate.isShown()) {
            if (!inventoryDate.getMessage().isEmpty()) {
                pi_documentEvent.showInfo(Messages.getBundle().getString("TMiniMarketFunctions.Informacja"), inventoryDate.getMessage());
            }

        }

        // createInventory returns an InventoryView and takes neither a rule nor a kind, unlike
        // createDocument.
        InventoryView document = DocumentLoader.createInventory(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), 1005, ComponentStyler.createErrorReporter(pi_documentEvent, false));

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.INVENTORY);

        // The value 5 is set only when getInventoryView().getInventoryType() is 1 and
        // getInventoryPriceLevel() also returns 5; any other result leaves the document unchanged.
        if (document.getInventoryView().getInventoryType() == 1) {
            switch (MessageDialogs.getInstance().getInventoryPriceLevel()) {
                case 5:
                    document.setPriceMode(Integer.valueOf(5));
                    break;
                default:
                    break;
            }
        }

        // createCashView gets true then false here; openInventory passes false twice for stored
        // inventories.
        pi_documentEvent.showView(DocumentViewFactory.createCashView(pi_documentEvent, document, true, false, AppContext.getAuthorization(), type.values, type.enabled), true);
        if (pi_documentEvent.getViewCount() > 0) {
            pi_documentEvent.activateView(pi_documentEvent.getViewCount() - 1);
        }
    }

    /**
     * Loads contracts and shows them in a picker for type 1011 whose titles, names, widths and
     * alignments come from MessageDialogs rather than getColumnList; no layout is saved
     * afterwards.
     */
    public static void showContractList(DocumentEvent de) {
        // sprawdź, czy użytkownik ma uprawnienia do przeglądania listy kontraktów na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.CONTRACT_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_listy_kontraktow"))) {
            return;
        }

        // A failure in model.loadContracts() is only printed; the dialog still opens.
        ContractListDialog model = new ContractListDialog(AppContext.getDatabase());
        try {
            model.loadContracts();
        } catch (AppException e) {
            e.printStackTrace();
        }
        int documentType = 1011;

        // The selection is always created here, whereas the acceptance pickers create one only
        // when isAccept is true.
        DocumentSelection sel = new DocumentSelection(documentType, AppContext.getConfigStore());

        de.showWindow(MessageDialogs.getInstance().createDocumentPicker(MessageDialogs.getInstance().getColumnTitles(documentType), MessageDialogs.getInstance().getColumnNames(documentType), MessageDialogs.getInstance().getColumnWidths(documentType), MessageDialogs.getInstance().getColumnAlignments(documentType), de, model, true, sel), true);
    }

    /**
     * Browser over type 1005 under INVENTORY_ANALYSIS settings, separate from showInventoryList's
     * INVENTORY_LIST settings, so the two keep separate layouts.
     */
    public static void showInventoryAnalysis(DocumentEvent pi_documentEvent) {
        // sprawdź, czy operator ma uprawnienie do analizy remanentu
        if (!Settings.getDesktop().checkPermission(Authorities.INVENTORY_ANALYSIS, "Analiza remanentu")) {
            return;
        }

        try {
            DocumentListModel model = new DocumentListModel(AppContext.getDatabase(), new int[]{1005}, null, null);

            InventoryDocumentViewer listView = new InventoryDocumentViewer(model, pi_documentEvent);

            int typeInt = 1005;
            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.INVENTORY_ANALYSIS);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.INVENTORY_ANALYSIS);

            ArrayList items = getColumnList(typeInt + "", false, columnSource);
            ColumnConfig cfg = addColumnsForTypeConfig(pi_documentEvent, items, typeInt, false);
            DocumentRowModel columnModel = new DocumentRowModel(items);
            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), pi_documentEvent, listView, dateSource, false, cfg, columnModel, null, null, null, false);
            pi_documentEvent.showWindow(msgDialog, true);
            MiniMarketActions.saveColumns(columnModel, columnSource);

        } catch (DataException2 e) {
            pi_documentEvent.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            pi_documentEvent.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Browser for type 1005 with an InventoryDocumentListDialog and INVENTORY_LIST settings.
     */
    public static void showInventoryList(DocumentEvent de) {
        // sprawdź, czy użytkownik ma uprawnienia do przeglądania listy remanentów na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.INVENTORY_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_listy_remanentow"))) {
            return;
        }

        try {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1005}, null, null);

            InventoryDocumentListDialog listView = new InventoryDocumentListDialog(listModel, de);

            int typeInt = 1005;


            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.INVENTORY_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.INVENTORY_LIST);

            ArrayList items = getColumnList(typeInt + "", false, columnSource);
            ColumnConfig cfg = addColumnsForTypeConfig(de, items, typeInt, false);
            DocumentRowModel columnModel = new DocumentRowModel(items);

            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listView, dateSource, false, cfg, columnModel, null, null, null, false);

            de.showWindow(msgDialog, true);
            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Acceptance picker for type 1005, saved under "1005Acceptation"; a DocumentException is
     * printed and shown.
     */
    public static void showInventoryAcceptance(DocumentEvent de, boolean isAccept) {
        // sprawdź, czy użytkownik ma uprawnienia do akceptowania i przeglądania listy akceptacji remanentów na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.INVENTORY_ACCEPTATION, Messages.getBundle().getString("TMiniMarketFunctions.Akceptacja_remanentu"))) {
            return;
        }

        try {
            EditorPanel docSource = AppContext.getDatabase().getDocumentLists().listDocuments(new int[]{1005});

            InventorySelectionDialog selectionListener = new InventorySelectionDialog(docSource, de);

            int documentType = 1005;

            DocumentSelection sel = null;

            if (isAccept) {
                sel = new DocumentSelection(documentType, AppContext.getConfigStore());
            }

            ArrayList columns = MiniMarketActions.getColumnList(documentType + "Acceptation", false, null);

            ColumnConfig receiptConfig = MiniMarketActions.addColumnsForTypeConfig(de, columns, documentType, true);

            DocumentRowModel columnModel = new DocumentRowModel(columns);


            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentPicker(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, selectionListener, true, sel, receiptConfig);
            de.showWindow(msgDialog, true);
            saveColumnSettings(receiptConfig, columns, documentType + "Acceptation");
        } catch (DocumentException e2) {
            e2.printStackTrace();
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e2.getMessage(), e2);

        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Acceptance picker for type 1007, saved under "1007Acceptation"; both caught types are
     * printed and shown.
     */
    public static void showWasteAcceptance(DocumentEvent de, boolean isAccept) {
        // sprawdź, czy użytkownik ma uprawnienia do akceptowania i przeglądania listy akceptacji dokumentów strat na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.WASTE_ACCEPTATION, Messages.getBundle().getString("TMiniMarketFunctions.Akceptacja_dokumentu_strat"))) {
            return;
        }

        try {
            EditorPanel docSource = AppContext.getDatabase().getDocumentLists().listDocuments(new int[]{1007});

            WasteSelectionDialog selectionListener = new WasteSelectionDialog(docSource, de);

            int documentType = 1007;

            DocumentSelection sel = null;

            if (isAccept) {
                sel = new DocumentSelection(documentType, AppContext.getConfigStore());
            }

            ArrayList columns = MiniMarketActions.getColumnList(documentType + "Acceptation", false, null);

            ColumnConfig receiptConfig = MiniMarketActions.addColumnsForTypeConfig(de, columns, documentType, true);

            DocumentRowModel columnModel = new DocumentRowModel(columns);


            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentPicker(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, selectionListener, true, sel, receiptConfig);
            de.showWindow(msgDialog, true);
            saveColumnSettings(receiptConfig, columns, documentType + "Acceptation");
        } catch (DocumentException e2) {
            e2.printStackTrace();
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e2.getMessage(), e2);

        } catch (ApplicationException ex) {
            ex.printStackTrace();
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);

        }
    }

    /**
     * Browser for type 1009; totals follow INTERNAL_ISSUE_PRICES in getColumnList.
     */
    public static void showInternalIssueList(DocumentEvent de) {
        // sprawdź, czy użytkownik ma uprawnienia do przeglądania listy wydania wewnętrznego na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.INTERNAL_ISSUE_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_wydania_wewnetrznego"))) {
            return;
        }

        try {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1009}, null, null);

            InternalReleaseListDialog listDialog = new InternalReleaseListDialog(listModel, de);
            int typeInt = 1009;

            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.INTERNAL_ISSUE_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.INTERNAL_ISSUE_LIST);

            ArrayList items = getColumnList(typeInt + "", false, columnSource);
            ColumnConfig cfg = addColumnsForTypeConfig(de, items, typeInt, false);
            DocumentRowModel columnModel = new DocumentRowModel(items);
            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listDialog, dateSource, false, cfg, columnModel, null, null, null, false);

            de.showWindow(msgDialog, true);

            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Browser for type 1016 with PACKAGING_TURNOVER_LIST settings.
     */
    public static void showPackagingTurnoverList(DocumentEvent de) {
        if (!Settings.getDesktop().checkPermission(Authorities.PACKAGING_TURNOVER_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_dokumentu_obrotu_opakowania"))) {
            return;
        }

        try {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1016}, null, null);

            PackagingTurnoverListDialog listDialog = new PackagingTurnoverListDialog(listModel, de);

            int typeInt = 1016;

            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.PACKAGING_TURNOVER_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.PACKAGING_TURNOVER_LIST);

            ArrayList items = getColumnList(typeInt + "", false, columnSource);
            ColumnConfig cfg = addColumnsForTypeConfig(de, items, typeInt, false);
            DocumentRowModel columnModel = new DocumentRowModel(items);
            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listDialog, dateSource, false, cfg, columnModel, null, null, null, false);
            de.showWindow(msgDialog, true);

            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Uses authority PACKAGING_TURNOVER_LIST, the same one as showPackagingTurnoverList and the 1016 branch of
     * showCorrectedDocumentList.
     */
    public static void showPackagingTurnoverAcceptance(DocumentEvent de, boolean isAccept) {
        // sprawdź, czy użytkownik ma uprawnienia do akceptowania i przeglądania listy akceptacji dokumentów obrotu opakowaniami na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.PACKAGING_TURNOVER_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Akceptacja_dokumentu_obrotu_opakowaniami"))) {
            return;
        }

        try {
            EditorPanel docSource = AppContext.getDatabase().getDocumentLists().listDocuments(new int[]{1016});

            PackagingTurnoverPicker selectionListener = new PackagingTurnoverPicker(docSource, de);

            int documentType = 1016;

            DocumentSelection sel = null;

            if (isAccept) {
                sel = new DocumentSelection(documentType, AppContext.getConfigStore());
            }

            // For "1016Acceptation" no totals branch matches, so total columns are kept.
            ArrayList columns = getColumnList(documentType + "Acceptation", false, null);

            ColumnConfig receiptConfig = addColumnsForTypeConfig(de, columns, documentType, true);

            DocumentRowModel columnModel = new DocumentRowModel(columns);

            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentPicker(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, selectionListener, true, sel, receiptConfig);
            de.showWindow(msgDialog, true);
            MiniMarketActions.saveColumnSettings(receiptConfig, columns, documentType + "Acceptation");
        } catch (DocumentException e2) {
            e2.printStackTrace();
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e2.getMessage(), e2);

        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);

        }
    }

    /**
     * Browser for type 1015 guarded by EXTERNAL_ISSUE_LIST, with the same message key as
     * showInternalIssueList.
     */
    public static void showExternalIssueList(DocumentEvent de) {
        // sprawdź, czy użytkownik ma uprawnienia do przeglądania listy wydań zewnętrznych na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.EXTERNAL_ISSUE_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_wydania_wewnetrznego"))) {
            return;
        }

        try {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1015}, null, null);

            ExternalReleaseDocList listView = new ExternalReleaseDocList(listModel, de);

            int typeInt = 1015;

            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.EXTERNAL_ISSUE_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.EXTERNAL_ISSUE_LIST);

            // Type 1015 matches no totals branch, so total columns are kept.
            ArrayList items = getColumnList(typeInt + "", false, columnSource);

            ColumnConfig cfg = addColumnsForTypeConfig(de, items, typeInt, false);

            DocumentRowModel columnModel = new DocumentRowModel(items);
            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listView, dateSource, false, cfg, columnModel, null, null, null, false);
            de.showWindow(msgDialog, true);

            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }
    //# obsluga listy harmonogramu zmian cen

    public static void showPriceSchedule(DocumentEvent de) {
        // sprawdzamy uprawnienie przegladania listy harmonogramu zmian cen
        if (!Settings.getDesktop().checkPermission(Authorities.PRICE_SCHEDULE, Messages.getBundle().getString("TMiniMarketFunctions.Podglad_harmonogramu_zmian_cen"))) {
            return;
        }

        // The view takes today's date from the database and a model over the item repository's
        // connection; a CashierException while building either is printed and passed to de.a with
        // its message appended to the title text.
        try {
            PriceScheduleView planListDlg = new PriceScheduleView(de, AppContext.getDatabase().getToday(), new PriceScheduleModel(AppContext.getConfigStore(), AppContext.getDatabase().getItemRepository().getConnection(), AppContext.getLogger()));
            de.showWindow(planListDlg, true);
        } catch (CashierException ex) {
            ex.printStackTrace();
            de.a(Messages.getBundle().getString("TMiniMarketFunctions.Nie_mozna_otworzyc_okna_harmonogramu"), Messages.getBundle().getString("TMiniMarketFunctions.Nie_mozna_otworzyc_okna_harmonogramu") + ex.getMessage());
        }
    }

    /**
     * Builds one row per due price change by looking up each code in the item repository and shows
     * them in a dialog on the desktop; the first lookup failure logs a warning, calls cc.a and
     * returns without showing anything.
     */
    public static void showPriceChanges() {
        DocumentEvent cc = Settings.getDesktop();

        PriceChangeSet model = AppContext.getPriceSchedule().getDueChanges();

        PriceChangeItem[] items = model.getItems();
        // Rows are filled by index, so row i belongs to items[i].
        PriceChangeRow[] plistItems = new PriceChangeRow[items.length];

        for (int top = 0; top < items.length; ++top) {
            PriceChangeItem pli = items[top];

            try {
                ItemKey key = AppContext.getDatabase().getItemRepository().findByCode(pli.getCode());

                // Products are mapped with SalesHelper's sale price level and price decimals.
                ProductData product = PriceProductMapper.fromRecord(AppContext.getDatabase().getItemRepository().getProduct(key), SalesHelper.getSalePriceLevel(), SalesHelper.getPriceDecimals(), AppContext.getLogger());

                plistItems[top] = new PriceChangeRowView(pli, product);
            } catch (Exception e) {
                String err = "Błąd odczytu towaru dla okna zmiana cen sprzedaży";
                AppContext.getLogger().log(Level.WARNING, err);
                cc.a(err, err);
                return;
            }
        }

        cc.showWindow(new PriceChangeDialog(cc, model, plistItems), true);
    }

    /**
     * Passes all six arguments unchanged to the MainMenuFrame constructor.
     */
    public static MainAppFrame createMainFrame(ConfigStore2 cs, AppLogger al, KeyboardHandler bc, KeyboardSettings kg, ToolbarSettings bt, boolean careTaskBar) {
        return new MainMenuFrame(cs, al, bc, kg, bt, careTaskBar);
    }

    /**
     * Builds the document menu tree inside a JScrollPane. Each entry is key, label and parent
     * joined by "|"; child entries name another entry's key, such as "DosZew", as their third
     * part. The stored button list is replaced only when its length differs from the list built
     * here.
     */
    public static JScrollPane buildDocumentMenu(boolean disabled, MenuOptions bt) {
        // A new action map is built on each call from the desktop given by Settings.getDesktop(),
        // and the button bar is created over it.
        ActionButtonSource actionMap = buildActionMap(Settings.getDesktop());
        ButtonBar buttonBar = ComponentStyler.createButtonBar(actionMap);

        // The stored list is read first so the length comparison below can decide whether to
        // replace it.
        columnNames = MessageDialogs.getInstance().getMiniMarketButtons();

        List<String> oldMenu = new ArrayList<String>();
        // Entries are added in the order the menu list will hold them; keys built from MenuAction
        // use its toString().
        oldMenu.add("DosZew|" + Messages.getBundle().getString("TMiniMarketFunctions.Dostawa_Zewnetrzna") + "|pierwsza|DOSTAWA_ZEWNETRZNA");
        oldMenu.add("DosWew|" + Messages.getBundle().getString("TMiniMarketFunctions.Dostawa_Wewnetrzna") + Messages.getBundle().getString("TMiniMarketFunctions.135"));
        oldMenu.add("ZamWew|" + Messages.getBundle().getString("TMiniMarketFunctions.Zamowienie_Wewnetrzne") + "|pierwsza|ZAMOWIENIE_WEWNETRZNE");
        oldMenu.add("ZamZew|" + Messages.getBundle().getString("TMiniMarketFunctions.Zamowienie_zewnetrzne") + "|pierwsza|ZAMOWIENIE_ZEWNETRZNE ");
        oldMenu.add("NewExternalDelivery|" + Messages.getBundle().getString("TMiniMarketFunctions.Nowa_Dostawa_Zewnetrzna") + "|DosZew");
        oldMenu.add("ExternalDeliveryList|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Dostaw_Zewnetrznych") + "|DosZew");
        oldMenu.add("ExternalDeliveryListForAccept|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Dostaw_Zewnetrznych_Do_Akceptacji") + "|DosZew");
        oldMenu.add("ExternalDeliveryCorrectionList|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Akceptacji_Dostaw_Zewnetrznych") + "|DosZew");
        oldMenu.add("ExternalDeliveryCorrectionAcceptiation|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Oczekujacych_Akceptacji_Dostaw_Zewnetrznych") + " |DosZew");
        oldMenu.add(MenuAction.NewZwrotDoDostawcy.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Zwrot_do_dostawcy") + "|DosZew");
        oldMenu.add(MenuAction.ZwrotDoDostawcyList.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_zwrotow_do_dostawcy") + "|DosZew");
        oldMenu.add("NewInternalDelivery|" + Messages.getBundle().getString("TMiniMarketFunctions.Nowa_Dostawa_Wewnetrzna") + "|DosWew");
        oldMenu.add("InternalDeliveryListForAccept|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Oczekujacych_Dostaw_Wewnetrznych") + " |DosWew");
        oldMenu.add("InternalDeliveryList|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Dostaw_Wewnetrznych") + "|DosWew");
        oldMenu.add("InternalDeliveryCorrectionList|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Akceptacji_Dostawy_Wewnetrznej") + "|DosWew");
        oldMenu.add("Inventory|" + Messages.getBundle().getString("TMiniMarketFunctions.Remanent") + "|pierwsza|REMANENT");
        oldMenu.add("NewInventory|" + Messages.getBundle().getString("TMiniMarketFunctions.Remanent") + "|Inventory");
        oldMenu.add("InventoryList|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_remanentow") + "|Inventory");
        oldMenu.add("InventoryAcceptation|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_oczekujacych_remanentow") + "|Inventory");
        oldMenu.add("Reklamacje|" + Messages.getBundle().getString("TMiniMarketFunctions.Reklamacje") + "|pierwsza|REKLAMACJA");
        oldMenu.add("NewReclamation|" + Messages.getBundle().getString("TMiniMarketFunctions.Nowa_Reklamacja") + "|Reklamacje");
        oldMenu.add("ReclamationList|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Reklamacji") + "|Reklamacje");
        oldMenu.add("DokStraty|" + Messages.getBundle().getString("TMiniMarketFunctions.Dokument_Straty") + "|pierwsza |STRATY");
        oldMenu.add("NewWaste|" + Messages.getBundle().getString("TMiniMarketFunctions.Nowy_Dokument_Straty") + "|DokStraty");
        oldMenu.add("WasteList|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Dokumentow_Straty") + "|DokStraty");
        oldMenu.add("WasteAcceptation|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_oczekujacych_dokumentow_strat") + "|DokStraty");
        oldMenu.add("DokWydanieZew|" + Messages.getBundle().getString("TMiniMarketFunctions.Wydanie_Zewnetrzne") + "|pierwsza |WYDANIE_ZEWNETRZNE");
        oldMenu.add(MenuAction.NewWydanieZewnetrzne.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Nowy_Dokument_Wydania_Zewnetrznego") + "|DokWydanieZew");
        oldMenu.add(MenuAction.WydanieZewnetrzneList.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Dokumentow_Wydania_Zewnetrznego") + "|DokWydanieZew");
        oldMenu.add("DokWydanie|" + Messages.getBundle().getString("TMiniMarketFunctions.Wydanie_Wewnetrzne") + "|pierwsza |WYDANIE_WEWNETRZNE");
        oldMenu.add("NewInternalIssue|" + Messages.getBundle().getString("TMiniMarketFunctions.Nowy_Dokument_Wydania") + "|DokWydanie");
        oldMenu.add("InternalIssueList|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Dokumentow_Wydania") + "|DokWydanie");
        oldMenu.add("DokObrotOpak|" + Messages.getBundle().getString("TMiniMarketFunctions.Obrot_Opakowaniami") + "|pierwsza |OBROT_OPAKOWANIAMI");
        oldMenu.add(MenuAction.NewObrotOpakowaniami.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Nowy_Dokument_Obrotu_Opakowaniami") + "|DokObrotOpak");
        oldMenu.add(MenuAction.ObrotOpakowaniamiList.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Dokumentow_Obrotu_Opakowaniami") + "|DokObrotOpak");
        oldMenu.add(MenuAction.ObrotOpakowaniamiAcceptation.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Obrot_Opakowaniami_Akceptacja") + "|DokObrotOpak");
        oldMenu.add("Formula|" + Messages.getBundle().getString("TMiniMarketFunctions.Receptury") + "|pierwsza|Formula ");
        oldMenu.add("NewFormulaDelivery|" + Messages.getBundle().getString("TMiniMarketFunctions.Nowy_Dokument_Receptury") + "|Formula");
        oldMenu.add(MenuAction.FormulaDeliveryList.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_receptur") + "|Formula");
        oldMenu.add("PrzesuniecieTowarow |" + Messages.getBundle().getString("TMiniMarketFunctions.Przesuniecie_towarow") + "|pierwsza|PRZESUNIECIE_TOWARU");
        oldMenu.add(MenuAction.NewPrzesuniecieTowarowPrzecenionych + " |" + Messages.getBundle().getString("TMiniMarketFunctions.Nowy_dokument_przesuniecia_towarow") + "|PrzesuniecieTowarow");
        oldMenu.add(MenuAction.PrzesuniecieTowarowPrzecenionychList.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_dokumentow_przesuniecia_towarow") + "|PrzesuniecieTowarow");
        oldMenu.add("NewReceipt|" + Messages.getBundle().getString("TMiniMarketFunctions.Paragon") + "|pierwsza");
        oldMenu.add("Break|" + Messages.getBundle().getString("TMiniMarketFunctions.Przerwa") + "|pierwsza");
        oldMenu.add("InvoiceForReceipt|" + Messages.getBundle().getString("TMiniMarketFunctions.Faktura_do_paragonu") + "|pierwsza");
        oldMenu.add("InvVAT |" + Messages.getBundle().getString("TMiniMarketFunctions.Faktura_VAT") + "|pierwsza|FAKTURA_VAT");
        oldMenu.add("ReceiptRefund|" + Messages.getBundle().getString("TMiniMarketFunctions.Zwrot_do_paragonu") + "|pierwsza");
        oldMenu.add("Operator|" + Messages.getBundle().getString("TMiniMarketFunctions.Operator") + "|pierwsza |ZMIANA_OPERATORA");
        oldMenu.add("Quit|" + Messages.getBundle().getString("TMiniMarketFunctions.Wyjscie_z_programu") + "|Operator");
        oldMenu.add("ChangeOperator|" + Messages.getBundle().getString("TMiniMarketFunctions.Zmiana_operatora") + "|Operator");
        oldMenu.add("Reaports|" + Messages.getBundle().getString("TMiniMarketFunctions.Raporty") + "|pierwsza |PARAGON");
        oldMenu.add("QuantityOfProductInStoreReaport|" + Messages.getBundle().getString("TMiniMarketFunctions.Raport_ilosci_towarow") + "|Reaports");
        oldMenu.add("SellReaport|" + Messages.getBundle().getString("TMiniMarketFunctions.Raport_sprzedazy") + " |Reaports");
        oldMenu.add("PricePlanList|" + Messages.getBundle().getString("TMiniMarketFunctions.Harmonogram_zmian_cen") + " |pierwsza");
        oldMenu.add(MenuAction.LabelScales.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Obsluga_wag_metkujacych") + "|pierwsza");
        oldMenu.add(MenuAction.ContractLists.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_kontraktow") + "|pierwsza");
        oldMenu.add(MenuAction.NewZamowienieZewnetrzne.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Nowe_zamowienie_zewnetrzne") + "|ZamZew");
        oldMenu.add(MenuAction.ZamowienieZewnetrzneList.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_zamowien_zewnetrznych") + "|ZamZew");
        oldMenu.add(MenuAction.ExternalOrderAcceptation.toString() + "|Lista zamówień zewnętrznych do akceptacji|ZamZew");
        oldMenu.add(MenuAction.ExternalDeliveryCorrectedList.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_aktualizacji_dokumentow") + "|DosZew");
        oldMenu.add(MenuAction.InternalDeliveryCorrectedList.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_aktualizacji_dokumentow") + "|DosWew");
        oldMenu.add(MenuAction.WasteCorrectedList.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_aktualizacji_dokumentow") + "|DokStraty");
        oldMenu.add(MenuAction.InventoryCorrectedList.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_aktualizacji_dokumentow") + "|Inventory");
        oldMenu.add(MenuAction.ObrotOpakowaniamiCorrectedList.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_aktualizacji_dokumentow") + "|DokObrotOpak");
        oldMenu.add("ReclamationAcceptList|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Reklamacji_do_akceptacji") + "|Reklamacje");
        oldMenu.add(MenuAction.InternalDeliveryManualCorrection + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Nowa_Rozbieznosc_dostawy_wewnetrznej") + "|DosWew");
        oldMenu.add("AllReceiptList|" + Messages.getBundle().getString("TMiniMarketFunctions.Listy_dokumentow") + "|pierwsza | ALL_LIST");
        oldMenu.add(MenuAction.ReceiptList + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_paragonow") + " |AllReceiptList");
        oldMenu.add(MenuAction.ReceiptExternalReleaseList + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_wz_paragonowych") + " |AllReceiptList");
        oldMenu.add(MenuAction.ExternalReleaseList + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_WZ") + " |AllReceiptList");
        oldMenu.add(MenuAction.Domestic_ReleaseList + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_RW") + " |AllReceiptList");
        oldMenu.add(MenuAction.InvoiceForReceiptList + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_faktur_do_paragonu") + " |AllReceiptList");
        oldMenu.add(MenuAction.ReceiptRefundList + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_zwrotow_do_paragonu") + " |AllReceiptList");
        oldMenu.add(MenuAction.ReceiptRefundInvoiceList + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_faktur_do_zwrotow_do_paragon") + " |AllReceiptList");
        oldMenu.add(MenuAction.PWList + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_PW") + "|AllReceiptList");
        oldMenu.add(MenuAction.RWList + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_RW2") + "|AllReceiptList");
        // InvenotryReport is added twice, once under Inventory and once under Reaports.
        oldMenu.add(MenuAction.InvenotryReport + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Analiza_remanentu") + "|Inventory");
        oldMenu.add(MenuAction.InvenotryReport + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Analiza_remanentu") + " |Reaports");
        oldMenu.add(MenuAction.NewZwrotDoDostawyWewnetrznej + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Zwrot_do_dostawy_wewnetrznej") + "|DosWew");
        oldMenu.add(MenuAction.ZwrotDoDostawyWewnetrznejList + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_zwrotow_do_dostawy_wewnetrznej") + "|DosWew");
        oldMenu.add(MenuAction.ReclamationListActive + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Reklamacji_aktywnych") + "|Reklamacje");
        oldMenu.add(MenuAction.ReclamationListPositivelyCompleted + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Reklamacji_pozytywnie_zakonczonych") + "|Reklamacje");
        oldMenu.add(MenuAction.ReclamationListRejected + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Reklamacji_odrzuconych") + "|Reklamacje");

        oldMenu.add(MenuAction.ExportDataCataloguer.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Obsluga_kolektora_danych") + "|pierwsza");
        oldMenu.add(MenuAction.ExternalDeliveryCorrection.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Nowa_Rozbieznosc_dostawy_zewnetrznej") + "|DosZew");

        oldMenu.add(MenuAction.ReclamationListToRefund + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Reklamacji_do_zwrotu") + "|Reklamacje");
        oldMenu.add(MenuAction.NewProductTransferQuick + "|Szybkie przesunięcie wg wzorca |PrzesuniecieTowarow");
        oldMenu.add(MenuAction.NewInternalOrder.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Zamowienie_Wewnetrzne") + "|ZamWew");
        oldMenu.add(MenuAction.InternalOrderList.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_Zamowien_Wewnetrznych") + "|ZamWew");
        oldMenu.add(MenuAction.InternalOrderAcceptation.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_zamowien_wewnetrznych_do_akceptacji") + "|ZamWew");
        oldMenu.add(MenuAction.InternalorderCorrectedList.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_aktualizacji_zamowien_wewnetrznych") + "|ZamWew");
        oldMenu.add(MenuAction.InvoiceVATList.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_faktur_VAT") + "|InvVAT");
        oldMenu.add(MenuAction.InvoiceVATNew.toString() + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Faktura_VAT") + "|InvVAT");
        oldMenu.add(MenuAction.PayInPayOutList + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Lista_wplat_wyplat") + " |AllReceiptList");
        oldMenu.add(MenuAction.AllDocumentList + "|" + Messages.getBundle().getString("TMiniMarketFunctions.Zbiorcza_lista_dokumentow") + " |AllReceiptList");

        String[] currentMenu = oldMenu.toArray(new String[oldMenu.size()]);

        // Only lengths are compared: a stored array of the same length is kept even if its entries
        // differ, so changing labels or keys without changing the count leaves the stored list in
        // use.
        if (columnNames == null || columnNames.length != currentMenu.length) {
            // The old array is handed to removeMiniMarketButtons() before the new one is handed to
            // setMiniMarketButtons(); keep this order when changing the update.
            MessageDialogs.getInstance().removeMiniMarketButtons(columnNames);
            columnNames = currentMenu;
            MessageDialogs.getInstance().setMiniMarketButtons(columnNames);
        }

        // Draws the tree from columnNames, which is now either the stored list or the freshly
        // built one.
        MenuTreePanel receiptPanel = ComponentStyler.createMenuTree(buttonBar, actionMap, disabled, columnNames, MessageDialogs.getInstance().getMiniMarketFirstLayerForPosTab(), bt);
        // expandAll runs only when the UI settings ask for an expanded menu.
        if (AppContext.getUiSettings().isMenuExpanded()) {
            receiptPanel.expandAll();
        }


        return new JScrollPane(receiptPanel);
    }

    /**
     * Builds the report menu the same way, but ends by storing the freshly built list with
     * setReportsButtons on every call, so the stored report buttons match the list built here.
     */
    public static JScrollPane buildReportMenu(boolean disabled, MenuOptions bt) {
        ActionButtonSource actionMap = buildActionMap(Settings.getDesktop());
        ButtonBar buttonBar = ComponentStyler.createButtonBar(actionMap);

        columnNames = MessageDialogs.getInstance().getReportsButtons();

        List<String> oldMenu = new ArrayList<String>();

        oldMenu.add("QuantityOfProductInStoreReaport|" + Messages.getBundle().getString("TMiniMarketFunctions.Raport_ilosci_towarow") + "|pierwsza");
        oldMenu.add("SellReaport|" + Messages.getBundle().getString("TMiniMarketFunctions.Raport_sprzedazy") + "|pierwsza");
        oldMenu.add("InvenotryReport|" + Messages.getBundle().getString("TMiniMarketFunctions.Analiza_remanentu") + "|pierwsza");
        oldMenu.add("AddCashiersReport|" + Messages.getBundle().getString("TMiniMarketFunctions.Raport_wg_kasjerow") + "|pierwsza");
        oldMenu.add("HourCashReaport|" + Messages.getBundle().getString("TMiniMarketFunctions.Raport_godzinowy") + "|pierwsza");
        oldMenu.add("StatisticCashiers|" + Messages.getBundle().getString("TMiniMarketFunctions.Statystyki_kasjerow") + "|pierwsza");
        oldMenu.add("ProductHistory|" + Messages.getBundle().getString("TMiniMarketFunctions.Karta_magazynowa") + "|pierwsza");
        oldMenu.add(MenuAction.ProductDiscountedByRulePCLReport.toString() + "|Raport użyć promocji PC-Loyalty|pierwsza");
        oldMenu.add(MenuAction.ProductDiscountedByRuleMplReport.toString() + "|Raport użyć promocji M/platform|pierwsza");

        String[] currentMenu = oldMenu.toArray(new String[oldMenu.size()]);

        if (columnNames == null || columnNames.length == 0 || columnNames.length < currentMenu.length) {
            columnNames = currentMenu;
            MessageDialogs.getInstance().setReportsButtons(columnNames);
        }
        columnNames = currentMenu;
        MessageDialogs.getInstance().setReportsButtons(columnNames);

        // The tree is drawn from the list just built.
        MenuTreePanel receiptPanel = ComponentStyler.createMenuTree(buttonBar, actionMap, disabled, columnNames, MessageDialogs.getInstance().getReportsFirstLayerForPosTab(), bt);

        return new JScrollPane(receiptPanel);
    }

    /**
     * Registers one action object per menu key, each under the lower-cased toString() of its
     * MenuAction value; buildDocumentMenu and buildReportMenu build a new map on each call.
     */
    public static ActionButtonSource buildActionMap(DocumentEvent de) {
        ActionButtonSource buttonSource = new ActionButtonSource(de);

        buttonSource.registerAction(new NewExternalDeliveryAction(), MenuAction.NewExternalDelivery.toString().toLowerCase());
        buttonSource.registerAction(new NewZwrotDoDostawcyAction(), MenuAction.NewZwrotDoDostawcy.toString().toLowerCase());
        buttonSource.registerAction(new NewZwrotDoDostawyWewnetrznejAction(), MenuAction.NewZwrotDoDostawyWewnetrznej.toString().toLowerCase());
        buttonSource.registerAction(new ZwrotDoDostawyWewnetrznejListAction(), MenuAction.ZwrotDoDostawyWewnetrznejList.toString().toLowerCase());
        buttonSource.registerAction(new NewInternalDeliveryAction(), MenuAction.NewInternalDelivery.toString().toLowerCase());
        buttonSource.registerAction(new NewInternalOrderAction(), MenuAction.NewInternalOrder.toString().toLowerCase());
        buttonSource.registerAction(new ExternalDeliveryListAction(), MenuAction.ExternalDeliveryList.toString().toLowerCase());
        buttonSource.registerAction(new ExternalDeliveryCorrectedListAction(), MenuAction.ExternalDeliveryCorrectedList.toString().toLowerCase());
        buttonSource.registerAction(new WasteCorrectedListAction(), MenuAction.WasteCorrectedList.toString().toLowerCase());
        buttonSource.registerAction(new InventoryCorrectedListAction(), MenuAction.InventoryCorrectedList.toString().toLowerCase());
        buttonSource.registerAction(new ObrotOpakowaniamiCorrectedListAction(), MenuAction.ObrotOpakowaniamiCorrectedList.toString().toLowerCase());
        buttonSource.registerAction(new OrderListActionOne(), MenuAction.ReceiptList.toString().toLowerCase());
        buttonSource.registerAction(new ReceiptExternalReleaseListAction(), MenuAction.ReceiptExternalReleaseList.toString().toLowerCase());
        buttonSource.registerAction(new ExternalReleaseListAction(), MenuAction.ExternalReleaseList.toString().toLowerCase());
        buttonSource.registerAction(new DomesticReleaseListAction(), MenuAction.Domestic_ReleaseList.toString().toLowerCase());
        buttonSource.registerAction(new ReclamationListAction(), MenuAction.InvoiceForReceiptList.toString().toLowerCase());
        buttonSource.registerAction(new ReceiptListAction(), MenuAction.ReceiptRefundInvoiceList.toString().toLowerCase());
        buttonSource.registerAction(new PwListAction(), MenuAction.PWList.toString().toLowerCase());
        buttonSource.registerAction(new RwListAction(), MenuAction.RWList.toString().toLowerCase());
        buttonSource.registerAction(new ReceiptRefundListAction(), MenuAction.ReceiptRefundList.toString().toLowerCase());
        buttonSource.registerAction(new InternalDeliveryCorrectedListAction(), MenuAction.InternalDeliveryCorrectedList.toString().toLowerCase());
        buttonSource.registerAction(new InternalDeliveryManualCorrectionAction(), MenuAction.InternalDeliveryManualCorrection.toString().toLowerCase());
        buttonSource.registerAction(new ExternalDeliveryCorrectionAction(), MenuAction.ExternalDeliveryCorrection.toString().toLowerCase());
        buttonSource.registerAction(new ZwrotDoDostawcyListAction(), MenuAction.ZwrotDoDostawcyList.toString().toLowerCase());
        buttonSource.registerAction(new ExternalDeliveryListForAcceptAction(), MenuAction.ExternalDeliveryListForAccept.toString().toLowerCase());
        buttonSource.registerAction(new ExternalDeliveryCorrectionListAction(), MenuAction.ExternalDeliveryCorrectionList.toString().toLowerCase());
        buttonSource.registerAction(new ExternalDeliveryCorrectionAcceptationAction(), MenuAction.ExternalDeliveryCorrectionAcceptiation.toString().toLowerCase());
        buttonSource.registerAction(new InternalDeliveryListForAcceptAction(), MenuAction.InternalDeliveryListForAccept.toString().toLowerCase());
        buttonSource.registerAction(new InternalDeliveryListAction(), MenuAction.InternalDeliveryList.toString().toLowerCase());
        buttonSource.registerAction(new InternalOrderListAction(), MenuAction.InternalOrderList.toString().toLowerCase());
        buttonSource.registerAction(new InternalDeliveryCorrectionListAction(), MenuAction.InternalDeliveryCorrectionList.toString().toLowerCase());
        buttonSource.registerAction(new InternalOrderAcceptationAction(), MenuAction.InternalOrderAcceptation.toString().toLowerCase());
        buttonSource.registerAction(new ExternalOrderAcceptationAction(), MenuAction.ExternalOrderAcceptation.toString().toLowerCase());
        buttonSource.registerAction(new InternalOrderCorrectedListAction(), MenuAction.InternalorderCorrectedList.toString().toLowerCase());
        buttonSource.registerAction(new NewReceiptAction(), MenuAction.NewReceipt.toString().toLowerCase());
        buttonSource.registerAction(new QuitAction(), MenuAction.Quit.toString().toLowerCase());
        buttonSource.registerAction(new BreakAction(), MenuAction.Break.toString().toLowerCase());
        buttonSource.registerAction(new ChangeOperatorAction(), MenuAction.ChangeOperator.toString().toLowerCase());
        buttonSource.registerAction(new InventoryReportAction(), MenuAction.InvenotryReport.toString().toLowerCase());
        buttonSource.registerAction(new NewInventoryAction(), MenuAction.NewInventory.toString().toLowerCase());
        buttonSource.registerAction(new InventoryListAction(), MenuAction.InventoryList.toString().toLowerCase());
        buttonSource.registerAction(new InventoryAcceptationAction(), MenuAction.InventoryAcceptation.toString().toLowerCase());
        buttonSource.registerAction(new NewReclamationAction(), MenuAction.NewReclamation.toString().toLowerCase());
        buttonSource.registerAction(new AllStatusHandler(), MenuAction.ReclamationList.toString().toLowerCase());
        buttonSource.registerAction(new NewWasteAction(), MenuAction.NewWaste.toString().toLowerCase());
        buttonSource.registerAction(new WasteListAction(), MenuAction.WasteList.toString().toLowerCase());
        buttonSource.registerAction(new WasteAcceptationAction(), MenuAction.WasteAcceptation.toString().toLowerCase());
        buttonSource.registerAction(new ReclamationAcceptListAction(), MenuAction.ReclamationAcceptList.toString().toLowerCase());
        buttonSource.registerAction(new InvoiceForReceiptAction(), MenuAction.InvoiceForReceipt.toString().toLowerCase());
        buttonSource.registerAction(new ReceiptRefundAction(), MenuAction.ReceiptRefund.toString().toLowerCase());
        buttonSource.registerAction(new QuantityOfProductInStoreReportAction(), MenuAction.QuantityOfProductInStoreReaport.toString().toLowerCase());
        buttonSource.registerAction(new AddCashiersReportAction(), MenuAction.AddCashiersReport.toString().toLowerCase());
        buttonSource.registerAction(new SellReportAction(), MenuAction.SellReaport.toString().toLowerCase());
        buttonSource.registerAction(new HourCashReportAction(), MenuAction.HourCashReaport.toString().toLowerCase());
        buttonSource.registerAction(new StatisticCashiersAction(), MenuAction.StatisticCashiers.toString().toLowerCase());
        buttonSource.registerAction(new NewInternalIssueAction(), MenuAction.NewInternalIssue.toString().toLowerCase());
        buttonSource.registerAction(new NewWydanieZewnetrzneAction(), MenuAction.NewWydanieZewnetrzne.toString().toLowerCase());
        buttonSource.registerAction(new InternalIssueListAction(), MenuAction.InternalIssueList.toString().toLowerCase());
        buttonSource.registerAction(new NewObrotOpakowaniamiAction(), MenuAction.NewObrotOpakowaniami.toString().toLowerCase());
        buttonSource.registerAction(new ObrotOpakowaniamiListAction(), MenuAction.ObrotOpakowaniamiList.toString().toLowerCase());
        buttonSource.registerAction(new ObrotOpakowaniamiAcceptationAction(), MenuAction.ObrotOpakowaniamiAcceptation.toString().toLowerCase());
        buttonSource.registerAction(new WydanieZewnetrzneListAction(), MenuAction.WydanieZewnetrzneList.toString().toLowerCase());
        buttonSource.registerAction(new PricePlanListAction(), MenuAction.PricePlanList.toString().toLowerCase());
        buttonSource.registerAction(new NewFormulaDeliveryAction(), MenuAction.NewFormulaDelivery.toString().toLowerCase());
        buttonSource.registerAction(new NewPrzesuniecieTowarowPrzecenionychAction(), MenuAction.NewPrzesuniecieTowarowPrzecenionych.toString().toLowerCase());
        buttonSource.registerAction(new FormulaDeliveryListAction(), MenuAction.FormulaDeliveryList.toString().toLowerCase());
        buttonSource.registerAction(new PrzesuniecieTowarowPrzecenionychListAction(), MenuAction.PrzesuniecieTowarowPrzecenionychList.toString().toLowerCase());
        buttonSource.registerAction(new LabelScalesAction(), MenuAction.LabelScales.toString().toLowerCase());
        buttonSource.registerAction(new ContractListsAction(), MenuAction.ContractLists.toString().toLowerCase());
        buttonSource.registerAction(new NewZamowienieZewnetrzneAction(), MenuAction.NewZamowienieZewnetrzne.toString().toLowerCase());
        buttonSource.registerAction(new ZamowienieZewnetrzneListAction(), MenuAction.ZamowienieZewnetrzneList.toString().toLowerCase());
        buttonSource.registerAction(new ReclamationListActiveAction(), MenuAction.ReclamationListActive.toString().toLowerCase());
        buttonSource.registerAction(new ReclamationListRejectedAction(), MenuAction.ReclamationListRejected.toString().toLowerCase());
        buttonSource.registerAction(new ReclamationListPositivelyCompletedAction(), MenuAction.ReclamationListPositivelyCompleted.toString().toLowerCase());
        buttonSource.registerAction(new ReclamationListToRefundAction(), MenuAction.ReclamationListToRefund.toString().toLowerCase());
        buttonSource.registerAction(new ExportDataCataloguerAction(), MenuAction.ExportDataCataloguer.toString().toLowerCase());
        buttonSource.registerAction(new ProductHistoryAction(), MenuAction.ProductHistory.toString().toLowerCase());
        buttonSource.registerAction(new NewProductTransferQuickAction(), MenuAction.NewProductTransferQuick.toString().toLowerCase());
        buttonSource.registerAction(new OrderFromCustomerListAction(), MenuAction.OrderFromCustomerList.toString().toLowerCase());
        buttonSource.registerAction(new OrderFromCustomerListNewAction(), MenuAction.OrderFromCustomerListNew.toString().toLowerCase());
        buttonSource.registerAction(new InvoiceVatNewAction(), MenuAction.InvoiceVATNew.toString().toLowerCase());
        buttonSource.registerAction(new InvoiceVatListAction(), MenuAction.InvoiceVATList.toString().toLowerCase());
        buttonSource.registerAction(new PayInPayOutListAction(), MenuAction.PayInPayOutList.toString().toLowerCase());
        buttonSource.registerAction(new AllDocumentListAction(), MenuAction.AllDocumentList.toString().toLowerCase());

        buttonSource.registerAction(new ProductDiscountedByRulePclReportAction(), MenuAction.ProductDiscountedByRulePCLReport.toString().toLowerCase());
        buttonSource.registerAction(new ProductDiscountedByRuleMplReportAction(), MenuAction.ProductDiscountedByRuleMplReport.toString().toLowerCase());

        return buttonSource;
    }

    /**
     * Each setter replaces the stored callback, and passing null clears it; only menuListener is
     * invoked by this class.
     */
    public static void setDeliveryListener(ActionListener listener) {
        deliveryListener = listener;
    }

    public static void setOrderListener(ActionListener listener) {
        orderListener = listener;
    }

    public static void setCorrectionListener(ActionListener listener) {
        correctionListener = listener;
    }

    public static void setIssueListener(ActionListener listener) {
        issueListener = listener;
    }

    public static void setMenuListener(ActionListener listener) {
        menuListener = listener;
    }

    public static void setReclamationListener(ActionListener listener) {
        reclamationListener = listener;
    }

    public static void setWasteListener(ActionListener listener) {
        wasteListener = listener;
    }

    public static void setPackagingListener(ActionListener listener) {
        packagingListener = listener;
    }

    public static void setTransferListener(ActionListener listener) {
        transferListener = listener;
    }

    public static void setPriceListener(ActionListener listener) {
        priceListener = listener;
    }

    public static void setInventoryListener(ActionListener listener) {
        inventoryListener = listener;
    }

    public static void setReportListener(ActionListener listener) {
        reportListener = listener;
    }

    public static void setContractListener(ActionListener listener) {
        contractListener = listener;
    }


    public static void setFormulaListener(ActionListener listener) {
        formulaListener = listener;
    }

    /**
     * Calls the menu callback with a null event, so the listener must not use its event argument;
     * does nothing while no listener is set.
     */
    public static void invokeMenuListener() {
        if (menuListener != null) {
            menuListener.actionPerformed(null);
        }
    }

    /**
     * Opens a ProductTransferDialog after the NEW_PRODUCT_TRANSFER check, the same authority
     * newDiscountedProductTransfer checks.
     */
    public static void showProductTransfer(DocumentEvent de) {
        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowego dokumentu przesunięcia na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_PRODUCT_TRANSFER, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_dokumentu_przesuniecia"))) {
            return;
        }

        ProductTransferDialog prd = new ProductTransferDialog(de);

        de.showWindow(prd, true);
    }

    /**
     * Creates a type-10 formula, from pi_deliveryDocument when given or with null from
     * newEmptyFormula, and shows it in a print view backed by a DialogPanelProvider over de.
     */
    public static void newFormula(DocumentEvent de, DeliveryDocument pi_deliveryDocument) throws DocumentException2 {
        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowego dokumentu receptury na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_FORMULA, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_nowej_receptury"))) {
            return;
        }

        FormulaView ifd = DocumentLoader.createFormula(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), 10, ComponentStyler.createErrorReporter(de, false), DocumentKind.FORMULA, pi_deliveryDocument);

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.FORMULA);

        de.showView(DocumentViewFactory.createPrintView(new DialogPanelProvider(de), de, ifd, true, AppContext.getAuthorization(), type.values, type.enabled), true);

        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    /**
     * The new document takes its type from the template. Type 1012 gets the view from
     * DocumentViewFactory.createStockView; any other type gets it from
     * DocumentViewFactory.createRegisterView. Both use the
     * EXTERNAL_ORDER texts and authority NEW_EXTERNAL_ORDER.
     */
    public static void newOrderFromTemplate(DocumentEvent de, DeliveryDocument pi_deliveryDocument) throws DocumentException2 {
        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowego dokumentu zamówienia zewnętrznego na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_EXTERNAL_ORDER, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_nowego_zamowienia_zewnetrznego"))) {
            return;
        }

        // The template's own type is reused and the template is passed last, so
        // pi_deliveryDocument must be non-null or getDocumentType() throws NullPointerException.
        DeliveryDocument document = DocumentLoader.createDocument(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), pi_deliveryDocument.getDocumentType(), null, ComponentStyler.createErrorReporter(de, false), DocumentKind.INACTIVE_RECEIPT, true, pi_deliveryDocument);

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.EXTERNAL_ORDER);

        DeliveryVisualEditor result = null;
        // Example: a type-1012 template gets a stock view; a template of any other type, say 1003,
        // gets a register view.
        if (pi_deliveryDocument.getDocumentType() == 1012) {
            result = DocumentViewFactory.createStockView(de, document, true, AppContext.getAuthorization(), type.values, type.enabled);
        } else {
            result = DocumentViewFactory.createRegisterView(de, document, true, AppContext.getAuthorization(), type.values, type.enabled);
        }

        de.showView(result, true);

        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    public static void newDiscountedProductTransfer(final DocumentEvent de) throws DocumentException2 {
        // sprawdź, czy użytkownik ma uprawnienia do tworzenia nowego dokumentu przesunięcia na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_PRODUCT_TRANSFER, Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_dokumentu_przesuniecia"))) {
            return;
        }


        // The short createDocument overload takes only the type, error reporter and kind
        // PRZESUNIECIE_TOAWRU_PRZECENIONEGO.
        DeliveryDocument document = DocumentLoader.createDocument(AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), 1013, ComponentStyler.createErrorReporter(de, false), DocumentKind.PRZESUNIECIE_TOAWRU_PRZECENIONEGO);

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.PRZESUNIECIE_TOAWRU_PRZECENIONEGO);

        de.showView(DocumentViewFactory.createServiceView(de, document, true, AppContext.getAuthorization(), type.values, type.enabled), true);

        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    /**
     * newFormula with no template document.
     */
    public static void newEmptyFormula(DocumentEvent de) throws DocumentException2 {
        newFormula(de, null);
    }

    /**
     * Browser for type 10 with FORMULA_LIST settings.
     */
    public static void showFormulaList(DocumentEvent de) {
        // sprawdź, czy użytkownik ma uprawnienia do przeglądania listy dokumentów receptury na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.FORMULA_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_dokumentu_receptury"))) {
            return;
        }
        try {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{10}, null, null);

            RecipeDocList listView = new RecipeDocList(listModel, de);

            int typeInt = 10;
            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.FORMULA_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.FORMULA_LIST);

            ArrayList items = getColumnList(typeInt + "", false, columnSource);

            ColumnConfig cfg = addColumnsForTypeConfig(de, items, typeInt, false);

            DocumentRowModel columnModel = new DocumentRowModel(items);
            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listView, dateSource, false, cfg, columnModel, null, null, null, false);

            de.showWindow(msgDialog, true);
            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Browser for type 1013 with DISCOUNTED_PRODUCT_TRANSFER_LIST settings.
     */
    public static void showDiscountedProductTransferList(DocumentEvent de) {
        // sprawdź, czy użytkownik ma uprawnienia do przeglądania listy dokumentów przesunięcia towaru przecenionego na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.DISCOUNTED_PRODUCT_TRANSFER_LIST, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_dokumentu_przesuniecia_towaru_przecenionego"))) {
            return;
        }

        try {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{1013}, null, null);

            PriceChangedTransferDocList listView = new PriceChangedTransferDocList(listModel, de);

            int typeInt = 1013;
            DocumentDateSource dateSource = new DocumentDateSource(ViewSettingKeys.DISCOUNTED_PRODUCT_TRANSFER_LIST);
            DocumentColumnSource columnSource = new DocumentColumnSource(ViewSettingKeys.DISCOUNTED_PRODUCT_TRANSFER_LIST);

            ArrayList items = getColumnList(typeInt + "", false, columnSource);

            ColumnConfig cfg = addColumnsForTypeConfig(de, items, typeInt, false);
            DocumentRowModel columnModel = new DocumentRowModel(items);

            ConfigPanel msgDialog = MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), de, listView, dateSource, false, cfg, columnModel, null, null, null, false);
            de.showWindow(msgDialog, true);

            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException ex) {
            de.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), ex.getMessage(), ex);
        }
    }

    /**
     * Shows a selection dialog over items and returns what the model reports as chosen after
     * showWindow returns; the value 10 is passed as in showSelectionDialog.
     */
    public static MovePattern selectPattern(DocumentEvent de, MovePattern[] items) {
        PatternTableModel model = new PatternTableModel(de, items);
        de.showWindow(MessageDialogs.getInstance().createSelectionDialog(model, 10, de, true), true);

        return model.getSelectedPattern();
    }

    /**
     * Like selectPattern, but the list model builds its own entries from de and returns the chosen
     * formula pattern.
     */
    static PatternSelection showSelectionDialog(final DocumentEvent de) {
        PatternListModel plm = new PatternListModel(de);

        de.showWindow(MessageDialogs.getInstance().createSelectionDialog(plm, 10, de, true), true);

        return plm.getSelectedFormulaPattern();
    }

    /**
     * Reads the template for pi_documentKind: each Texts entry becomes one string of values, and
     * CommentObligatory, when present, sets enabled. DataException2 or CashierException gives an
     * empty array and false instead.
     */
    public static DocumentTypeConfig loadDocumentTexts(DocumentKind pi_documentKind) {

        // The config is constructed with a new instance of this class, and its fields are assigned
        // directly below.
        DocumentTypeConfig config = new DocumentTypeConfig(new MiniMarketActions());
        String[] values = null;
        boolean enabled = false;
        try {
            StructValue formView = AppContext.getDatabase().getDocuments().getTemplate(pi_documentKind);

            DbList options = formView.getTable("Texts");
            values = new String[options.size()];
            for (int i = 0; i < options.size(); i++) {
                // Entries are cast to String; a non-string entry throws ClassCastException, which
                // the catch below does not cover.
                values[i] = (String) options.get(i);
            }

            // Without the field, enabled stays false.
            if (formView.containsField("CommentObligatory")) {
                enabled = formView.getBoolean("CommentObligatory");
            }
        } catch (DataException2 | CashierException ex) {
            values = new String[0];
            enabled = false;
        }

        config.values = values;
        config.enabled = enabled;

        return config;
    }

    /**
     * Package-level entry point to handleDescriptions.
     */
    static void markDescriptionsDone(DataRecord documentData) {
        handleDescriptions(documentData);
    }

    /**
     * For each Descriptions entry with Type 25 and description "1", getDocuments().markAsRead is called with
     * the document's docid, so several matching entries give several calls. A missing Descriptions
     * field does nothing. Any exception is printed and swallowed so that opening continues.
     */
    private static void handleDescriptions(DataRecord documentData) {
        try {
            if (documentData.containsField("Descriptions")) {
                DbList descriptions = documentData.getTable("Descriptions");
                for (int top = 0; top < descriptions.size(); ++top) {
                    StructValue description = (StructValue) descriptions.get(top);
                    // Example: entries (Type 25, "1") and (Type 25, "0") give one markAsRead call;
                    // the description compare is exact and case-sensitive.
                    if (description.getInteger("Type").intValue() == 25 && description.getString("description").equals("1")) {
                        AppContext.getDatabase().getDocuments().markAsRead(documentData.getIdentifier("docid"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createVatInvoice(MainAppFrame owner) {
        createVatInvoice(Settings.getInstance());
    }

    /**
     * Forwards to newInvoiceVat.
     */
    public static void createVatInvoice(DocumentEvent configOwner) {
        newInvoiceVat(configOwner);
    }

    /**
     * Loads an invoice document, builds a payment list from a new PAY_IN sale and shows a VAT
     * invoice view on the desktop; any exception is only printed, so a failure leaves no view.
     */
    public static void newInvoiceVat(DocumentEvent configOwner) {
        // sprawdź, czy użytkownik ma uprawnienia do wystawiania faktury VAT na kasie
        if (!Settings.getDesktop().checkPermission(Authorities.NEW_INVOICE_VAT, "Wystawianie faktury VAT")) {
            return;
        }

        try {
            InvoiceDocument fakturavat = DocumentLoader.load(AppContext.getDatabase(), AppContext.getLogger(), ComponentStyler.createErrorReporter(Settings.getDesktop(), false), null, null);
            // The sale uses the base currency and the invoice register name from the display
            // settings; only its payment list is kept.
            PaymentList saleReceipt = SalesHelper.create(DocumentKind.PAY_IN, AppContext.getBaseCurrency(), Settings.getDisplayConfig().getInvoiceRegisterName(), false, false).getPayments();
            DeliveryVisualEditor result = DocumentViewFactory.createVatInvoiceView(Settings.getDesktop(), fakturavat, AppContext.getAuthorization(), saleReceipt);
            Settings.getDesktop().showView(result, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a stored delivery and looks in its DocumentTable for the first row of type 1 linked to
     * a type-1008 document. When that record really is type 1008, its per-product corrected
     * quantities are copied into the delivery's rows before the document is built and shown in a
     * primary view.
     */
    public static void openExternalDelivery(final ItemKey pi_deliveryKey, final DocumentEvent pi_documentEvent) throws DocumentException, DocumentException2, DataException2 {

        // The record is copied into a MutableStruct so its DocItems table can be replaced below.
        MutableStruct activeDocument = StructFactory.fromRecord(AppContext.getDatabase().loadRecordWithProgress(pi_deliveryKey, null));

        // handleDescriptions runs here and again after loading, so each matching description
        // causes two markAsRead calls.
        handleDescriptions(activeDocument);

        StructValue fvData = null;

        // Both the field and a non-null table are needed; otherwise no linked record is looked up
        // and fvData stays null.
        if (activeDocument.containsField("DocumentTable") && activeDocument.getTable("DocumentTable") != null) {
            DbList list = activeDocument.getTable("DocumentTable");

            for (int top = 0; top < list.size(); ++top) {
                StructValue record = (StructValue) list.get(top);

                if (record.containsField("type") && record.containsField("typeconnecteddocument")) {
                    int type = record.getInteger("type");
                    int connectedDocumentType = record.getInteger("typeconnecteddocument");

                    // Only the first row with type 1 and connected type 1008 is followed; later
                    // rows are not examined.
                    if (type == 1 && connectedDocumentType == 1008) {

                        fvData = AppContext.getDatabase().loadRecordWithProgress(record.getIdentifier("docid"), null);

                        break;
                    }
                }
            }
        }

        // The linked record must itself report DocumentType 1008. If it does not, rows keep their
        // own quantities, yet hasFV below is still true because fvData is non-null.
        if (fvData != null && fvData.containsField("DocumentType") && fvData.getInteger("DocumentType") == 1008) {

            DbList items = activeDocument.getTable("DocItems");
            DbList fvDataRows = fvData.getTable("DocItems");

            TypedList newItems = new TypedList(DbType.STRUCT);

            for (int top = 0; top < items.size(); ++top) {
                MutableStruct item = StructFactory.fromRecord((StructValue) items.get(top));
                // Each row starts with its own correcteddeliveryquantity, then takes the value of
                // the first linked row with the same productid. Example: a row for product P with
                // 10 becomes 8 when the linked record has P with 8; a product absent there keeps
                // 10.
                item.setDecimal("DeliveryCorrectionQuantity", item.getDecimal("correcteddeliveryquantity"));

                for (int top2 = 0; top2 < fvDataRows.size(); ++top2) {
                    StructValue fvItem = (StructValue) fvDataRows.get(top2);

                    if (item.getIdentifier("productid").compare(fvItem.getIdentifier("productid")) == 0) {
                        item.setDecimal("DeliveryCorrectionQuantity", fvItem.getDecimal("correcteddeliveryquantity"));

                        break;
                    }
                }

                newItems.add(item);
            }

            // The whole table is replaced by the copies, including rows whose quantity did not
            // change.
            activeDocument.setTable("DocItems", newItems);

        }

        DeliveryDocument document = DocumentLoader.loadDeliveryDocument(activeDocument, AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.INACTIVE_RECEIPT);

        handleDescriptions(activeDocument);

        // Read after loading; newExternalDelivery reads the same authority for its view.
        boolean hasPriceEditAnnullAuth = AppContext.getAuthorization().getAvailability(Authorities.EXTERNAL_DELIVERY_PRICES) == AuthorizationState.AVAILABLE;

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.EXTERNAL_DELIVERY);

        boolean hasFV = false;
        if (fvData != null) {
            hasFV = true;
        }

        // hasFV tells the view whether a linked record was found.
        pi_documentEvent.showView(DocumentViewFactory.createPrimaryView(pi_documentEvent, document, false, AppContext.getAuthorization(), hasPriceEditAnnullAuth, hasFV, type.values, type.enabled), true);

        if (pi_documentEvent.getViewCount() > 0) {
            pi_documentEvent.activateView(pi_documentEvent.getViewCount() - 1);
        }
    }

    public static void openInternalDelivery(final ItemKey pi_deliveryKey, final DocumentEvent pi_documentEvent) throws DocumentException, DocumentException2 {

        // Loaded without a progress view, then descriptions are marked before the document is
        // built.
        StructValue activeDocument = AppContext.getDatabase().loadRecordWithProgress(pi_deliveryKey, null);
        handleDescriptions(activeDocument);

        DeliveryDocument document = DocumentLoader.loadDeliveryDocument(activeDocument, AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.INACTIVE_RECEIPT);
        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.INTERNAL_DELIVERY);

        // Same factory as newInternalDelivery with false in the third and last positions.
        pi_documentEvent.showView(DocumentViewFactory.createReceiptView(pi_documentEvent, document, false, AppContext.getAuthorization(), type.values, type.enabled, false), true);

        if (pi_documentEvent.getViewCount() > 0) {
            pi_documentEvent.activateView(pi_documentEvent.getViewCount() - 1);
        }
    }

    public static void openReturnToSupplier(final ItemKey returnDeliveryKey, final DocumentEvent de) throws DocumentException, DocumentException2 {

        StructValue activeDocument = AppContext.getDatabase().loadRecordWithProgress(returnDeliveryKey, null);
        handleDescriptions(activeDocument);

        DeliveryDocument document = DocumentLoader.loadDeliveryDocument(activeDocument, AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.INACTIVE_RECEIPT);
        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.ZWROT_DO_DOSTAWCY);

        // Same factory as newReturnToSupplier with the third argument false.
        de.showView(DocumentViewFactory.createSecondaryView(de, document, false, AppContext.getAuthorization(), type.values, type.enabled), true);

        if (de.getViewCount() > 0) {
            de.activateView(de.getViewCount() - 1);
        }
    }

    public static void openInternalDeliveryReturn(final ItemKey pi_deliveryKey, final DocumentEvent pi_documentEvent) throws DocumentException, DocumentException2 {

        // Record loading and conversion happen in one expression, and handleDescriptions is not
        // called for this type.
        DeliveryDocument document = DocumentLoader.loadDeliveryDocument(AppContext.getDatabase().loadRecordWithProgress(pi_deliveryKey, null), AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.INACTIVE_RECEIPT);

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.ZWROT_DO_DOSTAWCY);

        pi_documentEvent.showView(DocumentViewFactory.createInvoiceView(pi_documentEvent, document, false, AppContext.getAuthorization(), type.values, type.enabled, false), true);

        if (pi_documentEvent.getViewCount() > 0) {
            pi_documentEvent.activateView(pi_documentEvent.getViewCount() - 1);
        }
    }

    public static void openWaste(final ItemKey pi_documentKey, final DocumentEvent pi_documentEvent) throws DocumentException, DocumentException2 {

        StructValue activeDocument = AppContext.getDatabase().loadRecordWithProgress(pi_documentKey, null);

        handleDescriptions(activeDocument);

        DeliveryDocument document = DocumentLoader.loadDeliveryDocument(activeDocument, AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.INACTIVE_RECEIPT);

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.WASTE);

        // Same factory as newWaste with false in both flag positions.
        pi_documentEvent.showView(DocumentViewFactory.createCorrectionView(pi_documentEvent, document, false, false, AppContext.getAuthorization(), type.values, type.enabled), true);

        if (pi_documentEvent.getViewCount() > 0) {
            pi_documentEvent.activateView(pi_documentEvent.getViewCount() - 1);
        }
    }

    public static void openInventory(final ItemKey pi_documentKey, final DocumentEvent pi_documentEvent) throws DocumentException, DocumentException2 {

        // Two progress views are used: the first carries the read messages and goes to
        // loadRecordWithProgress, the second goes to DocumentLoader.load while the editor is
        // built.
        JobProgressView progress = pi_documentEvent.createProgress(Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_remanentu_z_bazy"), 0, true, true, false, true);

        progress.message(DialogField.INFO, Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_dokumentu_z_bazy"));
        progress.progress(Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_dokumentu_z_bazy"));
        
        StructValue activeDocument = AppContext.getDatabase().loadRecordWithProgress(pi_documentKey, progress);
        handleDescriptions(activeDocument);

        JobProgressView progress2 = pi_documentEvent.createProgress(Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_remanentu_z_bazy"), 0, true, true, false, true);

        progress2.b(Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_edytora_dokumentu"));
        // This load overload returns an InventoryView and takes the second progress view.
        InventoryView document = DocumentLoader.load(activeDocument, AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), progress2);

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.INVENTORY);

        // No view is activated afterwards, unlike newInventory.
        pi_documentEvent.showView(DocumentViewFactory.createCashView(pi_documentEvent, document, false, false, AppContext.getAuthorization(), type.values, type.enabled), true);
    }

    public static void openExternalDeliveryCorrection(final ItemKey pi_documentKey, final DocumentEvent pi_documentEvent) throws DocumentException, DocumentException2 {

        StructValue activeDocument = AppContext.getDatabase().loadRecordWithProgress(pi_documentKey, null);

        handleDescriptions(activeDocument);

        // Loaded with kind EXTERNAL_RELEASE and getUiSettings().isOriginalQuantityInCorrection(). The three
        // authorities are read once, when the view is built.
        DeliveryDocument document = DocumentLoader.loadDeliveryCorrection(activeDocument, AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.EXTERNAL_RELEASE, AppContext.getUiSettings().isOriginalQuantityInCorrection());

        boolean hasPriceEditAnnullAuth = AppContext.getAuthorization().getAvailability(Authorities.EXTERNAL_DELIVERY_PRICES) == AuthorizationState.AVAILABLE;

        boolean hasPriceEditAuth = AppContext.getAuthorization().getAvailability(Authorities.PRICE_EDIT) == AuthorizationState.AVAILABLE;

        boolean hasChangeCountQuant = AppContext.getAuthorization().getAvailability(Authorities.QUANTITY_CHANGE) == AuthorizationState.AVAILABLE;

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.INTERNAL_DELIVERY_CORRECTION);

        // The three authority flags are in the same positions as in newExternalDeliveryCorrection;
        // the third and eighth arguments are false here.
        pi_documentEvent.showView(DocumentViewFactory.createLegacyView(pi_documentEvent, document, false, AppContext.getAuthorization(), type.values, type.enabled, hasPriceEditAnnullAuth, false, hasPriceEditAuth, hasChangeCountQuant), true);

        if (pi_documentEvent.getViewCount() > 0) {
            pi_documentEvent.activateView(pi_documentEvent.getViewCount() - 1);
        }
    }

    public static void openInternalDeliveryCorrection(final ItemKey internalDeliveryCorrectionKey, final DocumentEvent pi_documentEvent) throws DocumentException, DocumentException2 {

        StructValue activeDocument = AppContext.getDatabase().loadRecordWithProgress(internalDeliveryCorrectionKey, null);

        handleDescriptions(activeDocument);

        // Loaded with kind INTERNAL_DELIVERY_CORRECTION and getUiSettings().isOriginalQuantityInCorrection().
        DeliveryDocument document = DocumentLoader.loadDeliveryCorrection(activeDocument, AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.INTERNAL_DELIVERY_CORRECTION, AppContext.getUiSettings().isOriginalQuantityInCorrection());

        // Texts are read inline rather than through loadDocumentTexts, and every Exception is
        // caught, so any template problem leaves an empty array and false.
        String[] values = new String[0];
        boolean enabled = false;
        try {
            StructValue formView = AppContext.getDatabase().getDocuments().getTemplate(DocumentKind.INTERNAL_DELIVERY_CORRECTION);

            DbList options = formView.getTable("Texts");
            values = new String[options.size()];
            for (int i = 0; i < options.size(); i++) {
                values[i] = (String) options.get(i);
            }

            if (formView.containsField("CommentObligatory")) {
                enabled = formView.getBoolean("CommentObligatory");
            }
        } catch (Exception ex) {
            // brak konfiguracji tekstów - zostają wartości domyślne
        }


        // createTextView gets false as the third argument and false, null, false after the enabled
        // flag.
        pi_documentEvent.showView(DocumentViewFactory.createTextView(pi_documentEvent, document, false, AppContext.getAuthorization(), values, enabled, false, null, false), true);

        if (pi_documentEvent.getViewCount() > 0) {
            pi_documentEvent.activateView(pi_documentEvent.getViewCount() - 1);
        }
    }

    public static void openInternalOrder(final ItemKey pi_documentKey, final DocumentEvent pi_documentEvent) throws DocumentException, DocumentException2 {

        StructValue activeDocument = AppContext.getDatabase().loadRecordWithProgress(pi_documentKey, null);
        handleDescriptions(activeDocument);

        DeliveryDocument document = DocumentLoader.loadDeliveryDocument(activeDocument, AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.INACTIVE_RECEIPT);
        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.INTERNAL_ORDER);

        // Same factory and texts as newInternalOrder, with false as the third argument; no office
        // is preset here.
        pi_documentEvent.showView(DocumentViewFactory.createRegisterView(pi_documentEvent, document, false, AppContext.getAuthorization(), type.values, type.enabled), true);

        if (pi_documentEvent.getViewCount() > 0) {
            pi_documentEvent.activateView(pi_documentEvent.getViewCount() - 1);
        }
    }

    public static void openExternalOrder(final ItemKey pi_documentKey, final DocumentEvent pi_documentEvent) throws DocumentException, DocumentException2 {

        StructValue activeDocument = AppContext.getDatabase().loadRecordWithProgress(pi_documentKey, null);
        handleDescriptions(activeDocument);

        DeliveryDocument document = DocumentLoader.loadDeliveryDocument(activeDocument, AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.INACTIVE_RECEIPT);
        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.EXTERNAL_ORDER);

        // Same factory and texts as newExternalOrder, with false as the third argument.
        pi_documentEvent.showView(DocumentViewFactory.createStockView(pi_documentEvent, document, false, AppContext.getAuthorization(), type.values, type.enabled), true);

        if (pi_documentEvent.getViewCount() > 0) {
            pi_documentEvent.activateView(pi_documentEvent.getViewCount() - 1);
        }
    }

    public static void openInternalIssue(final ItemKey internalDeliveryCorrectionKey, final DocumentEvent pi_documentEvent) throws DocumentException, DocumentException2 {

        StructValue activeDocument = AppContext.getDatabase().loadRecordWithProgress(internalDeliveryCorrectionKey, null);
        handleDescriptions(activeDocument);
        DeliveryDocument document = DocumentLoader.loadDeliveryDocument(activeDocument, AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.INACTIVE_RECEIPT);
        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.INTERNAL_ISSUE);

        // Same factory as newInternalIssue with false as the third argument and a trailing null.
        pi_documentEvent.showView(DocumentViewFactory.createOrderView(pi_documentEvent, document, false, AppContext.getAuthorization(), type.values, type.enabled, null), true);

        if (pi_documentEvent.getViewCount() > 0) {
            pi_documentEvent.activateView(pi_documentEvent.getViewCount() - 1);
        }
    }

    public static void openExternalIssue(final ItemKey internalDeliveryCorrectionKey, final DocumentEvent pi_documentEvent) throws DocumentException, DocumentException2 {

        StructValue activeDocument = AppContext.getDatabase().loadRecordWithProgress(internalDeliveryCorrectionKey, null);
        handleDescriptions(activeDocument);
        DeliveryDocument document = DocumentLoader.loadDeliveryDocument(activeDocument, AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.INACTIVE_RECEIPT);
        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.EXTERNAL_ISSUE);

        // Same factory as newExternalIssue with false as the third argument.
        pi_documentEvent.showView(DocumentViewFactory.createInventoryView(pi_documentEvent, document, false, AppContext.getAuthorization(), type.values, type.enabled), true);

        if (pi_documentEvent.getViewCount() > 0) {
            pi_documentEvent.activateView(pi_documentEvent.getViewCount() - 1);
        }
    }

    /**
     * Builds a DeliveryDocument from the struct, optionally fetches the rest of a remote order,
     * marks it pending when IsPending is 1, decides whether prices may change and shows it in a
     * day view using the CUSTOMER_ORDER_LIST column settings.
     */
    public static void openDocument(StructValue pi_documentDataStruct, DocumentEvent pi_documentEvent, boolean pi_findOfferOrder) throws DocumentException2 {

        DeliveryDocument document = DocumentLoader.loadDeliveryDocument(pi_documentDataStruct, AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.INACTIVE_RECEIPT);
        // A type-35 document whose getLinkCount() is 0 is switched to type 33 here, before the type is read
        // anywhere else in this method.
        if (document.getDocumentType() == 35 && document.getLinkCount() == 0) {
            document.setTypeCode(33);
        }

        // rl tracks fetched parts per document key through getLastPart, setLastPart, addPart and
        // clearParts.
        RegisterList rl = AppContext.getRegisters();

        if (pi_findOfferOrder) {
            try {

                // The document is saved before its key is read, and that key is used for all part
                // tracking and the final reload.
                document.saveDocument();

                ItemKey remoteDocumentId = document.getKey();

                boolean searchCompleted = false;
                int segmentPart = rl.getLastPart(remoteDocumentId);
                // -2 from getLastPart starts at part 0; any other value n resumes at n + 1.
                // Example: a stored last part of 3 makes the first request for part 4, and the -1
                // stored on completion restarts at 0.
                if (segmentPart == -2) {
                    segmentPart = 0;
                } else {
                    ++segmentPart;
                }

                // pobieranie kolejnych części dokumentu aż do ostatniej
                while (searchCompleted == false) {
                    StructValue segment = rl.createPartRequest(remoteDocumentId, segmentPart, false);

                    // Each round opens a new progress view for the read.
                    StructValue response = RemoteDocuments.readDocumentPart(segment, AppContext.getDatabase().getRemoteDatabaseSettings(), pi_documentEvent.createProgress("Trwa wyszukiwanie zamówienia", 500, true, false, false, true));

                    // A true Abort flag ends the loop without clearing or updating the stored
                    // parts.
                    if (response.containsField("Abort") && response.getBoolean("Abort")) {
                        break;
                    }

                    if (segmentPart == 0) {
                        String docId = "";
                        if (response.containsField("docid")) {
                            response.getString("docid");
                        } else {
                            segment.getString("docid");
                        }
                    }

                    // Completion is read from the request segment, not the response: the loop ends
                    // unless segment has LastPart set to false. Example: a segment without
                    // LastPart completes after one round.
                    searchCompleted = !(segment.containsField("LastPart") && !segment.getBoolean("LastPart").booleanValue());

                    if (searchCompleted) {
                        // On completion the collected parts are cleared and the last part set to
                        // -1; otherwise the response is stored and its part number recorded so a
                        // later call can resume.
                        rl.clearParts(remoteDocumentId);
                        rl.setLastPart(remoteDocumentId, -1);

                    } else {
                        rl.addPart(document.getKey(), response);
                        rl.setLastPart(remoteDocumentId, segmentPart);
                    }

                    ++segmentPart;
                }

                // After the loop the document is reloaded by its key, replacing both the struct
                // and the document used below.
                pi_documentDataStruct = AppContext.getDatabase().loadRecordWithProgress(remoteDocumentId, null);
                document = DocumentLoader.loadDeliveryDocument(pi_documentDataStruct, AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.INACTIVE_RECEIPT);
            } catch (Exception e) {
                // Any failure while fetching is printed, and the method goes on with the struct
                // and document it holds at that point.
                e.printStackTrace();
            }
        }

        try {
            // Only an IsPending value of exactly 1 marks the document pending.
            if (pi_documentDataStruct.containsField("IsPending")
                    && pi_documentDataStruct.getInteger("IsPending").intValue() == 1) {
                document.setPending(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean hasPriceChangeAuth = false;
        try {
            // Price change is allowed in three cases. First, type 33 with getStatus() equal to 0,
            // getSettings().isOfflineOrdersEnabled() true and findLink(126) returning null. Second, type 35
            // with getLinkCount() equal to 0. Third, getStatus() equal to 1 with getLinkCount() equal to 0, whatever the
            // type.
            if ((document != null
                    && document.getDocumentType() == 33
                    && document.getStatus() == 0
                    && AppContext.getDatabase().getSettings().isOfflineOrdersEnabled()
                    && document.findLink(126) == null)
                    || (document.getDocumentType() == 35
                    && document.getLinkCount() == 0)
                    || (document.getStatus() == 1
                    && document.getLinkCount() == 0)) {
                hasPriceChangeAuth = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty text list and enabled false are passed, not template texts, and the
        // next-to-last flag is false.
        pi_documentEvent.showView(DocumentViewFactory.createDayView(pi_documentEvent, document, AppContext.getAuthorization(), new String[0], false, new DocumentColumnSource(ViewSettingKeys.CUSTOMER_ORDER_LIST), false, hasPriceChangeAuth), true);

        if (pi_documentEvent.getViewCount() > 0) {
            pi_documentEvent.activateView(pi_documentEvent.getViewCount() - 1);
        }
    }

    public static void openReceipt(final ItemKey pi_documentKey, final DocumentEvent pi_documentEvent) throws DocumentException, DocumentException2 {

        // handleDescriptions is not called; the document goes straight to a card view with the
        // RECEIPT texts and false in both flag positions.
        DeliveryDocument document = DocumentLoader.loadDeliveryDocument(AppContext.getDatabase().loadRecordWithProgress(pi_documentKey, null), AppContext.getDatabase(), AppContext.getLogger(), AppContext.getConfigStore(), DocumentKind.INACTIVE_RECEIPT);

        DocumentTypeConfig type = loadDocumentTexts(DocumentKind.RECEIPT);

        pi_documentEvent.showView(DocumentViewFactory.createCardView(pi_documentEvent, document, false, false, AppContext.getAuthorization(), type.values, type.enabled), true);

        if (pi_documentEvent.getViewCount() > 0) {
            pi_documentEvent.activateView(pi_documentEvent.getViewCount() - 1);
        }
    }

    /**
     * Turns the key into ids, looks up a linked key for the first id at depth pi_depth, and shows
     * a header window whose offer flag is set only when that linked key is the document itself.
     */
    public static void showDocumentHeader(DocumentEvent de, final ItemKey pi_documentKey, int pi_depth) throws CashierException, DataException2 {

        int[] dane = ReceiptNumbering.getInstance().toIds(pi_documentKey);
        // Only the first id is used, so toIds must return at least one element.
        int idx = dane[0];

        ItemKey searchedKey = AppContext.getDatabase().getDocuments().findLinkedKey(idx, pi_depth);

        boolean hasOffer = false;
        // hasOffer is true only when searchedKey.isEmpty() is false and searchedKey compares equal
        // to pi_documentKey.
        if (searchedKey.isEmpty() == false && pi_documentKey.compare(searchedKey) == 0) {
            hasOffer = true;
        }

        DocumentHeaderSource headerData = AppContext.getDatabase().getDocuments().loadHeader(pi_documentKey, false);
        // Both amounts are zero, and the label is taken from the loaded header.
        HeaderView view = HeaderViewFactory.createHeaderView(headerData, false, Amounts.ZERO, Amounts.ZERO, pi_depth, headerData.getLabel(), hasOffer);

        de.showWindow(Settings.getDialogFactory().createHeaderWindow(de, view, true, null, true), true);
    }
}
