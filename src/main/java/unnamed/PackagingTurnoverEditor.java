/*
 * Edits a packaging turnover document: a partner picked as supplier or recipient, an optional link
 * to a delivery document, an issue date and a table of package rows. The constructor can prefill
 * rows from a delivery document through loadDocument, and createPanel builds the header fields
 * that selectPartner, validateBeforeSave and the date methods read later, so those fields exist
 * only after createPanel has run. selectPartner loads the partner's item source into items and
 * priceHelper, which addRow then uses to offer and price new rows. buildMenu chooses buttons from
 * linkedDocument, printEnabled and editable, and each button's name is bound to an action in
 * registerActions.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.event.TableModelEvent;

import pl.com.galnolix.keyboard.KeyBinding;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.ApplicationException;
import pl.com.galnolix.pcpos7.application.main.Feature;
import pl.com.galnolix.pcpos7.application.main.MainApplication;

/**
 * Extends the delivery editor. It overrides the header layout, the set of editable columns, the
 * menu and the save checks for the packaging turnover document type.
 */
public class PackagingTurnoverEditor extends DeliveryVisualEditor {

    /**
     * Issue date picker. refreshDate, getDate and syncDate all read or write it, so it must be
     * built by createPanel before any of them is called.
     */
    DateTimePicker dateTimePicker;
    private JPanel datePanel;
    private JPanel mainPanel;
    JPanel contentPanel;
    private JTextField shortNameField;
    JTextField taxNumberField;
    JTextField sourceNumberField;
    JTextArea partnerArea;
    JButton partnerButton;
    JButton documentButton;
    /**
     * Index 0 selects the supplier side and index 1 the recipient side. selectPartner uses the
     * index to choose the partner list, and validateBeforeSave uses it to choose which VAT setting
     * to enforce.
     */
    JComboBox directionBox;
    /**
     * Items offered by the current partner's item source. addRow falls back to the inherited row
     * adding when this is null or empty. selectPartner sets it to null when loading the items
     * fails.
     */
    DocumentItem[] items;
    /**
     * The same item source as items. addRow asks it for the price of each row added through the
     * selection dialog.
     */
    ItemSource priceHelper;
    /**
     * True when the editor opened tied to another document. buildMenu then offers only the
     * close/accept or print/close set of buttons, never the editing set.
     */
    boolean linkedDocument = false;
    /**
     * Set by afterAccept. In a linked editor it switches the menu from close and accept to print
     * and close.
     */
    boolean printEnabled = false;
    /**
     * True only when the inventory service reports at least one device. buildMenu shows the device
     * import button only then.
     */
    private boolean inventoryImportAvailable = false;

    /**
     * Passes fixed flags and an empty string array to the base editor. It then optionally loads
     * the document behind key so that its items and number carry over into this turnover.
     */
    PackagingTurnoverEditor(DocumentEvent owner, DocumentData document, DocumentParams params, DocumentView view, boolean editable, ActionBar actionBar, DocumentState state, ButtonBar buttonBar, ItemKey key, boolean linked, DocumentOptions documentOptions) {
        super(owner, document, params, view, editable, actionBar, state, false, true, true, buttonBar, new String[0], false, documentOptions, false);
        this.linkedDocument = linked;
        try {
            // A null key opens an empty turnover with nothing linked.
            if (key != null) {
                this.loadDocument(key);
            }
        } catch (DocumentException e) {
            // A failure in loadDocument is shown to the user and printed, and construction still
            // completes, so the editor opens without the linked rows.
            owner.showMessage(Translations.get().getString("ADeliveryVisualEditor.Blad"), Translations.get().getString("TVEObrotOpakowaniami.Nie_mozna_utworzyc_dokumentu_powiazanego_z_numerem_dostawy"));
            e.printStackTrace();
        } catch (DocumentException2 e) {
            owner.showMessage(Translations.get().getString("ADeliveryVisualEditor.Blad"), Translations.get().getString("TVEObrotOpakowaniami.Nie_mozna_utworzyc_dokumentu_powiazanego_z_dokumentem_dostawy"));
            e.printStackTrace();
        }
        // Checked once at construction, so devices added later do not show the import button until
        // the editor is opened again.
        inventoryImportAvailable = MainApplication.getInventoryService().getDevices().length > 0;
    }

