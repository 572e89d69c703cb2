package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ConfigList;
import pl.com.galnolix.pcpos7.application.main.ConfigListBuilder;

/**
 * The settings of the stock-document editors, read from the program's configuration (section
 * Dokumenty) each time they are asked for.
 */
public final class DialogFactory {

    private static final String SECTION = "Dokumenty";
    private static final DialogFactory instance = new DialogFactory();

    private DialogFactory() {
    }

    /** The progress windows of the document editors. */
    public static MessageDialogs getProgressDialogs() {
        return MessageDialogs.getProgressFactory();
    }

    public static DialogFactory getInstance() {
        return instance;
    }

    /** Shows the message with its title on the application's window. */
    public void showMessage(String title, String message) {
        getProgressDialogs().show(title, message);
    }

    /** The comment row of a document editor, its field among the header's fields of the registry. */
    public static DocumentPanel createCommentPanel(String title, String label, DocumentEvent owner, InputRegistry registry,
            DocumentView document, DocumentOptions options) {
        return new CommentFormPanel(title, label, registry, document);
    }

    /**
     * The save of a document editor under the action's name, the editor's log handed with it;
     * nothing is saved while the editor's save lock is held.
     */
    public static DocumentView2 createSaveAction(String name, DocumentEvent owner, DeliveryVisualEditor editor, AppLogger log) {
        final SaveCallback save = new SaveCallback(editor);
        return element(name, new ActionHandler3() {
            @Override
            public void perform(DocumentEvent event) {
                if (!editor.saveLock.isLocked()) {
                    save.perform(event);
                }
            }
        });
    }

    /** The cancel of a document editor under the action's name. */
    public static DocumentView2 createCancelAction(String name, DocumentEvent owner, DeliveryVisualEditor editor) {
        return element(name, new CancelCallback(editor));
    }

    /** The removal of the selected row of the editor's table under the action's name. */
    public static DocumentView2 createRemoveAction(String name, DocumentTablePanel table, DeliveryVisualEditor editor) {
        return element(name, new RemoveItemListener(editor));
    }

    private static DocumentView2 element(final String name, final ActionHandler3 handler) {
        return new DocumentView2() {
            @Override
            public String getTitle() {
                return name;
            }

            @Override
            public ActionHandler3 getPrintFormat() {
                return handler;
            }
        };
    }

    public static DialogFactory getSettings() {
        return instance;
    }

    /**
     * How an editor opened for a new document picks its contractor (ListaOdbiorcow, flags as
     * "1"/"0" texts: default, legacy, touch, keyboard, mouse, auto select); by default the user
     * picks it.
     */
    public ConfigList getFirstRunConfig() {
        return new ConfigListBuilder(null, SECTION).build(false,
                AppContext.getConfigStore().readParamAsStringWithDefault(SECTION, "ListaOdbiorcow", "1").split(","));
    }

    /**
     * The dialog that asks what the rows of a document are searched for. The text, place and size
     * are its own: null and zeros leave them to the dialog.
     */
    public ConfigPanel createSearchDialog(DocumentEvent dialogs, String initialText, int x, int y, int width, boolean numeric, String label, int matchMode) {
        return new SearchDialog(initialText, x, y, width, numeric, label, matchMode);
    }

    /** The search by text of the document lists, shown when SzukajTekstu is set. */
    public DocumentSearchDialog createDocumentSearchDialog() {
        return new DocumentSearchDialog(AppContext.getConfigStore().readParamAsBooleanWithDefault(SECTION, "SzukajTekstu", false));
    }

    /**
     * The window of a document's header view; the flags and the further argument are the
     * view's own.
     */
    /** The prompt for a value over a panel (SaleDialogs.enterAmount): the listener hears what is typed. */
    public Amount enterAmount(UiContext host, String title, String label, Amount initial, ValueListener listener, int decimals, int digits,
            boolean a, boolean b, boolean c, boolean d, boolean e) {
        return Settings.getDialogs().enterAmount(null, title, label, initial, listener, decimals, digits, a, b, c, d, e);
    }

    public ConfigPanel createHeaderWindow(DocumentEvent owner, HeaderView view, boolean modal, Object extra, boolean closable) {
        return view;
    }

    /** A search matches the values that contain the searched text. */
    public int getDefaultMatchMode() {
        return DocumentTablePanel.CONTAINS;
    }

    /** The folder where count files are saved and read. */
    public String getDirectory() {
        return AppContext.getConfigStore().readParamAsStringWithDefault(SECTION, "KatalogPlikow", "");
    }

    /** The editor shows the surplus, shortage and balance of the count. */
    public boolean isSummaryVisible() {
        return AppContext.getConfigStore().readParamAsBooleanWithDefault(SECTION, "PokazPodsumowanie", true);
    }

    /** Counted quantities are not typed in by hand. */
    public boolean isQuantityLocked() {
        return AppContext.getConfigStore().readParamAsBooleanWithDefault(SECTION, "BlokadaIlosci", false);
    }

    /** Each scan of a product adds one to its counted quantity. */
    public boolean isCountingEnabled() {
        return AppContext.getConfigStore().readParamAsBooleanWithDefault(SECTION, "Zliczanie", false);
    }

    /** A new inventory is a full count unless the user picks a partial one. */
    public boolean isFullInventoryDefault() {
        return AppContext.getConfigStore().readParamAsBooleanWithDefault(SECTION, "RemanentCalosciowy", false);
    }

    /** A scale is connected, so the editors offer the weight button. */
    public boolean isScaleEnabled() {
        return AppContext.getConfigStore().readParamAsBooleanWithDefault(SECTION, "Waga", false);
    }

    public boolean hasScale() {
        return isScaleEnabled();
    }

    public boolean isScalePresent() {
        return isScaleEnabled();
    }

    /** Shelf labels of the document's products can be printed. */
    public boolean isLabelPrintingEnabled() {
        return AppContext.getConfigStore().readParamAsBooleanWithDefault(SECTION, "WydrukEtykiet", false);
    }
}
