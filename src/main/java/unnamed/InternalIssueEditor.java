/*
 * Builds and runs the editing form for an internal issue document. The form has recipient name,
 * tax id and short name, an optional source number, an optional issue stage stored in attribute
 * 52, the related order, and issue and release date pickers. The constructor decides once whether
 * stage and inventory-import controls exist. createPanel lays out the form and fills it through
 * refreshFormFields, while buildMenuButtons and registerActions link menu action names to small
 * handler classes. On save, applyFormValues copies dates and stage into the document,
 * validateDocument runs its checks and asks for confirmation, and commitDocument stores the
 * comment, commits and notifies the optional callback.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.keyboard.KeyBinding;
import pl.com.galnolix.pcpos7.application.main.ActionIcons;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ConfigList;

/**
 * Edytor dokumentu wydania wewnętrznego.
 */
public class InternalIssueEditor extends DeliveryVisualEditor {

    /**
     * Picker daty wydania
     */
    DateTimePicker releaseDate;
    /**
     * Picker daty wystawienia.
     */
    DateTimePicker issueDate;

    /**
     * Nazwa skrócona odbiorcy dokumentu
     */
    private JTextField shortName = createTextField(200);

    /**
     * NIP odbiorcy dokumentu
     */
    private JTextField nip = createTextField(200);

    /**
     * Odbiorca dokumentu
     */
    JTextArea noteArea = createTextArea();

    /**
     * Przycisk otwierający listę dostawców.
     */
    JButton supplierButton = new JButton("...");

    /**
     * Panel wyświetlający informację o zamówieniu, którego dotyczy dokument.
     */
    private JPanel orderPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

    /**
     * Pole wyświetlające informację o zamówieniu, którego dotyczy dokument.
     */
    private JTextArea orderField = createTextArea();

    /**
     * Czy dostępna jest integracja z inwentaryzatorem.
     */
    private boolean hasInventoryImport = false;

    /**
     * Pole, w którym wyświetlany jest komentarz dokumentu.
     */
    JTextField commentField = createShortTextField(100);

    /**
     * Combo labels kept in step with stageValues: index 0 stores 0 and index 1 stores 1 in
     * attribute 52, so both arrays must keep the same length and order.
     */
    private String[] stageLabels = new String[] { Translations.get().getString("ADeliveryVisualEditor.W_drodze"),
            Translations.get().getString("ADeliveryVisualEditor.Potwerdzony") };

    /**
     * Etap wydania - combo box.
     */
    private JComboBox stageCombo = new JComboBox(stageLabels);

    /**
     * Mapowanie wyboru użytkownika z combo boxa etapu wydania na wartości do zapisu w dokumencie.
     */
    private Integer[] stageValues = new Integer[] { 0, 1 };

    /**
     * Wywoływany po zapisie dokumentu.
     */
    private MainModel saveCallback;

    /**
     * Czy ustawiony jest etap wydania towaru.
     */
    private boolean hasStage = false;

    /**
     * saveCallback may be null; commitDocument skips it then. Both flags below are set only here,
     * so an inventory device or stage that appears later does not change this editor's controls.
     */
    InternalIssueEditor(DocumentEvent document,
                        DocumentData data,
                        DocumentParams params,
                        DocumentView view,
                        boolean isModal,
                        ActionBar actionBar,
                        DocumentState documentState,
                        ButtonBar buttonBar,
                        String[] columnNames,
                        boolean firstMenu,
                        DocumentOptions documentOptions,
                        MainModel saveCallback) {

        super(document,
                data,
                params,
                view,
                isModal,
                actionBar,
                documentState,
                false,
                true,
                true,
                buttonBar,
                columnNames,
                firstMenu,
                documentOptions,
                false);

        // Inventory import from a device is offered only when the inventory manager reports at
        // least one device; with zero devices that button is never added.
        this.hasInventoryImport = AppContext.getInventoryManager().getDevices().length > 0;
        this.saveCallback = saveCallback;

        // Evaluated once; the result decides in createPanel whether the stage combo is shown and
        // in applyFormValues whether attribute 52 is written.
        this.hasStage = hasDeliveryStage();
    }