    /**
     * Builds the header from a date row above a two-column grid of label and field pairs. It fills
     * the partner fields from the current document data and wires each control to its listener. It
     * returns a DocumentFieldsState bound to this editor.
     */
    @Override
    protected PanelProvider createPanel(boolean editable) {
        JLabel supplierLabel = new JLabel(Translations.get().getString("TVEObrotOpakowaniami.Dostawca") + ": ");
        new JLabel(Translations.get().getString("TVEObrotOpakowaniami.NIP") + ":");
        JLabel docTypeLabel = new JLabel(Translations.get().getString("TVEObrotOpakowaniami.Rodzaj_dokumentu") + ":");
        // This local grid shadows the mainPanel field. The field is later set to a wrapper that
        // holds this grid at its top.
        JPanel mainPanel = new JPanel(new SpringLayout());

        //kontrahent
        partnerArea = this.getFocusArea();
        // The partner name, short name and tax id are filled here from the document data.
        // selectPartner refills the same three fields after each partner change.
        partnerArea.setText(getData().getPartner().getPartnerName());
        partnerArea.setEditable(false);
        partnerArea.setFocusable(true);
        ComponentStyler.style(partnerArea);
        shortNameField = createField(200);
        shortNameField.setText(getData().getPartner().getPartnerShortName());
        shortNameField.setEditable(false);
        shortNameField.setFocusable(false);

        sourceNumberField = createField(200);
        ComponentStyler.style(sourceNumberField);

        // Shows the name of the linked delivery document. If several links have this type, the
        // last one loaded wins. A loading failure is only printed and leaves the field as it was.
        for(DocumentLink link : getData().getLinks()){
            // link type of the related delivery document
            if(link.getType() == 8){
                try{
                    DataRecord rec = MainApplication.getDataProvider().getRecord(link.getKey(), null);
                    DocumentView dv = DocumentLoader.load(rec, MainApplication.getDataProvider(), MainApplication.getPriceList(), MainApplication.getTaxRates(), DocumentKind.INACTIVE_RECEIPT);
                    sourceNumberField.setText(dv.getName());
                }catch(DocumentException2 e){
                    e.printStackTrace();
                }catch(DocumentException e){
                    e.printStackTrace();
                }
            }
        }
        // Unlike the partner fields, the delivery number stays editable. Key presses in it go to
        // SourceNumberKeyListener, and the button next to it opens DocumentButtonAction.
        sourceNumberField.setEditable(true);


        documentButton = new JButton("...");
        documentButton.addActionListener(new DocumentButtonAction(this));
        sourceNumberField.addKeyListener(new SourceNumberKeyListener(this));

        String[] directionList = {Translations.get().getString("TVEObrotOpakowaniami.Obrot_z_dostawca"), Translations.get().getString("TVEObrotOpakowaniami.Obrot_z_odbiorca")};
        directionBox = new JComboBox(directionList);
        // The listener receives the supplier label and the grid, so it can change both when the
        // direction changes.
        directionBox.addActionListener(new DirectionChangeListener(this, supplierLabel, mainPanel));

        partnerButton = new JButton("...");
        partnerButton.addActionListener(new PartnerButtonAction(this));
        // The button is half again as wide as it is tall. For example, a buttonSize of 30 gives 45
        // by 30, and integer division rounds odd results down: 25 gives 37.
        partnerButton.setPreferredSize(new Dimension((buttonSize*3)/2,buttonSize));
        partnerButton.setFocusable(false);

        JScrollPane partnerKeepAreaScroll = new JScrollPane(partnerArea);
        partnerKeepAreaScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The horizontal bar can appear, but the vertical bar is never shown, which keeps the name
        // area at one row. Its height is buttonSize plus 15 to leave room for that bar.
        partnerKeepAreaScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        partnerKeepAreaScroll.setPreferredSize(new Dimension(200, buttonSize + 15));
        partnerKeepAreaScroll.setFocusable(true);

        JPanel tempPartner = new JPanel(new SpringLayout());
        tempPartner.add(partnerKeepAreaScroll);
        tempPartner.add(partnerButton);
        SpringLayoutUtils.layout(tempPartner, 1, 2, 1, 1, 1, 1);

        // Edycja numeru dokumentu
        final JTextField docnumberField = createField(200);

        JLabel numberLabell = new JLabel(Translations.get().getString("ADeliveryVisualEditor.Numer_dokumentu") + ": ");
        JButton editButton = new JButton("...");
        editButton.setPreferredSize(new Dimension((buttonSize*3)/2,buttonSize));
        editButton.setFocusable(false);

        // When the number is not editable, these controls are hidden, and they are also left out
        // of the grid further down.
        if (!this.getData().isNumberEditable()) {
            editButton.setVisible(false);
            docnumberField.setVisible(false);
            numberLabell.setVisible(false);
        }

        // The action receives the number field so it can read the value typed into it.
        editButton.addActionListener(new DocumentNumberButtonAction(this, docnumberField));

        taxNumberField = createField(5);
        taxNumberField.setText(getData().getPartner().getPartnerTaxId());
        taxNumberField.setEditable(false);
        taxNumberField.setFocusable(false);
        // Key presses in the partner area go to PartnerKeyListener.
        partnerArea.addKeyListener(new PartnerKeyListener(this));
        documentButton.setPreferredSize(new Dimension((buttonSize*3)/2,buttonSize));
        documentButton.setFocusable(false);

        JPanel tempDelivery = new JPanel(new SpringLayout());
        tempDelivery.add(sourceNumberField);
        tempDelivery.add(documentButton);
        SpringLayoutUtils.layout(tempDelivery, 1, 2, 1, 1, 1, 1);

       // The delivery number field and its button sit after this label, in the same cell as the
       // direction box.
       JLabel bindWithDelivery = new JLabel(Translations.get().getString("TVEZwrotDoDostawcy.Dostawa"));

        //dodawanie elementów
        mainPanel.add(supplierLabel);
        mainPanel.add(tempPartner);
        mainPanel.add(new JLabel(Translations.get().getString("TVEExternalDeliveryCorrection.NIP")));
        JPanel nipPanel = new JPanel(new SpringLayout());
        nipPanel.add(taxNumberField);

        JLabel shortName = new JLabel(Translations.get().getString("ADeliveryVisualEditor.Nazwa_skrocona"));
        shortName.setBorder(BorderFactory.createEmptyBorder(0,7,0,5));
        nipPanel.add(shortName);
        nipPanel.add(shortNameField);
        // NIP, the short name label and the short name share one row of three cells. The empty
        // left and right border on the label spaces it from the fields beside it.
        SpringLayoutUtils.layout(nipPanel, 1, 3, 1, 1, 1, 1);
        mainPanel.add(nipPanel);
        mainPanel.add(docTypeLabel);
        JPanel dp = new JPanel(new SpringLayout());
        JPanel dpRoot = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        dpRoot.add(directionBox);
        dp.add(dpRoot);
        JPanel withBind = new JPanel(new SpringLayout());
        withBind.add(bindWithDelivery);
        withBind.add(tempDelivery);

        SpringLayoutUtils.layout(withBind, 1, 2, 0, 0, 0, 0);

        dp.add(withBind);

        SpringLayoutUtils.layout(dp, 1, 2, 0, 0, 0, 0);
        mainPanel.add(dp);
        // The number pair is added only here, so the grid gets either three or four label and
        // field pairs.
        if (this.getData().isNumberEditable()) {
            mainPanel.add(numberLabell);
            JPanel dne = new JPanel(new SpringLayout());
            dne.add(docnumberField);
            dne.add(editButton);
            SpringLayoutUtils.layout(dne, 1, 2, 1, 1, 1, 1);
            mainPanel.add(dne);
        }
        // The row count is half the component count because components go in as label and field
        // pairs. Six components give three rows, or eight give four when number editing is on. An
        // unpaired component would break this split.
        SpringLayoutUtils.layout(mainPanel, mainPanel.getComponentCount()/2, 2, 10, 5, 10, 10);

        JLabel dateLabel = new JLabel(Translations.get().getString("TVEExternalDelivery.Data_wystawienia") + ": ");

        // The picker shows only the date. Its calendar button is registered as an icon button, and
        // its spinner text field gets a white 2-pixel line border and the common style.
        dateTimePicker = new DateTimePicker(appContext);
        dateTimePicker.setType(DisplayMode.Date);
        addIconButton(dateTimePicker.getCalendarButton());
        ((JSpinner.DefaultEditor)dateTimePicker.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createLineBorder(Color.white,2)));
        ComponentStyler.style(((JSpinner.DefaultEditor)dateTimePicker.getSpinner().getEditor()).getTextField());
        // The picker starts from the document date. Later changes reach the document only through
        // syncDate.
        dateTimePicker.setDate(getData().getDocumentDate());
        ((JSpinner.DefaultEditor)dateTimePicker.getSpinner().getEditor()).getTextField().addKeyListener(new DateKeyListener(this));
        // Each spinner change is passed to PriceChangeListener, and each key press in the date
        // text goes to DateKeyListener.
        dateTimePicker.getSpinner().addChangeListener(new PriceChangeListener(this));

