/*
 * Provides the editing and viewing screen for an order document on top of the shared delivery
 * editor: a header with issue and realization dates, "from" and "to" parties, status, document
 * number and a linked realizing document, plus key-bound actions. The base editor drives it
 * through overridden hooks. buildPanel creates the widgets and fills them through refreshFields.
 * buildMenu binds keys to action-key strings that must match the names given to handler objects in
 * registerActions. updateEditState locks what a saved document may no longer change. Saving runs
 * validateBeforeSave, then saveDates and saveDocument, which writes the comment and refreshes the
 * fields. The date pickers exist only after buildPanel, so every method that reads them must run
 * after it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusListener;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.TableModelEvent;

import pl.com.galnolix.keyboard.KeyBinding;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.PosApplication;
import pl.com.galnolix.pos72db.StatusLabels;

/**
 * Order editor built on DeliveryVisualEditor; several behaviours depend on whether the document
 * has an id yet, and null means a new, unsaved order.
 */
public class OrderDeliveryEditor extends DeliveryVisualEditor {

  int mode = 0;

  /**
   * Created in buildPanel and null before it; refreshDates, saveDates, getIssueDate,
   * getFocusTargetComponent and updateEditState all dereference them.
   */
  DateTimePicker issueDatePicker;
  DateTimePicker realizationDatePicker;

  /**
   * buildPanel assigns a new SpringLayout panel here and lays out the top row, the optional "from"
   * row and the bottom row in a single column.
   */
  JPanel mainPanel = new JPanel(new SpringLayout());

  /**
   * Holds the label and text area for the linked document; updateEditState shows it only when
   * getLink(22) or, failing that, getLink(0) returns a link.
   */
  private JPanel realizingDocPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

  /**
   * Added to the layout only for new documents; updateEditState also shows it for new documents
   * and hides it for saved ones.
   */
  private JPanel documentNumberPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

  /**
   * Decides in buildMenu whether the ImportFromInwentaryzator action is offered.
   */
  private boolean inventoryImportEnabled = false;

  JPanel commentPanel;
  /**
   * Read-only copy of the stored comment, filled in createCommentPanel; text typed in
   * documentComment is what saveDocument writes back.
   */
  JTextField commentField = createTextField(100);
  /**
   * Always disabled; refreshFields briefly makes it editable only to set the status label text.
   */
  private JTextField statusField = createTextField(200);
  /**
   * orderFromField and orderToField are filled by refreshFields according to whether the document
   * is new and to its company type, then set back to read-only.
   */
  private JTextField orderFromField = createTextField(200);
  private JTextField orderToField = createTextField(200);
  /**
   * Shown only for a new document while editing, as set in updateEditState.
   */
  private JButton orderToButton = new JButton("...");
  private JButton documentNumberButton = new JButton("...");
  private JButton statusButton = new JButton("...");
  /**
   * Read once in the constructor; it controls whether statusButton is placed in the status panel
   * at all and whether updateEditState enables it.
   */
  private boolean canEditStatus = false;
  /**
   * Shows the display name of the linked document found by refreshFields; it is disabled, so the
   * disabled text colour set in buildPanel is what the user sees.
   */
  private JTextArea realizingDocArea = createTextArea();

  OrderDeliveryEditor(DocumentEvent workspace, DocumentData document, DocumentParams params, DocumentView parentView, boolean editable,
      final ActionBar actionBar, DocumentState documentState, ButtonBar buttonBar, String[] windowName, boolean showMenu,
      DocumentOptions options) {

    super(workspace, document, params, parentView, editable, actionBar, documentState, false, true, false, buttonBar, windowName,
        showMenu, options, false);

    editorId = 1170;
    // Evaluated once per editor: a device that appears after construction does not add the
    // inventory import action until a new editor is built.
    inventoryImportEnabled = PosApplication.getInventoryManager().getDevices().length > 0;
    canEditStatus = MessageDialogs.getRights().canEditOrderStatus();
  }

