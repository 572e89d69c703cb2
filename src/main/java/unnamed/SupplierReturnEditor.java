/*
 * Edits a return-to-supplier document in a Swing view built on DeliveryVisualEditor. The header
 * shows the supplier, its tax id, the linked delivery number, an optional document number and the
 * issue date, and applyHeader and save write the comment and date back before the base save. Rows
 * come either from a delivery chosen in the browser opened by importFromDelivery, or by barcode or
 * product lookup when no delivery source is set, and fillRow, addManualItem and setupItemProcessor
 * each branch on deliverySource being null. setupActions binds keys under action names that
 * registerActions must match with handlers.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.keyboard.KeyInfo;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * Edytor dokumentu zwrotu do dostawcy.
 */
public class SupplierReturnEditor extends DeliveryVisualEditor {

    /**
     * Set once in the constructor from the number of connected inventorizer devices. setupActions
     * uses it to decide whether to offer the inventorizer import action.
     */
    private boolean hasInventoryImport = false;
    /** Rows were taken from a delivery or typed since the document was opened. */
    boolean itemsLoaded;

    /**
     * The fields are reset after the base constructor has run, so the editor starts unmodified and
     * with no loaded rows whatever the base set while building.
     */
    SupplierReturnEditor(DocumentEvent appContext, DocumentData data, DocumentParams params, DocumentView document, boolean focusable,
            ActionBar actionBar, DocumentState state, ButtonBar buttons, String[] keyPrefixes, boolean panelWithMenu, DocumentOptions options) {
        super(appContext, data, params, document, focusable, actionBar, state, false, false, true, buttons, keyPrefixes, panelWithMenu, options, false);

        // With no inventorizer devices the array length is 0, the flag stays false and the
        // ImportFromInwentaryzator action is not added.
        hasInventoryImport = pl.com.galnolix.pcpos7.application.main.Application.getInventorizers().getDevices().length > 0;
        modified = false;
        itemsLoaded = false;
    }

    // Obsluga komentarza
    DocumentPanel commentPanel;

    /**
     * Builds the comment panel first, then wraps its component in a one-row, one-column
     * SpringLayout grid, and only then loads the comment text into it.
     */
    @Override
    protected PanelProvider createTopPanel(boolean top) {
        commentPanel = DialogFactory.createCommentPanel(Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz"), Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz") + ": ",
                appContext, focusManager, getData(), options);
        // The comment cannot be typed into the top panel; applyHeader later calls apply on this
        // same panel to write its content back.
        commentPanel.setEditable(false);

        topPanel = new JPanel(new SpringLayout());
        topPanel.add(commentPanel.getComponent());
        SpringLayoutUtils.makeCompactGrid(topPanel, 1, 1, 5, 5, 5, 5);

        // Loading happens after the panel is placed in the layout, so the current document comment
        // is shown as soon as the view appears.
        commentPanel.load();

