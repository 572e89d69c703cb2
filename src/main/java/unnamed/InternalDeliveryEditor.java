/*
 * Builds and drives the window for an internal delivery document: a header showing the supplier's
 * comment, NIP and short name, optional original-number and document-number rows, issue and
 * delivery date pickers, and a read-only comment row. createMainPanel and createCommentPanel build
 * the Swing fields that the other methods later read. applyChanges copies the pickers back into
 * the document, and refreshDates does the reverse. A save runs through validateBeforeSave, which
 * checks the closed period, can force a comment and asks for confirmation, and then through
 * saveDocument. The two registerMenuActions overloads bind action names to handlers and to hot
 * keys, so the names must match between them.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;

import pl.com.galnolix.keyboard.HotKey;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppContext;

public class InternalDeliveryEditor extends DeliveryVisualEditor {

    /**
     * Set once in the constructor from the inventory manager's device count. It decides whether
     * the edit-mode button bar gets the inventory import key.
     */
    private boolean hasInventoryImport = false;
    JButton supplierButton;
    /**
     * Holds the supplier's comment text, not the document comment. It is also the component that
     * getFocusComponent returns.
     */
    JTextArea commentArea;
    /**
     * Controls only the comment area and the supplier button. The date pickers follow the
     * aEditEnabled argument of createMainPanel instead.
     */
    private boolean editable = false;

    DateTimePicker issueDateField;
    DateTimePicker deliveryDateField;
    /**
     * Shows the supplier's NIP and is refreshed whenever a supplier is chosen in openSupplierList.
     */
    private JTextField studentRap;
    private JTextField documentNumberField;

    private DocumentWindow parent;
    JPanel mainPanel;
    private JPanel datesPanel;
    private JPanel centerPanel;

    private JTextField shortNameField;

    /**
     * Stays null until createCommentPanel runs.
     */
    JTextField commentField = null;
    JPanel commentPanel;

    InternalDeliveryEditor(
            DocumentWindow parent, DocumentData aDocument, DocumentParams aParams, DocumentView aView, boolean aEditEnabled,
                       ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] columnNames,
                       boolean adddetails, boolean editable, DocumentOptions documentOptions) {
        super(parent, aDocument, aParams, aView, aEditEnabled, actionBar,
                state, false, true, true, buttonBar, columnNames,
                adddetails, documentOptions, false);
        this.parent = parent;
        this.editable = editable;
        // Evaluated only once, so devices added after the editor is built do not add the import
        // button.
        hasInventoryImport = AppContext.getInventoryManager().getDevices().length > 0;
    }

    @Override
    public Component getHeaderComponent() {
        return null;
    }

    @Override
    protected boolean isReadOnlyAllowed() {
        return allowReadOnly;
    }

    @Override
    protected String getDocumentType() {
        return "InternalDelivery";
    }

    @Override
    protected PanelProvider createMainPanel(boolean aEditEnabled) {
        // Every field built here is read later by other methods: applyChanges and getIssueDate
        // use the pickers, and openSupplierList rewrites the three supplier fields. This method
        // must therefore run before any of those.
        commentArea = createCommentArea();

        shortNameField = createTextField(200);
        shortNameField.setText(getDocument().getSupplier().getShortName());
        shortNameField.setEditable(false);
        shortNameField.setFocusable(false);

        commentArea.setText(getDocument().getSupplier().getComment());
        // This is overridden further down by the editable branch, which decides the final editable
        // state.
        commentArea.setEditable(false);
        commentArea.setFocusable(true);
        ComponentStyler.apply(commentArea);

        supplierButton = new JButton("...");
        supplierButton.addActionListener(new SupplierButtonListener3(this));
        supplierButton.setPreferredSize(new Dimension(30, 20));
        supplierButton.setFocusable(false);

        JPanel supplierPanel = new JPanel(new SpringLayout());

        JScrollPane sp = new JScrollPane(commentArea);

        sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        // The height follows rowHeight, and vertical scrolling is disabled, so a long supplier
        // comment shows only its first line and scrolls sideways.
        sp.setPreferredSize(new Dimension(200, rowHeight + 15));
        sp.setFocusable(true);

        supplierPanel.add(sp);
        supplierPanel.add(supplierButton);
        SpringLayoutUtils.makeGrid(supplierPanel, 1, 2, 1, 1, 1, 1);

        JLabel supplierLabel = new JLabel(Translations.getBundle().getString("TVEExternalDelivery.Dostawca") + ": ");
        JLabel nipLabel = new JLabel(Translations.getBundle().getString("TVEInternalIssue.NIP") + ":");
        JLabel originalNumberLabel = new JLabel(Translations.getBundle().getString("TVEInternalDeliver.Numer_dokumentu_oryginalnego") + ":");

        // Read-only display of the supplier NIP, sized for 5 columns.
        studentRap = createTextField(5);
        studentRap.setText(getDocument().getSupplier().getNip());
        studentRap.setEditable(false);
        studentRap.setFocusable(false);

        documentNumberField = createTextField(200);
        documentNumberField.setText(getDocument().getDocumentNumber());
        documentNumberField.setEditable(false);
        documentNumberField.setFocusable(false);

        commentArea.addKeyListener(new CommentKeyListener(this));

        // Only the comment area and the supplier list button depend on editable. The read-only
        // branch of registerMenuActions can disable them again later.
        if(editable) {
            commentArea.setEditable(true);
            supplierButton.setEnabled(true);
        }
        else{
            commentArea.setEditable(false);
            supplierButton.setEnabled(false);

        }

        // Each call creates a new field with no initial text. The only code shown that links it to
        // the document is DocumentNumberButtonListener, which receives it.
        final JTextField docNumberField = createTextField(200);
        JLabel lbDocNumber = new JLabel(Translations.getBundle().getString("ADeliveryVisualEditor.Numer_dokumentu") + ": ");
        JButton bnDocNumberField = new JButton("...");
        // The button width is one and a half rows, so with rowHeight 20 it is 30 by 20 pixels.
        bnDocNumberField.setPreferredSize(new Dimension(rowHeight * 3 / 2, rowHeight));
        bnDocNumberField.setFocusable(false);
        bnDocNumberField.addActionListener(new DocumentNumberButtonListener(this, docNumberField));

        JPanel panelDocNumber = new JPanel(new SpringLayout());
        panelDocNumber.add(docNumberField);
        panelDocNumber.add(bnDocNumberField);
        SpringLayoutUtils.makeGrid(panelDocNumber, 1, 2, 1, 1, 1, 1);

        JPanel headerPanel = new JPanel(new SpringLayout());
        JPanel leftPanel = new JPanel(new SpringLayout());
        // Components go into leftPanel in label/field pairs. This keeps the count even, so the
        // two-column grid built below gets count/2 rows.
        leftPanel.add(supplierLabel);
        leftPanel.add(supplierPanel);

        JPanel nipPanel = new JPanel(new SpringLayout());
        nipPanel.add(studentRap);

        JLabel shortnameLabel = new JLabel(Translations.getBundle().getString("ADeliveryVisualEditor.Nazwa_skrocona"));
        shortnameLabel.setBorder(BorderFactory.createEmptyBorder(0,7,0,5));
        nipPanel.add(shortnameLabel);
        nipPanel.add(shortNameField);

        SpringLayoutUtils.makeGrid(nipPanel, 1, 3, 1, 1, 1, 1);

        leftPanel.add(nipLabel);
        leftPanel.add(nipPanel);

        headerPanel.add(leftPanel);


        // The original-number row appears only when the document already has a number. In
        // side-by-side mode it becomes a separate header row; otherwise it adds a third
        // label/field pair to leftPanel.
        if(!documentNumberField.getText().isEmpty()) {
            if (isSideBySide()) {
                JPanel orgumberPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
                orgumberPanel.add(originalNumberLabel);
                orgumberPanel.add(documentNumberField);
                headerPanel.add(orgumberPanel);
            } else {
                leftPanel.add(originalNumberLabel);
                leftPanel.add(documentNumberField);
            }
        }

        if (getDocument().isDocumentNumberShown()) {
            if (isSideBySide()) {
                // The 10-pixel vertical gap applies only when the original-number row sits above
                // this one. With no original number the gap is 0, so the header does not start
                // with empty space.
                int vgap = 10;
                if(documentNumberField.getText().isEmpty()) {
                    vgap = 0;
                }
                JPanel documentNumberPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, vgap));
                documentNumberPanel.add(lbDocNumber);
                documentNumberPanel.add(panelDocNumber);
                headerPanel.add(documentNumberPanel);
            } else {
                leftPanel.add(lbDocNumber);
                leftPanel.add(panelDocNumber);
            }
        } else {
            // When the number is not shown, the components stay out of every panel and are also
            // hidden.
            bnDocNumberField.setVisible(false);
            docNumberField.setVisible(false);
            lbDocNumber.setVisible(false);
        }

        // The count is 2 only in side-by-side mode, when exactly one of the two number rows was
        // added. For example, leftPanel plus the original-number row gives 2 and a 10-pixel bottom
        // margin, while adding both rows gives 3 and no margin.
        if(headerPanel.getComponentCount() == 2) {
            headerPanel.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createEmptyBorder(),
                    BorderFactory.createEmptyBorder(0, 0, 10, 0)
            ));
        }

        // Rows are count/2: the supplier and NIP pairs give 4 components and 2 rows. Adding the
        // original-number pair gives 6 and 3 rows, and the document number pair makes 8 and 4
        // rows.
        SpringLayoutUtils.makeGrid(leftPanel, leftPanel.getComponentCount()/2, 2, 10,0,10,10);
        SpringLayoutUtils.makeGrid(headerPanel, headerPanel.getComponentCount(), 1, 0, 0, 0, 0);

        JLabel issueDateLabel = new JLabel(Translations.getBundle().getString("TVEInternalDelivery.Data_wystawienia") + ": ");
        issueDateField = new DateTimePicker(owner);
        issueDateField.setType(DisplayMode.Date);
        issueDateField.setDate(getDocument().getIssueDate());
        // Registers the picker's icon button with the base class. The actionBar date handlers
        // later trigger that same button's listeners.
        this.bindDateButton(issueDateField.getIconButton());

        //styling
        ((JSpinner.DefaultEditor)issueDateField.getSpinner().getEditor()).getTextField().setBorder(
                BorderFactory.createCompoundBorder(null,
                        BorderFactory.createLineBorder(Color.white, 2)
                )
        );

        // Styling is applied after the custom white line border is set.
        ComponentStyler.apply(((JSpinner.DefaultEditor)issueDateField.getSpinner().getEditor()).getTextField());

        ((JSpinner.DefaultEditor)issueDateField.getSpinner().getEditor()).getTextField().addKeyListener(new IssueDateKeyListener(this));

        JLabel deliveryDateLabel = new JLabel(Translations.getBundle().getString("TVEInternalDelivery.Data_dostawy") + ": ");

        deliveryDateField = new DateTimePicker(owner);
        deliveryDateField.setType(DisplayMode.Date);
        deliveryDateField.setDate(getDocument().getDeliveryDate());
        this.bindDateButton(deliveryDateField.getIconButton());


        ((JSpinner.DefaultEditor)deliveryDateField.getSpinner().getEditor()).getTextField().setBorder(
                BorderFactory.createCompoundBorder(null,
                        BorderFactory.createLineBorder(Color.white, 2)
                )
        );

        ComponentStyler.apply(((JSpinner.DefaultEditor)deliveryDateField.getSpinner().getEditor()).getTextField());

        ((JSpinner.DefaultEditor)deliveryDateField.getSpinner().getEditor()).getTextField().addKeyListener(new DeliveryDateKeyListener(this));



        JPanel dateFieldsPanel = new JPanel(new SpringLayout());

        // Each date label and its picker share a right-aligned row, and the two rows sit side by
        // side in a 1x2 grid docked to the east.
        JPanel x = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        x.add(issueDateLabel);
        x.add(issueDateField);

        JPanel y = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        y.add(deliveryDateLabel);
        y.add(deliveryDateField);

        dateFieldsPanel.add(x);
        dateFieldsPanel.add(y);

        inputRegistry.register(((JSpinner.DefaultEditor)issueDateField.getSpinner().getEditor()).getTextField());
        inputRegistry.register(((JSpinner.DefaultEditor)deliveryDateField.getSpinner().getEditor()).getTextField());
        inputRegistry.register(commentArea);

        SpringLayoutUtils.makeGrid(dateFieldsPanel, 1, 2, 5, 0, 5, 5);

        datesPanel = new JPanel(new BorderLayout());

        datesPanel.add(dateFieldsPanel, BorderLayout.EAST);
        // The single-space label on the west side keeps the dates pushed to the right edge.
        datesPanel.add(new JLabel(" "), BorderLayout.WEST);

        centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(headerPanel, BorderLayout.CENTER);

        mainPanel = new JPanel(new SpringLayout());
        mainPanel.add(datesPanel);
        mainPanel.add(centerPanel);

        // Produces one column with the dates above the header, one row per child.
        SpringLayoutUtils.makeGrid(mainPanel, mainPanel.getComponentCount(), 1, 0, 0, 0, 0);

        // When editing is off, the spinner and its calendar button are disabled for both pickers.
        // The supplier button and comment area still follow the editable flag.
        if (!aEditEnabled) {
            issueDateField.getSpinner().setEnabled(false);
            issueDateField.getIconButton().setEnabled(false);
            deliveryDateField.getSpinner().setEnabled(false);
            deliveryDateField.getIconButton().setEnabled(false);
        }
        return new CommentPanelFactory(this);

    }



    @Override
    protected PanelProvider createCommentPanel(boolean documentActive) {
        // Always read-only. It shows the document's comment, which applyChanges and saveDocument
        // overwrite from commentHolder.
        commentField = createCommentField(100);
        commentField.setEditable(false);
        commentField.setText(getDocument().getComment());

        commentPanel = new JPanel(new SpringLayout());
        commentPanel.add(createLabel(Translations.getBundle().getString("TVEInternalDelivery.Komentarz") + ":"));
        commentPanel.add(commentField);
        SpringLayoutUtils.makeGrid(commentPanel, 1, 2, 5, 5, 5, 5);

        return new CommentViewFactory(this);
    }


    @Override
    public Component getFooterComponent() {
        return null;
    }

    @Override
    public Component getFocusComponent() {
        // Initial focus goes to the supplier comment area, which stays focusable even when it is
        // not editable.
        return commentArea;
    }

    @Override
    public void setDocumentActive(boolean aActive) {
    }

    @Override
    public CalendarDate getIssueDate() {
        // Reads the picker, not the document, so an issue date that has not yet been saved is
        // already returned here.
        return issueDateField.getDate();
    }

    @Override
    protected boolean isEditableColumn(int aViewColumnIndex, ColumnType aColumnType) {
        // Only quantity, multiplier, serial number and expiry date cells accept edits. Every other
        // column type, including the price column that createCellEditor handles, returns false.
        switch (aColumnType) {
            case PRODUCTCOUNT:
            case MULTIPLIER:
            case SERIALNUMBER:
            case EXPIREDATE:
                return true;
            default:
                return false;
        }
    }

    @Override
    CellEditor createCellEditor(ColumnType aColumnType) {
        // Only the gross price column gets a dedicated editor. For every other type this returns
        // null.
        if (aColumnType == ColumnType.PRICEBRUTTO) {
            return new PriceBruttoEditor(this);
        }
        return null;
    }

    @Override
    protected void registerMenuActions(ActionBar actionBar) {
        // Binds each action name to its handler. The same names are used as button IDs in the
        // overload below and by buttons.getButton in validateBeforeSave, so renaming one side
        // breaks the link.
        actionBar.add("Waga", new WagaButtonAction(this));
        actionBar.add("Zapis", new SaveCallback(this));
        actionBar.add("Anuluj", new CancelListener(this));
        actionBar.add("DataDostawy", new DeliveryDateButtonListener(this));
        actionBar.add("DataWystawienia", new IssueDateButtonListener(this));
        actionBar.add("Wydruk", new PrintButtonListener(this));
        actionBar.add("WydrukEtykiet", new PrintLabelListener(this));
        actionBar.add("WymusWydrukEtykiet", new ForcePrintLabelListener(this));
        actionBar.add("Zamknij", new CloseAction(this));
        actionBar.add("UsunPozycje", new RemoveItemListener(this));
        actionBar.add("ImportFromInwentaryzator", new ImportInventoryListener(this));
        actionBar.add("ImportFromInventoryFile", new ImportInventoryFileListener(this));
        actionBar.add("EdiExport", new EdiExportListener(this));
        actionBar.add("AddDocComment", new AddCommentListener(this));
        actionBar.add("NewLotInfo", new LotInfoListener(this));
        actionBar.add("LotView", new LotViewListener(this));
        actionBar.add("Sortuj", new SortListener(this));
        actionBar.add("AddProductFromPanel", new AddProductFromPanelListener(this));
    }

    void openSupplierList() {
        ListFilter aListFilter;

        // The filter is rebuilt from the current list settings and session each time the list
        // opens.
        aListFilter = ListFilterFactory.create(Settings.getInstance().getListSettings(), true, false, false, false, true, false, AppContext.getSession());

        ConfigPanel aListPanel;

        aListPanel = MessageDialogs.getListFactory().createSupplierList(owner,
                getDocument().getSupplier(),
                Translations.getBundle().getString("TVEInternalIssue.Lista_dostawcow"),
                aListFilter,
                ListSorter.getDefault());

        // After showDialog returns, the three supplier fields are reread from
        // getDocument().getSupplier(). Whatever supplier the document then holds is displayed.
        owner.showDialog(aListPanel, true);
        commentArea.setText(getDocument().getSupplier().getComment());
        studentRap.setText(getDocument().getSupplier().getNip());
        shortNameField.setText(getDocument().getSupplier().getShortName());

        try {
            // The export timestamp is updated only when an active list exists. A
            // DocumentListException is printed and ignored, so choosing a supplier never fails
            // because of this step.
            if(DocumentWindow.getActiveList() != null) {
                DocumentExporter.update(DocumentWindow.getActiveList().getId(), CalendarDates.now());
            }
        } catch (DocumentListException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void applyChanges() throws DocumentException {
        // The dates are taken from the pickers, the reverse of refreshDates. Both must run after
        // createMainPanel because they read the picker fields.
        getDocument().setDeliveryDate(deliveryDateField.getDate());
        getDocument().setIssueDate(issueDateField.getDate());
        // re-apply amount and price to every row and mark it as modified
        for (int i = 0; i < getDocument().getRows().size(); i++) {
            DocumentRow docrow;
            docrow = getDocument().getRows().getRow(i);
            docrow.setAmount(docrow.getAmount());
            docrow.setPrice(docrow.getPrice());
            docrow.setModified(true);
        }
        // The document comment comes from commentHolder, not from commentArea, which holds the
        // supplier's comment.
        getDocument().setComment(commentHolder.getText());
    }

    @Override
    protected boolean validateBeforeSave() throws DocumentException {
        // Base-class checks run first. Any failure there stops the save before the dialogs below.
        if (!super.validateBeforeSave()) {
            return false;
        }
        // An issue date strictly before the end of the closed period is rejected. For example, a
        // date one day before the period end gives compareTo < 0 and an error, while a date equal
        // to the period end passes.
        if (getDocument().getIssueDate().compareTo(getPeriodEnd()) < 0) {
            owner.showError(Translations.getBundle().getString("ADeliveryVisualEditor.Zla_data_wystawienia"), Translations.getBundle().getString("ADeliveryVisualEditor.Data_wystawienia_nie_moze_byc_wczesniejsza_od_konca_okresu_zamknietego"));
            return false;
        }
        if (commentRequired && commentHolder.getText().length() == 0) {
            // Clicking the button runs the handler bound to AddDocComment, which gives the user a
            // chance to enter the required comment. The text is then checked again.
            buttons.getButton("AddDocComment").doClick();

            if (commentHolder.getText().length() == 0) {
                owner.showWarning(Translations.getBundle().getString("TVEInternalDelivery.Blad"), Translations.getBundle().getString("TVEInternalDelivery.Komentarz_do_dokumentu_musi_byc_wybrany"));
                return false;
            }
        }
        // The last step is a user confirmation. Answering no cancels the save without changing the
        // document.
        if (owner.confirm(Translations.getBundle().getString("TVEDeliveryElementsFactory.Zapis_dokumentu"), Translations.getBundle().getString("TVEDeliveryElementsFactory.Czy_na_pewno_chcesz_zapisac_dokument")) == Answer.NO) {
            return false;
        }
        return true;
    }

    @Override
    protected void saveDocument() throws DocumentException {
        // The comment is set before the base save runs, so the save sees the current
        // commentHolder text.
        getDocument().setComment(commentHolder.getText());
        super.saveDocument();
    }

    @Override
    protected boolean isRemovable() {
        return false;
    }

    @Override
    protected boolean canAddProducts() {
        // Products can be added only to a document that is not new, and only when lots are
        // enabled. Otherwise the result is false.
        if (!isNewDocument() && lotsEnabled) {
            return true;
        }

        return false;
    }

    @Override
    protected void registerMenuActions(ActionBar actionBar, boolean aEditEnabled, ButtonBar buttonBar, boolean adddetails) {
        // The bar is cleared first, so calling this again rebuilds the keys instead of adding
        // duplicates.
        buttonBar.clear();

        if (aEditEnabled) {

            if (adddetails) {
                actionBar.add("Menu", ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");
            }

            HotKey aButtonKey;
            String aHelper;

            aButtonKey = getSaveKey();
            buttonBar.add(aButtonKey, "Zapis");
            // The key-text prefix is added only when hints are on. For a key whose text is F5, the
            // caption becomes "F5 " followed by the translated label.
            aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
            actionBar.add(aHelper + Translations.getBundle().getString("TVEExternalDelivery.Zapis"), ActionKeys.SAVE, "Zapis", Translations.getBundle().getString("TVEExternalDelivery.Zapis"), "TenDokument");

            aButtonKey = getCancelKey();
            buttonBar.add(aButtonKey, "Anuluj");
            aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
            actionBar.add(aHelper + Translations.getBundle().getString("TVEExternalDelivery.Anuluj"), ActionKeys.CLOSE, "Anuluj", Translations.getBundle().getString("TVEExternalDelivery.Anuluj"), "TenDokument");

            aButtonKey = getDeliveryDateKey();
            buttonBar.add(aButtonKey, "DataDostawy");
            aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
            actionBar.add(aHelper + Translations.getBundle().getString("TVEExternalDelivery.Data_Dostawy"), ActionKeys.DATE, "DataDostawy", Translations.getBundle().getString("TVEExternalDelivery.Data_Dostawy"), "TenDokument");

            aButtonKey = getIssueDateKey();
            buttonBar.add(aButtonKey, "DataWystawienia");
            aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
            actionBar.add(aHelper + Translations.getBundle().getString("TVEExternalDelivery.Data_Wystawienia"), ActionKeys.DATE, "DataWystawienia", Translations.getBundle().getString("TVEExternalDelivery.Data_Wystawienia"), "TenDokument");

            aButtonKey = getAddProductKey();
            buttonBar.add(aButtonKey, "AddProductFromPanel");
            aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
            // This caption is a fixed literal rather than a bundle entry, so it is not translated
            // like the others.
            actionBar.add(aHelper + "Wybierz z paneli", ActionKeys.PANEL, "AddProductFromPanel", "Panel", "TenDokument");

            aButtonKey = getRemoveKey();
            buttonBar.add(aButtonKey, "UsunPozycje");
            aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
            actionBar.add(aHelper + Translations.getBundle().getString("TVEExternalDelivery.Usun_pozycje"), ActionKeys.DELETE, "UsunPozycje", Translations.getBundle().getString("TVEExternalDelivery.Usun_pozycje"), "TenDokument");

            // The inventory device import depends on the device check made in the constructor. The
            // file import below is always offered.
            if (hasInventoryImport) {
                aButtonKey = getImportKey();
                buttonBar.add(aButtonKey, "ImportFromInwentaryzator");
                aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
                actionBar.add(aHelper + Translations.getBundle().getString("TVEExternalDelivery.Import_z_inwentaryzatora"), ImportIcon.IMPORT, "ImportFromInwentaryzator", Translations.getBundle().getString("TVEExternalDelivery.Import_z_inwentaryzatora"), "TenDokument");
            }

            aButtonKey = getInventoryFileKey();
            buttonBar.add(aButtonKey, "ImportFromInventoryFile");
            aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
            actionBar.add(aHelper + Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"), ImportIcon.IMPORT, "ImportFromInventoryFile", Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"), "TenDokument");

            // The scale key appears only when a scale device is present.
            if (MessageDialogs.getDevices().hasScale()) {
                aButtonKey = getScaleKey();
                buttonBar.add(aButtonKey, "Waga");
                aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
                actionBar.add(aHelper + Translations.getBundle().getString("TVEExternalDelivery.Waga"), ActionKeys.SCALE, "Waga", Translations.getBundle().getString("TVEExternalDelivery.Waga"), "TenDokument");
            }

            aButtonKey = getCommentKey();
            buttonBar.add(aButtonKey, "AddDocComment");
            aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
            actionBar.add(aHelper + Translations.getBundle().getString("TVEExternalDelivery.Komentarz"), ActionKeys.OPTION, "AddDocComment", Translations.getBundle().getString("TVEExternalDelivery.Mozliwosc_dodania_komentarza_do_dokumentu"), "TenDokument");

            aButtonKey = getSortKey();
            buttonBar.add(aButtonKey, "Sortuj");
            aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
            actionBar.add(aHelper + Translations.getBundle().getString("TVEInventory.Sortuj"), ActionKeys.OPTION, "Sortuj", Translations.getBundle().getString("TVEInventory.Sortuj"), "TenDokument");

            // The lot key opens NewLotInfo here and LotView in read-only mode. The cancel key is
            // likewise reused for closing in read-only mode.
            if (lotsEnabled) {
                aButtonKey = getLotKey();
                buttonBar.add(aButtonKey, "NewLotInfo");
                aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
                actionBar.add(aHelper + Translations.getBundle().getString("ADeliveryVisualEditor.Partie"), ActionKeys.OPTION, "NewLotInfo", Translations.getBundle().getString("ADeliveryVisualEditor.Partie"), "TenDokument");
            }
        } else {
            if (adddetails) {
                actionBar.add("Menu", ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");
            }

            HotKey aButtonKey;
            String aHelper;

            aButtonKey = getPrintKey();
            buttonBar.add(aButtonKey, "Wydruk");
            aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
            actionBar.add(aHelper + Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), ActionKeys.PRINT, "Wydruk", Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), "TenDokument");

            aButtonKey = getLabelPrintKey();
            buttonBar.add(aButtonKey, "WydrukEtykiet");
            aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
            actionBar.add(aHelper + Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Etykiet"), ActionKeys.PRINT, "WydrukEtykiet", Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Etykiet"), "TenDokument");

            aButtonKey = getForceLabelKey();
            buttonBar.add(aButtonKey, "WymusWydrukEtykiet");
            aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
            actionBar.add(aHelper + Translations.getBundle().getString("ADeliveryVisualEditor.Wymus_Wydruk_Etykiet"), ActionKeys.PRINT, "WymusWydrukEtykiet", Translations.getBundle().getString("ADeliveryVisualEditor.Wymus_Wydruk_Etykiet"), "TenDokument");

            // EDI export is offered only in read-only mode, and only when ediEnabled is set.
            if (ediEnabled) {
                aButtonKey = getEdiKey();
                buttonBar.add(aButtonKey, "EdiExport");
                aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
                actionBar.add(aHelper + Translations.getBundle().getString("TVEExternalDelivery.Wysli_przez_EDI"), ActionKeys.SEND, "EdiExport", Translations.getBundle().getString("TVEExternalDelivery.Wyslij_przez_EDI"), "TenDokument");
            }

            aButtonKey = getSortKey();
            buttonBar.add(aButtonKey, "Sortuj");
            aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
            actionBar.add(aHelper + Translations.getBundle().getString("TVEInventory.Sortuj"), ActionKeys.OPTION, "Sortuj", Translations.getBundle().getString("TVEInventory.Sortuj"), "TenDokument");


            if (lotsEnabled) {
                aButtonKey = getLotKey();
                buttonBar.add(aButtonKey, "LotView");
                aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
                actionBar.add(aHelper + Translations.getBundle().getString("ADeliveryVisualEditor.Partie"), ActionKeys.OPTION, "LotView", Translations.getBundle().getString("ADeliveryVisualEditor.Partie"), "TenDokument");
            }

            aButtonKey = getCancelKey();
            buttonBar.add(aButtonKey, "Zamknij");
            aHelper = hasKeyHint() ? aButtonKey.getKeyText() + " " : "";
            actionBar.add(aHelper + Translations.getBundle().getString("TVEExternalDelivery.Zamknij"), ActionKeys.CLOSE, "Zamknij", Translations.getBundle().getString("TVEExternalDelivery.Zamknij"), "TenDokument");

            // The null checks let this branch run whether or not createMainPanel has already built
            // these components. Once built, they are forced read-only regardless of the editable
            // flag.
            if (commentArea != null) {
                commentArea.setEditable(false);
            }

            if (supplierButton != null) {
                supplierButton.setEnabled(false);
            }
        }
    }


    @Override
    protected void refreshDates() {
        // Pushes the document's stored dates back into the pickers. This undoes any unsaved edits
        // to them.
        deliveryDateField.setDate(getDocument().getDeliveryDate());
        issueDateField.setDate(getDocument().getIssueDate());
    }
}
