/*
 * Swing editor for an internal delivery correction document, built on DeliveryVisualEditor. The
 * constructor reads configuration, document settings and the LOOSE_RETURN permission state, and
 * those values decide how the header, comment panel and button bar are built and which entry paths
 * are open. Rows are added either freely from a product code or matched against the lines of a
 * chosen source delivery (the inherited sourceDocs). In both cases confirmAddProduct or
 * addItemByCode creates a row, initLineSource attaches an item processor, applyProductToRow and
 * copyLineFromSource fill the row, and a failed or rejected row is removed again. Saving runs
 * validateBeforeSave, then prepareDocumentForSave (status codes, dates, confirmed quantities),
 * then saveDocument.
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.TableModelEvent;

import pl.com.galnolix.keyboard.FunctionKey;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.Application;
import pl.com.galnolix.pcpos7.application.main.ApplicationException;
import pl.com.galnolix.pcpos7.application.main.MainConstants;
import pl.com.galnolix.pcpos7.application.main.UserRights;
import pl.com.galnolix.pos72db.Columns;

/**
* Druki wewnetrzne
*/
public class InternalDeliveryCorrectionPanel extends DeliveryVisualEditor {
    /**
     * Created lazily on the first free-entry add in confirmAddProduct, together with lineEditor,
     * and reused after that; later adds only point the slot at the new row.
     */
    ProductSlot productSlot;
    ItemTableWindow lineEditor;
    /**
     * Both pickers stay null until createHeaderPanel runs, and refreshDates, getIssueDate and
     * prepareDocumentForSave read them, so those methods rely on the header having been built.
     */
    DateTimePicker deliveryDate;
    DateTimePicker issueDate;
    private JPanel centerPanel;
    private JPanel detailsPanel;
    JPanel outerPanel;
    /**
     * Read from config section "Dokumenty", key "PrzeliczanieIlosci" (default false). When true,
     * copyLineFromSource replaces the copied return quantity with the row's available quantity.
     */
    private boolean recalcOnCopy = false;
    /**
     * True when the inventory import has at least one source; only then does pick mode offer the
     * import action.
     */
    private boolean hasInventoryImport = false;
    /**
     * Effective read-only flag. The constructor forces it to false whenever the supplier panel is
     * shown. When it is true, the north area is hidden, attach loads the document, and
     * isCellEditable refuses every cell.
     */
    private boolean readOnly = true;
    private boolean showSupplierPanel = false;

    /**
     * These supplier and delivery controls are created only in createSupplierPanel, so they stay
     * null when showSupplierPanel is false; confirmAddProduct and addItemByCode skip their
     * delivery-document checks when deliveryDocField is null.
     */
    JTextField deliveryDocField = null;
    JTextField supplierField = null;
    private JButton supplierButton = null;
    private JLabel documentNumberLabel = null;
    private JLabel deliveryLabel = null;
    private JLabel supplierLabel = null;
    JButton deliveryDocButton = null;
    JButton openButton = null;

    private JPanel deliveryDocPanel = null;
    private JPanel documentNumberPanel = null;
    private JPanel supplierPanel = null;
    private JPanel headerPanel = null;
    JPanel commentPanel;
    JTextField commentField = null;

    DeliveryDocument deliveryDocHolder = null;
    /**
     * Chooses the comment source in createCommentPanel: the document's own comment text, or the
     * commentManager entry under commentKey.
     */
    private boolean useCommentFromDoc = true;
    /**
     * The constructor replaces this default with the LOOSE_RETURN state. UNAAVAILABLEE locks the
     * supplier controls. In confirmAddProduct, AVAILABLE allows adding without a delivery
     * document, AUTORIZATION allows it after one successful prompt, and any other state refuses
     * it.
     */
    AuthorizationState authorizationState = AuthorizationState.UNAAVAILABLEE;

    /**
     * The order of these names matters: createHeaderPanel and changeDelivery select index 0 for
     * PurchaseStandardPrice, 1 for PurchaseWarehousePrice and 2 for RetailPrice.
     */
    private String[] priceTypeNames = {
        Translations.getInstance().getString("TVEInternalDeliveryCorrection.W_cenach_zakupu_ewidencyjnych"),
        Translations.getInstance().getString("TVEInternalDeliveryCorrection.W_cenach_zakupu_magazynowych"),
        Translations.getInstance().getString("TVEInternalDeliveryCorrection.W_cenach_sprzedazy")
    };
    JComboBox priceTypeCombo = null;
    /**
     * Remembers a successful LOOSE_RETURN authorization so confirmAddProduct asks only once;
     * nothing in this class sets it back to false.
     */
    boolean looseReturnConfirmed = false;
    /**
     * Captured from the source-line selection dialog in confirmAddProduct; changeDelivery resets
     * columnWidths to defaultColumnWidths.
     */
    int[] columnWidths = null;
    Dimension tableSize = null;
    int selectedRowIndex = 0;

    /**
* Dokument dostawy wewnętrzne
* @param readOnly Edycja tylko do odczytu
*/    
    InternalDeliveryCorrectionPanel(DocumentEvent context, DocumentData bp, DocumentParams p, DocumentView df, boolean xactionActive, ActionBar anActionList, DocumentState state, ButtonBar bb, String[] posActions, boolean cancelCtrlHome, boolean readOnly, boolean showSupplierPanel, DocumentOptions aOptions) {
        super(context, bp, p, df, xactionActive, anActionList, state, true, true, true, bb, posActions, cancelCtrlHome, aOptions, false);
        // Inventory import counts as available as soon as any import source is configured.
        hasInventoryImport = Application.getInventoryImport().getSources().length > 0;
        this.readOnly = readOnly;
        this.showSupplierPanel = showSupplierPanel;

        // Showing the supplier panel always implies an editable document, overriding the readOnly
        // argument.
        if (this.showSupplierPanel) {
            this.readOnly = false;
        }
        
        recalcOnCopy = AppContext.getConfigStore().getBoolean("Dokumenty", "PrzeliczanieIlosci", false);

        // Tested after the override above, so a supplier-panel editor never hides its north area.
        if (this.readOnly) {
            super.setNorthVisible(false);
        }

        useCommentFromDoc = Application.getDocumentSettings().isCommentFromDocument();
        
        documentNew = true;
        // The permission state is fetched once here; later changes to the user's rights are not
        // seen by this panel.
        authorizationState = Application.getPermissions().getState(UserRights.LOOSE_RETURN);
        headerEditable = true;
    }