        return new SupplierReturnPanelProvider(this);
    }

    /**
     * Metoda odpowiada za mozliwosc edycji komorek w tabeli.
     * Edytowalna jest ilosc, a ceny zakupu tylko bez wybranej dostawy i przy wlaczonej edycji cen. Pozostale kolumny sa tylko informacyjne.
     */
    @Override
    protected boolean isCellEditable(int row, ColumnType col) {

        switch (col) {
            case LP:
            case PRODUCTNAME:
            case VATRATE:
            case NETTOVALUE:
            case BRUTTOVALUE:
            case UNITNAME:
            case ORIGINALPRODUCTCOUNT:
            case BARCODE:
            case PRICEBRUTTO:
            case PRICENETTO:
                return false;
            case PRODUCTCOUNT:
                return true;
            case PRICEBRUTTOPURCHASE:
            case PRICENETTOPURCHASE:
                // A non-empty delivery number locks both purchase price columns whatever
                // allowPriceEdit says. Example: with the field holding a delivery number this
                // returns false; with an empty field and allowPriceEdit true it returns true.
                if (deliveryDocField != null && deliveryDocField.getText().length() > 0) {
                    // blokujemy mozliwosc edycji ceny, gdy wybrano dostawe
                    return false;
                }
                if (allowPriceEdit) {
                    return true;
                } else {
                    return false;
                }
        }

        // Any column type not listed in the switch falls through to here and is treated as
        // read-only.
        return false;
    }

    @Override
    public Component getFooterComponent() {
        return null;
    }

    /**
     * Both hold the last selection dialog's layout from addManualItem. importFromDelivery resets
     * columnWidths to the five defaults from getColumnWidths.
     */
    Dimension preferredSize = null;
    int[] columnWidths = null;

    /** The product of a row added by hand without a delivery, and the dialog it is chosen in. */
    ProductSlot productSlot;
    /**
     * Taken from the first row added by hand and kept for every later row, because productSlot and
     * slotDialog are created once and then reused with setLine.
     */
    ProductRef productColumns;
    ItemTableWindow slotDialog;

    // obsluga dostawy
    JTextField supplierField;
    JTextField supplierNipField;
    /**
     * A non-empty text here is the test used for "a delivery is chosen" in isCellEditable, addItem
     * and importFromDelivery.
     */
    JTextField deliveryDocField;
    JButton supplierButton;

    JButton deliveryDocButton;

    /**
     * Builds the supplier, delivery, document number and date rows and stacks them into mainPanel.
     * When top is false the supplier, date and delivery controls are disabled so the header is
     * shown read-only.
     */
    @Override
    protected PanelProvider createHeaderPanel(boolean top) {
        // panel dostawcy
        supplierField = createTextField(200);
        ComponentStyler.style(supplierField);
        supplierField.setText(getData().getContractor().getName());
        supplierField.setEditable(true);

        supplierButton = new JButton("...");
        supplierButton.addActionListener(new ReturnSupplierButtonListener(this));
        // Integer arithmetic gives a button one and a half rows wide. Example: rowHeight 25 gives
        // 25 * 3 / 2 = 37 pixels wide and 25 high.
        supplierButton.setPreferredSize(new Dimension(rowHeight * 3 / 2, rowHeight));
        supplierButton.setFocusable(false);
        JPanel panelDostawcy = new JPanel(new SpringLayout());
        panelDostawcy.add(supplierField);
        panelDostawcy.add(supplierButton);

        SpringLayoutUtils.makeCompactGrid(panelDostawcy, 1, 2, 1, 1, 1, 1);
        JLabel dostawcaLabel = new JLabel(Translations.getBundle().getString("TVEZwrotDoDostawcy.Dostawca") + ":");
        JLabel nipLabel = new JLabel(Translations.getBundle().getString("TVEZwrotDoDostawcy.NIP"));
        supplierNipField = createTextField(200);
        supplierNipField.setText(getData().getContractor().getTaxId());
        supplierNipField.setEditable(false);
        supplierNipField.setFocusable(false);

        supplierField.addKeyListener(new SupplierKeyListener(this));

        // panel dokumentu dostawy
        deliveryDocField = createTextField(200);
        ComponentStyler.style(deliveryDocField);

        // Each link of type 7 loads its document and writes that document's number into the field,
        // so with several such links the last one that loads without error is shown. A failed load
        // only prints the stack trace and leaves the field as it was.
        for (DocumentLink link : getData().getLinks()) {
            if (link.getType() == 7) {
                try {
                    ItemKey key = link.getKey();
                    // The linked document is loaded through the application's data provider with
                    // its price settings and current user, as kind INACTIVE_RECEIPT, only to read
                    // its number.
                    DocumentView view = DocumentLoader.load(((DataProvider) pl.com.galnolix.pcpos7.application.main.Application.getDataProvider()).loadDocument(key, null),
                            (DataProvider) pl.com.galnolix.pcpos7.application.main.Application.getDataProvider(), pl.com.galnolix.pcpos7.application.main.Application.getPriceSettings(), pl.com.galnolix.pcpos7.application.main.Application.getCurrentUser(), DocumentKind.INACTIVE_RECEIPT);
                    deliveryDocField.setText(view.getNumber());
                } catch (DocumentException e) {
                    e.printStackTrace();
                } catch (DocumentLoadException e) {
                    e.printStackTrace();
                }
            }
        }

        deliveryDocField.setEditable(true);

        deliveryDocButton = new JButton("...");
        deliveryDocButton.addActionListener(new DeliveryDocButtonListener(this));

        deliveryDocField.addKeyListener(new DeliveryDocKeyListener(this));

        deliveryDocButton.setPreferredSize(new Dimension(rowHeight * 3 / 2, rowHeight));
        deliveryDocButton.setFocusable(false);

        JPanel deliveryDocPanel = new JPanel(new SpringLayout());
        deliveryDocPanel.add(deliveryDocField);
        deliveryDocPanel.add(deliveryDocButton);

        SpringLayoutUtils.makeCompactGrid(deliveryDocPanel, 1, 2, 1, 1, 1, 1);

        JButton documentNumberButton = new JButton("...");
        documentNumberButton.setPreferredSize(new Dimension(rowHeight * 3 / 2, rowHeight));
        documentNumberButton.setFocusable(false);

        JTextField documentNumberField = createTextField(200);

        JLabel documentNumberLabel = new JLabel(Translations.getBundle().getString("ADeliveryVisualEditor.Numer_dokumentu") + ":");
        // Hidden when the document has no number. In that case the row is also left out of
        // staticRow1Panel below, so it takes no space.
        if (!getData().hasDocumentNumber()) {
            documentNumberButton.setVisible(false);
            documentNumberField.setVisible(false);
            documentNumberLabel.setVisible(false);
        }

        // The listener receives the field itself, so whatever it prompts for is written into
        // documentNumberField.
        documentNumberButton.addActionListener(new DocumentNumberPromptListener(this, documentNumberField));

        JPanel documentNumberRowPanel = new JPanel(new SpringLayout());
        JPanel documentNumberPanel = new JPanel(new SpringLayout());
        documentNumberPanel.add(documentNumberField);
        documentNumberPanel.add(documentNumberButton);

        SpringLayoutUtils.makeCompactGrid(documentNumberPanel, 1, 2, 0, 0, 0, 0);

        documentNumberRowPanel.add(documentNumberLabel);
        documentNumberRowPanel.add(documentNumberPanel);
        SpringLayoutUtils.makeCompactGrid(documentNumberRowPanel, 1, 2, 1, 0, 10, 0);

        JLabel deliveryLabel = new JLabel("" + Translations.getBundle().getString("TVEZwrotDoDostawcy.Dostawa"));

        // panel z dostawca i dostawa
        JPanel row1Panel = new JPanel(new SpringLayout());
        JPanel staticRow1Panel = new JPanel(new SpringLayout());

        row1Panel.add(dostawcaLabel);
        row1Panel.add(panelDostawcy);
        row1Panel.add(nipLabel);

        JPanel rowNipPanel = new JPanel(new SpringLayout());
        rowNipPanel.add(supplierNipField);

        JPanel rowDPanel = new JPanel(new SpringLayout());
        rowDPanel.add(deliveryLabel);
        rowDPanel.add(deliveryDocPanel);
        SpringLayoutUtils.makeCompactGrid(rowDPanel, 1, 2, 5, 0, 0, 0);
        rowNipPanel.add(rowDPanel);
        SpringLayoutUtils.makeCompactGrid(rowNipPanel, 1, 2, 0, 10, 0, 0);
        row1Panel.add(rowNipPanel);
        // row1Panel holds four components in add order: supplier label, supplier field with
        // button, tax id label, and the tax id plus delivery row, laid out as a 2 by 2 grid.
        SpringLayoutUtils.makeCompactGrid(row1Panel, 2, 2, 0, 0, 10, 0);
        staticRow1Panel.add(row1Panel);
        if (getData().hasDocumentNumber()) {
            staticRow1Panel.add(documentNumberRowPanel);
        }

        // The row count follows the component count: one row without a document number, two rows
        // when documentNumberRowPanel was added above.
        SpringLayoutUtils.makeCompactGrid(staticRow1Panel, staticRow1Panel.getComponentCount(), 1, 0, 0, 0, 10);

        // tworzenie panelu z datami
        JLabel dataLabel = new JLabel(Translations.getBundle().getString("TVEZwrotDoDostawcy.Data_wystawienia"));

        // The picker shows dates only, and its button is registered with the editor alongside the
        // other header controls.
        dateSpinner = new DateTimePicker(appContext);
        dateSpinner.setMode(DisplayMode.Date);
        registerComponent(dateSpinner.getButton());

        ((JSpinner.DefaultEditor) dateSpinner.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createLineBorder(Color.white, 2)));

        ComponentStyler.style(((JSpinner.DefaultEditor) dateSpinner.getSpinner().getEditor()).getTextField());
        // Initialised from the document's issue date. getIssueDate and applyHeader both read this
        // picker instead of the document data, so unapplied edits are visible there.
        dateSpinner.setDate(getData().getIssueDate());

        ((JSpinner.DefaultEditor) dateSpinner.getSpinner().getEditor()).getTextField().addKeyListener(new DateKeyListener(this));

        JPanel dateEditorPanel = new JPanel(new SpringLayout());
        // Right-aligned flow keeps the label and picker together at the right edge of the date
        // row.
        JPanel dateEditorFlowPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        dateEditorFlowPanel.add(dataLabel);
        dateEditorFlowPanel.add(dateSpinner);

        dateEditorPanel.add(dateEditorFlowPanel);

        SpringLayoutUtils.makeCompactGrid(dateEditorPanel, 1, 1, 5, 5, 5, 5);

        // zlozenie wszystkich elementow na panela akcji i naglowka
        eastPanel = new JPanel(new BorderLayout());
        eastPanel.add(dateEditorPanel, BorderLayout.EAST);
        // przesuwamy etykietyy z datami na prawo
        eastPanel.add(new JLabel(" "), BorderLayout.WEST);

        centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(staticRow1Panel, BorderLayout.CENTER);

        centerPanel.add(new JLabel(" "), BorderLayout.EAST);
        centerPanel.add(new JLabel(" "), BorderLayout.WEST);

        // With eastPanel added first, the grid puts the date row above the supplier and delivery
        // rows, since the row count equals the two components.
        mainPanel = new JPanel(new SpringLayout());
        mainPanel.add(eastPanel);
        mainPanel.add(centerPanel);

        SpringLayoutUtils.makeCompactGrid(mainPanel, mainPanel.getComponentCount(), 1, 0, 0, 0, 0);

        // In the read-only header the supplier field loses both editability and focus, while the
        // delivery field and both buttons are only disabled.
        if (!top) {
            supplierButton.setEnabled(false);
            dateSpinner.getSpinner().setEnabled(false);
            dateSpinner.getButton().setEnabled(false);
            supplierField.setEditable(false);
            supplierField.setFocusable(false);
            deliveryDocField.setEnabled(false);
            deliveryDocButton.setEnabled(false);
        }

        // The date text field, supplier field and delivery field are registered with the focus
        // manager in this order.
        focusManager.register(((JSpinner.DefaultEditor) dateSpinner.getSpinner().getEditor()).getTextField());
        focusManager.register(supplierField);
        focusManager.register(deliveryDocField);

        return new ReturnToSupplierPanelHandle(this);
    }

    @Override
    public void onSelectionChanged(boolean itemIsSelected) {
    }

    @Override
    public Component getSideComponent() {
        return null;
    }

    JPanel eastPanel;
    private JPanel centerPanel;

    JPanel mainPanel;
    JPanel topPanel;

    /**
     * The single source of the issue date for getIssueDate, applyHeader and refreshHeader.
     */
    DateTimePicker dateSpinner;
    /**
     * Reset to 0 whenever importFromDelivery clears the document.
     */
    int selectedRow = 0;

    /**
     * Picks the list by recipient kind: kind 1 shows a list of headquarters, any other kind shows
     * a filtered supplier list. After showDialog returns, the header fields are refreshed and,
     * when a contract is set, the contract entries are reloaded.
     */
    void selectSupplier() {
        ConfigPanel panel = null;
        if (getData().getDocumentDefinition().getRecipientKind() == 1) {
            panel = MessageDialogs.getContractorDialogs().createHeadquartersList(dialogs, getData().getSupplier(), ListColumnsFactory.createContractorColumns(), Translations.getBundle().getString("TVEInternalIssue.Lista_centrali"));
        } else {
            ListFilter filter = ListFilterFactory.create(Settings.getInstance().getListSettings(), true, false, true, false, true, true, pl.com.galnolix.pcpos7.application.main.AppContext.getSession());

            panel = MessageDialogs.getFactory().createSupplierList(appContext, getData().getContractor(), Translations.getBundle().getString("TVEZwrotDoDostawcy.Lista_dostawcow"), filter, FilterFactory.standard());
        }

        // The text fields are refreshed only once this call has returned.
        appContext.showDialog(panel, true);

        // The fields are refreshed only when a contractor is set, as in refreshHeader.
        if (getData().getContractor() != null) {
            supplierField.setText(getData().getContractor().getName());
            supplierNipField.setText(getData().getContractor().getTaxId());
        }

        // Reloads the contract's entries as of today, which the contains checks in fillRow then
        // test product ids against. A DocumentListException is only printed.
        try {
            if (document.getContract() != null) {
                contracts.load(document.getContract().getId(), CalendarDates.today());
            }
        } catch (DocumentListException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in this order: permission check, confirmation and clearing of existing work, then a
     * browser of delivery documents. Column settings are saved after the browser closes, and
     * itemsLoaded is set when a delivery number or rows are then present.
     */
    void importFromDelivery() {
        // The permission is checked before anything below is cleared.
        if (!Settings.getDialogs().authorize(pl.com.galnolix.pcpos7.application.main.Permission.READ_EXTERNAL_DELIVERY, Translations.getBundle().getString("TVEZwrotDoDostawcy.Odczyt_dostawy_zewnetrznej"))) {
            return;
        }

        // Usuniecie dotychczasowego polaczenia z dostawa zewnetrzna
        if (deliveryDocField.getText().length() > 0 || document.getItems().size() > 0) {
            if (Settings.getDialogs().askQuestion(Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Uwaga"),
                    Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Zmiana_dostawy_spowoduje_usuniecie_dotychczasowych_zmian_czy_napewno_chcesz_zmienic_dostawe")) == Answer.NO) {
                return;
            }

            // When a snapshot exists, the supplier, delivery and item data are put back from it
            // before the rows and links are cleared below.
            if (document.getSnapshot() != null) {
                DocumentSnapshot ds = document.getSnapshot();
                document.setSupplierData(ds.getSupplierData());
                document.setDeliveryData(ds.getDeliveryData());
                document.setItemsData(ds.getItemsData());
            }

            clearItems();

            getData().clearLinks();

            // The contractor and item processor are cleared in the data and the header fields
            // emptied, so the next delivery sets them again.
            getData().setContractor(null);
            getData().setItemProcessor(null);
            supplierField.setText("");
            supplierNipField.setText("");
            deliveryDocField.setText("");
            // The supplier button is enabled again, so a supplier can be picked after clearing.
            supplierButton.setEnabled(true);

            selectedRow = 0;

            refreshView();

        }

        // Resets the widths to the five defaults that match the five columns of getColumnTypes.
        columnWidths = getColumnWidths();

        try {
            // pozwala przechwycic DataException2 ponizej
            if (false) {
                throw null;
            }

            setDataSource(null);

            // The list offers only documents of type 1001. Keep this value in step with docType
            // below, which chooses the column configuration.
            final DocumentListModel list = new DocumentListModel((DataProvider) pl.com.galnolix.pcpos7.application.main.Application.getDataProvider(), new int[] {
                1001 }, null, null);

            // The callback is given the same list model the browser shows, so what the user
            // chooses there is handed back to this editor.
            final DeliveryDocumentCallback callback = new DeliveryDocumentCallback(this, list);

            // The same number drives the column list, the column configuration and, as the string
            // "1001", the key used when the column settings are read and saved, so layout changes
            // made in the browser are stored under that key.
            int docType = 1001;
            final ArrayList fields = MiniMarketActions.getColumnList(docType + "", false, null);
            final ColumnConfig config = MiniMarketActions.addColumnsForTypeConfig(dialogs, fields, docType, false);
            final DocumentRowModel model = new DocumentRowModel(fields);
            // A note cell for the NOTE column is passed into the browser together with the
            // callback.
            final NoteCell note = new NoteCell(this, pl.com.galnolix.pos72db.Columns.NOTE);

            ConfigPanel panel = MessageDialogs.getListFactory().createDocumentBrowser(
                    model.getCounts(), model.getItems(), model.getIds(),
                    model.getValues(), dialogs, callback, note, false, config, model,
                    null, null, null, false);

            appContext.showDialog(panel, true);

            // Saved only after the browser closes, so column changes the user made while it was
            // open are kept.
            MiniMarketActions.saveColumnSettings(config, fields, docType + "");

            // Only ever set to true here. If the user closes the browser without a delivery and
            // the document has no rows, itemsLoaded keeps its earlier value.
            if (deliveryDocField.getText().length() > 0 || document.getItems().size() > 0) {
                itemsLoaded = true;
            }

        } catch (DataException2 ex) {
            // Both exception kinds are reported the same way, with the exception's message shown
            // in an error dialog.
            appContext.showError(Translations.getBundle().getString("TVEZwrotDoDostawcy.Blad"), ex.getMessage(), ex);
        } catch (pl.com.galnolix.pcpos7.application.main.ApplicationException ex) {
            appContext.showError(Translations.getBundle().getString("TVEZwrotDoDostawcy.Blad"), ex.getMessage(), ex);
        }

    }

    @Override
    protected String getDocumentTitle() {
        return Translations.getBundle().getString("TVEZwrotDoDostawcy.Zwrot_do_dostawcy");
    }

    /**
     * Unlike selectSupplier, this also empties both text fields when no contractor is set, and it
     * always resets the date picker from the document.
     */
    @Override
    protected void refreshHeader() {

        if (getData().getContractor() != null) {
            supplierField.setText(getData().getContractor().getName());
            supplierNipField.setText(getData().getContractor().getTaxId());
        } else {
            supplierField.setText("");
            supplierNipField.setText("");
        }

        dateSpinner.setDate(getData().getIssueDate());
    }

    @Override
    CellEditor createCellEditor(final ColumnType type) {
        return null;
    }

    @Override
    protected Component getFirstFocusComponent() {
        return supplierField;
    }

    /**
     * The focusable branch binds the editing actions; the other branch binds only closing,
     * printing and, when lots are on, the lot view. Each action binds a key to a name on the
     * button bar and adds a bar entry whose label starts with the key's label when key hints are
     * visible.
     */
    @Override
    protected void setupActions(final ActionBar bar, boolean focusable, final ButtonBar panel, boolean panelWithMenu) {

        // Every action is added under this one view name.
        final String view = "TenDokument";

        if (focusable) {
            // The button bar is cleared before binding, so calling this again rebuilds the
            // bindings instead of adding to them.
            panel.clear();

            if (panelWithMenu) {
                bar.addAction("Menu", ActionKeys.MENU, "pierwsza", "Menu", view);
            }

            String text;
            KeyInfo k1 = getSaveKey();
            panel.bind(k1, "Zapis");
            // Example: with hints visible and a save key labelled "F2", the text is "F2 " followed
            // by the translated save label; with hints hidden it is the label alone.
            String text1 = (isKeyHintVisible() ? k1.getLabel() + " " : "") + Translations.getBundle().getString("TVEExternalDelivery.Zapis");
            bar.addAction(text1, ActionKeys.SAVE, "Zapis", Translations.getBundle().getString("TVEZwrotDoDostawcy.Zapis"), view);

            KeyInfo k5 = getCancelKey();
            panel.bind(k5, "Anuluj");
            text = (isKeyHintVisible() ? k5.getLabel() + " " : "") + Translations.getBundle().getString("TVEExternalDelivery.Anuluj");
            bar.addAction(text, ActionKeys.CANCEL, "Anuluj", Translations.getBundle().getString("TVEZwrotDoDostawcy.Anuluj"), view);

            panel.bind(getCancelKey(), "Anuluj");

            KeyInfo k3 = getSupplierKey();
            panel.bind(k3, "Dostawca");
            String text3 = (isKeyHintVisible() ? k3.getLabel() + " " : "") + Translations.getBundle().getString("TVEExternalDelivery.Dostawca");
            bar.addAction(text3, ActionKeys.SUPPLIER, "Dostawca", Translations.getBundle().getString("TVEZwrotDoDostawcy.Dostawca"), view);

            KeyInfo k13 = getDateKey();
            panel.bind(k13, "DataWystawienia");
            String text13 = (isKeyHintVisible() ? k13.getLabel() + " " : "") + Translations.getBundle().getString("TVEZwrotDoDostawcy.Data_wystawienia");
            bar.addAction(text13, ActionKeys.ISSUE_DATE, "DataWystawienia", Translations.getBundle().getString("TVEZwrotDoDostawcy.DataWystawienia"), view);

            KeyInfo k15 = getRemoveItemsKey();
            panel.bind(k15, "UsunPozycje");
            String text15 = (isKeyHintVisible() ? k15.getLabel() + " " : "") + Translations.getBundle().getString("TVEZwrotDoDostawcy.Usun_pozycje");
            bar.addAction(text15, ActionKeys.REMOVE_ITEMS, "UsunPozycje", Translations.getBundle().getString("TVEZwrotDoDostawcy.Usun_pozaycje"), view);

            // Offered only when the constructor found at least one inventorizer device; the file
            // import below is offered either way.
            if (hasInventoryImport) {
                KeyInfo k16 = getInventorizerImportKey();
                panel.bind(k16, "ImportFromInwentaryzator");
                String text16 = (isKeyHintVisible() ? k16.getLabel() + " " : "") + Translations.getBundle().getString("TVEZwrotDoDostawcy.Import_z_inwentaryzatora");
                bar.addAction(text16, ImportIcon.IMPORT, "ImportFromInwentaryzator", Translations.getBundle().getString("TVEZwrotDoDostawcy.Import_z_inwentaryzatora"), view);
            }

            KeyInfo k17 = getInventoryFileImportKey();
            panel.bind(k17, "ImportFromInventoryFile");
            String text17 = (isKeyHintVisible() ? k17.getLabel() + " " : "") + Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora");
            bar.addAction(text17, ImportIcon.IMPORT, "ImportFromInventoryFile", Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"), view);

            KeyInfo k4 = getCommentKey();
            panel.bind(k4, "AddDocComment");
            String text4 = (isKeyHintVisible() ? k4.getLabel() + " " : "") + Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz");
            bar.addAction(text4, ActionKeys.COMMENT, "AddDocComment", Translations.getBundle().getString("TVEZwrotDoDostawcy.Mozliwosc_dodania_komentarza_do_dokumentu"), view);

            KeyInfo k14 = getCopyCountKey();
            panel.bind(k14, "ValueFromOrginalCountToCount");
            String text14 = (isKeyHintVisible() ? k14.getLabel() + " " : "") + Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Przepisanie_ilosci");
            bar.addAction(text14, ActionKeys.COPY_COUNT, "ValueFromOrginalCountToCount", Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Przepisanie_ilosci_z_oryginalnego_dokumentu"), view);

        } else {

            // Read-only mode: the editing actions are not bound, so only the closing, printing and
            // lot view names have keys.
            panel.clear();

            if (panelWithMenu) {
                bar.addAction("Menu", ActionKeys.MENU, "pierwsza", "Menu", view);
            }

            // Two keys close the view: the fixed CLOSE_KEY here and the cancel key bound to the
            // same name below.
            panel.bind(MainConstants.CLOSE_KEY, "Zamknij");

            KeyInfo k7 = getPrintKey();
            panel.bind(k7, "Wydruk");
            String text7 = (isKeyHintVisible() ? k7.getLabel() + " " : "") + Translations.getBundle().getString("TVEZwrotDoDostawcy.Wydruk_dokumentu");
            bar.addAction(text7, ActionKeys.PRINT, "Wydruk", Translations.getBundle().getString("TVEZwrotDoDostawcy.Wydruk_dokumentu"), view);

            // The lot view is offered only when lots are enabled, matching isLotSelectionEnabled.
            if (lotsEnabled) {
                KeyInfo k6 = getLotViewKey();
                panel.bind(k6, "LotView");
                String text6 = (isKeyHintVisible() ? k6.getLabel() + " " : "") + Translations.getBundle().getString("ADeliveryVisualEditor.Partie");
                bar.addAction(text6, ActionKeys.COMMENT, "LotView", Translations.getBundle().getString("ADeliveryVisualEditor.Partie"), view);
            }

            KeyInfo k2 = getCancelKey();
            panel.bind(k2, "Zamknij");
            String text2 = (isKeyHintVisible() ? k2.getLabel() + " " : "") + Translations.getBundle().getString("TVEZwrotDoDostawcy.Zamknij");
            bar.addAction(text2, ActionKeys.CANCEL, "Zamknij", Translations.getBundle().getString("TVEZwrotDoDostawcy.Zamknij"), view);

        }

    }

    /**
     * Handlers are registered for the names of both branches of setupActions. The action names
     * here must match those strings exactly, or a bound key has no handler.
     */
    @Override
    protected void registerActions(ActionBar actionBar) {
        actionBar.setHandler("Zapis", new SaveReturnToSupplierAction(this));
        actionBar.setHandler("Anuluj", new CancelCallback(this));
        actionBar.setHandler("Dostawca", new SupplierAction(this));
        actionBar.setHandler("DataWystawienia", new DateAction(this));

        actionBar.setHandler("Wydruk", new PrintAction(this));
        actionBar.setHandler("Zamknij", new CloseAction(this));

        actionBar.setHandler("UsunPozycje", new RemoveItemsAction(this));

        actionBar.setHandler("ImportFromInwentaryzator", new ImportFromInventorizerAction(this));
        actionBar.setHandler("ImportFromInventoryFile", new ImportFromInventoryFileAction(this));
        actionBar.setHandler("AddDocComment", new AddCommentListener(this));
        actionBar.setHandler("ValueFromOrginalCountToCount", new CopyCountAction(this));
        actionBar.setHandler("LotView", new LotViewAction(this));

    }

    /**
     * Copies the comment panel and the picker's date into the document and sets attribute 36 to
     * "1" each time the header is applied.
     */
    @Override
    protected void applyHeader() {
        commentPanel.apply();
        getData().setIssueDate(dateSpinner.getDate());

        document.setAttribute(36, "1");
    }

    /**
     * The base validation runs first, so the save question is asked only when it passes. The
     * comment check comes last and may open the comment action before failing.
     */
    @Override
    protected boolean validateBeforeSave() throws DocumentException {
        if (!super.validateBeforeSave()) {
            return false;
        }

        if (appContext.askQuestion(Translations.getBundle().getString("TVEDeliveryElementsFactory.Zapis_dokumentu"),
                    Translations.getBundle().getString("TVEDeliveryElementsFactory.Czy_na_pewno_chcesz_zapisac_dokument")) == Answer.NO) {
            return false;
        }

        // When a comment is required and empty, the AddDocComment button is clicked in code to
        // trigger its action; the field is then checked again and saving is refused if it is still
        // empty.
        if (commentRequired && commentField.getText().length() == 0) {
            buttons.getButton("AddDocComment").doClick();

            if (commentField.getText().length() == 0) {
                appContext.showWarning("Błąd", Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz_do_dokumentu_musi_byc_wybrany"));
                return false;

            }
        }

        return true;
    }

    /**
     * The comment is taken from commentField and set on the document before the base save runs.
     */
    @Override
    protected void save() throws DocumentException {
        document.setComment(commentField.getText());
        super.save();
    }

    @Override
    public CalendarDate getIssueDate() {
        return dateSpinner.getDate();
    }

    /**
     * A barcode already on the document is refused only when a delivery is chosen; without a
     * delivery the duplicate goes on to insertItem.
     */
    @Override
    protected void addItem(String ean, Amount count) throws Exception {

        if (isOnDocument(ean)) {

            if (deliveryDocField != null && deliveryDocField.getText().length() > 0) {
                MessageDialogs.getNotifier().showError(Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Blad"),
                        Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Pozycja_jest_na_dokumencie"));
                return;
            }
        }

        insertItem(ean, count, true, 0, false, false, false);
    }

    /**
     * Without a delivery source the product is found by code and counted by its barcode
     * multiplier; with one, the barcode must match a product of the delivery, whose details are
     * copied in. Returns true only when the requested count was capped at the available count.
     */
    @Override
    protected boolean fillRow(DocumentRow row, Amount count, String ean, boolean skipContractTest, boolean addRow, boolean enterEqual1) throws Exception {

        boolean alreadyUsedLast = false;

        if (deliverySource == null) {
            setupItemProcessor(row);
            row.getProductRef().findByCode(ean, null, false);

            // The contract check sits inside this block, so without barcode quantities a product
            // off the contract is not refused on this path.
            if (useBarcodeQuantity) {
                Product productGroup = row.getProductRef().getProduct();

                if (addRow && document.getContract() != null && !skipContractTest) {
                    if (!contracts.contains(productGroup.getId())) {
                        throw new DocumentException(Translations.getBundle().getString("TVEZwrotDoDostawcy.Tego_produktu_nie_ma_na_kontrakcie"));
                    }
                }

                // The loop does not stop on a match, so when several barcodes match
                // case-insensitively the last one's multiplier sets the count.
                for (int barcodesIter = 0; barcodesIter < productGroup.getBarcodeCount(); barcodesIter++) {
                    if (productGroup.getBarcode(barcodesIter).compareToIgnoreCase(ean) == 0) {
                        row.setCount(productGroup.getBarcodeInfo(barcodesIter).getMultiplier());
                    }
                }

            }
        } else {
            boolean foundPosition = false;

            // Both loops stop at the first matching barcode, so a code listed on several delivery
            // products takes the first one.
            for (int i = 0; i < deliverySource.size() && !foundPosition; i++) {

                Product productGroup = originalDelivery.getSource(i);

                for (int j1 = 0; j1 < productGroup.getBarcodeCount() && !foundPosition; j1++) {
                    if (productGroup.getBarcode(j1).compareToIgnoreCase(ean) == 0) {
                        foundPosition = true;

                        if (addRow && document.getContract() != null && !skipContractTest) {

                            // This reads the matched delivery product. The row gets its id
                            // on the next statement after this block.
                            int productId = productGroup.getId();

                            if (!contracts.contains(productId)) {
                                throw new DocumentException(Translations.getBundle().getString("TVEZwrotDoDostawcy.Tego_produktu_nie_ma_na_kontrakcie"));
                            }
                        }

                        row.getProductRef().setProductId(productGroup.getId());

                        if (useBarcodeQuantity) {
                            row.setCount(productGroup.getBarcodeInfo(j1).getMultiplier());
                        }

                        if (deliverySource.hasDetails(i)) {
                            copyDeliveryItem(row, i);
                        }

                        // A null count keeps whatever the barcode multiplier or the copied
                        // delivery line set.
                        if (count != null) {

                            // The count is capped only when enterEqual1 is set and compareTo
                            // returns 1. Example: requested 5 with 3 available gives a count of 3
                            // and a return of true; requested 2 gives a count of 2.
                            if (enterEqual1 && count.compareTo(row.getAvailableCount()) == 1) {
                                row.setCount(row.getAvailableCount());
                                alreadyUsedLast = true;
                            } else {
                                row.setCount(count);
                            }
                        }

                    }
                }

            }

            // Reaching here without a match means the barcode is not on the chosen delivery, and
            // the row is refused with an exception.
            if (!foundPosition) {
                throw new DocumentException(Translations.getBundle().getString("TVEZwrotDoDostawcy.Nie_ma_takiego_towaru_na_dokumencie_dostawy"));
            }
        }

        row.setCode(ean);

        // The product warning prompt runs only when warningText is not empty.
        if (warningText.length() > 0) {
            try {

                if (confirmProductWarning(row.getProductRef().getProduct().getWarning(), row.getProductRef().getProduct().getName()) == Answer.NO) {
                    throw new DocumentException(Translations.getBundle().getString("TVEZwrotDoDostawcy.Zrezygnowano_z_dodania_towaru"));
                }

            } catch (DocumentException e) {
                // A DocumentException, including the one for a NO answer, is rethrown as it is, so
                // its own message is not replaced by the generic one below.
                throw e;
            } catch (Throwable e) {
                appContext.getLogger().log(Level.SEVERE, e.getMessage(), e);
                throw new DocumentException(Translations.getBundle().getString("TVEZwrotDoDostawcy.Blad_podczas_dodawania_towaru"), e);
            }
        }

        return alreadyUsedLast;
    }

    /**
     * Both package-level helpers pass straight through to the private methods, for callers outside
     * this class that fill rows from a delivery or set the row's processor.
     */
    void fillRowFromDelivery(DocumentRow row, int rowIndex) throws DocumentException2, DocumentException {
        copyDeliveryItem(row, rowIndex);
    }

    void bindReceiptHandlers(DocumentRow row) throws DocumentException {
        setupItemProcessor(row);
    }

    /**
     * Copies one delivery line into row: source row and item ids, lot when present, item type,
     * additional cost flag, VAT rate, sale prices, and a purchase price chosen by item type.
     */
    private void copyDeliveryItem(DocumentRow row, int rowIndex) throws DocumentException2, DocumentException {
        // Kopiowanie szczegolow z wybranego rekordu w dostawie do aktualnie edytowanego rekordu
        int itemType;
        boolean additionalCost;

        row.setUpdating(true);

        row.setSourceRow(deliverySource.getRowId(rowIndex));
        row.setSourceItem(deliverySource.getItem(rowIndex));

        if (deliverySource.hasLot(rowIndex)) {
            row.setLot(deliverySource.getLot(rowIndex));
        }

        itemType = deliverySource.getItemType(rowIndex);
        additionalCost = deliverySource.isAdditionalCost(rowIndex);

        row.setItemType(itemType);
        row.setAdditionalCost(additionalCost);
        row.setVatRate(deliverySource.getVatRate(rowIndex));

        // With prices from source, sale prices and the gross purchase price come from the delivery
        // line; otherwise the sale prices come from the product's current values and no gross
        // purchase price is copied here.
        if (document.isPriceFromSource()) {
            row.setSalePriceNet(deliverySource.getSalePriceNet(rowIndex));
            row.setSalePriceGross(deliverySource.getSalePriceGross(rowIndex));
            row.setPurchasePriceGross(deliverySource.getPurchasePriceGross(rowIndex));
        } else {
            row.setSalePriceNet(deliverySource.getProduct(rowIndex).getSalePriceNet());
            row.setSalePriceGross(deliverySource.getProduct(rowIndex).getSalePriceGross());
        }

        // Type 1 copies the fixed price and value and sets no purchase price. Type 3 scales the
        // purchase price by the line's factor and turns the row into type 0. Every other type
        // copies the net purchase price unchanged.
        switch (itemType) {
            case (1): {
                row.setFixedPrice(deliverySource.getFixedPrice(rowIndex));
                row.setFixedValue(deliverySource.getFixedValue(rowIndex));

                break;
            }
            case (3): {
                if (additionalCost) {
                    // The additional cost flag decides whether gross or net is scaled. Example: a
                    // net price of 10.00 with factor 1.5 gives 15.00, kept to two decimals.
                    row.setPurchasePriceGross(deliverySource.getPurchasePriceGross(rowIndex).multiply(deliverySource.getFactor(rowIndex), 2).round(2));
                } else {
                    row.setPurchasePriceNet(deliverySource.getPurchasePriceNet(rowIndex).multiply(deliverySource.getFactor(rowIndex), 2).round(2));
                }
                row.setItemType(0);
                break;
            }

            default: {
                row.setPurchasePriceNet(deliverySource.getPurchasePriceNet(rowIndex));
                break;
            }
        }

        row.setUpdating(false);
    }

    /**
     * With a delivery source the row is chosen in a selection dialog over the delivery's lines;
     * without one it is picked in a product dialog. The finally block then confirms an accepted
     * row or cancels it, and the method returns whether the row was confirmed.
     */
    @Override
    protected boolean addManualItem() {
        boolean result = false;
        DocumentRow row = null;

        try {

            if (deliverySource != null) {

                // Example: with a delivery chosen, a row of type 1010 is created here and filled
                // through ReturnItemTableModel while the dialog is open.
                row = document.getItems().createRow(1010);

                ReturnItemTableModel model = new ReturnItemTableModel(this, row);

                ItemTableWindow selectionDialog = MessageDialogs.getFactory().createSelectionDialog(model, 0, appContext, true);

                appContext.showDialog(selectionDialog, true);
                // The dialog's column widths and size are kept in the editor's fields after it
                // closes.
                columnWidths = selectionDialog.getColumnWidths();
                preferredSize = selectionDialog.getDialogSize();
                result = model.isAccepted();
            }

            if (deliverySource == null) {

                // Adding a row by hand without a delivery clears itemsLoaded.
                itemsLoaded = false;
                row = document.getItems().addRow();

                // The product dialog and its slot are built once, on the first manual row, and
                // later rows are only set into the existing slot.
                if (productSlot == null) {

                    productColumns = row.getProductRef().getInfo();

                    productSlot = new ProductSlot(this, row, productColumns);

                    slotDialog = MessageDialogs.getListFactory().createProductDialog(dialogs, productSlot);
                } else {
                    productSlot.setLine(row);
                }

                dialogs.showDialog(slotDialog, true);
                result = productSlot.isChanged();
            }

            // The warning is asked only for an accepted row; a NO answer or any error while asking
            // turns the result to false, so the row is cancelled below.
            if (result && warningText.length() > 0 && row != null) {
                try {

                    if (confirmProductWarning(row.getProductRef().getProduct().getWarning(), row.getProductRef().getProduct().getName()) == Answer.NO) {
                        result = false;
                    }

                } catch (Throwable e) {
                    appContext.getLogger().log(Level.SEVERE, e.getMessage(), e);
                    result = false;
                }
            }
        } catch (Throwable ex) {
            // Any throwable from the dialogs is shown as an error; result then keeps its value,
            // which is still false when the failure came before the dialog finished.
            appContext.showErrorMessage("Błąd", ex.getMessage());
        } finally {
            // This runs on every exit, including after an exception. An accepted row is confirmed,
            // and any other row is cancelled. If confirming fails, the error is only printed, and
            // the method returns false.
            if (row != null) {
                if (result) {
                    try {

                        // Without a delivery the row's sale and purchase prices, net and gross,
                        // are copied from the chosen product before confirming.
                        if (deliverySource == null) {
                            row.setSalePriceNet(row.getProductRef().getProduct().getSalePriceNet());
                            row.setSalePriceGross(row.getProductRef().getProduct().getSalePriceGross());

                            row.setPurchasePriceNet(row.getProductRef().getProduct().getPurchasePriceNet());
                            row.setPurchasePriceGross(row.getProductRef().getProduct().getPurchasePriceGross());
                        }

                        row.confirm(true);
                    } catch (DocumentException2 e) {
                        e.printStackTrace();
                        result = false;
                    } catch (DocumentException e) {
                        e.printStackTrace();
                        result = false;
                    }

                } else {
                    row.cancel();
                }
            }

        }
        return result;
    }

    /** The columns of the delivery's lines that a row is chosen from. */
    ColumnType[] getColumnTypes() {
        // Five columns, in the same order as the five default widths from getColumnWidths.
        return new ColumnType[] {
            ColumnType.LP, ColumnType.BARCODE, ColumnType.PRODUCTNAME, ColumnType.ORIGINALPRODUCTCOUNT, ColumnType.PRODUCTCOUNT };
    }

    /**
     * Lets helpers in this package mark the document changed.
     */
    final void markModified() {
        modified = true;
    }

    /**
     * A new array on each call: LP 35, BARCODE 100, PRODUCTNAME 200, ORIGINALPRODUCTCOUNT 100,
     * PRODUCTCOUNT 100.
     */
    private int[] getColumnWidths() {
        int[] widths = {
            35, 100, 200, 100, 100 };
        return widths;
    }

    @Override
    protected boolean canEditRows() {
        return editable;
    }

    @Override
    protected boolean canRemoveRows() {
        return editable;
    }

    /**
     * Lots can be picked only on an open document with lots enabled; either check failing gives
     * false.
     */
    @Override
    protected boolean isLotSelectionEnabled() {
        if (isClosed()) {
            return false;
        }

        if (!lotsEnabled) {
            return false;
        }

        return true;
    }

    /**
     * Chooses the processor by delivery and lots: delivery with lots gives ItemInputHandler,
     * delivery without lots leaves it null, no delivery with lots gives ItemListHandler, otherwise
     * UnitPriceHandler.
     */
    @Override
    protected void setupItemProcessor(DocumentRow currentRow) throws DocumentException {
        ItemProcessor processor = null;

        if (deliverySource != null) {
            if (lotsEnabled) {
                processor = new ItemInputHandler(this);
            }
        } else {
            if (lotsEnabled) {
                processor = new ItemListHandler(this);
            } else {
                processor = new UnitPriceHandler(this);
            }
        }

        // The same processor is set on the row's product reference and on the document, so each
        // call replaces the document's processor with the one for the latest row.
        currentRow.getProductRef().setItemProcessor(processor);
        document.setItemProcessor(processor);
    }
}