    /**
     * Builds a one-column main panel: a top row with both date pickers on the right, and below it
     * a grid of label/component pairs. The pickers are created only here, so refreshDates,
     * getIssueDateValue and applyFormValues need createPanel to have run first.
     */
    @Override
    protected PanelProvider createPanel(boolean useBlockingCells) {
        // noteArea displays the recipient name (see refreshFormFields); it is non-editable only
        // while ComponentStyler.apply runs and is editable again afterwards.
        noteArea.setEditable(false);
        noteArea.setFocusable(true);
        ComponentStyler.apply(noteArea);
        noteArea.setEditable(true);

        shortName.setEditable(false);
        shortName.setFocusable(false);

        // Opens showSupplierList; onEditModeChanged later disables this button for documents that
        // have an id or are read-only.
        supplierButton.addActionListener(new SupplierButtonListener4(this));
        supplierButton.setPreferredSize(new Dimension(30, 20));
        supplierButton.setFocusable(false);

        JScrollPane spNote = new JScrollPane(noteArea);
        spNote.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        spNote.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        // Height of one text row: rowHeight plus 15, e.g. 35 px for a rowHeight of 20, with the
        // vertical scroll bar switched off.
        spNote.setPreferredSize(new Dimension(200, rowHeight + 15));
        spNote.setFocusable(true);

        JPanel pNote = new JPanel(new SpringLayout());
        pNote.add(spNote);

        pNote.add(supplierButton);
        // One row, two columns: the note scroll pane followed by the supplier button, with 1 px
        // padding.
        SpringLayoutUtils.makeCompactGrid(pNote, 1, 2, 1, 1, 1, 1);

        final JLabel lNoteGiver = new JLabel(Translations.get().getString("TVEInternalIssue.Odbiorca") + ": ");
        nip.setEditable(false);
        nip.setFocusable(false);
        noteArea.addKeyListener(new CommentKeyListener(this));

        JTextField sourceNumberF = createTextField(200);
        JLabel sourceNumberL = new JLabel(Translations.get().getString("ADeliveryVisualEditor.Numer_dokumentu") + ":");

        final JButton sourceNumberB = new JButton("...");
        // Width is one and a half row heights in integer arithmetic, e.g. a rowHeight of 21 gives
        // 63 / 2 = 31, so the button is 31 x 21.
        sourceNumberB.setPreferredSize(new Dimension((rowHeight * 3) / 2, rowHeight));
        sourceNumberB.setFocusable(false);
        // The hidden components are also left out of pLeft below, which keeps the label/component
        // pairs in that grid even.
        if (!getData().isSourceNumberVisible()) {
            sourceNumberB.setVisible(false);
            sourceNumberF.setVisible(false);
            sourceNumberL.setVisible(false);
        }

        // The source-number button is wired to SourceNumberAction together with the text field
        // beside it.
        sourceNumberB.addActionListener(new SourceNumberAction(this, sourceNumberF));

        JPanel pSourceNumber = new JPanel(new SpringLayout());
        pSourceNumber.add(sourceNumberF);
        pSourceNumber.add(sourceNumberB);
        SpringLayoutUtils.makeCompactGrid(pSourceNumber, 1, 2, 1, 1, 1, 1);

        // pLeft is a two-column grid filled strictly as label, component; every branch below adds
        // exactly two components so the row count computed at the end comes out whole.
        JPanel pLeft = new JPanel(new SpringLayout());
        pLeft.add(lNoteGiver);

        pLeft.add(pNote);

        pLeft.add(new JLabel(Translations.get().getString("TVEExternalDeliveryCorrection.NIP")));

        JPanel pNip = new JPanel(new SpringLayout());
        pNip.add(nip);
        JLabel lShortName = new JLabel(Translations.get().getString("ADeliveryVisualEditor.Nazwa_skrocona"));
        lShortName.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 5));
        pNip.add(lShortName);
        pNip.add(shortName);

        // One row holding the tax id, the short-name label and the short-name field.
        SpringLayoutUtils.makeCompactGrid(pNip, 1, pNip.getComponentCount(), 1, 1, 1, 1);
        pLeft.add(pNip);

        if (getData().isSourceNumberVisible()) {
            pLeft.add(sourceNumberL);
            pLeft.add(pSourceNumber);
        }

        JLabel orderL = new JLabel("Dotyczy zamówienia:");
        orderL.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 5));
        // The order field is disabled and non-editable, so it only displays; the disabled text
        // colour makes its text blue.
        orderField.setDisabledTextColor(Color.BLUE);
        orderField.setEditable(false);
        orderField.setEnabled(false);
        orderField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(122, 138, 153)), BorderFactory.createEmptyBorder(0, 3, 0, 3)));

        orderPanel.add(orderL);
        orderPanel.add(orderField);

        // The stage combo is display only: it is disabled and its index comes from settings or
        // from attribute 52, not from the user.
        if (hasStage) {
            stageCombo.setPreferredSize(new Dimension(160, 25));
            stageCombo.setEnabled(false);

            // In order mode a delivery-stage setting of 2 selects index 0 and any other value
            // selects index 1; hasDeliveryStage had already ruled out null and 0 when hasStage was
            // computed.
            if (isOrderMode()) {
                Integer value = AppContext.getDataProvider().getOrderSettings().getDeliveryStage();
                stageCombo.setSelectedIndex(value == 2 ? 0 : 1);
            } else {
                // Attribute 52 is parsed with Integer.valueOf, so it must hold a decimal integer;
                // "1" selects index 1 and any other number index 0. hasStage being true means the
                // attribute was present.
                Integer value = Integer.valueOf(document.getAttribute(52));
                stageCombo.setSelectedIndex(value == 1 ? 1 : 0);
            }

            pLeft.add(new JLabel(Translations.get().getString("ADeliveryVisualEditor.Etap_wydania")));

            JPanel stagePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            stagePanel.add(stageCombo);
            // The related-order panel sits to the right of the combo in the same grid cell.
            stagePanel.add(orderPanel);
            pLeft.add(stagePanel);
        } else {
            // Without a stage, a blank label keeps the pair structure so orderPanel still lands in
            // the right-hand column.
            pLeft.add(new JLabel(" "));
            pLeft.add(orderPanel);
        }

        // Rows are componentCount / 2. For example, 4 base components plus 2 for the source number
        // plus 2 for the stage or order row give 8 components, i.e. 4 rows. It is 3 rows when the
        // source number is hidden.
        SpringLayoutUtils.makeCompactGrid(pLeft, pLeft.getComponentCount() / 2, 2, 10, 0, 10, 10);

        JLabel lDateIssued = new JLabel(Translations.get().getString("TVEInternalIssue.Data_wystawienia") + ": ");
        // Date-only picker initialised from the data object. Its icon button is registered with
        // addComponent, and the spinner's text field gets a white inner border, the common styling
        // and a key listener.
        issueDate = new DateTimePicker(window);
        issueDate.setType(DisplayMode.Date);
        issueDate.setDate(getData().getIssueDate());
        addComponent(issueDate.getIconButton());
        ((JSpinner.DefaultEditor) issueDate.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createLineBorder(Color.white, 2)));
        ComponentStyler.apply(((JSpinner.DefaultEditor) issueDate.getSpinner().getEditor()).getTextField());
        ((JSpinner.DefaultEditor) issueDate.getSpinner().getEditor()).getTextField().addKeyListener(new IssueDateKeyListener(this));

        // Built the same way as the issue date picker, with its own key listener.
        JLabel lDateReleased = new JLabel(Translations.get().getString("TVEInternalIssue.Data_wydania") + ": ");
        releaseDate = new DateTimePicker(window);
        releaseDate.setType(DisplayMode.Date);
        releaseDate.setDate(getData().getReleaseDate());
        addComponent(releaseDate.getIconButton());
        ((JSpinner.DefaultEditor) releaseDate.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createLineBorder(Color.white, 2)));
        ComponentStyler.apply(((JSpinner.DefaultEditor) releaseDate.getSpinner().getEditor()).getTextField());
        ((JSpinner.DefaultEditor) releaseDate.getSpinner().getEditor()).getTextField().addKeyListener(new ReleaseDateKeyListener(this));

        focusHelper.register(supplierButton);

        JPanel pDateIssuedLabel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pDateIssuedLabel.add(lDateIssued);
        pDateIssuedLabel.add(issueDate);
        JPanel pDateReleasedLabel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pDateReleasedLabel.add(lDateReleased);
        pDateReleasedLabel.add(releaseDate);

        JPanel pRight = new JPanel(new SpringLayout());
        pRight.add(pDateIssuedLabel);
        pRight.add(pDateReleasedLabel);
        SpringLayoutUtils.makeCompactGrid(pRight, 1, 2, 5, 5, 5, 5);

        JPanel pTop = new JPanel(new BorderLayout());
        pTop.add(pRight, BorderLayout.EAST);
        // Dates go on the right; the blank label only fills the west slot.
        pTop.add(new JLabel(" "), BorderLayout.WEST);

        JPanel pEnd = new JPanel(new BorderLayout());
        pEnd.add(pLeft, BorderLayout.CENTER);

        JPanel main = new JPanel(new SpringLayout());
        main.add(pTop);
        main.add(pEnd);
        // main stacks pTop above pEnd in a single column.
        SpringLayoutUtils.makeCompactGrid(main, main.getComponentCount(), 1, 0, 0, 0, 0);

        // The first-run supplier preselection happens only when the panel is built for editing.
        if (useBlockingCells) {
            checkFirstRunPolicy();
        }

        // Fills order number, recipient name, tax id and short name from the current data before
        // the panel is returned.
        refreshFormFields();

        focusHelper.register(((JSpinner.DefaultEditor) issueDate.getSpinner().getEditor()).getTextField());
        focusHelper.register(((JSpinner.DefaultEditor) releaseDate.getSpinner().getEditor()).getTextField());
        focusHelper.register(noteArea);

        PanelProvider result = new PanelProviderImpl(this, main);
        // The returned panel's edit mode follows useBlockingCells, the same flag that chooses the
        // menu set in buildMenuButtons.
        result.setEditMode(useBlockingCells);

        return result;
    }

    /**
     * @return <b>true</b> w przypadku, gdy w zamówieniu ustawiony jest etap wydania towaru lub
     * gdy we wczytanym dokumencie ustawiony jest atrybut etapu wydania.
     */
    private boolean hasDeliveryStage() {
        // In order mode the answer comes only from the order settings: null or 0 means no stage,
        // any other value such as 2 means a stage.
        if (isOrderMode()) {
            Integer deliverytageValue = AppContext.getDataProvider().getOrderSettings().getDeliveryStage();
            if (deliverytageValue == null || deliverytageValue == 0) {
                return false;
            } else {
                return true;
            }
        } else {
            // Outside order mode only the presence of attribute 52 matters, not its value.
            if (document.getAttribute(52) == null) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * No footer component; getHeaderComponent below returns null as well.
     */
    @Override
    public Component getFooterComponent() {
        return null;
    }

    @Override
    public Component getHeaderComponent() {
        return null;
    }

    /**
     * Does nothing for either value of isUpdate.
     */
    @Override
    public void refreshState(final boolean isUpdate) {
    }

    @Override
    protected String getDocumentType() {
        return "InternalIssue";
    }

    /**
     * Overwrites any unsaved picker changes with the dates currently held in getData().
     */
    @Override
    protected void refreshDates() {
        releaseDate.setDate(getData().getReleaseDate());
        issueDate.setDate(getData().getIssueDate());
    }

    /**
     * No line editor is supplied; null is returned for every column type.
     */
    @Override
    CellEditor createLineEditor(final ColumnType type) {
        return null;
    }

    /**
     * The comment component handed to the superclass is noteArea, the field showing the recipient
     * name, not commentField.
     */
    @Override
    protected Component getCommentComponent() {
        return noteArea;
    }

    /**
     * Na dokumencie wydania wewnętrznego edytowalna jest tylko kolumna ilości, niezależnie
     * od wartości {@code rowNumber}
     *
     * @param rowNumber numer wiersza ktorego edytowalność jest sprawdzana
     * @param column    typ kolumny w ktorej znajduje się komorka
     * @return <b>true</b> w przypadku gdy komórka jest edytowalna
     */
    @Override
    protected boolean isEditableColumn(final int rowNumber, final ColumnType column) {
        switch (column) {
            case PRODUCTCOUNT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Rebuilds the key bindings from scratch, since buttonBar is cleared first. Each entry binds a
     * key to an action name on the button bar and adds an action-bar button with the same name,
     * and those names must match registerActions. When showKeyHints() is true, each label is
     * prefixed with the key's name and a space.
     */
    @Override
    protected void buildMenuButtons(ActionBar actionBar, boolean useBlockingCells, ButtonBar buttonBar, boolean firstMenu) {
        String hint;
        buttonBar.clear();
        KeyBinding key = null;

        KeyBinding saveKey = null;
        String saveKeyHint = null;

        KeyBinding cancelKey = null;
        String cancelKeyHint = null;

        // Edit mode always offers save, cancel, remove row, import from inventory file and
        // comment. Dates and recipient appear only for writable documents, device import only with
        // inventory devices, and weighing only when the scale is enabled.
        if (useBlockingCells) {
            if (firstMenu) {
                actionBar.addButton("Menu", ActionIcons.MENU, "pierwsza", "Menu", "TenDokument");
            }
            saveKey = saveKey();
            buttonBar.addKey(saveKey, "Zapis");
            saveKeyHint = showKeyHints() ? saveKey.getKeyName() + " " : "";
            actionBar.addButton(saveKeyHint + Translations.get().getString("TVEExternalDelivery.Zapis"), ActionIcons.SAVE, "Zapis", Translations.get().getString("TVEExternalDelivery.Zapis"), "TenDokument");
            cancelKey = cancelKey();
            buttonBar.addKey(cancelKey, "Anuluj");
            cancelKeyHint = showKeyHints() ? cancelKey.getKeyName() + " " : "";
            actionBar.addButton(cancelKeyHint + Translations.get().getString("TVEExternalDelivery.Anuluj"), ActionIcons.CANCEL, "Anuluj", Translations.get().getString("TVEExternalDelivery.Anuluj"), "TenDokument");

            if (!document.isReadOnly()) {
                // The action name "DataDostawy" is bound in registerActions to
                // ReleaseDateMenuAction, so this button opens the release date picker.
                key = deliveryDateKey();
                buttonBar.addKey(key, "DataDostawy");
                hint = showKeyHints() ? key.getKeyName() + " " : "";
                actionBar.addButton(hint + Translations.get().getString("TVEInternalIssue.Data_Wydania"), ActionIcons.CALENDAR, "DataDostawy", Translations.get().getString("TVEInternalIssue.Data_Wydania"), "TenDokument");

                key = issueDateKey();
                buttonBar.addKey(key, "DataWystawienia");
                hint = showKeyHints() ? key.getKeyName() + " " : "";
                actionBar.addButton(hint + Translations.get().getString("TVEExternalDelivery.Data_Wystawienia"), ActionIcons.CALENDAR, "DataWystawienia", Translations.get().getString("TVEExternalDelivery.Data_Wystawienia"), "TenDokument");
            }

            key = removeRowKey();
            buttonBar.addKey(key, "UsunPozycje");
            hint = showKeyHints() ? key.getKeyName() + " " : "";
            actionBar.addButton(hint + Translations.get().getString("TVEExternalDelivery.Usun_pozycje"), ActionIcons.REMOVE, "UsunPozycje", Translations.get().getString("TVEExternalDelivery.Usun_pozycje"), "TenDokument");

            if (!document.isReadOnly()) {
                key = recipientKey();
                buttonBar.addKey(key, "Odbiorca");
                hint = showKeyHints() ? key.getKeyName() + " " : "";
                actionBar.addButton(hint + Translations.get().getString("TVEInternalIssue.Odbiorca"), ActionIcons.RECIPIENT, "Odbiorca", Translations.get().getString("TVEExternalDelivery.Dostawca"), "TenDokument");
            }

            if (hasInventoryImport) {
                key = importInventoryKey();
                buttonBar.addKey(key, "ImportFromInwentaryzator");
                hint = showKeyHints() ? key.getKeyName() + " " : "";
                actionBar.addButton(hint + Translations.get().getString("TVEExternalDelivery.Import_z_inwentaryzatora"), ImportIcon.INVENTORY, "ImportFromInwentaryzator", Translations.get().getString("TVEExternalDelivery.Import_z_inwentaryzatora"), "TenDokument");
            }

            key = importFileKey();
            buttonBar.addKey(key, "ImportFromInventoryFile");
            hint = showKeyHints() ? key.getKeyName() + " " : "";
            actionBar.addButton(hint + Translations.get().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"), ImportIcon.INVENTORY, "ImportFromInventoryFile", Translations.get().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"), "TenDokument");

            key = commentKey();
            buttonBar.addKey(key, "AddDocComment");
            hint = showKeyHints() ? key.getKeyName() + " " : "";
            actionBar.addButton(hint + Translations.get().getString("TVEExternalDelivery.Komentarz"), ActionIcons.NOTE, "AddDocComment", Translations.get().getString("TVEExternalDelivery.Mozliwosc_dodania_komentarza_do_dokumentu"), "TenDokument");

            if (DialogFactory.getSettings().isScaleEnabled()) {
                key = weightKey();
                buttonBar.addKey(key, "Waga");
                hint = showKeyHints() ? key.getKeyName() + " " : "";
                actionBar.addButton(hint + Translations.get().getString("TVEExternalDelivery.Waga"), ActionIcons.WEIGHT, "Waga", Translations.get().getString("TVEExternalDelivery.Waga"), "TenDokument");
            }
        } else {
            if (firstMenu) {
                actionBar.addButton("Menu", ActionIcons.MENU, "pierwsza", "Menu", "TenDokument");
            }
            key = printKey();
            buttonBar.addKey(key, "Wydruk");
            hint = showKeyHints() ? key.getKeyName() + " " : "";
            actionBar.addButton(hint + Translations.get().getString("TVEExternalDelivery.Wydruk_Dokumentu"), ActionIcons.PRINT, "Wydruk", Translations.get().getString("TVEExternalDelivery.Wydruk_Dokumentu"), "TenDokument");

            if (ediEnabled) {
                key = ediKey();
                buttonBar.addKey(key, "EdiExport");
                hint = showKeyHints() ? key.getKeyName() + " " : "";
                actionBar.addButton(hint + Translations.get().getString("TVEExternalDelivery.Wysli_przez_EDI"), ActionIcons.EDI, "EdiExport", Translations.get().getString("TVEExternalDelivery.Wyslij_przez_EDI"), "TenDokument");
            }

            if (lotVisible) {
                key = lotKey();
                buttonBar.addKey(key, "LotView");
                hint = showKeyHints() ? key.getKeyName() + " " : "";
                actionBar.addButton(hint + Translations.get().getString("ADeliveryVisualEditor.Partie"), ActionIcons.NOTE, "LotView", Translations.get().getString("ADeliveryVisualEditor.Partie"), "TenDokument");
            }

            cancelKey = cancelKey();
            // "Zamknij" is bound to SaveAction in registerActions, which calls saveDocument(true)
            // unless saveLock is held.
            buttonBar.addKey(cancelKey, "Zamknij");
            cancelKeyHint = showKeyHints() ? cancelKey.getKeyName() + " " : "";

            actionBar.addButton(cancelKeyHint + Translations.get().getString("TVEExternalDelivery.Zamknij"), ActionIcons.CANCEL, "Zamknij", Translations.get().getString("TVEExternalDelivery.Zamknij"), "TenDokument");
        }
    }

    /**
     * Binds every action name used by buildMenuButtons, apart from the "pierwsza" menu entry, to a
     * handler that receives this editor.
     */
    @Override
    protected void registerActions(final ActionBar actionBar) {
        actionBar.addAction("Waga", new WeightAction(this));
        actionBar.addAction("Zapis", new ConfirmSaveAction(this));
        actionBar.addAction("Anuluj", new CancelCallback(this));
        actionBar.addAction("DataDostawy", new ReleaseDateMenuAction(this));
        actionBar.addAction("DataWystawienia", new IssueDateMenuAction(this));
        actionBar.addAction("Wydruk", new IssueDocumentAction2(this));
        actionBar.addAction("Zamknij", new SaveAction(this));
        actionBar.addAction("UsunPozycje", new RemoveRowAction(this));
        actionBar.addAction("Odbiorca", new SupplierListAction(this));
        actionBar.addAction("ImportFromInwentaryzator", new ImportInventoryAction(this));
        actionBar.addAction("ImportFromInventoryFile", new ImportFileAction(this));
        actionBar.addAction("EdiExport", new EdiExportAction(this));
        actionBar.addAction("AddDocComment", new AddCommentListener(this));
        actionBar.addAction("LotView", new LotViewAction(this));
    }

    /**
     * Delegates to the longer overload with the fixed arguments true, 0, false, false, false.
     */
    @Override
    protected void invokeAction(final String action, final Amount key) throws Exception {
        invokeAction(action, key, true, 0, false, false, false);
    }

    /**
     * Otwiera listę z wyborem dostawcy i odświeża pola formularza.
     */
    void showSupplierList() {
        // The list dialog works on the current record; the steps below run after window.showDialog
        // returns.
        ConfigPanel dialog = MessageDialogs.getListFactory().createSupplierList(window, getData().getRecord(), Translations.get().getString("TVEInternalIssue.Lista_dostawcow"));
        window.showDialog(dialog, true);
        try {
            // With a recipient chosen, refresher reloads data for that recipient id as of today;
            // without one this step is skipped.
            if (document.getRecipient() != null) {
                refresher.refresh(document.getRecipient().getId(), CalendarDates.today());
            }

            // Unlike createPanel, a null stage setting is tolerated here. For an order recipient,
            // 2 selects index 0 and null or any other value selects index 1; any other recipient
            // resets to index 0. The index is only written back when hasStage is true.
            if (getData().getRecord().isOrderRecipient()) {
                Integer value = AppContext.getDataProvider().getOrderSettings().getDeliveryStage();
                stageCombo.setSelectedIndex(value != null && value == 2 ? 0 : 1);
            } else {
                stageCombo.setSelectedIndex(0);
            }

            refreshFormFields();
        } catch (DocumentListException ex) {
            ex.printStackTrace();
            // The form is refreshed even on failure, so it shows the current record data before
            // the error is displayed.
            refreshFormFields();
            window.showError(Translations.get().getString("ADeliveryVisualEditor.Blad"), ex.getMessage());
        }
    }

    @Override
    protected PanelProvider createCommentPanel(boolean useBlockingCells) {
        // commentField only displays the document comment as it was when the panel was built; the
        // saved value comes from commentPicker in commitDocument.
        commentField.setEditable(false);
        commentField.setText(document.getComment());

        JPanel result = new JPanel(new SpringLayout());
        result.add(createLabel(Translations.get().getString("TVEInternalIssue.Komentarz")));
        result.add(commentField);
        SpringLayoutUtils.makeCompactGrid(result, 1, 2, 5, 5, 5, 5);

        return new CommentPanelProvider(this, result);
    }

    @Override
    protected void applyFormValues() throws DocumentException {
        // validateDocument checks getData().getIssueDate(), so a picker value takes part in that
        // check only once it has been copied here.
        getData().setReleaseDate(releaseDate.getDate());
        getData().setIssueDate(issueDate.getDate());

        if (hasStage) {
            // The combo index is mapped through stageValues and stored as text, e.g. index 1
            // becomes "1" in attribute 52, which createPanel reads back as index 1. Without a
            // stage, attribute 52 is left untouched.
            Integer selected = stageValues[stageCombo.getSelectedIndex()];
            document.setAttribute(52, String.valueOf(selected));
        }
    }

    /**
     * Checks stop at the first failure, in this order: superclass rules, closed period, required
     * comment, then the user's confirmation. The confirmation dialog therefore appears only when
     * every other check passed.
     */
    @Override
    protected boolean validateDocument() throws DocumentException {
        if (!super.validateDocument()) {
            return false;
        }

        // An issue date before the end of the closed period is rejected; a date equal to it
        // passes, because only compareTo < 0 fails.
        if (getData().getIssueDate().compareTo(getClosedPeriodEnd()) < 0) {
            window.showError(Translations.get().getString("ADeliveryVisualEditor.Zla_data_wystawienia"), Translations.get().getString("ADeliveryVisualEditor.Data_wystawienia_nie_moze_byc_wczesniejsza_od_konca_okresu_zamknietego"));
            return false;
        }
        // When a comment is required but empty, the comment button is clicked programmatically so
        // one can be picked; if it is still empty afterwards, saving is refused with a warning.
        if (commentRequired && commentPicker.getValue().length() == 0) {
            actionBar.getButton("AddDocComment").doClick();
            if (commentPicker.getValue().length() == 0) {
                window.showWarning(Translations.get().getString("ADeliveryVisualEditor.Blad"), Translations.get().getString("TVEInternalIssue.Kokmentarz_do_dokumentu_musi_byc_wybrany"));
                return false;
            }
        }
        // Answer.NO aborts; any other answer lets validation succeed.
        if (window.confirm(Translations.get().getString("TVEDeliveryElementsFactory.Zapis_dokumentu"), Translations.get().getString("TVEDeliveryElementsFactory.Czy_na_pewno_chcesz_zapisac_dokument")) == Answer.NO) {
            return false;
        }
        return true;
    }

    @Override
    protected void commitDocument() throws DocumentException {
        // The comment is put on the document before the superclass commit, so it is part of what
        // gets committed.
        document.setComment(commentPicker.getValue());

        super.commitDocument();

        // Runs only after super.commitDocument returns without throwing; a null callback is
        // skipped.
        if (saveCallback != null) {
            saveCallback.onSaved();
        }

        refreshFormFields();
    }

    /**
     * Returns the picker's current date, which can differ from getData().getIssueDate() until
     * applyFormValues copies it.
     */
    @Override
    public CalendarDate getIssueDateValue() {
        return issueDate.getDate();
    }

    /**
     * Deletion is never offered for this document type.
     */
    @Override
    protected boolean isDeletable() {
        return false;
    }

    @Override
    protected boolean isPrintable() {
        return printable;
    }

    /**
     * A recipient is required only outside order mode and only when lots are visible.
     */
    @Override
    protected boolean isRecipientRequired() {
        if (!isOrderMode() && lotVisible) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * W trybie automatycznego wyboru zaznacza pierwszy wiersz, gdy lista zawiera dokładnie jeden element.
     */
    private void checkFirstRunPolicy() {
        // Each of the listed first-run modes returns early; only auto-select goes on to read the
        // contractor list.
        ConfigList configList = DialogFactory.getSettings().getFirstRunConfig();
        if (configList.isDefault())
            return;
        if (configList.isLegacy())
            return;
        if (configList.isTouch())
            return;
        if (configList.isKeyboard())
            return;
        if (configList.isMouse()) {
            return;
        }

        if (configList.isAutoSelect()) {
            try {
                java.util.List<Contractor> p = SupplierListPanel.readContractors(ListSorter.getDefault());
                // Only a list with exactly one contractor sets the supplier; zero or several leave
                // it unchanged, and any exception while reading is printed and ignored.
                if (p.size() == 1) {
                    getData().getSupplier().set(p.get(0));
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }

    /**
     * After the superclass handling, the supplier button is disabled once the document has an id
     * or is read-only. The order panel is visible only when link 22 exists.
     */
    @Override
    public void onEditModeChanged(final boolean useBlockingCells) {
        super.onEditModeChanged(useBlockingCells);

        if (document.getDocumentId() != null || document.isReadOnly()) {
            supplierButton.setEnabled(false);
        }

        DocumentLink relatedOrder = document.getLink(22);
        orderPanel.setVisible(relatedOrder != null);
    }

    /**
     * Odświeżenie danych pól formularza
     */
    private void refreshFormFields() {
        DocumentLink relatedOrder = document.getLink(22);
        // Without link 22 the order field keeps its previous text; onEditModeChanged hides the
        // panel in that case whenever it runs.
        if (relatedOrder != null) {
            orderField.setText(relatedOrder.getNumber());
        }
        // Recipient name, tax id and short name are read from the current record on every call,
        // overwriting any text typed into noteArea.
        noteArea.setText(getData().getRecord().getName());
        nip.setText(getData().getRecord().getTaxId());
        shortName.setText(getData().getRecord().getShortName());
    }

    @Override
    protected void reloadDocument() {
        try {
            // Reloads the document by its id through DocumentLoader with kind INACTIVE_RECEIPT and
            // replaces the document field, then switches the form to view mode and refreshes the
            // fields.
            document = DocumentLoader.load(((DataProvider) AppContext.getDataProvider()).loadDocument(document.getDocumentId(), null),
                    (DataProvider) AppContext.getDataProvider(),
                    AppContext.getSession(),
                    AppContext.getSettings(),
                    DocumentKind.INACTIVE_RECEIPT);

            onEditModeChanged(false);

            refreshFormFields();

        } catch (Exception ex) {
            // On any failure the previous document stays in place and only a warning is logged.
            logger.log(Level.WARNING, "Błąd podczas ponownego odczytu edytora dokumentu wydania wewnętrznego ", ex);
        }
    }
}
