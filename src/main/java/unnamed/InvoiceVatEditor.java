/*
 * Swing editor for a VAT invoice, built on the delivery editor. The constructor keeps only cash,
 * card, credit and transfer forms from the supplied payment list. createMainPanel builds the
 * address blocks, date pickers and combos, and buildToolbar binds buttons and keys to the action
 * names registered in registerActions. saveFormData, validateDocument and saveDocument then copy
 * the form into the document, check it and record its payment, possibly through a card terminal,
 * before the superclass saves. The paymentForms array and paymentFormCombo share indexes, so the
 * selected combo index is read straight into that array.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Set;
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

import pl.com.galnolix.cardpayment.ECardPaymentException;
import pl.com.galnolix.cardpayment.ICardPaymentEditor;
import pl.com.galnolix.cardpayment.TCardPaymentFactory;
import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.KeyCodes;
import pl.com.galnolix.pcpos7.application.main.Permission;

/**
 * Edytor faktury VAT
 */
public class InvoiceVatEditor extends DeliveryVisualEditor {

    /**
     * Sale date picker, filled from the edited document in createMainPanel and written back in
     * saveFormData.
     */
    DateTimePicker saleDate;
    
    /**
     * Issue date picker, created by createIssueDateField; getIssueDate and saveFormData read it,
     * and refreshDates reloads it from the document.
     */
    DateTimePicker issueDate;
    
    /**
     * Payment deadline picker; it starts as the document date plus the document's payment days and
     * is enabled only for a transfer form in edit mode.
     */
    DateTimePicker paymentDeadline;
    
    /**
     * Text area showing the number of payment days; updatePaymentFields always disables it and
     * resets it to "0" for any non-transfer form.
     */
    JTextArea paymentDays;
    
    //Adres 1
    JTextArea recipientField;
    //Adres 2
    JTextArea payerField;
    
    /**
     * Sales level selector; index i corresponds to price level i + 1, as used by saveFormData,
     * getDocumentLevel and changeCustomerData.
     */
    JComboBox salesLevelCombo;
    /**
     * Holds the names in paymentFormNames, so its selected index is also an index into
     * paymentForms.
     */
    JComboBox paymentFormCombo;

    /**
     * Tax calculation mode; index 0 is the gross entry of priceModes and index 1 the net one.
     */
    JComboBox taxCalcCombo = null;

    /**
     * Order matters: createMainPanel selects index 0 for gross pricing and 1 for net pricing.
     */
    private final String[] priceModes = {
        Translations.getBundle().getString("TVEExternalDelivery.Brutto"),
        Translations.getBundle().getString("TVEExternalDelivery.Netto")};
    
    private JPanel headerPanel;
    private JPanel bodyPanel;
    JPanel mainPanel;
    
    //Przycisk wyboru adresu odbiorcy
    JButton recipientButton;
    //Przycisk wybory adresu płatnika
    JButton payerButton;

    JButton previewButton;
    
    /**
     * True when at least one inventory reader is configured; only then does the edit toolbar show
     * the inventory import button.
     */
    private boolean hasInventorySources = false;

    // Wiermsz z komentarzem
    JPanel commentPanel;
    JTextField commentField = null;

    /**
     * Four sales level labels; their order maps to customer price levels 1 to 4 in
     * changeCustomerData.
     */
    private String[] salesLevels = new String[] {
        Translations.getBundle().getString("TVEWydanieZewnetrzne.Ceny_detaliczne"),
        Translations.getBundle().getString("TVEWydanieZewnetrzne.Ceny_hurtowe"),
        Translations.getBundle().getString("TVEWydanieZewnetrzne.Ceny_nocne"),
        Translations.getBundle().getString("TVEWydanieZewnetrzne.Ceny_dodatkowe")};

    /**
     * Names of the accepted payment forms, in the same order as paymentForms, filled by the
     * constructor.
     */
    private String[] paymentFormNames = new String[] {};
    /**
     * Accepted payment forms indexed like paymentFormCombo; an empty array is replaced in the
     * constructor.
     */
    PaymentForm[] paymentForms = new PaymentForm[] {};
    /**
     * Three text lines per party under the name row: street and city, tax id and phone, then
     * postal code and post town.
     */
    private JLabel recipientLine1 = new JLabel("");
    private JLabel recipientLine2 = new JLabel("");
    private JLabel recipientLine3 = new JLabel("");
    private JLabel payerLine1 = new JLabel("");
    private JLabel payerLine2 = new JLabel("");
    private JLabel payerLine3 = new JLabel("");
    private JPanel recipientInfoPanel;
    private JPanel payerInfoPanel;
    private JPanel recipientNamePanel;
    private JPanel payerNamePanel;
    private JPanel addressesPanel;
    private JPanel formPanel;
    private JScrollPane recipientScroll;
    private JScrollPane payerScroll;
    /**
     * True while the original copy has not yet been printed; it is cleared when the editor is not
     * opened in edit mode and after the first successful print.
     */
    private boolean originalPending = true;

    /**
     * Copied from the station settings; controls whether the fuel information button is added to
     * the toolbars.
     */
    private boolean showFuelInfo = true;
   
    /**
     * Set by buildToolbar to the editable flag; updatePaymentFields enables the deadline picker
     * only when it is true.
     */
    boolean editMode=false;

    /**
     * Payment list from the caller; the constructor filters it into paymentForms, and saveDocument
     * passes its payment details to the document.
     */
    private PaymentList paymentList;
    