        focusHelper.register(partnerButton);

        JPanel dateParentPanel = new JPanel(new SpringLayout());
        JPanel forDate = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        forDate.add(dateLabel);
        forDate.add(dateTimePicker);
        dateParentPanel.add(forDate);
        SpringLayoutUtils.layout(dateParentPanel, 1, 1, 5,5,5,0);

        datePanel = new JPanel(new BorderLayout());
        datePanel.add(dateParentPanel,BorderLayout.EAST);
        // The blank label fills the west side, so the date group stays at the east edge.
        datePanel.add(new JLabel(" "),BorderLayout.WEST);

        // The mainPanel field wraps the grid at its north, so the grid keeps its preferred height
        // rather than stretching.
        this.mainPanel = new JPanel(new BorderLayout());

        this.mainPanel.add(mainPanel,BorderLayout.NORTH);

        this.contentPanel = new JPanel(new SpringLayout());
        contentPanel.add(datePanel);
        contentPanel.add(this.mainPanel);
        // One column with two rows: the date row above the partner grid.
        SpringLayoutUtils.layout(contentPanel, contentPanel.getComponentCount(), 1, 0, 0, 0, 0);

        directionBox.setFocusable(true);

        // A read-only editor disables the partner button and date controls and takes focus away
        // from the partner area and direction box.
        if(!editable){
            partnerButton.setEnabled(false);
            dateTimePicker.getSpinner().setEnabled(false);
            dateTimePicker.getCalendarButton().setEnabled(false);
            partnerArea.setEditable(false);
            partnerArea.setFocusable(false);
            directionBox.setFocusable(false);
        }