  @Override
  protected PanelProvider buildPanel(boolean editable) {
    JLabel docNrGtk = createLabel(Translations.getBundle().getString("ADeliveryVisualEditor.Nr_dokumentu") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
    docNrGtk.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

    // Side buttons are one and a half buttonSize wide with integer division, so a buttonSize of 25
    // gives 37 pixels, and as tall as the status field's preferred height so they line up with the
    // text fields.
    documentNumberButton.setPreferredSize(new Dimension(buttonSize * 3 / 2, (int) statusField.getPreferredSize().getSize().getHeight()));
    documentNumberButton.setFocusable(false);
    
    // A document that requires acceptance keeps the number button disabled from the start.
    if (document.requiresAcceptance())
      documentNumberButton.setEnabled(false);

    // When the header does not show a document number, the label and button are hidden but
    // documentNumberPanel itself still takes part in the layout.
    if(!getHeader()
        .showsDocumentNumber()) {
      documentNumberButton.setVisible(false);
      docNrGtk.setVisible(false);
    }
    
    documentNumberButton.addActionListener(new OrderEditorDocumentNumberListener(this));

    JLabel statusGtk = createLabel(Translations.getBundle().getString("TVEReclamation.Status") + ":  "); //$NON-NLS-1$ //$NON-NLS-2$
    
    ComponentStyler.applyStyle(statusButton);
    statusButton.setPreferredSize(new Dimension(buttonSize * 3 / 2, (int) statusField.getPreferredSize().getSize().getHeight()));
    statusButton.setFocusable(false);
    statusButton.addActionListener(new OrderEditorStatusListener(this));
    
    JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    statusPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
    statusPanel.add(statusGtk);
    statusPanel.add(statusField);
    // Without the right the button is never added, so enabling it in updateEditState has no
    // visible effect.
    if (canEditStatus)
      statusPanel.add(statusButton);
    
    documentNumberPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
    documentNumberPanel.add(docNrGtk);
    documentNumberPanel.add(documentNumberButton);
    
    JLabel issueDateLabel = createLabel(Translations.getBundle().getString("TVEInternalOrder.Data_wystawienia") + ": "); //$NON-NLS-1$ //$NON-NLS-2$
    // Each picker is set to date-only mode and takes its starting value from the header;
    // refreshDates repeats the setDate calls later.
    issueDatePicker = new DateTimePicker(mainWindow);
    issueDatePicker.setType(DisplayMode.Date);
    issueDatePicker.setDate(getHeader().getIssueDate());
    // The calendar icon button is sized to the "to" field's height so the header rows stay even.
    setComponentHeight(issueDatePicker.getIconButton(), (int) orderToField.getPreferredSize().getHeight());

    ((JSpinner.DefaultEditor) issueDatePicker.getSpinner().getEditor()).getTextField().addKeyListener(new OrderEditorIssueDateKeyListener(this));
    ((JSpinner.DefaultEditor) issueDatePicker.getSpinner().getEditor()).getTextField().setBorder(
        BorderFactory.createCompoundBorder(null, BorderFactory.createLineBorder(Color.white, 2)));
    ComponentStyler.applyStyle(((JSpinner.DefaultEditor) issueDatePicker.getSpinner().getEditor()).getTextField());

    // The "to" field gets the shared style only for a new document.
    if (document.getId() == null)
      ComponentStyler.applyStyle(orderToField);

    orderToField.addKeyListener(new OrderEditorOrderToKeyListener(this));

    orderToButton.setPreferredSize(new Dimension(buttonSize * 3 / 2, (int) orderToField.getPreferredSize().getSize().getHeight()));

    orderToButton.addActionListener(new OrderEditorOrderToListener(this));

    JPanel issueDatePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    issueDatePanel.add(issueDateLabel);
    issueDatePanel.add(issueDatePicker);

    JLabel realizationDateLabel = createLabel(Translations.getBundle().getString("TVEInternalOrder.Data_realizacji") + ": "); //$NON-NLS-1$ //$NON-NLS-2$
    realizationDatePicker = new DateTimePicker(mainWindow);
    realizationDatePicker.setType(DisplayMode.Date);
    realizationDatePicker.setDate(getHeader().getRealizationDate());
    setComponentHeight(realizationDatePicker.getIconButton(), (int) orderToField.getPreferredSize().getHeight());

    ((JSpinner.DefaultEditor) realizationDatePicker.getSpinner().getEditor()).getTextField().addKeyListener(new OrderEditorRealizationDateKeyListener(this));
    ((JSpinner.DefaultEditor) realizationDatePicker.getSpinner().getEditor()).getTextField().setBorder(
        BorderFactory.createCompoundBorder(null, BorderFactory.createLineBorder(Color.white, 2)));

    ComponentStyler.applyStyle(((JSpinner.DefaultEditor) realizationDatePicker.getSpinner().getEditor()).getTextField());

    JPanel orderFromPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    orderFromPanel.add(createLabel("Zamówienie od:"));
    orderFromPanel.add(orderFromField);

    JPanel realizationDatePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    realizationDatePanel.add(realizationDateLabel);
    realizationDatePanel.add(realizationDatePicker);

    JPanel datesPanels = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    datesPanels.add(issueDatePanel);
    datesPanels.add(realizationDatePanel);

    JPanel topPanel = new JPanel(new SpringLayout());
    // In compact layout the "from" panel sits left of the dates in the top row; otherwise it is
    // added later as its own row of mainPanel, so it is placed exactly once either way.
    if (isCompactLayout())
      topPanel.add(orderFromPanel);
    topPanel.add(datesPanels);

    // One row with as many columns as components were added, so the grid is 1×2 in compact layout
    // and 1×1 otherwise.
    SpringLayoutUtils.makeCompactGrid(topPanel, 1, topPanel.getComponentCount(), 0, 0, 0, 0);

    JPanel bottomLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    bottomLeftPanel.add(createLabel("Zamówienie do:"));
    bottomLeftPanel.add(orderToField);
    bottomLeftPanel.add(orderToButton);
    
    JLabel realizingdocLabel = createLabel("Dokument realizujący:");
    realizingdocLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 5));
    realizingDocArea.setDisabledTextColor(Color.BLUE);
    realizingDocArea.setEditable(false);
    realizingDocArea.setEnabled(false);
    realizingDocArea.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(122, 138, 153)),
        BorderFactory.createEmptyBorder(0, 3, 0, 3)));
    
    realizingDocPanel.add(realizingdocLabel);
    realizingDocPanel.add(realizingDocArea);
    
    bottomLeftPanel.add(realizingDocPanel);
    
    
    JPanel bottomRightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    bottomRightPanel.add(statusPanel);
    // A saved document has no number panel in its layout, whatever updateEditState later does with
    // its visibility.
    if (document.getId() == null)
      bottomRightPanel.add(documentNumberPanel);

    JPanel bottomPanel = new JPanel(new SpringLayout());
    bottomPanel.add(bottomLeftPanel);
    bottomPanel.add(bottomRightPanel);
    bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
    // Lays out the left and right halves of the bottom row side by side with no padding.
    SpringLayoutUtils.makeCompactGrid(bottomPanel, 1, bottomPanel.getComponentCount(), 0, 0, 0, 0);

    mainPanel = new JPanel(new SpringLayout());

    mainPanel.add(topPanel);

    if (!isCompactLayout())
      mainPanel.add(orderFromPanel);

    mainPanel.add(bottomPanel);

    // One column with one row per child: two rows in compact layout and three otherwise.
    SpringLayoutUtils.makeCompactGrid(mainPanel, mainPanel.getComponentCount(), 1, 0, 0, 0, 0);

    // The on-screen keyboard is attached to the text fields inside the spinners, the parts that
    // receive the typed dates.
    virtualKeyboard.attach(((JSpinner.DefaultEditor) issueDatePicker.getSpinner().getEditor()).getTextField());
    virtualKeyboard.attach(((JSpinner.DefaultEditor) realizationDatePicker.getSpinner().getEditor()).getTextField());

    // Fills the "from", "to", status and linked-document fields before the panel provider is
    // returned to the caller.
    refreshFields();

    PanelProvider panelsFactory = new OrderEditorPanelProvider(this );
    // A non-editable editor gets a read-only provider.
    panelsFactory.setReadOnly(!editable);

    return panelsFactory;
  }


  /**
   * Returns null because the header widgets are placed through the provider from buildPanel rather
   * than through this hook.
   */
  @Override
  public Component getHeaderComponent() {
    return null;
  }

  @Override
  public Component getFooterComponent() {
    return null;
  }
  
  /**
   * Left empty, so activating or deactivating the editor changes nothing here.
   */
  @Override
  public void setActive(boolean active) {

  }

  @Override
  protected String getDocumentTypeName() {
    return "Order";
  }

  /**
   * Net and purchase net prices are editable only while pricesEditable is true; both comments and
   * the product count always are. Every other column type, matched or not, falls through to false.
   */
  @Override
  protected boolean isColumnEditable(int column, ColumnType type) {
    switch (type) {
    case PRICENETTOPURCHASE:
    case PRICENETTO:
      if (pricesEditable)
        return true;
      return false;
    case COMMENT1:
    case COMMENT2:
    case PRODUCTCOUNT:
      return true;
    }

    return false;
  }



  /**
   * Replaces whatever the user has in the pickers with the header's dates, so unsaved picker edits
   * are lost.
   */
  @Override
  protected void refreshDates() {
    
    issueDatePicker.setDate(getHeader().getIssueDate());
    realizationDatePicker.setDate(getHeader().getRealizationDate());

  }


  /**
   * No column gets a custom cell editor from this class; null is returned for every column type.
   */
  @Override
  ColumnCellEditor createCellEditor(ColumnType columnNr) {
    return null;
  }



  /**
   * Focus goes to the issue date text field, which exists only after buildPanel.
   */
  @Override
  protected Component getFocusTargetComponent() {
    return ((JSpinner.DefaultEditor) issueDatePicker.getSpinner().getEditor()).getTextField();
  }



  /**
   * Each action follows the same pattern: bind the key to an action-key string, build a caption,
   * optionally prefixed by the key label, and add it to the action bar. For example, with key
   * labels shown and a key labelled "F5", the caption becomes "F5 " followed by the translated
   * text. The strings must equal the names used in registerActions, or the button will have no
   * handler.
   */
  @Override
  protected void buildMenu(ActionBar actionBar, boolean editable, ButtonBar buttonBar, boolean showMenu) {

    // Clearing first means calling this again does not leave bindings from an earlier edit state.
    buttonBar.clear();

    String strActionKey = null;
    String caption = null;
    String description = null;

    KeyBinding ledKey = null;


    if (editable) {

      if (showMenu) {

        strActionKey = "Menu"; //$NON-NLS-1$
        description = strActionKey;
        caption = strActionKey;

        // The menu entry uses "pierwsza" as its action key and is added without any key binding.
        actionBar.addAction(caption, ActionKeys.MENU, "pierwsza", description, "TenDokument"); //$NON-NLS-1$
      }

      strActionKey = "Zapis"; //$NON-NLS-1$
      ledKey = getSaveKey();

      // With acceptance required, the same save key, caption and icon lead to "Akceptuj", so the
      // user sees a save button but OrderEditorAcceptAction handles it.
      if (!document.requiresAcceptance()) {

        buttonBar.bind(ledKey, strActionKey);
        caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + Translations.getBundle().getString("TVEExternalDelivery.Zapis"); //$NON-NLS-1$ //$NON-NLS-2$
        description = Translations.getBundle().getString("TVEExternalDelivery.Zapis"); //$NON-NLS-1$

        actionBar.addAction(caption, ActionKeys.SAVE, strActionKey, description, "TenDokument");

      }
      else {
        strActionKey = "Akceptuj"; //$NON-NLS-1$
        buttonBar.bind(ledKey, strActionKey);
        caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + Translations.getBundle().getString("TVEExternalDelivery.Zapis"); //$NON-NLS-1$ //$NON-NLS-2$
        description = Translations.getBundle().getString("TVEExternalDelivery.Zapis"); //$NON-NLS-1$
        actionBar.addAction(caption, ActionKeys.SAVE, strActionKey, description, "TenDokument");
      }

      strActionKey = "Anuluj"; //$NON-NLS-1$

      ledKey = getCancelKey();
      buttonBar.bind(ledKey, strActionKey);
      caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + Translations.getBundle().getString("TVEExternalDelivery.Anuluj"); //$NON-NLS-1$ //$NON-NLS-2$
      description = Translations.getBundle().getString("TVEExternalDelivery.Anuluj"); //$NON-NLS-1$

      actionBar.addAction(caption, ActionKeys.CANCEL, strActionKey, description, "TenDokument");
      
      // Date actions are offered only for a new document, which matches updateEditState disabling
      // both pickers once the document has an id.
      if(document.getId() == null){
        
        strActionKey = "DataWystawienia"; //$NON-NLS-1$

        ledKey = getIssueDateKey();
        buttonBar.bind(ledKey, strActionKey);
        caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + Translations.getBundle().getString("TVEExternalDelivery.Data_Wystawienia"); //$NON-NLS-1$ //$NON-NLS-2$
        description = Translations.getBundle().getString("TVEExternalDelivery.Data_Wystawienia"); //$NON-NLS-1$

        actionBar.addAction(caption, ActionKeys.CALENDAR, strActionKey, description, "TenDokument");
        
        strActionKey = "DataRealizacji"; //$NON-NLS-1$

        ledKey = getRealizationDateKey();
        buttonBar.bind(ledKey, strActionKey);
        caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + Translations.getBundle().getString("TVEInternalOrder.Data_realizacji"); //$NON-NLS-1$ //$NON-NLS-2$
        description = Translations.getBundle().getString("TVEInternalOrder.Data_realizacji"); //$NON-NLS-1$

        actionBar.addAction(caption, ActionKeys.CALENDAR, strActionKey, description, "TenDokument");
      }

      strActionKey = "AddProductFromPanel"; //$NON-NLS-1$

      ledKey = getPanelKey();
      buttonBar.bind(ledKey, strActionKey);
      caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + "Wybierz z paneli"; //$NON-NLS-1$ //$NON-NLS-2$
      description = "Panel";//$NON-NLS-1$

      actionBar.addAction(caption, ActionKeys.PANEL, strActionKey, description, "TenDokument");
      
      strActionKey = "UsunPozycje"; //$NON-NLS-1$

      ledKey = getRemovePositionsKey();
      buttonBar.bind(ledKey, strActionKey);
      caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + Translations.getBundle().getString("TVEExternalDelivery.Usun_pozycje"); //$NON-NLS-1$ //$NON-NLS-2$
      description = Translations.getBundle().getString("TVEExternalDelivery.Usun_pozycje"); //$NON-NLS-1$

      actionBar.addAction(caption, ActionKeys.DELETE, strActionKey, description, "TenDokument");
      
      // The live-device import depends on inventoryImportEnabled, while the file import below is
      // offered in every editable case.
      if (inventoryImportEnabled) {

        strActionKey = "ImportFromInwentaryzator"; //$NON-NLS-1$

        ledKey = getInventoryImportKey();
        buttonBar.bind(ledKey, strActionKey);
        caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + Translations.getBundle().getString("TVEExternalDelivery.Import_z_inwentaryzatora"); //$NON-NLS-1$ //$NON-NLS-2$
        description = Translations.getBundle().getString("TVEExternalDelivery.Import_z_inwentaryzatora"); //$NON-NLS-1$

        actionBar.addAction(caption, ImportIcon.INVENTORY, strActionKey, description, "TenDokument");

      }

      strActionKey = "ImportFromInventoryFile"; //$NON-NLS-1$

      ledKey = getInventoryFileKey();
      buttonBar.bind(ledKey, strActionKey);
      caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"); //$NON-NLS-1$ //$NON-NLS-2$
      description = Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"); //$NON-NLS-1$

      actionBar.addAction(caption, ImportIcon.INVENTORY, strActionKey, description, "TenDokument");
      
      
      strActionKey = "ImportFromOtherOrder"; //$NON-NLS-1$

      ledKey = getOtherOrderImportKey();
      buttonBar.bind(ledKey, strActionKey);
      caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + "Importuj z innego zamówienia"; //$NON-NLS-1$ //$NON-NLS-2$
      description = "Importuj z innego zamówienia";//$NON-NLS-1$

      actionBar.addAction(caption, ActionKeys.IMPORT, strActionKey, description, "TenDokument");

      strActionKey = "GenerateOrder"; //$NON-NLS-1$

      ledKey = getGenerateOrderKey();
      buttonBar.bind(ledKey, strActionKey);
      caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + Translations.getBundle().getString("TVEZamowienieZewnetrzne.Generuj_Zamowienie"); //$NON-NLS-1$ //$NON-NLS-2$
      description = Translations.getBundle().getString("TVEZamowienieZewnetrzne.Generuj_Zamowienie"); //$NON-NLS-1$

      actionBar.addAction(caption, ActionKeys.GENERATE, strActionKey, description, "TenDokument");

      strActionKey = "AddDocComment"; //$NON-NLS-1$

      ledKey = getCommentKey();
      buttonBar.bind(ledKey, strActionKey);
      caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + Translations.getBundle().getString("TVEExternalDelivery.Komentarz"); //$NON-NLS-1$ //$NON-NLS-2$
      description = Translations.getBundle().getString("TVEExternalDelivery.Mozliwosc_dodania_komentarza_do_dokumentu"); //$NON-NLS-1$

      actionBar.addAction(caption, ActionKeys.COMMENT, strActionKey, description, "TenDokument");

      strActionKey = "Sortuj"; //$NON-NLS-1$

      ledKey = getSortKey();
      buttonBar.bind(ledKey, strActionKey);
      caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + Translations.getBundle().getString("TVEInventory.Sortuj"); //$NON-NLS-1$ //$NON-NLS-2$
      description = Translations.getBundle().getString("TVEInventory.Sortuj"); //$NON-NLS-1$

      actionBar.addAction(caption, ActionKeys.COMMENT, strActionKey, description, "TenDokument");

    }
    else {

      // The read-only branch offers print, optional EDI, generating a new order, close, and,
      // depending on state, edit and execute.
      if (showMenu) {

        strActionKey = "Menu"; //$NON-NLS-1$
        description = strActionKey;
        caption = strActionKey;

        actionBar.addAction(caption, ActionKeys.MENU, "pierwsza", description, "TenDokument"); //$NON-NLS-1$
      }
     
      strActionKey = "Wydruk"; //$NON-NLS-1$
      ledKey = getPrintKey();
      buttonBar.bind(ledKey, strActionKey);
      caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"); //$NON-NLS-1$ //$NON-NLS-2$
      description = Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"); //$NON-NLS-1$

      actionBar.addAction(caption, ActionKeys.PRINT, strActionKey, description, "TenDokument");
      
      // ediEnabled comes from the base editor; EDI export is offered only in read-only mode.
      if (ediEnabled) {
        strActionKey = "EdiExport"; //$NON-NLS-1$
        ledKey = getEdiKey();
        buttonBar.bind(ledKey, strActionKey);
        caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + Translations.getBundle().getString("TVEExternalDelivery.Wysli_przez_EDI"); //$NON-NLS-1$ //$NON-NLS-2$
        description = Translations.getBundle().getString("TVEExternalDelivery.Wyslij_przez_EDI"); //$NON-NLS-1$

        actionBar.addAction(caption, ActionKeys.EDI, strActionKey, description, "TenDokument");
      }
      
      strActionKey = "GenerateOrderBasedOrder"; //$NON-NLS-1$

      // Uses the same key getter as the ExecuteOrder entry below, so both actions are bound to
      // that key when canExecuteOrder returns true.
      ledKey = getGenerateOrderKey();
      buttonBar.bind(ledKey, strActionKey);
      caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + "Generuj nowe zamówienie"; //$NON-NLS-1$ //$NON-NLS-2$
      description = "Generuj nowe zamówienie"; //$NON-NLS-1$

      actionBar.addAction(caption, ActionKeys.COMMENT, strActionKey, description, "TenDokument");
       
      strActionKey = "Zamknij"; //$NON-NLS-1$
      ledKey = getCancelKey();
      buttonBar.bind(ledKey, strActionKey);
      caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + Translations.getBundle().getString("TVEExternalDelivery.Zamknij"); //$NON-NLS-1$ //$NON-NLS-2$
      description = Translations.getBundle().getString("TVEExternalDelivery.Zamknij"); //$NON-NLS-1$

      actionBar.addAction(caption, ActionKeys.CANCEL, strActionKey, description, "TenDokument");
      
      // Edit is added to the action bar without a key binding, and only when the status is neither
      // 5 nor 1 and the company type is not 3.
      if (document.getStatus() != 5 && document.getStatus() != 1 && document.getCompanyType() != 3) {
        actionBar.addAction(Translations.getBundle().getString("TVEInternalOrder.Edycja"), ActionKeys.EDIT, "Edycja", //$NON-NLS-1$ //$NON-NLS-2$
            Translations.getBundle().getString("TVEInternalOrder.Edycja"), "TenDokument"); //$NON-NLS-1$
      }
      
      if(canExecuteOrder()) {
        
        ledKey = getGenerateOrderKey();
        strActionKey = "ExecuteOrder"; //$NON-NLS-1$
        buttonBar.bind(ledKey, strActionKey);
        caption = (showKeyLabels() ? ledKey.getLabel() + " " : "") + " Realizuj zamówienie "; //$NON-NLS-1$ //$NON-NLS-2$
        description = "Realizuj zamówienie ";//$NON-NLS-1$

        actionBar.addAction(caption, ActionKeys.GENERATE, strActionKey, description, "TenDokument");
      }
    }
  }

  /**
   * Returns false when getLink(22) is present, when the status is 5 or 1, or when the company type
   * is 2 and the document has no id; otherwise true. For example, status 3, company type 2, a
   * non-null id and no link 22 give true.
   */
  private boolean canExecuteOrder() {
    
    // already linked to a realizing document
    if(document.getLink(22) != null)
      return false;
    
    if(document.getStatus() == 5 || document.getStatus() == 1)
      return false;
    else if(document.getCompanyType() == 2 && document.getId() == null)
      return false;
    else
      return true;
    
  }



  /**
   * Every handler is registered whatever buildMenu shows, and each one receives this editor. The
   * names are the action-key strings bound in buildMenu.
   */
  @Override
  protected void registerActions(ActionBar actionBar) {

    actionBar.registerAction("Zapis", new OrderEditorSaveAction(this)); //$NON-NLS-1$
    actionBar.registerAction("Akceptuj", new OrderEditorAcceptAction(this)); //$NON-NLS-1$
    actionBar.registerAction("Edycja", new OrderEditorEditAction(this)); //$NON-NLS-1$
    actionBar.registerAction("Anuluj", new OrderEditorCancelAction(this)); //$NON-NLS-1$
    actionBar.registerAction("DataWystawienia", new OrderEditorIssueDateAction(this)); //$NON-NLS-1$
    actionBar.registerAction("DataRealizacji", new OrderEditorRealizationDateAction(this)); //$NON-NLS-1$
    actionBar.registerAction("Wydruk", new OrderEditorPrintAction(this)); //$NON-NLS-1$
    actionBar.registerAction("Zamknij", new OrderEditorCloseAction(this)); //$NON-NLS-1$

    actionBar.registerAction("UsunPozycje", new OrderEditorRemovePositionsAction(this)); //$NON-NLS-1$
    actionBar.registerAction("ImportFromInwentaryzator", new OrderEditorInventoryImportAction(this)); //$NON-NLS-1$
    actionBar.registerAction("ImportFromInventoryFile", new OrderEditorInventoryFileImportAction(this)); //$NON-NLS-1$
    
    actionBar.registerAction("GenerateOrder", new OrderEditorGenerateOrderAction(this)); //$NON-NLS-1$
    actionBar.registerAction("EdiExport", new OrderEditorEdiExportAction(this)); //$NON-NLS-1$
    actionBar.registerAction("AddDocComment", new OrderEditorAddCommentAction(this)); //$NON-NLS-1$
    actionBar.registerAction("Sortuj", new OrderEditorSortAction(this)); //$NON-NLS-1$
    actionBar.registerAction("GenerateOrderBasedOrder", new OrderEditorGenerateFromOrderAction(this)); //$NON-NLS-1$
    actionBar.registerAction("ImportFromOtherOrder", new OrderEditorImportFromOrderAction(this)); //$NON-NLS-1$
    actionBar.registerAction("AddProductFromPanel", new OrderEditorAddFromPanelAction(this)); //$NON-NLS-1$
    actionBar.registerAction("ExecuteOrder", new OrderEditorExecuteOrderAction(this)); //$NON-NLS-1$
  }
  
  @Override
  public void updateEditState(boolean editable) {

    // The base state is applied first and then overridden field by field below.
    super.updateEditState(editable);

    statusField.setEditable(false);
    statusField.setEnabled(false);
    
    // The status can be changed only by a user with the right, in edit mode, on a document that
    // already has an id.
    if(editable && canEditStatus && document.getId() != null){
      statusButton.setEnabled(true);
    }else{
      statusButton.setEnabled(false);
    }

    orderFromField.setEditable(false);
    orderToField.setEditable(false);

    // A new document can still change its supplier and number. A saved document gets its dates,
    // supplier button and number button locked.
    if (document.getId() == null) {
      orderToButton.setVisible(editable);
      documentNumberPanel.setVisible(true);
    }
    else {

      issueDatePicker.getSpinner().setEnabled(false);
      issueDatePicker.getIconButton().setEnabled(false);

      realizationDatePicker.getSpinner().setEnabled(false);
      realizationDatePicker.getIconButton().setEnabled(false);

      orderToButton.setVisible(false);

      documentNumberButton.setEnabled(false);

      // Every focus listener currently registered on the field is removed, not only ones this
      // class added.
      for (FocusListener focusListener : orderToField.getFocusListeners())
        orderToField.removeFocusListener(focusListener);
      
      documentNumberPanel.setVisible(false);
    }
    
    // Uses the same lookup as refreshFields, link 22 and then link 0, so the panel is visible
    // exactly when refreshFields has text to show in it.
    DocumentLink link = document.getLink(22);
    
    if (link == null)
      link = document.getLink(0);
    
    realizingDocPanel.setVisible(link != null);

  }

  @Override
  protected PanelProvider createCommentPanel(boolean editable) {

    commentField.setEditable(false);
    commentField.setText(document.getComment());
    commentPanel = new JPanel(new SpringLayout());
    commentPanel.add(createLabel(Translations.getBundle().getString("TVEInternalOrder.Komentarz") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
    commentPanel.add(commentField);

    SpringLayoutUtils.makeCompactGrid(commentPanel, 1, 2, 5, 5, 5, 5);

    return new OrderEditorCommentPanelProvider(this );

  }
  
  /**
   * Returns the picker's current value, which may not yet be saved to the header.
   */
  @Override
  public CalendarDate getIssueDate() {
    return issueDatePicker.getDate();
  }
  
  /**
   * Copies both picker dates into the header; called on save, after which refreshDates would show
   * the same values.
   */
  @Override
  protected void saveDates() throws DocumentException {
    
    getHeader().setIssueDate(issueDatePicker.getDate());
    getHeader().setRealizationDate(realizationDatePicker.getDate());
    
  }
  
  /**
   * Checks run in a fixed order, and each failure stops the save: the base validation, the
   * closed-period check, the required comment, then the user's confirmation. The confirmation is
   * asked last, so it appears only for a document that has passed every other check.
   */
  @Override
  protected boolean validateBeforeSave() throws DocumentException {
    
    if(!super.validateBeforeSave())
      return false;
    
    // A compare result below zero blocks saving; a result of zero or more lets it continue.
    if(getHeader().getIssueDate().compare(getClosedPeriodEnd()) < 0) {
      
      mainWindow.showWarning(Translations.getBundle().getString("ADeliveryVisualEditor.Zla_data_wystawienia"), //$NON-NLS-1$
          Translations.getBundle().getString("ADeliveryVisualEditor.Data_wystawienia_nie_moze_byc_wczesniejsza_od_konca_okresu_zamknietego")); //$NON-NLS-1$
      return false;
    }

    // When a comment is required and both the stored and the typed comment are empty, clicking the
    // AddDocComment button runs the comment action so the user can enter one. If the typed comment
    // is still empty afterwards, saving is refused.
    if (commentRequired && document.getComment().length() == 0 && documentComment.getText().length() == 0) {
      actionButtons.getButton("AddDocComment").doClick();
      if (documentComment.getText().length() == 0) {
        mainWindow.showError(Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Blad"), Translations.getBundle().getString(
            "TVEZwrotDostawyWewnetrznej.Komentarz_do_dokumentu_musi_byc_wybrany"));
        return false;
      }
    }

    // Answering NO aborts the save without changing anything.
    if (mainWindow.confirm(Translations.getBundle().getString("TVEDeliveryElementsFactory.Zapis_dokumentu"), //$NON-NLS-1$
        Translations.getBundle().getString("TVEDeliveryElementsFactory.Czy_na_pewno_chcesz_zapisac_dokument")) == Answer.NO) { //$NON-NLS-1$
      
      return false;

    }
    
    return true;
    
  }
  
  @Override
  protected void saveDocument() throws DocumentException {
    
    // A new document whose company has status enabled and not locked gets tag 52 set to "0" before
    // the base save writes it.
    if(document.getId() == null && document.getCompany() != null && document.getCompany().isStatusEnabled() && !document.getCompany().isStatusLocked())
      document.setTag(52, "0");
    
    // The comment typed in the comment panel overwrites the stored one on save when it is not
    // empty.
    if (documentComment.getText().length() > 0)
      document.setComment(documentComment.getText());
    
    // refreshFields runs afterwards so the fields reflect the saved document, including the id
    // that decides which branch it takes.
    super.saveDocument();
    
    refreshFields();
    
  }
  
  @Override
  protected boolean isAutoPrint() {
    // Printing after save is disabled for this editor; closing follows the inherited autoClose
    // flag.
    return false;
  }

  @Override
  protected boolean isAutoClose() {
    return autoClose;
  }

  /**
   * Fills the party names as follows: a new document shows the shop as sender and the header
   * supplier as receiver. A saved document without a company shows the shop and, only when exactly
   * one client exists, that client's name. A company of type 3 reverses the parties, type 2 shows
   * shop then supplier, and any other type leaves both fields as they were. Any exception is
   * printed and skips the remaining steps, so the fields may be left editable.
   */
  final void refreshFields() {

    try {
      // The fields are made editable before their text is set and made read-only again afterwards.
      orderFromField.setEditable(true);
      orderToField.setEditable(true);
      
      ShopInfo shop = PosApplication.getDataSource().getShopService().getCurrentShop();

      if (document.getId() == null) {

        orderFromField.setText(shop.getName());
        orderToField.setText(getHeader().getSupplier().getName());
      }
      else {

        if (document.getCompany() == null) {

          orderFromField.setText(shop.getName());

          List<ClientInfo> clients = PosApplication.getDataSource().getClientService().getClients();

          // With zero or several clients, the "to" field keeps its previous text.
          if (clients.size() == 1)
            orderToField.setText(clients.get(0).getName());

        }
        else {

          if (document.getCompany() != null && document.getCompany().getId() != null) {

            if (document.getCompanyType() == 3) {

              orderFromField.setText(getHeader().getSupplier().getName());
              orderToField.setText(shop.getName());

            }
            else {

              if (document.getCompanyType() == 2) {

                orderFromField.setText(shop.getName());
                orderToField.setText(getHeader().getSupplier().getName());

              }
            }
          }
        }
      }

      orderFromField.setEditable(false);
      orderToField.setEditable(false);
      
      statusField.setEditable(true);
      // label of the document status, looked up for editor 1003
      statusField.setText(StatusLabels.getLabel(1003, getHeader().getStatus()));
      statusField.setEditable(false);
      
      DocumentLink link = document.getLink(22);
      
      if(link == null)
        link = document.getLink(0);
      
      // Without a link the area keeps any earlier text; updateEditState hides the panel in that
      // case.
      if(link != null)
        realizingDocArea.setText(link.getDisplayName());
      
    }
    catch (Exception e) {
      
      e.printStackTrace();
    }

  }

  /**
   * After the selection panel is shown, the "to" field takes the header supplier's name. The
   * calendar service is then reloaded for the document's company as of now; a load failure is
   * printed and the supplier name stays set.
   */
  void selectSupplier() {

    ConfigPanel panel = MessageDialogs.getDialogs().createSupplierSelection(mainWindow, getHeader().getSupplier(),
        Translations.getBundle().getString("TVEInternalIssue.Lista_dostawcow"));
    mainWindow.showPanel(panel, true);
    orderToField.setText(getHeader().getSupplier().getName());

    try {
      if (document.getCompany() != null)
        calendarService.load(document.getCompany()
            .getId(), DateProvider.now());
    }
    catch (DocumentListException e1) {

      e1.printStackTrace();
    }

  }

  /**
   * Opens the selection panel with a callback bound to this editor and the argument -1, then
   * refreshes the fields once the panel call returns.
   */
  void showOrderSelection() {

    OrderEditorSelectionCallback callback = new OrderEditorSelectionCallback(this );
    
    ConfigPanel configPanel = Settings.getInstance().createSelectionPanel(mainWindow, callback, -1);

    mainWindow.showPanel(configPanel, true);
    
    refreshFields();
    
  }
  
  /**
   * Reloads the record by its current id and replaces the document reference. The fields and the
   * table model are then refreshed, and listeners are told all table data may have changed. Any
   * failure is logged as a warning and the previous document object stays in place.
   */
  @Override
  protected void reloadDocument() {

    try {

      document = DocumentLoader.load(AppContext.getDataProvider().loadRecord(
          document.getId(), null), (DataProvider) AppContext.getDataProvider(),
          AppContext.getSession(), AppContext.getDataProvider().getSettings(),
          DocumentKind.INACTIVE_RECEIPT);

      refreshFields();

      tableModel.refresh();

      // Reports that all table data may have changed.
      tableModel.notifyChanged(new TableModelEvent(tableModel));

    }
    catch (Exception e1) {
      logger.log(Level.WARNING,
          "Błąd podczas ponownego odczytu edytora dokumentu zamówienia wewnętrznego ", e1);//$NON-NLS-1$
    }

  }
  
}