    /**
* Inicjalizacja panelu po przypisaniu go do hosta
*/    
    @Override
    public void attach(PanelHost h) {
        // The base attach runs first, so the document is loaded only after the panel is attached
        // to its host.
        super.attach(h);

        // Only read-only panels load from the document here. A DocumentException is printed and
        // swallowed, leaving the panel as it was.
        try {
            if (readOnly == true) {
                loadFromDocument(true);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
* Tworzy panel komentarza
*/    
    @Override
    protected PanelProvider createCommentPanel(boolean isEditable) {
        // The field is display-only; comment editing goes through commentEditor and the
        // AddDocComment action.
        commentField = createTextField(100);
        commentField.setEditable(false);
        if (useCommentFromDoc) {
            commentField.setText(currentDocument.getCommentText());
        } else {
            commentField.setText(commentManager.getComments().getText(commentKey));
        }

        // Label and field are laid out as one row of two cells. The panel is kept in commentPanel,
        // and the returned factory receives this editor.
        commentPanel = new JPanel(new SpringLayout());
        commentPanel.add(new JLabel(Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Komentarz")));
        commentPanel.add(commentField);

        SpringLayoutUtils.makeCompactGrid(commentPanel, 1, 2, 5, 5, 5, 5);

        return new CommentPanelFactory(this);
    }

    /**
* Naglowek tabeli na ekranie korekty dostawy
*/    
    @Override
    protected PanelProvider createHeaderPanel(boolean locked) {

        // The supplier, delivery and document-number controls are built only for the
        // supplier-panel variant; otherwise headerPanel stays null and the details area holds only
        // spacer labels.
        if (showSupplierPanel) {
            createSupplierPanel(locked);

            headerPanel = new JPanel(new SpringLayout());

            headerPanel.add(supplierLabel);
            headerPanel.add(supplierPanel);

            headerPanel.add(deliveryLabel);
            headerPanel.add(deliveryDocPanel);

            if (getDocument().isNumberVisible()) {
                headerPanel.add(documentNumberLabel);
                headerPanel.add(documentNumberPanel);

                headerPanel.add(new JLabel(""));
                headerPanel.add(new JLabel(""));
            }

            // The row count is derived from the number of components, at four cells per row. The
            // supplier and delivery pairs give 4 components, so 4/4 = 1 row; a visible number pair
            // plus the two blank labels adds 4 more, so 8/4 = 2 rows. The blank labels exist to
            // fill that second row.
            SpringLayoutUtils.makeCompactGrid(headerPanel, headerPanel.getComponentCount() / 4, 4, 5, 5, 5, 5);
        }

        JLabel issueDateLabel = new JLabel(Translations.getInstance().getString("TVEInternalDeliveryCorrection.Data_wystawienia") + ": ");
        issueDate = new DateTimePicker(host);

        if (readOnly) {
            issueDate.setEnabled(false);
        }

        issueDate.setMode(DisplayMode.Date);
        issueDate.setDate(getDocument().getIssueDate());
        addComponent(issueDate.getButton());

        ((JSpinner.DefaultEditor)issueDate.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createLineBorder(Color.white, 2)));

        ComponentStyler.style(((JSpinner.DefaultEditor)issueDate.getSpinner().getEditor()).getTextField());

        ((JSpinner.DefaultEditor)issueDate.getSpinner().getEditor()).getTextField().addKeyListener(new IssueDateKeyListener(this));
        ((JSpinner.DefaultEditor)issueDate.getSpinner().getEditor()).getTextField().setFocusable(false);

        JLabel deliveryDateLabel = new JLabel(Translations.getInstance().getString("TVEInternalDeliveryCorrection.Data_dostawy") + ": ");
        deliveryDate = new DateTimePicker(host);
        deliveryDate.setMode(DisplayMode.Date);
        deliveryDate.setDate(getDocument().getDeliveryDate());
        addComponent(deliveryDate.getButton());
        ((JSpinner.DefaultEditor)deliveryDate.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createLineBorder(Color.white, 2)));
        ComponentStyler.style(((JSpinner.DefaultEditor)deliveryDate.getSpinner().getEditor()).getTextField());

        ((JSpinner.DefaultEditor)deliveryDate.getSpinner().getEditor()).getTextField().addKeyListener(new DeliveryDateKeyListener(this));
        ((JSpinner.DefaultEditor)deliveryDate.getSpinner().getEditor()).getTextField().setFocusable(false);

        JPanel p = new JPanel(new SpringLayout());

        JPanel p1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        p1.add(issueDateLabel);
        p1.add(issueDate);
        p1.add(deliveryDateLabel);
        p1.add(deliveryDate);

        JLabel docCreateLabel = new JLabel(Translations.getInstance().getString("TVEInternalDeliveryCorrection.Dokument_wystawiono"));
        // The combo only displays how prices are expressed. It starts at index 2 and is disabled;
        // the block below picks the actual index.
        priceTypeCombo = new JComboBox(priceTypeNames);
        priceTypeCombo.setPreferredSize(new Dimension(160, 25));
        priceTypeCombo.setSelectedIndex(2);
        priceTypeCombo.setEnabled(false);

        // With rows present, the first row decides: kind 1 with status code 6 gives index 1, kind
        // 1 with any other or a null code gives index 0, and any other kind keeps index 2. With no
        // rows, an enabled price type maps its price kind to index 0, 1 or 2. For example, no rows
        // and PurchaseWarehousePrice gives index 1.
        try {
            if (currentDocument.getRows().getRowCount() > 0) {
                if (currentDocument.getRows().getRow(0).getKind() == 1) {
                    Integer statusCode = currentDocument.getStatusCode();
                    if (statusCode != null && statusCode.intValue() == 6) {
                        priceTypeCombo.setSelectedIndex(1);
                    } else {
                        priceTypeCombo.setSelectedIndex(0);
                    }
                }
            } else {
                if (currentDocument.getPriceType() != null && currentDocument.getPriceType().isEnabled()) {
                    switch (currentDocument.getPriceType().getPriceKind()) {
                        case PurchaseStandardPrice:
                            priceTypeCombo.setSelectedIndex(0);
                            break;
                        case PurchaseWarehousePrice:
                            priceTypeCombo.setSelectedIndex(1);
                            break;
                        case RetailPrice:
                            priceTypeCombo.setSelectedIndex(2);
                            break;
                    }
                }
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p2.add(docCreateLabel);
        p2.add(priceTypeCombo);

        // When the supplier comes first, the price-type row and the date row sit side by side in
        // one row; otherwise the dates sit above the price type in two rows.
        if (isSupplierFirst()) {
            p.add(p2);
            p.add(p1);
            SpringLayoutUtils.makeCompactGrid(p, 1, 2, 5, 5, 5, 5);
        } else {
            p.add(p1);
            p.add(p2);
            SpringLayoutUtils.makeCompactGrid(p, 2, 1, 5, 5, 5, 5);
        }

        // outerPanel stacks the date and price area above the details area, one column, one row
        // per added component.
        outerPanel = new JPanel(new SpringLayout());
        centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(new JLabel(), BorderLayout.WEST);
        centerPanel.add(p, BorderLayout.CENTER);
        centerPanel.add(new JLabel(), BorderLayout.WEST);

        detailsPanel = new JPanel(new BorderLayout());

        if (headerPanel != null) {
            detailsPanel.add(headerPanel, BorderLayout.CENTER);
        }

        detailsPanel.add(new JLabel(" "), BorderLayout.EAST);
        detailsPanel.add(new JLabel(" "), BorderLayout.WEST);
        outerPanel.add(centerPanel);
        outerPanel.add(detailsPanel);
        SpringLayoutUtils.makeCompactGrid(outerPanel, outerPanel.getComponentCount(), 1, 0, 0, 0, 0);

        // Whatever the mode, the spinners and buttons of both pickers end up disabled once the
        // panel is built.
        issueDate.getSpinner().setEnabled(false);
        issueDate.getButton().setEnabled(false);

        deliveryDate.getSpinner().setEnabled(false);
        deliveryDate.getButton().setEnabled(false);

        // Both date text fields and, when present, the supplier and delivery-document fields are
        // registered with focusHelper.
        focusHelper.register(((JSpinner.DefaultEditor)issueDate.getSpinner().getEditor()).getTextField());
        focusHelper.register(((JSpinner.DefaultEditor)deliveryDate.getSpinner().getEditor()).getTextField());
        
        if (supplierField != null) {
            focusHelper.register(supplierField);
        }
        
        if (deliveryDocField != null) {
            focusHelper.register(deliveryDocField);
        }

        return new ButtonBarFactory(this);
    }

    /**
* Panel na ekranie korekty dostawy wewnetrznej zawierajacy pola dostawy,
* dokumentu, dostawcy i przycisk edycji
*/    
    private void createSupplierPanel(boolean readOnly) {

        supplierField = createTextField(200);

        ComponentStyler.style(supplierField);

        supplierField.setText(getDocument().getSupplier().getName());
        supplierField.setEditable(false);
        supplierField.addKeyListener(new SupplierFieldKeyListener(this));

        supplierButton = new JButton("...");
        supplierButton.setPreferredSize(new Dimension((buttonHeight * 3) / 2, buttonHeight));
        supplierButton.addActionListener(new SupplierButtonAction(this));

        // UNAAVAILABLEE disables both supplier controls; any other state enables the field, makes
        // it editable and enables the button.
        if (authorizationState == AuthorizationState.UNAAVAILABLEE) {
            supplierField.setEnabled(false);
            supplierButton.setEnabled(false);
        } else {
            supplierField.setEnabled(true);
            supplierField.setEditable(true);
            supplierButton.setEnabled(true);
        }

        supplierPanel = new JPanel(new SpringLayout());
        supplierPanel.add(supplierField);
        supplierPanel.add(supplierButton);

        SpringLayoutUtils.makeCompactGrid(supplierPanel, 1, 2, 1, 1, 1, 1);

        supplierLabel = new JLabel(Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Dostawca"));
        deliveryDocField = createTextField(200);
        ComponentStyler.style(deliveryDocField);

        // Each delivery link of type 7 is loaded as an inactive receipt and its number is written
        // into the field, so with several such links the last one that loads wins. A link that
        // fails to load is printed and skipped.
        for (DocumentLink link : getDocument().getDeliveryDocuments()) {

            if (link.getType() == 7) {
                try {
                    ItemKey key = link.getItemKey();
                    DocumentView doc = DocumentLoader.loadDocument(((DataProvider)Application.getDataSource()).loadDocumentData(key, null), (DataProvider)Application.getDataSource(), Application.getDictionaries(), Application.getSession(), DocumentKind.INACTIVE_RECEIPT);
                    deliveryDocField.setText(doc.getNumber());
                } catch (DocumentException e) {
                    e.printStackTrace();
                } catch (DocumentLoadException e) {
                    e.printStackTrace();
                }
            }
        }

        deliveryDocField.setEditable(true);

        deliveryDocButton = new JButton("...");
        deliveryDocButton.setPreferredSize(new Dimension((buttonHeight * 3) / 2, buttonHeight));
        deliveryDocButton.addActionListener(new DeliveryDocButtonAction(this));

        // The open button starts disabled and is enabled only when the header is not locked.
        openButton = new JButton(Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Otworz"));
        deliveryDocButton.setPreferredSize(new Dimension((buttonHeight * 3) / 2, buttonHeight));
        openButton.addActionListener(new OpenDocumentAction(this));
        openButton.setEnabled(false);

        if (!readOnly) {
            openButton.setEnabled(true);
        }

        deliveryDocField.addKeyListener(new DeliveryDocKeyListener(this));

        deliveryDocButton.setPreferredSize(new Dimension((buttonHeight * 3) / 2, buttonHeight));
        deliveryDocButton.setFocusable(false);
        deliveryDocPanel = new JPanel(new SpringLayout());
        deliveryDocPanel.add(deliveryDocField);
        deliveryDocPanel.add(deliveryDocButton);
        deliveryDocPanel.add(openButton);
        SpringLayoutUtils.makeCompactGrid(deliveryDocPanel, 1, 3, 1, 1, 1, 1);

		// The document-number controls are created even when the number is hidden, so
		// documentNumberPanel is never null; createHeaderPanel adds them only when the number is
		// visible. The prompt listener receives texDN.
		JButton b = new JButton("...");
		b.setPreferredSize(new Dimension((buttonHeight * 3) / 2, buttonHeight));
		b.setFocusable(false);
		JTextField texDN = createTextField(200);
		documentNumberLabel = new JLabel(Translations.getInstance().getString("ADeliveryVisualEditor.Numer_dokumentu") + ": ");

		if (!getDocument().isNumberVisible()) {
			b.setVisible(false);
			texDN.setVisible(false);
			documentNumberLabel.setVisible(false);
		}

		b.addActionListener(new InternalDocumentNumberPromptListener(this, texDN));
		documentNumberPanel = new JPanel(new SpringLayout());
		documentNumberPanel.add(texDN);
		documentNumberPanel.add(b);
		SpringLayoutUtils.makeCompactGrid(documentNumberPanel, 1, 2, 1, 1, 1, 1);

		deliveryLabel = new JLabel(Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Dostawa"));
    }

    /**
* Wybór dostawcy
*/    
    void selectSupplier() {
        // The supplier list is shown as a modal panel with a list filter built from the list
        // settings. Once it returns, the field is refreshed from the document's supplier, so
        // whatever the list set on the document is shown.
        int filterType = Settings.getInstance().getListSettings();
        ListFilter filter = ListFilterFactory.create(filterType, true, false, false, false, true, false, AppContext.getSession());
        ConfigPanel listPanel = MessageDialogs.getListFactory().createSupplierList(dialogs, getDocument().getSupplier(), Translations.getInstance().getString("TVEInternalIssue.Lista_dostawcow"), filter);
        host.showPanel(listPanel, true);
        supplierField.setText(getDocument().getSupplier().getName());

        try {
            // Contract prices are reloaded for today's date when the document has a contract. A
            // DocumentListException is printed and not reported to the user.
            if (currentDocument.getContract() != null) {
                contractPrices.load(currentDocument.getContract().getId(), CalendarDates.today());
            }
        } catch (DocumentListException e) {
            e.printStackTrace();
        }
    }

    /**
* Zmiana dokumentu dostawy
*/    
    void changeDelivery() {
        // Changing the delivery requires READ_INTERNAL_DELIVERY authorization; a refusal leaves
        // everything unchanged.
        if (!Settings.getDialogs().authorize(UserRights.READ_INTERNAL_DELIVERY, Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Odczyt_dostawy_wewnetrznej"))) {
            return;
        }

        // A confirmation is asked only if a delivery number is shown or the document already has
        // rows. Answering NO aborts; any other answer wipes items, office record and item
        // processor before a new delivery is chosen.
        if (deliveryDocField.getText().length() > 0 || currentDocument.getRows().getRowCount() > 0) {
            Answer a = Settings.getDialogs().askYesNo(Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Uwaga"), Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Zmiana_dostawy_spowoduje_usuniecie_dotychczasowych_zmian_czy_napewno_chcesz_zmienic_dostawe"));

            if (a == Answer.NO) {
                return;
            }

            resetDocument();
            getDocument().clearItems();
            getDocument().setOfficeRecord(null);
            getDocument().setItemProcessor(null);

            // The price settings are reapplied to the emptied document. Price mode is 1 for the
            // two purchase price kinds and 0 otherwise, and the combo follows. For example,
            // PurchaseStandardPrice gives mode 1 and index 0, while a disabled price type gives
            // mode 0 and index 2.
            if (currentDocument.getPriceType() != null) {
                PriceSettings p = currentDocument.getPriceType();
                int priceType = 0;
                priceTypeCombo.setSelectedIndex(2);

                if (p.isEnabled()) {
                    switch (p.getPriceKind()) {
                        case PurchaseStandardPrice:
                            priceType = 1;
                            priceTypeCombo.setSelectedIndex(0);
                            break;
                        case PurchaseWarehousePrice:
                            priceType = 1;
                            priceTypeCombo.setSelectedIndex(1);
                            break;
                    }
                }

                currentDocument.setPriceMode(priceType);
                currentDocument.setVatMode(p.getVatMode());
                currentDocument.setPriceLevel(p.getPriceLevel());
                currentDocument.setRounding(p.getRounding());
            }
            
            // After the reset the delivery and supplier texts are cleared, the supplier button is
            // re-enabled, the open button is disabled and the selection goes back to the first
            // row.
            rebuildLines();
            deliveryDocField.setText("");
            supplierField.setText("");
            supplierButton.setEnabled(true);
            openButton.setEnabled(false);
            selectedRowIndex = 0;
        }

        // Column widths go back to the defaults even when no reset happened.
        columnWidths = defaultColumnWidths();

        try {
            setDataSource(null);
            // The same type code 1002 selects which documents the browser lists and, as the string
            // "1002", names the column configuration that is loaded and later saved.
            DocumentListModel model = new DocumentListModel((DataProvider) Application.getDataSource(), new int[]{1002}, null, null);
            ReceiptListener recListener = new ReceiptListener(this, model);
            int current = 1002;

            ArrayList columns = MiniMarketActions.getColumnList(current + "", false, null);
            ColumnConfig cfgItems = MiniMarketActions.addColumnsForTypeConfig(dialogs, columns, current, false);
            DocumentRowModel imodel = new DocumentRowModel(columns);

            NoteCell noteCell = new NoteCell(this, Columns.NOTE);
            ConfigPanel findReceiptPanel = MessageDialogs.getListFactory().createDocumentBrowser(imodel.getCounts(), imodel.getItems(),
                    imodel.getIds(), imodel.getValues(), host, recListener, noteCell, false, cfgItems, imodel, null, null, null, false);

            // The browser is modal; ReceiptListener gets this editor and the list model and acts
            // on the user's choice.
            host.showPanel(findReceiptPanel, true);

            // Saved after the browser closes, so column changes made while browsing persist.
            MiniMarketActions.saveColumnSettings(cfgItems, columns, current + "");

            // Once the document has any delivery document, the supplier controls are locked so the
            // supplier can no longer be changed independently.
            if (currentDocument.getDeliveryDocuments() != null && currentDocument.getDeliveryDocuments().length > 0) {
                supplierButton.setEnabled(false);
                supplierField.setEnabled(false);
            }
        } catch (DataException2 e2) {
            host.showError(Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Blad"), e2.getMessage(), e2);
        } catch (ApplicationException e) {
            host.showError(Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Blad"), e.getMessage(), e);
        }
    }

    @Override
    public Component getFooter() {
        return null;
    }

    @Override
    public Component getSidePanel() {
        return null;
    }

    public void setFooterVisible(boolean b) {
    }

    /**
     * Lets other classes in the package set whether the document is treated as new.
     */
    final void setDocumentNew(boolean b) {
        documentNew = b;
    }

    @Override
    protected String getDocumentTypeName() {
        return "InternalDeliveryCorrection";
    }

    @Override
    protected boolean isCellEditable(int rowIndex, ColumnType column) {
        if (readOnly == true) {
            return false;
        }
        switch (column) {
            case PRODUCTCOUNT:
            case ITEMDESCRIPTION:
                return true;
        }
        return false;
    }

    @Override
    protected void refreshDates() {
        // Pushes the document's dates back into the pickers, so it needs createHeaderPanel to have
        // built them.
        deliveryDate.setDate(getDocument().getDeliveryDate());
        issueDate.setDate(getDocument().getIssueDate());
    }

    @Override
    CellEditor createProductCellEditor(ColumnType column) {
        ProductCellEditor fp = null;
        if (column.equals(ColumnType.ORIGINALPRODUCTCOUNT) || column.equals(ColumnType.PRODUCTCOUNT)) {
            fp = new ProductCellEditor(this);
        }

        return fp;
    }

    @Override
    public Component getInitialFocus() {
        // Returns null when the supplier panel was not built.
        return supplierField;
    }

    @Override
    protected boolean confirmAddProduct() {

        // Adding without a chosen delivery document (a loose return) is gated by
        // authorizationState. Example: in AUTORIZATION with the prompt not yet passed, the user is
        // asked once; success sets looseReturnConfirmed and allows this and later adds, while
        // refusal shows the error and returns false without creating a row.
        if ((deliveryDocField != null) && (deliveryDocField.getText().length() == 0)) {
            boolean abort = true;

            switch (authorizationState) {
                case AUTORIZATION:
                    if (looseReturnConfirmed == false) {
                        looseReturnConfirmed = Settings.getDialogs().authorize(UserRights.LOOSE_RETURN, Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Czy_tworzyc_luzny_zwrot"));
                    }

                    if (looseReturnConfirmed == true) {
                        abort = false;
                    }
                    break;
                case AVAILABLE:
                    abort = false;
                    break;
            }

            if (abort) {
                Settings.getDialogs().showError("Błąd", Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Przed_dodaniem_nalezy_wskazac_dokument_dostawy"));
                deliveryDocButton.setFocusable(true);
                return false;
            }

            // Passing the loose-return gate marks the document as no longer new.
            documentNew = false;
        }

        // The row is created before any dialog so the dialog edits it in place; every path that
        // does not accept it removes it again.
        DocumentRow row = currentDocument.getRows().createRow(1010);
        boolean isSuccess = false;

        try {
            // With no source documents the product dialog is used. Otherwise a selection dialog
            // over the source lines is shown, and its column widths and table size are kept for
            // later.
            if (sourceDocs == null) {
                if (productSlot == null) {
                    productSlot = new ProductSlot(this, row, row.getProductRef());
                    lineEditor = MessageDialogs.getListFactory().createProductDialog(dialogs, productSlot);
                } else {
                    productSlot.setRow(row);
                }

                dialogs.showDialog(lineEditor, true);
                isSuccess = productSlot.isAccepted();
            } else {
                ItemTableModel lineModel = new ItemTableModel(this, row);
                ItemTableWindow td = MessageDialogs.getListFactory().createSelectionDialog(lineModel, 0, dialogs, true);
                host.showDialog(td, true);
                columnWidths = td.getColumnWidths();
                tableSize = td.getTableSize();
                isSuccess = lineModel.isAccepted();
            }

            // Only an accepted row with a non-empty reasonText gets the product-note confirmation.
            // Answering NO, or any error raised while asking, rejects the row.
            if ((!isSuccess) || (reasonText.length() <= 0)) {
            } else {
                try {
                    Answer answer = Answer.YES;
                    answer = confirmProductNote(row.getItem().getProduct().getName(),
                            row.getItem().getProduct().getNote());

                    if (answer == Answer.NO) {
                        isSuccess = false;
                    }
                } catch (Throwable e) {
                    host.getLogger().log(Level.SEVERE, e.getMessage(), e);
                    isSuccess = false;
                }
            }

            if (isSuccess) {

                // For a loose correction the row gets status 1. Rows of kind 1 then get 5 or 6
                // according to the document's price kind. Any failure is printed and the row keeps
                // the code it had reached.
                if (currentDocument.getDeliveryDocuments().length == 0) {
                    try {
                        row.setStatusCode(Integer.valueOf(1));

                        if (row.getKind() == 1) {

                            switch (currentDocument.getPriceType().getPriceKind()) {
                                case PurchaseStandardPrice:
                                    row.setStatusCode(Integer.valueOf(5));
                                    break;
                                case PurchaseWarehousePrice:
                                    row.setStatusCode(Integer.valueOf(6));
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // In free entry, each price or VAT rate still at zero is filled from the
                    // product before the row is recalculated.
                    if (sourceDocs == null) {
                        if (row.getPurchasePrice().isZero()) {
                            row.setPurchasePrice(row.getItem().getProduct().getPurchasePrice(1));
                        }

                        if (row.getWarehousePrice().isZero()) {
                            row.setWarehousePrice(row.getItem().getProduct().getWarehousePrice(1));
                        }

                        if (row.getRetailPrice().isZero()) {
                            row.setRetailPrice(row.getItem().getProduct().getRetailPrice());
                        }

                        if (row.getVatRate().isZero()) {
                            row.setVatRate(row.getItem().getProduct().getVatRate());
                        }
                    }

                    row.recalculate(true);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
            } else {
                row.remove();
            }
        } catch (Throwable e) {
            if (!isSuccess) {
                row.remove();
            }
            host.showError("Błąd", e.getMessage());
        }

        return isSuccess;
    }

    @Override
    protected boolean applyProductToRow(DocumentRow row, Amount amount, String itemCode,
            boolean forceAddOperation, boolean doAutocontractAdd, boolean autoSelect) throws Exception {
        boolean ret = false;

        // Free entry loads the product by code. With prices supported, a contract check may reject
        // the product, and a barcode matching the code case-insensitively sets the quantity to
        // that barcode's multiplier. The loop does not stop, so the last matching barcode wins.
        if (sourceDocs == null) {
            row.getItem().loadProduct(AppContext.getConnection(), itemCode);

            if (priceSupported) {
                Product sourceDoc = row.getItem().getProduct();

                // The contract check applies only when doAutocontractAdd is set, a contract
                // exists, the add is not forced, and the product id is missing from
                // contractPrices.
                if (doAutocontractAdd &&
                        currentDocument.getContract() != null && forceAddOperation == false &&
                        contractPrices.contains(sourceDoc.getId()) == false) {
                    throw new DocumentException(Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Tego_produktu_nie_ma_na_kotrakcie"));
                }

                for (int i = 0; i < sourceDoc.getBarcodeCount(); i++) {
                    if (sourceDoc.getBarcode(i).compareToIgnoreCase(itemCode) == 0) {
                        row.setQuantity(sourceDoc.getBarcodeInfo(i).getMultiplier());
                    }
                }
            }
        } else {
            // Source mode scans source lines in order and stops at the first line whose product
            // has a barcode equal to the code, ignoring case. The product for line i is taken from
            // originalDelivery at the same index.
            boolean match = false;

            for (int i = 0; (i < sourceDocs.getCount()) && (match == false); i++) {
                Product sourceDoc = originalDelivery.getSource(i);

                for (int j = 0; (j < sourceDoc.getBarcodeCount()) && (match == false); j++) {
                    if (sourceDoc.getBarcode(j).compareToIgnoreCase(itemCode) == 0) {

                        if (doAutocontractAdd &&
                                currentDocument.getContract() != null && !forceAddOperation && contractPrices.contains(sourceDoc.getId()) == false) {
                            throw new DocumentException(Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Tego_produktu_nie_ma_na_kotrakcie"));
                        }

                        match = true;

                        row.getItem().setProductId(sourceDoc.getId());

                        if (priceSupported) {
                            row.setQuantity(sourceDoc.getBarcodeInfo(j).getMultiplier());
                        }

                        // A lot is set only when the source line defines one; copyLineFromSource
                        // then copies the line's lot regardless.
                        if (sourceDocs.getLot(i).isDefined() == true) {
                            row.setLot(sourceDocs.getLot(i));
                        }

                        copyLineFromSource(i, row);

                        // When autoSelect is set and amount.compare(available) returns 1, the
                        // quantity is capped at the available quantity and true is returned.
                        // Example: amount 10 with 4 available gives quantity 4 and true; otherwise
                        // the amount is taken as given.
                        if (amount != null) {
                            if (autoSelect && amount.compare(row.getAvailableQuantity()) == 1) {
                                row.setQuantity(row.getAvailableQuantity());
                                ret = true;
                            } else {
                                row.setQuantity(amount);
                            }
                        }
                    }
                }
            }

            // A code that matches no source line is rejected with an error instead of adding an
            // unrelated product.
            if (!match) {
                throw new DocumentException(Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Nie_ma_takiego_towaru_na_dokumencie_dostawy"));
            }
        }

        row.setCode(itemCode);

        // Same status rule as in confirmAddProduct, applied to rows added by code.
        if (currentDocument.getDeliveryDocuments().length == 0) {
            try {
                row.setStatusCode(Integer.valueOf(1));

                if (row.getKind() == 1) {
                    switch (currentDocument.getPriceType().getPriceKind()) {
                        case PurchaseStandardPrice:
                            row.setStatusCode(Integer.valueOf(5));
                            break;
                        case PurchaseWarehousePrice:
                            row.setStatusCode(Integer.valueOf(6));
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // True only when the requested amount was capped at the available quantity.
        return ret;
    }

    @Override
    protected void addProduct(String itemCode, Amount amount) throws Exception {
        // Adds by code at position 0 without forced quantity update, contract check, duplicate
        // check or auto-selection, and ignores the result.
        addItemByCode(itemCode, amount, false, 0, false, false, false);
    }

    @Override
    protected void buildButtonBar(ActionBar bar, boolean isPickMode, ButtonBar bb, boolean isPopup) {
        String hint = null;

        // Pick mode rebuilds the editing actions; the other branch offers printing, optional EDI
        // and lot views, and closing. Each action binds a function key to a command name, and that
        // name must match one registered in registerKeyActions. When key hints are on, the key's
        // label prefixes the caption.
        if (isPickMode) {
            bb.clear();
            bb.bind(MainConstants.CANCEL_KEY, "Anuluj");

            if (isPopup) {
                bar.addAction("Menu", ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");
            }

            FunctionKey fk = saveKey();
            bb.bind(fk, "Zapis");
            hint = (showKeyHints() ? fk.getLabel() + " " : "");
            bar.addAction(hint + Translations.getInstance().getString("TVEInternalDeliveryCorrection.Zapis"), ActionKeys.SAVE, "Zapis", Translations.getInstance().getString("TVEInternalDeliveryCorrection.Zapis"), "TenDokument");

            fk = cancelKey();
            bb.bind(fk, "Anuluj");
            hint = (showKeyHints() ? fk.getLabel() + " " : "");
            bar.addAction(hint + Translations.getInstance().getString("TVEInternalDeliveryCorrection.Anuluj"), ActionKeys.CANCEL, "Anuluj", Translations.getInstance().getString("TVEInternalDeliveryCorrection.Anuluj"), "TenDokument");

            // The import action appears only when an inventory import source exists.
            if (hasInventoryImport) {
                fk = importKey();
                bb.bind(fk, "ImportFromInwentaryzator");
                hint = (showKeyHints() ? fk.getLabel() + " " : "");
                bar.add(hint + Translations.getInstance().getString("TVEInternalDeliveryCorrection.Import_z_inwentaryzatora"), ImportIcon.INVENTORY, "ImportFromInwentaryzator", Translations.getInstance().getString("TVEInternalDeliveryCorrection.Import_z_inwentaryzatora"), "TenDokument");
            }

            fk = removeKey();
            bb.bind(fk, "UsunPozycje");
            hint = (showKeyHints() ? fk.getLabel() + " " : "");
            bar.addAction(hint + Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Usun_pozycje"), ActionKeys.REMOVE_ITEMS, "UsunPozycje", Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Usun_pozycje"), "TenDokument");

            fk = copyKey();
            bb.bind(fk, "ValueFromOrginalCountToCount");
            hint = (showKeyHints() ? fk.getLabel() + " " : "");
            bar.addAction(hint + Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Przepisanie_ilosci"), ActionKeys.COPY_COUNT, "ValueFromOrginalCountToCount", Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Przepisanie_ilosci_z_oryginalnego_dokumentu"), "TenDokument");

            // The scale action appears only when the device configuration reports a scale.
            if (MessageDialogs.getDeviceConfig().isScalePresent() == true) {
                fk = weighKey();
                bb.bind(fk, "Waga");
                hint = (showKeyHints() ? fk.getLabel() + " " : "");
                bar.addAction(hint + Translations.getInstance().getString("TVEFormulaDelivery.Waga"), ActionKeys.SCALE, "Waga", Translations.getInstance().getString("TVEFormulaDelivery.Waga"), "TenDokument");
            }

            fk = commentKey();
            bb.bind(fk, "AddDocComment");
            hint = (showKeyHints() ? fk.getLabel() + " " : "");
            bar.addAction(hint + Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Komentarz"), ActionKeys.COMMENT, "AddDocComment", Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Mozliwosc_dodania_komentarza_do_dokumentu"), "TenDokument");
        } else {
            bb.clear();

            if (isPopup) {
                bar.addAction("Menu", ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");
            }

            FunctionKey fk = printKey();
            bb.bind(fk, "Wydruk");
            hint = (showKeyHints() ? fk.getLabel() + " " : "");
            bar.addAction(hint + Translations.getInstance().getString("TVEInternalDeliveryCorrection.Wydruk_Dokumentu"), ActionKeys.PRINT, "Wydruk", Translations.getInstance().getString("TVEInternalDeliveryCorrection.Wydruk_Dokumentu"), "TenDokument");

            fk = printLabelsKey();
            bb.bind(fk, "WydrukEtykiet");
            hint = (showKeyHints() ? fk.getLabel() + " " : "");
            bar.addAction(hint + Translations.getInstance().getString("TVEInternalDeliveryCorrection.Wydruk_Etykiet"), ActionKeys.PRINT, "WydrukEtykiet", Translations.getInstance().getString("TVEInternalDeliveryCorrection.Wydruk_Etykiet"), "TenDokument");

            fk = forcePrintKey();
            bb.bind(fk, "WymusWydrukEtykiet");
            hint = (showKeyHints() ? fk.getLabel() + " " : "");
            bar.addAction(hint + Translations.getInstance().getString("ADeliveryVisualEditor.Wymus_Wydruk_Etykiet"), ActionKeys.PRINT, "WymusWydrukEtykiet", Translations.getInstance().getString("ADeliveryVisualEditor.Wymus_Wydruk_Etykiet"), "TenDokument");

            if (ediEnabled) {
                fk = ediKey();
                bb.bind(fk, "EdiExport");
                hint = (showKeyHints() ? fk.getLabel() + " " : "");
                bar.addAction(hint + Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Wyslij_przez_EDI"), ActionKeys.EDI_EXPORT, "EdiExport", Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Wyslij_przez_EDI"), "TenDokument");
            }

            if (lotEnabled) {
                fk = lotKey();
                bb.bind(fk, "LotView");
                hint = (showKeyHints() ? fk.getLabel() + " " : "");
                bar.addAction(hint + Translations.getInstance().getString("ADeliveryVisualEditor.Partie"), ActionKeys.COMMENT, "LotView", Translations.getInstance().getString("ADeliveryVisualEditor.Partie"), "TenDokument");
            }

            // In view mode the cancel key is bound to "Zamknij", which runs CloseAction, rather
            // than to "Anuluj".
            fk = cancelKey();
            bb.bind(fk, "Zamknij");
            hint = (showKeyHints() ? fk.getLabel() + " " : "");
            bar.addAction(hint + Translations.getInstance().getString("TVEInternalDeliveryCorrection.Zamknij"), ActionKeys.CANCEL, "Zamknij", Translations.getInstance().getString("TVEInternalDeliveryCorrection.Zamknij"), "TenDokument");
        }
    }

    @Override
    protected void registerKeyActions(ActionBar bar) {
        // Command names here are the strings bound in buildButtonBar; each maps to an action
        // object that receives this editor.
        bar.register("Waga", new QuantityEntryAction(this));
        bar.register("Zapis", new SaveInternalCorrectionAction(this));
        bar.register("Anuluj", new CancelNewDocumentAction(this));
        bar.register("DataDostawy", new PressFirstButtonAction(this));
        bar.register("DataWystawienia", new PressSecondButtonAction(this));
        bar.register("ValueFromOrginalCountToCount", new RefillItemsAction(this));
        bar.register("Wydruk", new IssueCorrectionDocumentAction(this));
        bar.register("WydrukEtykiet", new IssueDocumentAction(this));
        bar.register("WymusWydrukEtykiet", new ForcePrintLabelsAction(this));
        bar.register("Zamknij", new CloseAction(this));
        bar.register("ImportFromInwentaryzator", new ImportInventoryAction(this));
        bar.register("EdiExport", new EdiExportAction(this));
        bar.register("AddDocComment", new AddCommentListener(this));
        bar.register("UsunPozycje", new RemoveItemsAction(this));
        bar.register("LotView", new LotViewAction(this));
    }

    @Override
    public CalendarDate getIssueDate() {
        // Returns the picker's date, not the document's, so an unsaved picker value is what
        // callers see.
        return this.issueDate.getDate();
    }

    @Override
    protected void prepareDocumentForSave() throws DocumentException {
        // A loose correction gets status 1 at document level. When the price mode is 1, this
        // becomes 5 or 6 from the price kind, as in confirmAddProduct. Failures are printed and do
        // not stop the save.
        if (currentDocument.getDeliveryDocuments().length == 0) {
            try {
                currentDocument.setStatusCode(Integer.valueOf(1));

                if (document.getPriceMode() == 1) {

                    // 5 - ceny zakupu ewidencyjne, 6 - ceny zakupu magazynowe
                    switch (currentDocument.getPriceType().getPriceKind()) {
                        case PurchaseStandardPrice:
                            currentDocument.setStatusCode(Integer.valueOf(5));
                            break;
                        case PurchaseWarehousePrice:
                            currentDocument.setStatusCode(Integer.valueOf(6));
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The picker dates overwrite the document's dates, and attribute 36 is set to "0".
        getDocument().setDeliveryDate(deliveryDate.getDate());
        getDocument().setIssueDate(issueDate.getDate());
        getDocument().setAttribute(36, "0");
        // Each row's confirmed quantity is set to its quantity and the row is recalculated before
        // saving.
        for (int i = 0; i < getDocument().getRows().getRowCount(); i++) {
            DocumentRow row = getDocument().getRows().getRow(i);
            row.setConfirmedQuantity(row.getQuantity());
            row.recalculate(true);
        }
    }

    @Override
    protected boolean validateBeforeSave() throws DocumentException {
        // Checks run in order: base validation, the user's save confirmation, a contractor when a
        // recipient is required, then a comment when one is required.
        if (!super.validateBeforeSave()) {
            return false;
        } else {
            if (host.askYesNo(Translations.getInstance().getString("TVEDeliveryElementsFactory.Zapis_dokumentu"), Translations.getInstance().getString("TVEDeliveryElementsFactory.Czy_na_pewno_chcesz_zapisac_dokument")) == Answer.NO) {
                return false;
            }

            if (isRecipientRequired()) {
                if (getDocument().getContractor() == null) {
                    host.showError(Translations.getInstance().getString("ADeliveryVisualEditor.Nie_mozna_zapisac_dokumentu"), Translations.getInstance().getString("ADeliveryVisualEditor.Nie_mozna_zapisac_dokumentu_poniewaz_kontrahent_nie_zostal_wybrany"));
                    return false;
                }
            }

            if (commentRequired) {
                if (commentEditor.getText().length() == 0) {
                    // A missing required comment first opens the comment action by clicking its
                    // button; the save is refused only if the comment is still empty afterwards.
                    actionButtons.getButton("AddDocComment").doClick();

                    if (commentEditor.getText().length() == 0) {
                        host.showWarning(Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Blad"), Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Komentarz_do_dokumentu_musi_byc_wybrany"));
                        return false;
                    }
                }
            }

            return true;
        }
    }

    @Override
    protected void saveDocument() throws DocumentException {
        // The editor's comment is copied onto the document before the base save. The supplier
        // button is disabled only if that save returns without throwing.
        currentDocument.setComment(commentEditor.getText());
        super.saveDocument();
        supplierButton.setEnabled(false);
    }

    final void showDocumentDetails() throws DocumentLoadException, DocumentException {
        // Each linked delivery document is loaded as an inactive receipt and shown in its own
        // modal view, one after another. A load failure propagates and skips the remaining
        // documents.
        DocumentLink[] docs = currentDocument.getDeliveryDocuments();

        for (int i = 0; i < docs.length; i++) {
            DocumentView doc = DocumentLoader.loadDocument(((DataProvider)Application.getDataSource()).loadDocumentData(docs[i].getItemKey(), (CompletionCallback)null), (DataProvider)Application.getDataSource(), Application.getDictionaries(), Application.getSession(), DocumentKind.INACTIVE_RECEIPT);

            dialogs.showDialog(
                    DocumentViewFactory.createReceiptView(dialogs,
                    doc, false, Application.getPermissions(), new String[0], false, false), true);
        }
    }

    @Override
    protected boolean addItemByCode(String itemCode, Amount amount, boolean forceQuantityUpdate, int at,
            boolean doAutocontractAdd, boolean doDuplicateCheck, boolean autoSelect) throws Exception {
        // The row count before adding is the index the new row will take, used below to select it.
        int rowIndex = currentDocument.getRows().getRowCount();

        // Duplicate codes are refused only when a delivery document is named; loose corrections
        // accept repeats.
        if (isDuplicate(itemCode) && (deliveryDocField != null) && (deliveryDocField.getText().length() > 0)) {
            MessageDialogs.getDialogs().showError(Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Blad"), Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Pozycja_jest_na_dokumencie"));
            return false;
        }

        DocumentRow row = currentDocument.getRows().createRow(1010);

        try {
            // The processor is attached before the product is applied. Any failure removes the
            // half-built row and rethrows.
            initLineSource(row);
            applyProductToRow(row, null, itemCode, false, doAutocontractAdd, false);
        } catch (Exception e) {
            row.remove();
            throw e;
        }

        boolean hasMatchingQuantity = false;

        // The amount is applied here because applyProductToRow was given null. The same cap rule
        // applies: with autoSelect, an amount above the available quantity is reduced to it and
        // true is returned.
        if (amount != null) {
            if (autoSelect && amount.compare(row.getAvailableQuantity()) == 1) {
                row.setQuantity(row.getAvailableQuantity());
                hasMatchingQuantity = true;
            } else {
                row.setQuantity(amount);
            }
        }

        // For a loose correction, a zero retail price or VAT rate is taken from the product.
        if (currentDocument.getDeliveryDocuments().length == 0) {
            if (row.getRetailPrice().isZero()) {
                row.setRetailPrice(row.getItem().getProduct().getRetailPrice());
            }

            if (row.getVatRate().isZero()) {
                row.setVatRate(row.getItem().getProduct().getVatRate());
            }
        }

        // Purchase and warehouse prices are then set from the product's last prices in every mode.
        row.setPurchasePrice(row.getItem().getProduct().getLastPurchasePrice());
        row.setWarehousePrice(row.getItem().getProduct().getLastWarehousePrice());

        // A contract price, when the product has one, replaces the retail price.
        if (contractPrices.contains(row.getItem().getProduct().getId())) {
            row.setRetailPrice(contractPrices.getPrice(row.getItem().getProduct().getId()));
        }

        row.recalculate(true);
        // The table is told the last row changed, then the new row is selected if the row count
        // grew.
        tableModel.notifyRowsChanged((new TableModelEvent(tableModel, tableModel.getRowCount() - 1, tableModel.getRowCount() - 1, -1, 1)));

        if (rowIndex < currentDocument.getRows().getRowCount()) {
            tablePanel.getTable().setRowSelectionInterval(rowIndex, rowIndex);
        }

        return hasMatchingQuantity;
    }

    void copyLineFromSource(int sourceDocIndex, DocumentRow row) throws Exception {
        // Copies source line sourceDocIndex into the row between setLoading(true) and
        // setLoading(false). The quantity is set up to three times: source quantity, then return
        // quantity, then available quantity when recalcOnCopy is on, so the return or available
        // quantity is the one that stays.
        row.setLoading(true);
        row.setQuantity(sourceDocs.getQuantity(sourceDocIndex));
        row.getItem().setProductId(sourceDocs.getSource(sourceDocIndex).getId());
        row.setSourceRowId(sourceDocs.getRowId(sourceDocIndex));
        row.setLot(sourceDocs.getLot(sourceDocIndex));

        row.setQuantity(sourceDocs.getReturnQuantity(sourceDocIndex));

        if (recalcOnCopy) {
            row.setQuantity(row.getAvailableQuantity());
        }

        int rowType = sourceDocs.getRowType(sourceDocIndex);
        row.setRowType(rowType);

        // The document decides whether purchase and warehouse prices come from the source line or
        // from the product's last prices.
        if (currentDocument.isUsingSourcePrices()) {
            row.setPurchasePrice(sourceDocs.getPurchasePrice(sourceDocIndex));
            row.setWarehousePrice(sourceDocs.getWarehousePrice(sourceDocIndex));
        } else {
            row.setPurchasePrice(sourceDocs.getSource(sourceDocIndex).getLastPurchasePrice());
            row.setWarehousePrice(sourceDocs.getSource(sourceDocIndex).getLastWarehousePrice());
        }

        // Row type 1 copies the purchase and warehouse values; every other type copies the retail
        // price instead.
        switch (rowType) {
            case 1:
                row.setPurchaseValue(sourceDocs.getPurchaseValue(sourceDocIndex));
                row.setWarehouseValue(sourceDocs.getWarehouseValue(sourceDocIndex));
                break;
            default:
                row.setRetailPrice(sourceDocs.getRetailPrice(sourceDocIndex));
        }

        // The expiry date is copied only when the source line has one; otherwise the row keeps its
        // own.
        if (sourceDocs.hasExpiryDate(sourceDocIndex)) {
            row.setExpiryDate(sourceDocs.getExpiryDate(sourceDocIndex));
        }

        row.setLoading(false);
    }

    /**
     * Marks the document as modified for callers outside this class.
     */
    final void markDirty() {
        modified = true;
    }

    private int[] defaultColumnWidths() {
        // Returns five default widths, 535 in total.
        if (getColumnNames().length == 5) {
            return new int[]{35, 100, 200, 100, 100};
        } else {
            return new int[]{35, 100, 200, 100, 100};
        }
    }

    @Override
    protected boolean hasReceiptOutput() {
        // This document produces no receipt output.
        return false;
    }

    @Override
    protected boolean isOutputEnabled() {
        return outputEnabled;
    }

    @Override
    protected boolean isEditableLine() {
        // Lines are editable only outside read-only mode and only when lots are enabled.
        if ((isReadOnlyMode() == false) && lotEnabled) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initLineSource(DocumentRow row) throws DocumentException {
        ItemProcessor source = null;

        if (sourceDocs != null) {
            if (lotEnabled) {
                source = new LotItemProcessor(this);
            }
        } else {
            if (lotEnabled) {
                source = new ItemListHandler(this);
            } else {
                source = new UnitPriceHandler(this);
            }
        }

        row.getItem().setItemProcessor(source);
        currentDocument.setItemProcessor(source);
    }
}