        // These controls are registered after the editable check, so the registration is the same
        // whether or not the editor is read-only.
        focusHelper.register(((JSpinner.DefaultEditor)dateTimePicker.getSpinner().getEditor()).getTextField());
        focusHelper.register(partnerArea);
        focusHelper.register(directionBox);
        focusHelper.register(sourceNumberField);
        return new DocumentFieldsState(this);
    }

    @Override
    public Component getHeaderComponent() {
        return null;
    }

    @Override
    public Component getFooterComponent() {
        return null;
    }

    @Override
    public void setEditing(boolean edit) {

    }

    /**
     * Quantity, income and outflow columns are always editable. Either net price column is
     * editable only while netPriceEnabled is set, and every other column type is read-only.
     */
    @Override
    protected boolean isColumnEnabled(int column, ColumnType type) {
        switch (type) {
            case PRODUCTCOUNT: { //ilość
                return true;
            }
            case PRICENETTO:
            case PRICENETTOPURCHASE: { //cena netto
                if (this.netPriceEnabled) {
                    return true;
                }
                else {
                    return false;
                }
            }
            case INCOME: { //przyjecie z dostawy
                return true;
            }
            case OUTFLOW: { //zwrot
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    protected String getDocumentTypeName() {
        // The returned name identifies this document type to the base editor.
        return "PackageRotation";
    }

    @Override
    protected void refreshDate(){
        // Copies the document date into the picker. syncDate does the reverse.
        dateTimePicker.setDate(this.getData().getDocumentDate());
    }

    @Override
    CellEditor createColumnEditor(ColumnType type){
        return null;
    }

    @Override
    public Component getFocusComponent() {
        // The partner area gets focus first, which is where partner selection starts.
        return partnerArea;
    }

    @Override
    protected void buildMenu(ActionBar actionBar, boolean editable, ButtonBar buttonBar, boolean showMenuButton) {
        buttonBar.clear();
        Object item = null;
        Object item2 = null;
        Object item3 = null;
        // In all four branches, the menu button comes first when it is requested.
        if (linkedDocument) {
            if (printEnabled) {
                if (showMenuButton) {
                    actionBar.addButton(
                            "Menu",
                            ActionKeys.MENU,
                            "pierwsza",
                            "Menu",
                            "TenDokument");
                }
                KeyBinding printKey = getPrintKey();
                buttonBar.add(printKey, "Wydruk");
                // When key labels are visible, the key's label is put before the caption, followed
                // by a space. Otherwise the caption is shown alone.
                String prefixPrint = isKeyLabelVisible() ? printKey.getLabel() + " ":"";
                actionBar.addButton(
                        prefixPrint + Translations.get().getString("TVEExternalDelivery.Wydruk_Dokumentu"),
                        ActionKeys.PRINT,
                        "Wydruk",
                        Translations.get().getString("TVEExternalDelivery.Wydruk_Dokumentu"),
                        "TenDokument");
                KeyBinding closeKey = getCloseKey();
                buttonBar.add(closeKey, "Zamknij");
                String prefixClose = isKeyLabelVisible() ? closeKey.getLabel() + " ":"";
                actionBar.addButton(
                        prefixClose + Translations.get().getString("TVEExternalDelivery.Zamknij"),
                        ActionKeys.CLOSE,
                        "Zamknij",
                        Translations.get().getString("TVEExternalDelivery.Zamknij"),
                        "TenDokument");
                // The scale button appears only in this branch, and only when the device
                // configuration enables the scale.
                if (MessageDialogs.getDeviceConfig().isScaleEnabled()) {
                    KeyBinding scaleKey = getWeightKey();
                    buttonBar.add(scaleKey, "Waga");
                    String prefixScale = isKeyLabelVisible() ? scaleKey.getLabel() + " ":"";
                    actionBar.addButton(
                            prefixScale + Translations.get().getString("TVEExternalDelivery.Waga"),
                            ActionKeys.SCALE,
                            "Waga",
                            Translations.get().getString("TVEExternalDelivery.Waga"),
                            "TenDokument");
                }
            } else {
                if (showMenuButton)  {
                    actionBar.addButton(
                            "Menu",
                            ActionKeys.MENU,
                            "pierwsza",
                            "Menu",
                            "TenDokument");
                }
                KeyBinding closeKey = getCloseKey();
                buttonBar.add(closeKey, "Zamknij");
                String prefixClose = isKeyLabelVisible() ? closeKey.getLabel() + " ":"";
                actionBar.addButton(
                        prefixClose + Translations.get().getString("TVEExternalDelivery.Zamknij"),
                        ActionKeys.CLOSE,
                        "Zamknij",
                        Translations.get().getString("TVEExternalDelivery.Zamknij"),
                        "TenDokument");
                // The save key is reused here under the name Akceptuj, so in a linked editor it
                // triggers AcceptAction instead of SaveAction.
                KeyBinding acceptKey = getSaveKey();
                buttonBar.add(acceptKey, "Akceptuj");
                String prefixAccept = isKeyLabelVisible() ? acceptKey.getLabel() + " ":"";
                actionBar.addButton(
                        prefixAccept + Translations.get().getString("TVEExternalDelivery.Zapis"),
                        ActionKeys.SAVE,
                        "Akceptuj",
                        Translations.get().getString("TVEExternalDelivery.Zapis"),
                        "TenDokument");

            }
        } else {
            if (editable) {
                if (showMenuButton) {
                    actionBar.addButton(
                            "Menu",
                            ActionKeys.MENU,
                            "pierwsza",
                            "Menu",
                            "TenDokument");
                }
                KeyBinding saveKey = getSaveKey();
                buttonBar.add(saveKey, "Zapis");
                String prefixSave = isKeyLabelVisible() ? saveKey.getLabel() + " ":"";
                actionBar.addButton(
                        prefixSave + Translations.get().getString("TVEExternalDelivery.Zapis"),
                        ActionKeys.SAVE,
                        "Zapis",
                        Translations.get().getString("TVEExternalDelivery.Zapis"),
                        "TenDokument");
                // The close key serves as cancel here, bound by name to CancelCallback.
                KeyBinding cancelKey = getCloseKey();
                buttonBar.add(cancelKey, "Anuluj");
                String prefixCancel = isKeyLabelVisible() ? cancelKey.getLabel() + " ":"";
                actionBar.addButton(prefixCancel + Translations.get().getString("TVEExternalDelivery.Anuluj"),
                        ActionKeys.CLOSE,
                        "Anuluj",
                        Translations.get().getString("TVEExternalDelivery.Anuluj"),
                        "TenDokument");
                KeyBinding dateKey = getDateKey();
                buttonBar.add(dateKey, "DataWystawienia");
                String prefixDate = isKeyLabelVisible() ? dateKey.getLabel() + " ":"";
                actionBar.addButton(prefixDate + Translations.get().getString("TVEExternalDelivery.Data_Wystawienia"),
                        ActionKeys.ISSUE_DATE,
                        "DataWystawienia",
                        Translations.get().getString("TVEExternalDelivery.Data_Wystawienia"),
                        "TenDokument");
                KeyBinding removeKey = getRemoveKey();
                buttonBar.add(removeKey, "UsunPozycje");
                String prefixRemove = isKeyLabelVisible() ? removeKey.getLabel() + " ":"";
                actionBar.addButton(
                        prefixRemove + Translations.get().getString("TVEExternalDelivery.Usun_pozycje"),
                        ActionKeys.REMOVE_ITEMS,
                        "UsunPozycje",
                        Translations.get().getString("TVEExternalDelivery.Usun_pozycje"),
                        "TenDokument");
                // The device import button depends on inventoryImportAvailable. The file import
                // below it is always offered in an editable editor.
                if(inventoryImportAvailable) {
                    KeyBinding inventoryKey = getInventoryImportKey();
                    buttonBar.add(inventoryKey, "ImportFromInwentaryzator");
                    String prefixInventory = isKeyLabelVisible() ? inventoryKey.getLabel() + " ":"";
                    actionBar.addButton(
                            prefixInventory + Translations.get().getString("TVEExternalDelivery.Import_z_inwentaryzatora"),
                            ImportIcon.icon,
                            "ImportFromInwentaryzator",
                            Translations.get().getString("TVEExternalDelivery.Import_z_inwentaryzatora"),
                            "TenDokument");
                }
                KeyBinding fileImport = getInventoryFileKey();
                buttonBar.add(fileImport, "ImportFromInventoryFile");
                String prefixImport = isKeyLabelVisible() ? fileImport.getLabel() + " ":"";
                actionBar.addButton(
                        prefixImport + Translations.get().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"),
                        ImportIcon.icon,
                        "ImportFromInventoryFile",
                        Translations.get().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"),
                        "TenDokument");
            } else {
                if (showMenuButton) {
                    actionBar.addButton(
                            "Menu",
                            ActionKeys.MENU,
                            "pierwsza",
                            "Menu",
                            "TenDokument");
                }
                KeyBinding printKey = getPrintKey();
                buttonBar.add(printKey, "Wydruk");
                String prefixPrint = isKeyLabelVisible() ? printKey.getLabel() + " ":"";
                actionBar.addButton(
                        prefixPrint + Translations.get().getString("TVEExternalDelivery.Wydruk_Dokumentu"),
                        ActionKeys.PRINT,
                        "Wydruk",
                        Translations.get().getString("TVEExternalDelivery.Wydruk_Dokumentu"),
                        "TenDokument");
                // EDI export is offered only on read-only documents, and only when ediEnabled is
                // set.
                if(ediEnabled){
                    KeyBinding ediKey = getEdiKey();
                    buttonBar.add(ediKey, "EdiExport");
                    String prefixEdi = isKeyLabelVisible() ? ediKey.getLabel() + " ":"";
                    actionBar.addButton(
                            prefixEdi + Translations.get().getString("TVEExternalDelivery.Wysli_przez_EDI"),
                            ActionKeys.EDI_EXPORT,
                            "EdiExport",
                            Translations.get().getString("TVEExternalDelivery.Wyslij_przez_EDI"),
                            "TenDokument");
                }
                KeyBinding closeKey = getCloseKey();
                buttonBar.add(closeKey, "Zamknij");
                String prefixClose = isKeyLabelVisible() ? closeKey.getLabel() + " ":"";
                actionBar.addButton(
                        prefixClose + Translations.get().getString("TVEExternalDelivery.Zamknij"),
                        ActionKeys.CLOSE,
                        "Zamknij",
                        Translations.get().getString("TVEExternalDelivery.Zamknij"),
                        "TenDokument");
            }
        }
    }

    @Override
    protected void registerActions(ActionBar actionBar) {
        actionBar.addAction("Zapis", new SaveAction(this));
        actionBar.addAction("Anuluj", new CancelCallback(this));
        actionBar.addAction("DataWystawienia", new DateAction(this));
        actionBar.addAction("Wydruk", new PrintAction(this));
        actionBar.addAction("Zamknij", new CloseAction(this));
        actionBar.addAction("UsunPozycje", new RemoveItemsAction(this));
        actionBar.addAction("ImportFromInwentaryzator", new InventoryImportAction(this));
        actionBar.addAction("ImportFromInventoryFile", new InventoryFileImportAction(this));
        actionBar.addAction("EdiExport", new EdiExportAction(this));
        actionBar.addAction("Akceptuj", new AcceptAction(this));
    }

    /**
     * Opens the supplier list or the recipient list according to the direction, each with its own
     * filter. After the dialog closes, it reads the partner back from the document data, so the
     * chosen partner must already be stored in the data by the time the dialog closes.
     */
    void selectPartner(){
        ConfigPanel dialog = null;
        if(directionBox.getSelectedIndex() == 0){
            //dostawca
            ListFilter filter = ListFilterFactory.create(Settings.getInstance().getListSettings(), false, false, false, false, false, true, pl.com.galnolix.pcpos7.application.main.AppContext.getSession());
            dialog = MessageDialogs.getListFactory().createSupplierList(dialogs, getData().getSupplier(), Translations.get().getString("TVEObrotOpakowaniami.Lista_dostawcow"), filter);
        } else {
            //odbiorca
            ListFilter filter = ListFilterFactory.create(Settings.getInstance().getListSettings(), false, true, false, true, false, false, pl.com.galnolix.pcpos7.application.main.AppContext.getSession());
            ListColumns columns = ListColumnsFactory.createContractorColumns();
            dialog = MessageDialogs.getContractorDialogs().createRecipientList(dialogs, getData().getSupplier(), columns, Translations.get().getString("TVEObrotOpakowaniami.Lista_odbiorcow"));
        }
        // The fields below are refreshed whether or not the user picked anyone, so they always
        // match the data after the dialog.
        appContext.showDialog(dialog, true);
        partnerArea.setText(getData().getPartner().getPartnerName());
        taxNumberField.setText(getData().getPartner().getPartnerTaxId());
        shortNameField.setText(getData().getPartner().getPartnerShortName());
        ItemSource source = getData().getItemSource();
        priceHelper = source;
        // A null item source leaves items and priceHelper as they were before, except that
        // priceHelper is set to null.
        if (source != null) {
            try {
                items = source.loadItems();
            }
            catch (DocumentException2 ex) {
                ex.printStackTrace();
                items = null;
            }
        }
        try {
            // The argument tells the data whether the partner has any items. When prices were
            // changed to meet contract terms, the user is told and the whole table is refreshed.
            if (getData().confirmPriceChange(items != null && items.length > 0)) {
                //ceny sa zmienione, aby warunki kontraktow byly spelnione
           appContext.showInfo(Translations.get().getString("TVEZamowienieZewnetrzne.Zmienione_zostaly_ceny_na_dokumencie"), Translations.get().getString("TVEZamowienieZewnetrzne.Zmienione_zostaly_ceny_na_dokumencie_by_spelnialy_warunki_kontraktow"));
            model.refresh();
                // Reports every row from 0 to the last one as inserted across all columns, so the
                // table view repaints the changed prices.
                model.notifyRowsChanged(new TableModelEvent(model, 0, model.getRowCount() - 1, -1, TableModelEvent.INSERT));
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        try {
            // Contract prices are reloaded for the new partner as of the current date, and only
            // when the document has a partner.
            if(this.document.getSupplier() != null) {
                this.contractPrices.load(this.document.getSupplier().getId(), CalendarDates.now());
            }
        } catch (DocumentListException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the user pick an external delivery document from a browser, after a permission check.
     * An unauthorized user returns here with nothing changed.
     */
    void readExternalDelivery() {
        if (!Settings.getDialogs().authorize(pl.com.galnolix.pcpos7.application.main.Permission.READ_EXTERNAL_DELIVERY, Translations.get().getString("TVEObrotOpakowaniami.Odczyt_dostawy_zewnetrzenej"))) {
            return;
        }
        ConfigPanel dialog = null;
        try {
            // The data source is cleared before the browser opens. The selection itself is handled
            // by DocumentSelectionCallback.
            setDataSource(null);
            // 1001: document type of external deliveries
            DocumentListModel model = new DocumentListModel(MainApplication.getDataProvider(), new int[]{1001}, null, null);
            DocumentSelectionCallback callback = new DocumentSelectionCallback(this, model);
            int documentTypeId = 1001;
            ArrayList listColumns = MiniMarketActions.getColumnList(documentTypeId + "", false, null);
            ColumnConfig columnConfig = MiniMarketActions.addColumnsForTypeConfig(dialogs, listColumns, documentTypeId, false);
            DocumentRowModel rowModel = new DocumentRowModel(listColumns);
            dialog = MessageDialogs.getListFactory().createDocumentBrowser(rowModel.getCounts(), rowModel.getItems(), rowModel.getIds(), rowModel.getValues(), dialogs, callback, null, false, columnConfig, rowModel, null, null, null, false);
            appContext.showDialog(dialog, true);
            // Column settings are saved after the modal dialog closes, so the user's column
            // changes persist for the next browse.
            MiniMarketActions.saveColumnSettings(columnConfig, listColumns, documentTypeId + "");
        } catch (DataException2 e) {
            appContext.showError(Translations.get().getString("ADeliveryVisualEditor.Blad"), e.getMessage(), e);
        } catch (ApplicationException e2) {
            appContext.showError(Translations.get().getString("ADeliveryVisualEditor.Blad"), e2.getMessage(), e2);
        }
    }

    @Override
    protected int addRow(Integer pos) {
        if(items == null || items.length == 0) {
            return super.addRow(null);
        }
        ItemSelectionContent content = new ItemSelectionContent(this, items);
        ItemSelectionCallback callback = new ItemSelectionCallback(this);
        // The row count before the dialog marks where the new rows begin.
        int itemCount = document.getItems().getItemCount();
        ConfigPanel dialog = ComponentStyler.createSelectionDialog(content, callback, appContext, true);
        appContext.showDialog(dialog, true);
        try {
            if (document.getSupplier() != null) {
                // Only rows appended by the dialog are priced. For example, with 3 rows before and
                // 5 after, rows 3 and 4 get new prices. An exception stops the loop, so the rows
                // after the failing one keep their prices.
                for (int i=itemCount; i<document.getItems().getItemCount(); i++) {
                    DocumentRow docRow = document.getItems().getRow(i);
                    ItemKey key = docRow.getItem().getProduct().getKey();
                    docRow.setPrice(priceHelper.getPrice(key));
                    docRow.setUpdated(true);
                }
            }
        }
        catch (DocumentException2 ex) {
            ex.printStackTrace();
        }
        catch (DocumentPriceException ex) {
            ex.printStackTrace();
        }
        // Returns the index of the first added row, such as 3 in the example above, or -1 when the
        // dialog added nothing.
        return itemCount < document.getItems().getItemCount() ? itemCount : -1;
    }

    /**
     * Reads the document behind key, copies its items into this turnover and links it with its
     * document number. A data read failure is shown and swallowed, while document exceptions go to
     * the caller.
     */
    public void loadDocument(ItemKey key) throws DocumentException, DocumentException2 {
        try {
            DataRecord rec = MainApplication.getDataProvider().getRecord(key, null);
            DocumentView dv = DocumentLoader.load(rec, MainApplication.getDataProvider(), MainApplication.getPriceList(), MainApplication.getTaxRates(), DocumentKind.INACTIVE_RECEIPT);
            final OrderItemsModel orderModel = new OrderItemsModel(this);
            // Each item's key, quantity and price go into the model, which applyOrderItems then
            // turns into rows.
            for(int i = 0; i < dv.getItems().getItemCount(); i++) {
                orderModel.addItem(dv.getItems().getItemKey(i), dv.getItems().getQuantity(i), dv.getItems().getPrice(i));
            }
            if (orderModel.getItemCount() > 0){
                applyOrderItems(orderModel);
            }
            // link type of the related delivery document
            getData().linkDocument(key, 8, rec.getString("DocNumber"));
            // The turnover takes over the number of the loaded document.
            getData().setNumber(dv.getNumber());
        } catch (DataException2 e) {
            appContext.showMessage(Translations.get().getString("TVEObrotOpakowaniami.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
            e.printStackTrace();
        }
    }

    /** Adds a row of each product of the model, with the model's quantity and price. */
    void applyOrderItems(OrderItemsModel model) throws DocumentException2 {
        for (int i = 0; i < model.getItemCount(); i++) {
            try {
                // Each product is looked up by id. The model's primary value goes to addItem as
                // the quantity, and its secondary value becomes the price of the last row, which
                // the new row is assumed to be.
                Product product = Product.findById(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection(), model.getItem(i).getId());
                addItem(product.getCode(), model.getPrimaryPrice(i));
                document.getItems().getRow(document.getItems().getItemCount() - 1).setPrice(model.getSecondaryPrice(i));
            } catch (Exception e) {
                // Any failure is rethrown as DocumentException2, which stops the loop and leaves
                // the rows already added in place.
                throw new DocumentException2(e.getLocalizedMessage(), e);
            }
        }
    }

    @Override
    protected void addItem(String itemNumber, Amount quantity) throws Exception {
        // Every item added by code number goes through insertItem with the same fixed flags.
        insertItem(itemNumber, quantity, false, 0, true, true, false);
    }

    @Override
    protected PanelProvider createHeaderPanel(boolean editable) {
        return null;
    }

    @Override
    public CalendarDate getDate(){
        // Reads the picker, so it needs createPanel to have run first.
        return dateTimePicker.getDate();
    }

    @Override
    protected boolean isLocked() {
        return locked;
    }

    /** Accepts the saved turnover: the packages that it takes in come into the stock, those that it gives out leave it. */
    @Override
    void acceptSaved() throws DocumentException {
        // Runs on the application connection using the current document.
        DocumentLoader.acceptTurnover(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection(), getDocument());
    }

    /** An accepted turnover offers its print. */
    @Override
    void afterAccept() {
        super.afterAccept();
        printEnabled = true;
    }

    /**
     * Net prices cannot be edited in this editor.
     */
    protected boolean isNetEditable() {
        return false;
    }

    @Override
    protected void syncDate() {
        // Writes the picker's date into the document data, the reverse of refreshDate.
        this.getData().setDate(dateTimePicker.getDate());
    }

    @Override
    protected boolean validateBeforeSave() throws DocumentException {
        if (!super.validateBeforeSave()) {
            return false;
        }
        // An issue date before the end of the closed period is rejected. A date equal to that end
        // passes, since only a negative comparison fails.
        if (this.getData().getIssueDate().compareTo(this.getClosedPeriodEnd()) < 0) {
            appContext.showWarning(Translations.get().getString("ADeliveryVisualEditor.Zla_data_wystawienia"), Translations.get().getString("ADeliveryVisualEditor.Data_wystawienia_nie_moze_byc_wczesniejsza_od_konca_okresu_zamknietego"));
            return false;
        }
        if (this.document.getSupplier().isSalesBlocked()) {
            appContext.showMessage("Nie można zapisać dokumentu", "Wybrany kontrahent ma włączoną całkowitą blokadę sprzedaży.");
            return false;
        }
        try {
            TaxStatus s = this.document.getSupplier().getTaxStatus();
            // Only partners that are neither registered as active nor registered as exempt are
            // checked. Direction 0 checks the active VAT payer setting, and any other direction
            // checks the EU setting. For example, an unregistered partner with direction 1 and the
            // EU setting YES blocks the save.
            if (s != TaxStatus.ZarejestrowanyJakoCzynny && s != TaxStatus.ZarejestrowanyJakoZwolniony) {
                if (directionBox.getSelectedIndex() == 0) {
                    if (pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration().getDocumentSettings().getRequireActiveVatPayer() == YesNoFlag.YES) {
                        appContext.showMessage("Nie można zapisać dokumentu", "Wybrany kontrahent nie jest czynnym podatnikiem VAT.");
                        return false;
                    }
                }
                else if (pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration().getDocumentSettings().getRequireActiveEuVatPayer() == YesNoFlag.YES) {
                    appContext.showMessage("Nie można zapisać dokumentu", "Wybrany kontrahent nie jest czynnym podatnikiem VAT.");
                    return false;
                }
            }
        }
        catch (Exception ex) {
            // An exception while reading the tax status is only printed, and the save goes on to
            // the confirmation.
            ex.printStackTrace();
        }
        final Answer answer = appContext.askConfirmation(Translations.get().getString("TVEDeliveryElementsFactory.Zapis_dokumentu"), Translations.get().getString("TVEDeliveryElementsFactory.Czy_na_pewno_chcesz_zapisac_dokument"));
        // Only an explicit NO stops the save. Any other answer lets it continue.
        if (answer == Answer.NO) {
            return false;
        }
        return true;
    }

    @Override
    protected void beforeSave() throws DocumentException2{
        super.beforeSave();
    }

}