    /**
     * Passes the fixed flags to the superclass, caches the inventory and fuel settings, then
     * builds the parallel name and form arrays from the payment list.
     */
    protected InvoiceVatEditor(DocumentEvent event, DocumentData data,
                               DocumentParams params, DocumentView view, boolean mode,
                               ActionBar actionBar, DocumentState documentState,
                               ButtonBar buttonBar, String[] extraData,
                               boolean enabled, DocumentOptions documentOptions,
                               PaymentList paymentList) {

        // The fixed boolean arguments configure the superclass for this document type; their
        // meaning is defined there.
        super(event, data, params, view, mode, actionBar, documentState,
                false, true, true, buttonBar, extraData, enabled,
                documentOptions, false);

        // Computed once at construction; readers added later do not change the toolbar.
        hasInventorySources = AppContext.getInventoryReaders().getAll().length > 0;

        showFuelInfo = AppContext.getStationSettings().isFuelInfoEnabled();

        // With mode false the invoice is treated as already printed, so every later print asks for
        // original or duplicate.
        if (!mode)
            originalPending = false;

        this.paymentList = paymentList;
        
        // Two lists filled together so that the name at index i always describes the form at index
        // i.
        ArrayList<String> paymentFormsArr = new ArrayList<String>();
        ArrayList<PaymentForm> paymentFormsListTmp = new ArrayList<PaymentForm>();

        try {

            for (int i = 0; i < paymentList.size(); ++i) {

                PaymentForm pf = paymentList.get(i).getPaymentForm();

                // Only the four listed kinds are kept; any other kind is skipped because the
                // switch has no default branch.
                switch (pf.getKind()) {
                    case CASH:
                    case CARD:
                    case CREDIT:
                    case MONEY_TRANSFER: {
                        paymentFormsArr.add(pf.getName());
                        paymentFormsListTmp.add(pf);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The arrays are built after the try block, so they are set even when the loop fails part
        // way.
        paymentFormNames = paymentFormsArr.toArray(new String[paymentFormsArr.size()]);
        paymentForms = paymentFormsListTmp.toArray(new PaymentForm[paymentFormsListTmp.size()]);
    }
    @Override
    CellEditor createLineEditor(ColumnType columnType) {
        return null;
    }

    @Override
    public CalendarDate getIssueDate() {
        return issueDate.getDate();
    }

    @Override
    protected void setDocumentTitle(String title) {
        super.setDocumentTitle(title);
    }

    /**
     * True only when the service named by the document's payment form is registered and inactive;
     * any exception, for example a missing form or service, yields false.
     */
    final boolean isPaymentServiceDown() {
        try {
                final String cashierName = getDocument().getPaymentForm().getServiceName();
                if (AppContext.getServiceRegistry().getServiceByName(cashierName).isActive()) {
                    return false;
                } else
                    return true;
            
        }catch (Exception e) {
            e.printStackTrace();;
        }
        return false;
    }
    
    @Override
    protected boolean isCellEditable(int row, ColumnType dlvLine) {

        switch (dlvLine) {
            
        case PRODUCTCOUNT:
        case PERCENT:
            return true;

        case PRICEBRUTTO:
        case PRICENETTO:
            // When price editing is off, control falls through to the default branch and returns
            // false.
            if (priceEditingAllowed)
                return true;

        default:
            return false;
        }
    }

    @Override
    protected void registerActions(ActionBar actionBar) {

        actionBar.registerAction("Waga", new WeighAction(this));

        actionBar.registerAction("Wydruk", new PrintAction(this));

        actionBar.registerAction("Anuluj", new CancelCallback(this));

        actionBar.registerAction("DataDostawy", new DeliveryDateAction(this));

        actionBar.registerAction("DataWystawienia", new InvoiceIssueDateAction(this));

        actionBar.registerAction("Zamknij", new CloseAction(this));

        actionBar.registerAction("UsunPozycje", new DeleteRowsAction(this));

        actionBar.registerAction("Odbiorca", new RecipientAction(this));

        actionBar.registerAction("Payer", new PayerAction(this));

        actionBar.registerAction("ImportFromInwentaryzator", new InventoryImportAction(this));

        actionBar.registerAction("ImportFromInventoryFile", new InventoryFileImportAction(this));

        actionBar.registerAction("Zapis", new SaveAction(this));

        actionBar.registerAction("AddDocComment", new AddCommentListener(this));

        actionBar.registerAction("AdditionalInfo", new AdditionalInfoAction(this));
        
        actionBar.registerAction("Edycja", new EditAction(this, actionBar));
    }

    @Override
    protected void buildToolbar(ActionBar actionBar, boolean editable, ButtonBar buttonBar, boolean show) {

        buttonBar.clear();

        KeyShortcut keyF = null;

        if (editable) {

            // Recorded for updatePaymentFields, which enables the deadline picker only in edit
            // mode.
            editMode=true;
            // pierwsza część paska
            if (show)
                actionBar
                    .addButton("Menu", ActionKeys.MENU, "pierwsza", "Menu",
                        "TenDokument");

            // Each step fetches a shortcut, binds it to a registered action name and adds a
            // button. The key label is prefixed only when showKeyLabels is on, for example "F2
            // Zapis" rather than "Zapis".
            keyF = getSaveKey();
            buttonBar.bind(keyF, "Zapis");

            String description = (showKeyLabels() ? keyF.getLabel()+ " " : "");

            actionBar.addButton(description + Translations.getBundle().getString("TVEExternalDelivery.Zapis"),
                ActionKeys.SAVE, "Zapis", Translations.getBundle().getString("TVEExternalDelivery.Zapis"),
                "TenDokument");

            keyF = getCancelKey();
            buttonBar.bind(keyF, "Anuluj");

            description = (showKeyLabels() ? keyF.getLabel() + " " : "");

            actionBar
                .addButton(description
                        + Translations.getBundle().getString("TVEExternalDelivery.Anuluj"),
                    ActionKeys.CANCEL, "Anuluj", Translations.getBundle().getString("TVEExternalDelivery.Anuluj"),
                    "TenDokument");

            keyF = getDeliveryDateKey();
            buttonBar.bind(keyF, "DataDostawy");

            description = (showKeyLabels() ? keyF.getLabel() + " " : "");

            actionBar
                .addButton(description
                        + Translations.getBundle().getString("TVEInternalIssue.Data_Wydania"),
                    ActionKeys.DATE, "DataDostawy",
                    Translations.getBundle().getString("TVEInternalIssue.Data_Wydania"),
                    "TenDokument");

            keyF = getIssueDateKey();
            buttonBar.bind(keyF, "DataWystawienia");

            description = (showKeyLabels() ? keyF.getLabel() + " " : "");

            actionBar
                .addButton(description
                        + Translations.getBundle().getString("TVEExternalDelivery.Data_Wystawienia"),
                    ActionKeys.DATE, "DataWystawienia",
                    Translations.getBundle().getString("TVEExternalDelivery.Data_Wystawienia"),
                    "TenDokument");

            keyF = getDeleteRowKey();
            buttonBar.bind(keyF, "UsunPozycje");

            description = (showKeyLabels() ? keyF.getLabel() + " " : "");

            actionBar
                .addButton(description
                        + Translations.getBundle().getString("TVEExternalDelivery.Usun_pozycje"),
                    ActionKeys.DELETE_ROW, "UsunPozycje",
                    Translations.getBundle().getString("TVEExternalDelivery.Usun_pozycje"),
                    "TenDokument");

            keyF = getRecipientKey();
            buttonBar.bind(keyF, "Odbiorca");

            description = (showKeyLabels() ? keyF.getLabel() + " " : "");
            // The tooltip uses the supplier string while the caption uses the recipient string.
            actionBar
                .addButton(description
                        + Translations.getBundle().getString("TVEInternalIssue.Odbiorca"),
                    ActionKeys.CONTRACTOR, "Odbiorca",
                    Translations.getBundle().getString("TVEExternalDelivery.Dostawca"),
                    "TenDokument");

            keyF = getPayerKey();
            buttonBar.bind(keyF, "Payer");

            description = (showKeyLabels() ? keyF.getLabel() + " " : "");
            actionBar
                .addButton(description
                        + "Płatnik", ActionKeys.CONTRACTOR, "Payer",
                    "Płatnik",
                    "TenDokument");

            // The inventory reader import appears only if readers existed at construction; file
            // import below is always offered.
            if (hasInventorySources) {
                keyF = getInventoryImportKey();
                buttonBar.bind(keyF, "ImportFromInwentaryzator");

                description = (showKeyLabels() ? keyF.getLabel() + " " : "");

                actionBar.addButton(
                    description
                            + Translations.getBundle().getString("TVEExternalDelivery.Import_z_inwentaryzatora"),
                    ImportIcon.ICON, "ImportFromInwentaryzator",
                    Translations.getBundle().getString("TVEExternalDelivery.Import_z_inwentaryzatora"),
                    "TenDokument");
            }
            keyF = getInventoryFileImportKey();
            buttonBar.bind(keyF, "ImportFromInventoryFile");

            description = (showKeyLabels() ? keyF.getLabel() + " " : "");

            actionBar
                .addButton(description
                        + Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"),
                    ImportIcon.ICON, "ImportFromInventoryFile",
                    Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"),
                    "TenDokument");

            // The weighing button appears only when a scale device is present.
            if (MessageDialogs.getDevices().hasScale()) {
                keyF = getScaleKey();
                buttonBar.bind(keyF, "Waga");

                description = (showKeyLabels() ? keyF.getLabel() + " " : "");
                actionBar
                    .addButton(description
                            + Translations.getBundle().getString("TVEExternalDelivery.Waga"),
                        ActionKeys.SCALE, "Waga",
                        Translations.getBundle().getString("TVEExternalDelivery.Waga"),
                        "TenDokument");
            }
            if (showFuelInfo) {
                keyF = getCommentKey();
                buttonBar.bind(keyF, "AdditionalInfo");

                description = (showKeyLabels() ? keyF.getLabel() + " " : "");
                actionBar.addButton(
                    description
                            + "Informacje o tankowaniu",
                    ActionKeys.COMMENT, "AdditionalInfo",
                    "Informacje o tankowaniu",
                    "TenDokument");
            }
            // The comment shortcut is also bound for fuel info when showFuelInfo is set, so both
            // actions use the same key.
            keyF = getCommentKey();
            buttonBar.bind(keyF, "AddDocComment");

            description = (showKeyLabels() ? keyF.getLabel() + " " : "");
            actionBar.addButton(
                description
                        + Translations.getBundle().getString("TVEExternalDelivery.Komentarz"),
                ActionKeys.COMMENT, "AddDocComment",
                Translations.getBundle().getString("TVEExternalDelivery.Mozliwosc_dodania_komentarza_do_dokumentu"),
                "TenDokument");

        } else {
            // View mode: Menu, optional Edit, Print, optional fuel info and Close.
            editMode=false;
            // pierwsza część paska
            if (show)
                actionBar
                    .addButton("Menu", ActionKeys.MENU, "pierwsza", "Menu",
                        "TenDokument");

            // An exception while checking canEdit only omits the Edit button; the rest of the
            // toolbar is still built.
            try {
                if (getDocument().canEdit()){
                    actionBar.addButton(Translations.getBundle().getString("TVEInternalOrder.Edycja"),
                            ActionKeys.EDIT, "Edycja", Translations.getBundle().getString("TVEInternalOrder.Edycja"),
                            "TenDokument");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            keyF = getPrintKey();
            buttonBar.bind(keyF, "Wydruk");

            String description = (showKeyLabels() ? keyF.getLabel() + " " : "");

            actionBar
                .addButton(description
                        + Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"),
                    ActionKeys.PRINT, "Wydruk",
                    Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"),
                    "TenDokument");

            if (showFuelInfo) {
                keyF = getCommentKey();
                buttonBar.bind(keyF, "AdditionalInfo");

                description = (showKeyLabels() ? keyF.getLabel() + " " : "");
                actionBar.addButton(
                    description
                            + "Informacje o tankowaniu",
                    ActionKeys.COMMENT, "AdditionalInfo",
                    "Informacje o tankowaniu",
                    "TenDokument");
            }
            // The cancel shortcut is bound to "Zamknij" here, while in edit mode it is bound to
            // "Anuluj".
            keyF = getCancelKey();
            buttonBar.bind(keyF, "Zamknij");

            description = (showKeyLabels() ? keyF.getLabel() + " " : "");

            actionBar
                .addButton(description
                        + Translations.getBundle().getString("TVEExternalDelivery.Zamknij"),
                    ActionKeys.CANCEL, "Zamknij", Translations.getBundle().getString("TVEExternalDelivery.Zamknij"),
                    "TenDokument");
        }
    }

    /**
     * Builds a document toolbar through keyBindings instead of the button bar: save, print,
     * optional fuel info, comment and close, with the Menu button only when the document menu
     * permission is available.
     */
    private void addDocumentButtons(ActionBar actionBar) {
        actionBar.addGroup("TenDokument", "TenDokument");

        // The SAVE and CANCEL key codes are bound first; the configured save key below adds a
        // second binding to "Zapis".
        keyBindings.bind(KeyCodes.SAVE, "Zapis");
        keyBindings.bind(KeyCodes.CANCEL, "Anuluj");

        // Any state other than AVAILABLE hides the Menu button.
        boolean bAuth = MessageDialogs.getAuthorizations().getState(Permission.DOCUMENT_MENU) == AuthorizationState.AVAILABLE;

        if (bAuth)
            actionBar.addButton(
                "Menu",
                ActionKeys.MENU,
                "pierwsza",
                "Menu",
                "TenDokument");

        KeyShortcut keyStroke = getSaveKey();

        keyBindings.bind(keyStroke, "Zapis");

        String description = (showKeyLabels() ? keyStroke.getLabel()+ " " : "");
        actionBar.addButton(description + Translations.getBundle().getString("TVEExternalDelivery.Zapis"),
                ActionKeys.SAVE, "Zapis", Translations.getBundle().getString("TVEExternalDelivery.Zapis"),
                "TenDokument");

        keyStroke = getPrintKey();
        keyBindings.bind(keyStroke, "Wydruk");

        description = (showKeyLabels() ? keyStroke.getLabel() + " " : "");
        actionBar
            .addButton(description
                    + Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"),
                ActionKeys.PRINT, "Wydruk",
                Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"),
                "TenDokument");

        if (showFuelInfo) {
            keyStroke = getCommentKey();
            keyBindings.bind(keyStroke, "AdditionalInfo");

            description = (showKeyLabels() ? keyStroke.getLabel() + " " : "");
            actionBar.addButton(description + "Informacje o tankowaniu",
                ActionKeys.COMMENT, "AdditionalInfo",
                "Informacje o tankowaniu",
                "TenDokument");
        }

        keyStroke = getCommentKey();
        keyBindings.bind(keyStroke, "AddDocComment");

        description = (showKeyLabels() ? keyStroke.getLabel() + " " : "");
        actionBar
            .addButton(description
                    + Translations.getBundle().getString("TVEExternalDelivery.Komentarz"),
                ActionKeys.COMMENT, "AddDocComment",
                Translations.getBundle().getString("TVEExternalDelivery.Mozliwosc_dodania_komentarza_do_dokumentu"),
                "TenDokument");

        keyStroke = getCancelKey();
        keyBindings.bind(keyStroke, "Zamknij");
        description = (showKeyLabels() ? keyStroke.getLabel() + " " : "");
        actionBar.addButton(description + Translations.getBundle().getString("TVEExternalDelivery.Zamknij"),
                ActionKeys.CANCEL, "Zamknij", Translations.getBundle().getString("TVEExternalDelivery.Zamknij"),
                "TenDokument");
    }    
    @Override
    protected PanelProvider createCommentPanel(boolean e) {

        commentField = createTextField(100);
        commentField.setEditable(false);
        commentField.setText(event.getComment());
        // commentHolder gets the same text because validateDocument and saveDocument read the
        // comment from it, not from the field.
        commentHolder.setText(event.getComment());

        commentPanel = new JPanel(new SpringLayout());
        commentPanel.add(createLabel(Translations.getBundle().getString("TVEWydanieZewnetrzne.Komentarz")
                + ":"));
        commentPanel.add(commentField);
        // Arguments are rows, columns, initial x and y, then x and y padding.
        SpringLayoutUtils.makeCompactGrid(commentPanel, 1, 2, 5, 5, 5, 5);

        return new CommentPanelProvider(this);
    }

    /**
     * Ustala nazwę szablonu wykorzystywanego do drukowania
     */
    protected String getTemplateName() {
        // Template name tied to this document type; printDocument picks its own template names by
        // size.
        return "InvoiceVat";
    }

    /**
     * Ustalenie pola, na do którego ma być ustawiony fokus
     */
    @Override
    public Component getInitialFocus() {
        // Recipient name field, the first entry in focusOrder.
        return recipientField;
    }

    /**
     * Czynności związane załadowaniem dokumentu
     * @param panelHost interfejs do komunikacji między edytorem a okienkiem, w którym się
     * wyświetla.
     */
    @Override
    public void loadDocument(PanelHost panelHost) {

        // The superclass loads the document first; then pricing mode, address labels and derived
        // data are refreshed from it.
        super.loadDocument(panelHost);

        setPriceMode(event.isGrossPricing());
        refreshAddressLabels();

        // Called after the labels are filled so listeners see the loaded recipient and payer.
        onDataChanged();
    }

    /**
     * Tworzy okno odpowiedzialne za obsługę interfejsu użytkownika
     * @param editable edytowalność faktury
     * @return panel
     */
    @Override
    protected PanelProvider createMainPanel(boolean editable) {

        // Created first because panel2 below adds paymentDeadline and updatePaymentFields uses it.
        createPaymentDeadlineField();
        
        paymentDays = createTextArea();
        paymentDays.setPreferredSize(new Dimension(30,18));

        
        // Shows the document's stored payment days; updatePaymentFields may replace it with "0".
        int days = getDocument().getPaymentDays();
        paymentDays.setText(String.valueOf(days));
        
        recipientField = createTextArea();
        ComponentStyler.style(recipientField);
        recipientField.setPreferredSize(new Dimension(200, 20));
        
        // Opens the recipient chooser through RecipientChooseListener.
        recipientButton = new JButton("...");
        recipientButton.addActionListener(new RecipientChooseListener(this));
        recipientButton.setPreferredSize(new Dimension(30, 20));
        recipientButton.setFocusable(true);
        ComponentStyler.style(recipientButton);
        
        payerField = createTextArea();
        ComponentStyler.style(payerField);
        payerField.setPreferredSize(new Dimension(200, 20));
        // The payer name field is editable here but made read-only in view mode below.
        payerField.setEditable(true);

        payerButton = new JButton("...");
        payerButton.addActionListener(new PayerChooseListener(this));
        payerButton.setPreferredSize(new Dimension(30, 20));
        payerButton.setFocusable(true);
        ComponentStyler.style(payerButton);
        
        JLabel recipientDataLabel = new JLabel(Translations.getBundle().getString(
            "TVEInternalIssue.Odbiorca")
            + ": ");
        
        recipientField.addKeyListener(
            new RecipientKeyListener(this));
    
        // Disabled by default further down; only some read-only invoices enable it.
        previewButton = new JButton("Podgląd");    
        
        previewButton.addActionListener(
            new PaymentPreviewListener(this));

        salesLevelCombo = new JComboBox(salesLevels);
        salesLevelCombo.addActionListener(new SalesLevelListener(this));

        // Built from paymentFormNames, so its indexes match paymentForms.
        paymentFormCombo = new JComboBox(paymentFormNames);

        paymentFormCombo.addActionListener(
            new PaymentFormChangeListener(this));
        
        //wybór zdefiniowanej formy płatnosci
        selectPaymentForm();
        
        JLabel levelLabel = new JLabel(Translations.getBundle().getString(
            "TVEWydanieZewnetrzne.Poziom_sprzedazy")
            + ": ");

        addressesPanel = new JPanel(new SpringLayout());

        recipientInfoPanel = new JPanel(new SpringLayout());
        recipientNamePanel = new JPanel(new SpringLayout());
        recipientNamePanel.add(recipientDataLabel);
        recipientNamePanel.add(recipientField);
        recipientNamePanel.add(recipientButton);

        // One row with as many columns as components: label, name field and chooser button.
        SpringLayoutUtils.makeCompactGrid(recipientNamePanel, 1, recipientNamePanel.getComponentCount(), 1, 1, 1, 1);

        recipientInfoPanel.add(recipientNamePanel);

        recipientInfoPanel.add(wrapLabel(recipientLine1));

        recipientInfoPanel.add(wrapLabel(recipientLine2));
        recipientInfoPanel.add(wrapLabel(recipientLine3));

        // One column, one row per component: the name row plus three address lines.
        SpringLayoutUtils.makeCompactGrid(recipientInfoPanel, recipientInfoPanel.getComponentCount(), 1, 1, 1, 1, 1);

        recipientScroll = new JScrollPane(recipientInfoPanel);
        recipientScroll.setPreferredSize(new Dimension(200, 80));
        recipientScroll.setFocusable(true);
        recipientScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Vertical scrolling is off; each block is sized at 200 by 80 and scrolls only sideways.
        recipientScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        payerInfoPanel = new JPanel();
        payerInfoPanel.setLayout(new SpringLayout());

        payerNamePanel = new JPanel(new SpringLayout());
        payerNamePanel.add(new JLabel("Płatnik: "));
        payerNamePanel.add(payerField);
        payerNamePanel.add(payerButton);

        SpringLayoutUtils.makeCompactGrid(payerNamePanel, 1, payerNamePanel.getComponentCount(), 1, 1, 1, 1);

        payerScroll = new JScrollPane(payerInfoPanel);
        payerScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        payerScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        payerScroll.setPreferredSize(new Dimension(200, 80));
        payerScroll.setFocusable(true);

        payerInfoPanel.add(payerNamePanel);

        payerInfoPanel.add(wrapLabel(payerLine1));

        payerInfoPanel.add(wrapLabel(payerLine2));
        payerInfoPanel.add(wrapLabel(payerLine3));

        // Built like the recipient block so relayoutAddresses can rebuild both the same way.
        SpringLayoutUtils.makeCompactGrid(payerInfoPanel, payerInfoPanel.getComponentCount(), 1, 1, 1, 1, 1);

        addressesPanel.add(recipientScroll);
        addressesPanel.add(payerScroll);
        // Places the recipient and payer blocks side by side with 10 pixels between them.
        SpringLayoutUtils.makeCompactGrid(addressesPanel, 1, addressesPanel.getComponentCount(), 10, 0, 10, 0);

        JLabel issueDateLabel = new JLabel(Translations.getBundle().getString(
            "TVEInternalIssue.Data_wystawienia")
            + ": ");

        // Must run before issueDate is added to the header panel below.
        createIssueDateField();
        
        JLabel saleDateLabel = new JLabel("Data sprzedaży: ");

        saleDate = new DateTimePicker(frame);
        
        saleDate.setType(DisplayMode.Date);
        saleDate.setDate(getEditedDocument().getSaleDate());

        // The returned wrapper panel is not added anywhere.
        wrapLabel(saleDate.getIconButton());
        
        ((JSpinner.DefaultEditor) saleDate.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(
                null, 
                BorderFactory.createLineBorder(Color.white, 2)));
        
        ComponentStyler.style(((JSpinner.DefaultEditor) saleDate.getSpinner().getEditor()).getTextField());

        ((JSpinner.DefaultEditor) saleDate.getSpinner().getEditor()).getTextField()
            .addKeyListener(new SaleDateKeyListener(this));

        // Right-aligned header with the issue date and sale date pickers.
        headerPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        headerPanel.add(issueDateLabel);
        headerPanel.add(issueDate);
        headerPanel.add(saleDateLabel);
        headerPanel.add(saleDate);

        bodyPanel = new JPanel(new BorderLayout());

        JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel1.add(levelLabel);
        panel1.add(salesLevelCombo);
        panel1.add(new JLabel("Forma płatności:"));
        panel1.add(paymentFormCombo);
        panel1.add(previewButton);

        // Payment terms row: day count, then the deadline date picker.
        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        
        panel2.add(new JLabel("Termin płatności"));
        panel2.add(paymentDays);
        panel2.add(new JLabel("/"));
        panel2.add(paymentDeadline);
        
        JPanel contextPanelB = new JPanel(new SpringLayout());
        contextPanelB.add(panel1);
        contextPanelB.add(panel2);
        
        SpringLayoutUtils.makeCompactGrid(contextPanelB, 1, contextPanelB.getComponentCount(), 0, 0, 0, 0);

        taxCalcCombo = new JComboBox(priceModes);

        // Sets the initial tax mode from the event, index 0 for gross pricing and 1 for net.
        boolean bPriceMode = event.isGrossPricing();

        taxCalcCombo.setSelectedIndex(bPriceMode ? 0 : 1);

        JLabel taxCalcLabel = new JLabel(Translations.getBundle().getString(
            "TVEExternalDeliveryCorrection.Wyliczanie_podatku_od_wartosci")
            + ":");
        taxCalcLabel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(),
            BorderFactory.createEmptyBorder(0, 0, 0, 5)));

        taxCalcCombo.addActionListener(new TaxCalcListener(this));
        // tworzenie panelu do wyboru trybu
        JPanel configRangePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        configRangePanel.add(taxCalcLabel);
        configRangePanel.add(taxCalcCombo);

        formPanel = new JPanel(new SpringLayout());
        formPanel.add(addressesPanel);
        formPanel.add(contextPanelB);
        formPanel.add(configRangePanel);
        
        // Stacks the addresses, payment rows and tax mode row in one column.
        SpringLayoutUtils.makeCompactGrid(formPanel, formPanel.getComponentCount(), 1, 0, 0, 0, 0);

        bodyPanel.add(formPanel, BorderLayout.CENTER);

        // tworzenie panelu głównego
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(headerPanel, BorderLayout.NORTH);
        mainPanel.add(bodyPanel, BorderLayout.CENTER);
       
        
        // Off unless the read-only branch below enables it.
        previewButton.setEnabled(false);
        
        // Read-only invoice: date pickers, text fields, combos and chooser buttons are disabled so
        // the form only displays data.
        if (!editable) {

            issueDate.getSpinner().setEnabled(false);
            issueDate.getIconButton().setEnabled(false);
            saleDate.getSpinner().setEnabled(false);
            saleDate.getIconButton().setEnabled(false);
            recipientField.setEditable(false);
            recipientField.setFocusable(false);
            paymentDays.setFocusable(false);
            paymentDays.setEditable(false);
            paymentDays.setEnabled(false);
            payerField.setEditable(false);
            payerField.setFocusable(false);

            salesLevelCombo.setEnabled(false);
            paymentFormCombo.setEnabled(false);
            recipientButton.setEnabled(false);
            payerButton.setEnabled(false);
            paymentFormCombo.setEnabled(false);

            // Preview is enabled only for a saved cash, card or credit payment; a transfer leaves
            // it disabled.
            if (event.getPaymentForm().getKind() == PaymentKind.CASH || event.getPaymentForm().getKind() == PaymentKind.CARD || event.getPaymentForm().getKind() == PaymentKind.CREDIT)
                previewButton.setEnabled(true);
        } 
        
        // Sets the deadline and day fields to match the selected form; in view mode this leaves
        // the deadline disabled.
        updatePaymentFields();

        // Keyboard focus order: recipient, payer, sales level, payment form, tax mode.
        focusOrder.add(recipientField);
        focusOrder.add(payerField);
        focusOrder.add(salesLevelCombo);
        focusOrder.add(paymentFormCombo);
        focusOrder.add(taxCalcCombo);

        return new MainPanelProvider(this);
    }

    /**
     * Selects the combo entry whose form key equals the document's payment form key. Nothing
     * happens if the document has none or if no key matches.
     */
    final void selectPaymentForm() {
        if (getDocument().getPaymentForm() == null)
            return;
        
        try {
            for (int i = 0; i < paymentForms.length; ++i) {
                 if (paymentForms[i].getKey().compareTo(getDocument().getPaymentForm().getKey()) == 0) {
                     paymentFormCombo.setSelectedIndex(i);
                     return;
                 }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the edited document typed as InvoiceDocument.
     */
    final InvoiceDocument getDocument() {
        return getEditedDocument();
    }
    
    /**
     * Syncs the payment term controls with the selected form. A transfer in edit mode enables the
     * deadline picker; any other form disables it and shows "0" days. A transfer in view mode
     * changes nothing.
     */
    final void updatePaymentFields() {
        
       paymentDays.setEnabled(false);
       
           if (paymentForms[paymentFormCombo.getSelectedIndex()].getKind() == PaymentKind.MONEY_TRANSFER){
               if (editMode){
                paymentDeadline.getSpinner().setEnabled(true);
                paymentDeadline.getIconButton().setEnabled(true);
               }   
            } else {
                paymentDeadline.getSpinner().setEnabled(false);
                paymentDeadline.getIconButton().setEnabled(false);
                paymentDays.setText("0");
       }
    }
    
    /**
     * Creates the issue date picker from the edited document's issue date and styles its spinner
     * text field with a white 2-pixel border.
     */
    private void createIssueDateField() {

        issueDate = new DateTimePicker(frame);
        
        issueDate.setType(DisplayMode.Date);
        issueDate.setDate(getEditedDocument().getIssueDate());

        wrapLabel(issueDate.getIconButton());
        
        ((JSpinner.DefaultEditor) issueDate.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(
                null, 
                BorderFactory.createLineBorder(Color.white, 2)));
        
        ComponentStyler.style(((JSpinner.DefaultEditor) issueDate.getSpinner().getEditor()).getTextField());
       
        ((JSpinner.DefaultEditor) issueDate.getSpinner().getEditor()).getTextField()
            .addKeyListener(
                new IssueDateKeyListener(this));

    }
    
    /**
     * Sets the deadline to the document date plus the document's payment days, for example a
     * 14-day term on the first of a month gives the fifteenth. The picker starts disabled.
     */
    private void createPaymentDeadlineField() {

        paymentDeadline = new DateTimePicker(frame);

        paymentDeadline.setType(DisplayMode.Date);
        
        int days = getDocument().getPaymentDays();
        CalendarDate d = event.getDocumentDate();
        // addDays works on the date returned by event.getDocumentDate before it is handed to the
        // picker.
        d.addDays(days);
        
        paymentDeadline.setDate(d);

        paymentDeadline.getSpinner().setEnabled(false);
        paymentDeadline.getIconButton().setEnabled(false);
         
        wrapLabel(paymentDeadline.getIconButton());

        ((JSpinner.DefaultEditor) paymentDeadline.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(
                null, 
                BorderFactory.createLineBorder(Color.white, 2)));
        
            ComponentStyler.style(((JSpinner.DefaultEditor) paymentDeadline.getSpinner().getEditor()).getTextField());
       
        ((JSpinner.DefaultEditor) paymentDeadline.getSpinner().getEditor()).getTextField()
            .addKeyListener(
                new DeadlineKeyListener(this));

        ((JSpinner.DefaultEditor) paymentDeadline.getSpinner().getEditor()).getTextField()
            .addPropertyChangeListener(
                    new DeadlineChangeListener(this));
    }
         
    /**
     * Wraps a component in a left-aligned flow panel with a 55-pixel left inset, which indents the
     * address lines under the name row.
     */
    private JPanel wrapLabel(javax.swing.JComponent label) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.setBorder(BorderFactory.createEmptyBorder(0, 55, 0, 0));
        panel.add(label);

        return panel;
    }

    @Override
    protected void refreshDates() {
         
        saleDate.setDate(getEditedDocument().getSaleDate());
        issueDate.setDate(getEditedDocument().getIssueDate());
    }

    /**
     * Zwraca komponent wyswietlany jako naglowek formularza
     * 
     * @return nagłówek formularza
     */
    @Override
    public Component getHeaderComponent() {
        // Null supplies no header component.
        return null;
    }

    /**
     * Zwraca komponent wyswietlany jako stopka formularza
     * 
     * @return stopka formularza
     */
    @Override
    public Component getFooterComponent() {
        // Null supplies no footer component.
        return null;
    }

    public void setTopPanelVisible(boolean visible) {
        // nothing to do
    }

    /**
     * Wywoływana w momencie gdy podczas edycji faktury operator
     * zmienia dane kontrahenta. 
     * 
     */

    void changeCustomerData() {
        
        if (!Settings.getOperations().authorize(Permission.CHANGE_INVOICE_CUSTOMER, Translations.getBundle().getString("TVEMMInvoiceVat.Zmiana_danych_klienta_na_fakturze")))
            return;

        // Key read before the chooser opens; it is compared with the key read after the chooser
        // returns.
        ItemKey key1 = event.getCustomer().getKey();
        
        ConfigPanel configPanel = MessageDialogs.getContractorDialogs().createChooser(frame, 
                getEditedDocument().getRecipientAddress(), ContractorFilter.recipients(), 
                Translations.getBundle().getString("TVEWydanieZewnetrzne.Wykaz_odbiorcow"));
        
        frame.showPanel(configPanel, true);
     
        ItemKey key2 = event.getCustomer().getKey();
        // Both null means no customer before or after, so nothing changed; a single null counts as
        // a change.
        if (key1 == null && key2 == null)
            return;
       
        try {
            if (key1 != null && key2 != null)
                if (key1.compareTo(key2) == 0)
                        return;
            
            if (isPricingEnabled()) {
                // Price levels 1 to 4 select indexes 0 to 3, so level 3 selects the third entry.
                // Any other level leaves the combo as it was.
                switch (event.getCustomer().getPriceLevel()) {

                case 1:
                    salesLevelCombo.setSelectedIndex(0);
                    break;

                case 2:
                    salesLevelCombo.setSelectedIndex(1);
                    break;

                case 3:
                    salesLevelCombo.setSelectedIndex(2);
                    break;

                case 4:
                    salesLevelCombo.setSelectedIndex(3);
                    break;
                            
                }

                //Ustawienie domyślnej formy płtności
                selectPaymentFormFromSet();
            
                //Ustawienie domyślnego terminu płatności
                if (paymentForms[paymentFormCombo.getSelectedIndex()].getKind() == PaymentKind.MONEY_TRANSFER) {
                
                    CalendarDate d = CalendarDates.today();
                    d.addDays(event.getCustomer().getPaymentDays());
                    paymentDeadline.setDate(d);
                }
            
                try {
                    Amount amount = event.getCustomer().getDiscount();
                
                    // Gives every valid row the customer's discount and marks it modified, then
                    // refreshes the table and derived data.
                    for (int i = 0; i < event.getRows().getCount(); ++i) {
                        if (event.getRows().isValid(i)) {
                            DocumentRow row = event.getRows().getRow(i);

                            row.setDiscount(amount);
                            row.setModified(true);
                        }
                    }
                
                    linesTable.getTableModel().refresh();
                    onDataChanged();
                
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            if (!event.getCustomer().isEmpty()) {

                ItemKey oKey = null;

                // An empty payer gets the customer's default payer, or the recipient when there is
                // none; an existing payer is kept.
                if (event.getPayer().isEmpty())
                    try {

                        if ((oKey = event.getCustomer().getDefaultPayerKey()) != null)
                            event.getPayer().setContractor(oKey, null, false);
                        else
                            event.getPayer().setContractor(event.getRecipient().getKey(), null, false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            refreshAddressLabels();
        }
        catch (DataException2 de) {
            de.printStackTrace();
        }

    }
    /**
     * Wypełnia dane etykiety odbiorcy i płatnika
     */
    void refreshAddressLabels() {
        
        ContractorAddress customerAddress = getEditedDocument().getRecipientAddress();

        recipientField.setText(customerAddress.getName());

        String sStreet = customerAddress.getStreet();
        // Street and building number are always joined with a space; only apartment and city are
        // conditional.
        sStreet += " " + customerAddress.getBuildingNumber();

        String sTmp = customerAddress.getApartmentNumber();

        // An apartment number is added after a slash, e.g. "Main 5/2".
        if (sTmp.length() > 0)
            sStreet += "/" + sTmp;

        sTmp = customerAddress.getCity();

        if (sTmp.length() > 0)
            sStreet += ", " + sTmp;

        recipientLine1.setText(sStreet);

        sStreet = "";

        sTmp = customerAddress.getTaxId();

        // Second line: tax id labelled "NIP:" followed by the phone labelled "TEL:", either one
        // only when non-empty.
        if (sTmp.length() > 0)
            sStreet += "NIP: " + sTmp + " ";

        sTmp = customerAddress.getPhone();

        if (sTmp.length() > 0)
            sStreet += "TEL: " + sTmp;

        recipientLine2.setText(sStreet);

        sStreet = "";

        // Third line: postal code followed by post town, e.g. "00-001 Town".
        sTmp = customerAddress.getPostalCode();

        if (sTmp.length() > 0)
            sStreet += customerAddress.getPostalCode() + " ";

        sTmp = customerAddress.getPostTown();

        if (sTmp.length() > 0)
            sStreet += customerAddress.getPostTown();

        recipientLine3.setText(sStreet);

        // Payer lines are built the same way from the payer address.
        ContractorAddress invoicePayerAddress = getEditedDocument().getPayerAddress();
 
        payerField.setText(invoicePayerAddress.getName());
        
         sStreet = invoicePayerAddress.getStreet();
       
        sStreet += " " + invoicePayerAddress.getBuildingNumber();

         sTmp = invoicePayerAddress.getApartmentNumber();

        if (sTmp.length() > 0)
            sStreet += "/" + sTmp;

        sTmp = invoicePayerAddress.getCity();

        if (sTmp.length() > 0)
            sStreet += ", " + sTmp;

        payerLine1.setText(sStreet);

        sStreet = "";
        sTmp = invoicePayerAddress.getTaxId();

        if (sTmp.length() > 0)
            sStreet += "NIP: " + sTmp + " ";

        sTmp = invoicePayerAddress.getPhone();

        if (sTmp.length() > 0)
            sStreet += "TEL: " + sTmp;

        payerLine2.setText(sStreet);

        sStreet = "";

        sTmp = invoicePayerAddress.getPostalCode();

        if (sTmp.length() > 0)
            sStreet += invoicePayerAddress.getPostalCode() + " ";

        sTmp = invoicePayerAddress.getPostTown();

        if (sTmp.length() > 0)
            sStreet += invoicePayerAddress.getPostTown();

        payerLine3.setText(sStreet);
        
        // The labels are re-added to freshly cleared panels so the grid is rebuilt with the
        // current text.
        relayoutAddresses();
    }

    /**
     * Odświerza układ adresów na etykitach.
     */
    private void relayoutAddresses() {
        // removeAll drops the old wrapper panels; each line gets a new wrapper from wrapLabel.
        recipientInfoPanel.removeAll();
        recipientInfoPanel.add(recipientNamePanel);

        payerInfoPanel.removeAll();
        payerInfoPanel.add(payerNamePanel);
        
        recipientInfoPanel.add(wrapLabel(recipientLine1));
        payerInfoPanel.add(wrapLabel(payerLine1));

        recipientInfoPanel.add(wrapLabel(recipientLine2));
        payerInfoPanel.add(wrapLabel(payerLine2));
        recipientInfoPanel.add(wrapLabel(recipientLine3));
        payerInfoPanel.add(wrapLabel(payerLine3));

        // Each grid gets one column and four rows: the name row and three lines.
        SpringLayoutUtils.makeCompactGrid(recipientInfoPanel, recipientInfoPanel.getComponentCount(), 1, 1, 1, 1, 1);
        SpringLayoutUtils.makeCompactGrid(payerInfoPanel, payerInfoPanel.getComponentCount(), 1, 1, 1, 1, 1);
        
        recipientScroll.repaint();
        payerScroll.repaint();
    }

    /**
     * Uruchamia okno dialogowe z wykazem kontrahentów i dostajem dane kontrahenta wybranego
     * jako płatnik. 
     */
    void choosePayer() {

        ConfigPanel configPanel = MessageDialogs.getContractorDialogs().createChooser(frame, 
                getEditedDocument().getPayerAddress(), ContractorFilter.payers(), 
                "Wybierz płatnika z wykazu odbiorców");
        
        frame.showPanel(configPanel, true);
        
        refreshAddressLabels();
    }

    /**
     * Wywoływana podczas zapisu. Nadpisuje funkcje z nadklasy. Przepisuje daty sprzedaży
     * i wystawienia oraz zaznaczony poziom sprzedaży do dokumentu.
     * @throws DocumentException
     */
    @Override
    protected void saveFormData() throws DocumentException {
        
        // Copies the pickers into the document; the price level is the combo index plus one.
        getEditedDocument().setSaleDate(saleDate.getDate());
        getEditedDocument().setIssueDate(issueDate.getDate());
        event.setPriceLevel(Integer.valueOf(this.salesLevelCombo.getSelectedIndex() + 1));
    }
    
    /**
     * Split payment applies when the document type is the split-payment invoice code or the total
     * is above 15000. A total of exactly 15000 does not qualify, while 15000.01 does.
     */
    private boolean isSplitPaymentInvoice(){
        
        boolean mpp = false;
        
        if (event.getDocumentType() == DocumentType.tdFakturaVatSplitPayment.getCode())
            mpp = true;
        else if (event.getTotal().compareTo(Amounts.parse("15000")) > 0)
            mpp = true;
        
        return mpp;
    }
    
    /**
     * Wywoływane w ramach walidacji po nadklasie. Sprawdza poprawność daty wydania i potwierdzenie zapisu.
     * @throws DocumentException
     */
    @Override
    protected boolean validateDocument() throws DocumentException {
        
        // Checks run in order and the first failure stops saving: superclass rules, closed period,
        // comment, payer, VAT status, split payment, confirmation, then the document limit.
        if (!super.validateDocument())
            return false;

        // walidacja daty wystawienia
        if (getEditedDocument().getIssueDate().compareTo(getClosedPeriodEnd()) < 0) {

            frame
                .showWarning(
                    Translations.getBundle().getString(
                        "ADeliveryVisualEditor.Zla_data_wystawienia"),
                    Translations.getBundle().getString(
                        "ADeliveryVisualEditor.Data_wystawienia_nie_moze_byc_wczesniejsza_od_konca_okresu_zamknietego"));

            return false;
        }
        
        if (commentRequired && commentHolder.getText().length() == 0) { 
            // Clicking the comment button lets the user enter the required comment; saving stops
            // if it is still empty.
            actionButtons.getButton("AddDocComment").doClick();

            if (commentHolder.getText().length() == 0) {
                frame.showError(Translations.getBundle().getString("TVEWydanieZewnetrzne.Blad"),
                    Translations.getBundle().getString("TVEWydanieZewnetrzne.Komentarz_do_dokumentu_musi_byc_wybrany"));
                return false;
            }
        }

        if (getEditedDocument().getPayerContractor() == null){
            frame.showError(Translations.getBundle().getString("TVEWydanieZewnetrzne.Blad"),
                "Nie można zapisać dokumentu ponieważ płatnik nie został wybrany.");

            return false;
        }
        
        // The chosen contractor must carry the payer flag.
        if (!getEditedDocument().getPayerContractor().isPayer()) {

            frame.showMessage("Źle wybrany płatnik",
                "Kontrahent: " + getEditedDocument().getPayerContractor().getName() + " nie jest odbiorcą płatnikiem.");
            return false;
        }
        
        try {  
            TaxStatus taxStatus = event.getPayerContractor().getVatStatus();

            // A payer registered as active or exempt is accepted. Any status passes when the
            // company setting for payer VAT verification is not YES.
            if (((taxStatus == TaxStatus.ZarejestrowanyJakoCzynny) || (taxStatus == TaxStatus.ZarejestrowanyJakoZwolniony))
                         || AppContext.getDataSource().getCompanySettings().getVerifyPayerVatStatus() != YesNoFlag.YES) {
                // płatnik może zostać zaakceptowany
            } else {
                
                frame.showMessage("Nie można zapisać dokumentu","Wybrany płatnik nie jest czynnym podatnikiem VAT.");
                
                return false;
            }
            
        }catch (Exception e){
            e.printStackTrace();
        }
        
        // A split-payment invoice must use a transfer form.
        if (isSplitPaymentInvoice())
                if (paymentForms[paymentFormCombo.getSelectedIndex()].getKind() != PaymentKind.MONEY_TRANSFER) {
                    frame.showMessage("Faktura VAT",
                        "Nieprawidłowa forma  płatności. Wymagana forma płatności dla faktury VAT z podzieloną płatnością to przelew.");
                    return false;
                    
                }
        
        
        // Answering NO cancels the save; any other answer continues.
        if (frame.askQuestion(
                Translations.getBundle().getString(
                    "TVEDeliveryElementsFactory.Zapis_dokumentu"),
                Translations.getBundle().getString(
                    "TVEDeliveryElementsFactory.Czy_na_pewno_chcesz_zapisac_dokument")) == Answer.NO) {

            return false;
        }
            

            // A limit of zero or less means no limit; otherwise saving stops once the saved
            // document count reaches it. Failure to read the count also blocks saving.
            int documentLimit = AppContext.getDemoDocumentLimit();

            if (documentLimit > 0)

                try {
                    DataProvider avds = (DataProvider) AppContext.getDataSource();
                    if (avds.getSavedDocumentCount() >= documentLimit) {
                        frame.showMessage("Błąd", "Przekroczony limit ilości zapisanych dokumentów dla wersji DEMO.");
                        return false;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    return false;
                }
            

        return true;
    }

    /**
     * Zawiera dodatkowe czynności związane z zapisem dokumentu.
     */
    @Override
    protected void saveDocument() {

        getDocument().setComment(commentHolder.getText());

        try {

            // Read before saving; a null id means this save creates the invoice, which drives the
            // cash drawer and print prompt below.
            ItemKey docID = getDocument().getId();
            // Records the selected form with the payment list details, the document total and a
            // zero second amount.
            getDocument().setPayment(
                this.paymentForms[this.paymentFormCombo.getSelectedIndex()],
                this.paymentList.getPaymentDetails(), getDocument().getTotal(), Amounts.ZERO);

            if (getDocument().isPaid())
                getDocument().setSettled(true);

            // An unpaid card or credit invoice goes to the terminal first; if the payment is not
            // accepted the method returns and the document is not saved.
            if (!getDocument().isPaid()
                    && ((getDocument().getPaymentForm().getKind() == PaymentKind.CARD)
                            || (getDocument().getPaymentForm().getKind() == PaymentKind.CREDIT)))
                if (!processCardPayment())
                    return;
 
            super.saveDocument();

            if (docID == null) {

                // Every new invoice except a transfer opens the cash drawer.
                if (this.getDocument().getPaymentForm().getKind() != PaymentKind.MONEY_TRANSFER)
                    AppContext.getCashDrawer()
                            .open();

                // The payment print question appears only when a cash payment exists and the
                // prompt option is enabled.
                if ((getDocument().getCashPayment() != null)
                        && Settings.getOptions().isPaymentPrintPromptEnabled())

                    if (frame.askQuestion("",
                            "Faktura została wystawiona. Czy chcesz wydrukować wpłate za fakture ?") == Answer.YES) {

                        Settings.getOperations()
                                .printPayment(getDocument().getCashPayment());
                    }
            }
            // After saving the deadline picker is disabled; updatePaymentFields then applies the
            // form and edit mode rules again.
            paymentDeadline.getSpinner().setEnabled(false);
            paymentDeadline.getIconButton().setEnabled(false);
            
            updatePaymentFields();

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    /**
     * Przetwarza płatność kartą debetową lub kredytową. Tworzy edytor płatności kartą.
     */
    private boolean processCardPayment() {
        
        if (isPaymentServiceDown())
            return true;

        int terminal = 0;
        String cashier = "";
        ShopInfo shop = null;
        int process = 0;
        
        // Each lookup is guarded separately; a failure is logged and the default (0, "" or null)
        // is passed to the card editor.
        try {
            terminal = AppContext.getSession()
                    .getContext().getWorkstation().getNumber();
        } catch (Exception e) {
            AppContext.getLogger().log(
                    Level.WARNING, e.getMessage());
        }
        
        try {
            cashier = AppContext.getSession()
                    .getContext().getWorkstation().getCashierName();
        } catch (SessionException e) {
            AppContext.getLogger().log(Level.WARNING,
                   e.getMessage());
        }
        
        try {
            shop = AppContext.getDataSource()
                    .getShopData().getShop();
        } catch (CashierException e) {
            AppContext.getLogger().log(
                    Level.SEVERE, e.getMessage());
        }
        
        boolean accept = false;
         
        Amount amount = getDocument().getTotal();
        
        // Sale direction, the document total as amount with zero as the second amount, the cash
        // drawer number and the service name of the document's payment form.
        ICardPaymentEditor cardPaymentEditor = TCardPaymentFactory.createCardPaymentEditor(
                ICardPaymentEditor.CP_Direction.CPD_Sale, true, 
                amount, Amounts.ZERO, 
                AppContext.getCashDrawer()
                        .getNumber(),
                process, terminal, cashier, shop, getDocument().getPaymentForm().getServiceName(), null,
                AppContext.getCardPaymentConfig(), AppContext.getCardPaymentPrinter(), AppContext.getCardPaymentLog());

        try {
            ConfigPanel configPanel = Settings.createCardPaymentPanel(frame, cardPaymentEditor);

            frame.showDialog(configPanel, true);

            accept = cardPaymentEditor.isAcceptance();
        }
        catch (ECardPaymentException e) {
            e.printStackTrace();
            AppContext.getLogger().log(
                    Level.WARNING, e.getMessage());
        }

        return accept;
        
    }

    /**
     * Przepisuje na pozycję kwotę z kontrahenta dokumentu, o ile jest ustawiona.
     * @param documentRow
     * @throws DocumentException
     */
    @Override
    protected void applyDefaultPayer(DocumentRow documentRow) throws DocumentException {

        if (documentRow == null)
            return;
        
        if (event.getRecipient() != null)
            if (!event.getRecipient().getDiscount().isZero()) {

            documentRow.setDiscount(event.getRecipient().getDiscount());
                documentRow.setModified(true);
        }
    }

    /**
     * Pobiera z listy rozwijanej poziom cenwy i przekazuje nadklasie.
     */
    @Override
    protected int getDocumentLevel(Integer level) {

        // Ignores the argument and passes the combo index plus one, e.g. index 1 gives level 2.
        return super.getDocumentLevel(Integer.valueOf(salesLevelCombo.getSelectedIndex() + 1));

    }

    protected boolean isCustomPriceAllowed() {
        // False means custom prices are not allowed.
        return false;
    }

    protected boolean isRetailMode() {
        return retailMode;
    }

    /**
     * Faktura zostanie automatycznie wydrukowana podczas zapisu.
     */
    @Override
    protected boolean isPrintOnSave() {

        // Prints automatically on save only when pricing is disabled and autoPrint is set.
        if (!isPricingEnabled() && autoPrint)
            return true;
        return false;
    }
    
    /**
     * Metoda nadpisuje metodę z klasy nadrzędnej.
     * W zależności od ustawionego rozmiaru wybierany jest szablon graficzny.
     * @param callback
     * @param forSave
     * @throws PrintException
     */
    @Override
    public void printDocument(CompletionCallback callback, boolean forSave) throws PrintException {

        boolean duplicate = false;
        boolean paid = false;

        if (!originalPending) {

            if (frame.askQuestion("Pytanie", "Czy chcesz wydrukować oryginalną fakturę? Jeśli nie zostanie wydrukowany duplikat faktury.") != Answer.YES)
                duplicate = true;

            paid = PaymentStatusPrompt.ask(getDocument()
                                        .getPaidAmount(), getDocument()
                                                             .getAmountDue(),
                frame);

        }

        String pName;
        Template template = null;
       
        try {

            // Template size comes from the DocumentPrinter configuration, default "A4". "A4" and
            // "80mm" match exactly; any other value selects the 57 mm template.
            pName = AppContext.getConfiguration().getString("DocumentPrinter",
                "GraphicTemplateSize", "A4");
            if (pName.equals("A4"))
                template = AppContext.getTemplateManager().getTemplate("InvoiceVat",
                    PrintOptions.forSize(TemplateSize.SizeA4));
            else if (pName.equals("80mm"))
                template = AppContext.getTemplateManager().getTemplate("InvoiceVat80",
                    PrintOptions.forSize(TemplateSize.Size80mm));
            else
                template = AppContext.getTemplateManager().getTemplate("InvoiceVat57",
                    PrintOptions.forSize(TemplateSize.Size57mm));

            getEditedDocument().print(originalPending, duplicate, 
                    PrintOptions.getDefault(),
                    template, callback, PrintMode.NORMAL, paid);

            // Cleared only after print returns normally, so a failed print leaves the original
            // pending.
            originalPending = false;

        }
        catch (FiscalException fe) {

            frame.showMessage("Błąd wydruku", fe.getMessage());

            throw new PrintException(fe.getMessage());
        }
    }

    /**
     * Ustawia formę płatności na pierwszą z form przypisanych do klienta.
     */
    private void selectPaymentFormFromSet(){
        
        if (event.getCustomer().isEmpty())
            return;
        
        Set<PaymentKind> set = event.getCustomer().getPaymentKinds();
       
        if (set.size() == 0)
            return;
        
        for (int i = 0; i < paymentForms.length; ++i)
            if (set.contains(paymentForms[i].getKind())) {
                paymentFormCombo.setSelectedIndex(i);
                break;
            }
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        
        if ((event.getId() != null)) {
            System.out.println("Srawdzic czy nie MPP");
        }
    }  
}
