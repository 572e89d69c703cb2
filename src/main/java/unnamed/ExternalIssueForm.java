/*
 * Drives the editor for an external stock issue document. It builds a header pane with the
 * recipient, tax number, short name, sales level, an optional document number, and the document
 * and issue dates, plus a read-only comment pane. It registers named actions and binds keys and
 * buttons to those same names, and it decides which item cells may be edited. The sales-level
 * combo is shared state: its index plus one is the level used when rows are priced and when the
 * document is saved. The pickers and the combo are created in createDocumentPane, so that method
 * must run before reloadDates, saveDates, pricing or saving.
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

import pl.com.galnolix.keyboard.KeyExtension;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.SettingKey;

/**
 * Zew Dokumentu Wydanie z magazynu
 *
 */
public class ExternalIssueForm extends DocumentEditor {

	/**
	 * Issue date picker, created in createDocumentPane; saveDates reads it and reloadDates
	 * refreshes it.
	 */
	DateTimePicker issueDateSpinner;
	/**
	 * Document date picker; getSelectedDocumentDate returns its value.
	 */
	DateTimePicker documentDateSpinner;
	private JTextField nipField;
	private JTextField shortNameField;
	/**
	 * Shows the contractor's full name. It is the focus component and is refreshed after the
	 * recipient dialog closes.
	 */
	JTextArea recipientArea;
	/**
	 * Index 0 to 3 of this combo stands for sales level 1 to 4; see saveDates and
	 * calculateTransactionValue.
	 */
	JComboBox<String> salesLevelCombo;
	private JPanel dateSpinnersPanel;
	private JPanel itemsPanel;
	JPanel mainPanel;
	JButton recipientButton;
    /**
     * Set once in the constructor, and true only when the inventory service reports at least one
     * device; createButtons shows the device import button only then.
     */
    private boolean hasInventoryImport = false;
	JPanel commentPanel;
	/**
	 * Read-only display of the stored comment, filled by createCommentPane.
	 */
	JTextField commentField = null;
	
	/**
	 * Labels in sales-level order. Position in this array plus one is the stored level, so the
	 * order must stay as it is.
	 */
	private String[] salesLevelNames = new String[] {
			Translations.getBundle().getString("TVEWydanieZewnetrzne.Ceny_detaliczne"),
			Translations.getBundle().getString("TVEWydanieZewnetrzne.Ceny_hurtowe"),
			Translations.getBundle().getString("TVEWydanieZewnetrzne.Ceny_nocne"),
			Translations.getBundle().getString("TVEWydanieZewnetrzne.Ceny_dodatkowe")};

	protected ExternalIssueForm( final DocumentEvent event, final DocumentData data, final DocumentParams params, final DocumentView view,
			boolean flag, ActionBar actionBar, final DocumentState documentState, ButtonBar buttonBar,
			String[] animationStrings, boolean flag1, DocumentOptions documentOptions ) {
		super(event, data, params, view, flag, actionBar, documentState, false, true, true, buttonBar, animationStrings, flag1, documentOptions, false);
		hasInventoryImport = AppContext.getInventoryService().getDevices().length > 0;
	}

	/**
	 * No cell editor is used in this document.
	 * @param columnType ColumnType
	 * @return null
	 */
	@Override
	CellEditor getCellEditor(ColumnType columnType) {
		return null;
	}

	/**
	 * getSelectedDocumentDate
	 * @return CalendarDate
	 */
	@Override
	public CalendarDate getSelectedDocumentDate() {
		// Reads the picker rather than the document, so a date not yet saved is already what
		// callers see.
		return documentDateSpinner.getDate();
	}

	/**
	 * Cell editing enabled
	 * @param row int
	 * @param columnType ColumnType
	 * @return boolean
	 */
	@Override
	protected boolean isCellEditable(int row, ColumnType columnType) {
		// Quantity and percent cells are always editable. Net and gross price cells are editable
		// only while priceEditable is set, and every other column is read-only.
		switch (columnType) {
		case PRODUCTCOUNT:
		case PERCENT:
			return true;
		case PRICEBRUTTO:
		case PRICENETTO:
			if ( priceEditable ) {
				return true;
			} else {
				return false;
			}
		default:
			return false;
		}
	}

	/**
	 * Registers the actions of the document.
	 * @param actionBar ActionBar
	 */
	@Override
	protected void registerActions( ActionBar actionBar ) {
		//Action Key
		actionBar.addAction( "Waga", new WeightAction(this));
		// These names are the ones createButtons binds keys and buttons to, so renaming one means
		// changing both places.
		actionBar.addAction( "Wydruk", new PrintAction(this) );
		actionBar.addAction( "Anuluj", new CancelCallback(this) );
		actionBar.addAction( "DataDostawy", new ReleaseDateAction(this) );
		actionBar.addAction( "DataWystawienia", new DocumentDateAction(this) );
		actionBar.addAction( "Zamknij", new CloseAction(this) );
		actionBar.addAction( "UsunPozycje", new DeleteItemAction(this) );
		actionBar.addAction( "Odbiorca", new RecipientAction(this) );
		actionBar.addAction( "ImportFromInwentaryzator", new InventoryImportAction(this) );
		actionBar.addAction( "ImportFromInventoryFile", new ImportInventoryFileAction(this));
		actionBar.addAction( "EdiExport", new EdiExportAction(this));
		actionBar.addAction( "Zapis",  new SaveAction(this) );
		actionBar.addAction( "AddDocComment", new AddDocCommentAction(this) );
		actionBar.addAction( "Edycja", new EditAction(this, actionBar) );
		actionBar.addAction( "LotView",  new LotViewAction(this) );
	}

	/**
	 * Creates the buttons of the document.
	 * @param actionBar ActionBar
	 * @param editable boolean
	 * @param buttonBar ButtonBar
	 * @param showMenu boolean
	 */
	@Override
	protected void createButtons(ActionBar actionBar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
		buttonBar.clear();
		String s;

		// Editable mode offers save, cancel, both dates, delete item, recipient, the imports,
		// weight and comment. Read-only mode offers print, EDI, edit, lots and close.
		if (editable){
			if (showMenu) {
				actionBar.addButton("Menu", ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");
			}
			KeyExtension keyextension = getSaveKey();
			buttonBar.bindKey(keyextension, "Zapis"); //Actions - Name
			// When key names are shown, the label gets the key name and a space in front; for
			// example a key named F2 gives "F2 " before the translated text. Otherwise the prefix
			// is empty.
			s = (showKeyNames()) ? keyextension.getKeyName()+" " : "";
			actionBar.addButton(s + Translations.getBundle().getString("TVEExternalDelivery.Zapis"), ActionKeys.SAVE, "Zapis", Translations.getBundle().getString("TVEExternalDelivery.Zapis"), "TenDokument");

			keyextension = getCancelKey();
			buttonBar.bindKey(keyextension, "Anuluj"); //Actions - Name
			s = (showKeyNames()) ? keyextension.getKeyName()+" " : "";
			actionBar.addButton(s + Translations.getBundle().getString("TVEExternalDelivery.Anuluj"), ActionKeys.CANCEL, "Anuluj", Translations.getBundle().getString("TVEExternalDelivery.Anuluj"), "TenDokument");
			
			keyextension = getReleaseDateKey();
			buttonBar.bindKey(keyextension, "DataDostawy");
			s = (showKeyNames()) ? keyextension.getKeyName()+" " : "";
			actionBar.addButton(s + Translations.getBundle().getString("TVEInternalIssue.Data_Wydania"), ActionKeys.CALENDAR, "DataDostawy", Translations.getBundle().getString("TVEInternalIssue.Data_Wydania"), "TenDokument");
			
			keyextension = getDocumentDateKey();
			buttonBar.bindKey(keyextension, "DataWystawienia");
			s = (showKeyNames()) ? keyextension.getKeyName()+" " : "";
			actionBar.addButton(s + Translations.getBundle().getString("TVEExternalDelivery.Data_Wystawienia"), ActionKeys.CALENDAR, "DataWystawienia", Translations.getBundle().getString("TVEExternalDelivery.Data_Wystawienia"), "TenDokument");

			keyextension = getDeleteItemKey();
			buttonBar.bindKey(keyextension, "UsunPozycje"); //Actions - Name
			s = (showKeyNames()) ? keyextension.getKeyName()+" " : "";
			actionBar.addButton(s + Translations.getBundle().getString("TVEExternalDelivery.Usun_pozycje"), ActionKeys.DELETE, "UsunPozycje", Translations.getBundle().getString("TVEExternalDelivery.Usun_pozycje"), "TenDokument");

			keyextension = getRecipientKey();
			buttonBar.bindKey(keyextension, "Odbiorca"); //Actions - Name
			s = (showKeyNames()) ? keyextension.getKeyName()+" " : "";
			actionBar.addButton(s + Translations.getBundle().getString("TVEInternalIssue.Odbiorca"), ActionKeys.CONTRACTOR, "Odbiorca", Translations.getBundle().getString("TVEExternalDelivery.Dostawca"), "TenDokument");
			
			// The device import button appears only when hasInventoryImport was true at
			// construction, while the file import below is offered in every editable case.
			if(hasInventoryImport){
				keyextension = getInventoryImportKey();
				buttonBar.bindKey(keyextension, "ImportFromInwentaryzator"); //Actions - Name
				s = (showKeyNames()) ? keyextension.getKeyName()+" " : "";
				actionBar.addButton(s + Translations.getBundle().getString("TVEExternalDelivery.Import_z_inwentaryzatora"), ImportIcon.IMPORT, "ImportFromInwentaryzator", Translations.getBundle().getString("TVEExternalDelivery.Import_z_inwentaryzatora"), "TenDokument");
			}
			keyextension = getInventoryFileImportKey();
			buttonBar.bindKey(keyextension, "ImportFromInventoryFile");
			s = (showKeyNames()) ? keyextension.getKeyName()+" " : "";
			actionBar.addButton(s + Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"), ImportIcon.IMPORT, "ImportFromInventoryFile", Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"), "TenDokument");

			// The weight button appears only when the device settings enable a scale.
			if (MessageDialogs.getDeviceSettings().isScaleEnabled()) {
				keyextension = getWeightKey();
				buttonBar.bindKey(keyextension, "Waga"); //Actions - Name
				s = (showKeyNames()) ? keyextension.getKeyName()+" " : "";
				actionBar.addButton(s + Translations.getBundle().getString("TVEExternalDelivery.Waga"), ActionKeys.SCALE, "Waga", Translations.getBundle().getString("TVEExternalDelivery.Waga"), "TenDokument");
			}
			keyextension = getCommentKey();
			buttonBar.bindKey(keyextension, "AddDocComment"); //Actions - Name
			s = (showKeyNames()) ? keyextension.getKeyName()+" " : "";
			actionBar.addButton(s + Translations.getBundle().getString("TVEExternalDelivery.Komentarz"), ActionKeys.NOTES, "AddDocComment", Translations.getBundle().getString("TVEExternalDelivery.Mozliwosc_dodania_komentarza_do_dokumentu"), "TenDokument");

		} else {
			if(showMenu){
				actionBar.addButton( "Menu",  ActionKeys.MENU, "pierwsza", "Menu","TenDokument");
			}

			KeyExtension keyextension = getPrintKey();
			buttonBar.bindKey(keyextension, "Wydruk");
			s = (showKeyNames()) ? keyextension.getKeyName()+" " : "";
			actionBar.addButton(s + Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), ActionKeys.PRINT, "Wydruk", Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), "TenDokument");


			// EDI export is offered only in read-only mode and only when ediEnabled is set.
			if (ediEnabled) {
				keyextension = getEdiExportKey();
				buttonBar.bindKey(keyextension, "EdiExport"); //Actions - Name
				s = showKeyNames() ? keyextension.getKeyName()+" " : "";
				actionBar.addButton(s + Translations.getBundle().getString("TVEExternalDelivery.Wysli_przez_EDI"), ActionKeys.EDI, "EdiExport", Translations.getBundle().getString("TVEExternalDelivery.Wyslij_przez_EDI"), "TenDokument");
			}

			// Edit gets no bound key, so it is reachable only through its button.
			actionBar.addButton(Translations.getBundle().getString("TVEInternalOrder.Edycja"), ActionKeys.EDIT, "Edycja", Translations.getBundle().getString("TVEInternalOrder.Edycja"), "TenDokument");
			if(lotsEnabled){ //przycisk otwarcie partii
				keyextension = getLotViewKey();
				buttonBar.bindKey(keyextension, "LotView");
				s = showKeyNames() ? keyextension.getKeyName()+" " : "";
				actionBar.addButton(s + Translations.getBundle().getString("ADeliveryVisualEditor.Partie"), ActionKeys.NOTES, "LotView", Translations.getBundle().getString("ADeliveryVisualEditor.Partie"), "TenDokument");
			}

			// The same cancel key is used here, but in read-only mode it is bound to Zamknij
			// instead of Anuluj.
			keyextension = getCancelKey();
			buttonBar.bindKey(keyextension, "Zamknij");
			s = showKeyNames() ? keyextension.getKeyName()+" " : "";
			actionBar.addButton(s + Translations.getBundle().getString("TVEExternalDelivery.Zamknij"), ActionKeys.CANCEL, "Zamknij", Translations.getBundle().getString("TVEExternalDelivery.Zamknij"), "TenDokument");
		}
	}


	/**
	 * Creates the pane with the document comment.
	 * @param editable boolean
	 * @return PanelProvider
	 */
	@Override
	protected PanelProvider createCommentPane( boolean editable ) {
		// The field only displays the comment and is never editable; a null stored comment shows
		// as empty text.
		commentField = createWideField(100);
		commentField.setEditable(false);
		if(context.getComment() != null){commentField.setText(context.getComment());}else{commentField.setText("");}
		commentPanel = new JPanel(new SpringLayout());
		commentPanel.add(createLabel(Translations.getBundle().getString("TVEWydanieZewnetrzne.Komentarz")+":"));
		commentPanel.add(commentField);
		// One row holding the label and the field, with 5-pixel margins and gaps.
		SpringLayoutUtils.makeCompactGrid(commentPanel, 1, 2, 5, 5, 5, 5);
		return new CommentPaneProvider(this);
	}

	/**
	 * getDocumentTypeName
	 * @return String
	 */
	@Override
	protected String getDocumentTypeName() {
		return "ExternalIssue";
	}

	/**
	 * Component that receives the focus.
	 * @return Component
	 */
	@Override
	public Component getFocusComponent() {
		// Returns null until createDocumentPane has created the area.
		return recipientArea;
	}

	/**
	 * Creates the pane with the document header.
	 * @param editable boolean
	 * @return PanelProvider
	 */
	@Override
	protected PanelProvider createDocumentPane( boolean editable ) {
		// The recipient text starts editable and is locked further down when the pane is built for
		// a read-only document.
		this.recipientArea = this.createTextArea();
		ComponentStyler.applyStyle(this.recipientArea);
		this.recipientArea.setText(getDocument().getContractor().getFullName());
		this.recipientArea.setEditable(true);
		recipientButton = new JButton("...");
		recipientButton.addActionListener(new RecipientButtonListener(this));
		recipientButton.setPreferredSize(new Dimension(30, 20));
		recipientButton.setFocusable(false);
		this.shortNameField = createTextField(200);
		this.shortNameField.setText(getDocument().getContractor().getShortName());
		this.shortNameField.setEditable(false);
		this.shortNameField.setFocusable(false);
		JScrollPane recipientScrollPane = new JScrollPane(this.recipientArea);
		recipientScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		recipientScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		recipientScrollPane.setPreferredSize(new Dimension(200, rowHeight + 15));
		recipientScrollPane.setFocusable(true);
		JPanel recipientPanel = new JPanel(new SpringLayout());
		recipientPanel.add(recipientScrollPane);
		recipientPanel.add(recipientButton);
		SpringLayoutUtils.makeCompactGrid(recipientPanel, 1, 2, 1, 1, 1, 1);
		JLabel JLabel = new JLabel(Translations.getBundle().getString("TVEInternalIssue.Odbiorca") + ": ");
		new JLabel(Translations.getBundle().getString("TVEInternalIssue.NIP") + ":");
		nipField = createTextField(5);
		nipField.setText(getDocument().getContractor().getNip());
		nipField.setEditable(false);
		nipField.setFocusable(false);
		// Key presses in the recipient area go to RecipientKeyListener, alongside the "..."
		// button's listener.
		recipientArea.addKeyListener(new RecipientKeyListener(this));
		final JTextField docField = createTextField(200);
		JLabel documentNumberLabel = new JLabel(Translations.getBundle().getString("ADeliveryVisualEditor.Numer_dokumentu")+": ");
		JButton docNumberButton = new JButton("...");
		docNumberButton.setPreferredSize(new Dimension(rowHeight * 3 / 2, rowHeight));
		docNumberButton.setFocusable(false);
		// When the document number cannot be edited, its label, field and button are hidden here
		// and are also left out of the header grid below.
		if (!getDocument().isDocumentNumberEditable()) {
			docNumberButton.setVisible(false);
			docField.setVisible(false);
			documentNumberLabel.setVisible(false);
		}
		docNumberButton.addActionListener(new DocumentNumberButtonListener(this, docField));
		JPanel docPanel = new JPanel(new SpringLayout());
		docPanel.add(docField);
		docPanel.add(docNumberButton);
		SpringLayoutUtils.makeCompactGrid(docPanel, 1, 2, 1, 1, 1, 1);
		salesLevelCombo = new JComboBox<>(salesLevelNames);
		// Stored level 1 to 4 selects index 0 to 3; for example level 2 selects the second entry.
		// With no stored level the combo keeps its first entry, and a level outside 1 to 4 would
		// make setSelectedIndex throw.
		if(getDocument().getSalesLevel() != null)
			salesLevelCombo.setSelectedIndex(getDocument().getSalesLevel()-1);
		// The listener is added after the initial selection, so restoring the stored level does
		// not fire SalesLevelListener.
		salesLevelCombo.addActionListener(new SalesLevelListener(this));
		JLabel salesLevelLabel = new JLabel(Translations.getBundle().getString("TVEWydanieZewnetrzne.Poziom_sprzedazy")+": ");
		JPanel JPanel2 = new JPanel(new SpringLayout());
		JPanel2.add(JLabel);
		JPanel2.add(recipientPanel);
		JLabel nipLabel = new JLabel(Translations.getBundle().getString("TVEExternalDeliveryCorrection.NIP"));
		JPanel recShortNamePanel = new JPanel(new SpringLayout());
		recShortNamePanel.add(nipField);
		final JLabel recipientShortNameLabel = new JLabel( Translations.getBundle().getString("ADeliveryVisualEditor.Nazwa_skrocona"));
		recipientShortNameLabel.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 5));
		recShortNamePanel.add(recipientShortNameLabel);
		recShortNamePanel.add(shortNameField);
		SpringLayoutUtils.makeCompactGrid(recShortNamePanel, 1, 3, 1, 1, 1, 1);
		JPanel2.add(nipLabel);
		JPanel2.add(recShortNamePanel);
		JPanel2.add(salesLevelLabel);
		JPanel2.add(salesLevelCombo);
		if (getDocument().isDocumentNumberEditable()) {
			JPanel2.add(documentNumberLabel);
			JPanel2.add(docPanel);
		}
		// Components go in as label and value pairs, so the count divided by two gives the rows: 3
		// without the document-number row and 4 with it.
		SpringLayoutUtils.makeCompactGrid(JPanel2, JPanel2.getComponentCount() / 2, 2, 10, 0, 10, 10);
		JLabel dlJLabel = new JLabel(Translations.getBundle().getString("TVEInternalIssue.Data_wystawienia")+": ");
		// Each picker shows only the date. Its button is registered with the editor, and its text
		// field gets a white border, the common style and a key listener.
		documentDateSpinner = new DateTimePicker(mainWindow);
		documentDateSpinner.setDisplayMode(DisplayMode.Date);
		documentDateSpinner.setDate(getDocument().getDocumentDate());
		registerComponent(documentDateSpinner.getButton());
		((JSpinner.DefaultEditor)documentDateSpinner.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(null,BorderFactory.createLineBorder(Color.white, 2)));
		ComponentStyler.applyStyle(((JSpinner.DefaultEditor)documentDateSpinner.getSpinner().getEditor()).getTextField());
		((JSpinner.DefaultEditor)documentDateSpinner.getSpinner().getEditor()).getTextField().addKeyListener(new DocumentDateKeyListener(this));

		JLabel issDateJLabel = new JLabel(Translations.getBundle().getString("TVEInternalIssue.Data_wydania")+": ");
		issueDateSpinner = new DateTimePicker(mainWindow);
		issueDateSpinner.setDisplayMode(DisplayMode.Date);
		issueDateSpinner.setDate(getDocument().getIssueDate());
		registerComponent(issueDateSpinner.getButton());
		((JSpinner.DefaultEditor)issueDateSpinner.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(null,BorderFactory.createLineBorder(Color.white, 2)));
		ComponentStyler.applyStyle(((JSpinner.DefaultEditor)issueDateSpinner.getSpinner().getEditor()).getTextField());
		((JSpinner.DefaultEditor)issueDateSpinner.getSpinner().getEditor()).getTextField().addKeyListener(new ReleaseDateKeyListener(this));
		// Both pickers sit side by side, right-aligned. The row goes on the east of
		// dateSpinnersPanel, with a blank label on the west.
		JPanel dateSpinnerPanel1 = new JPanel(new SpringLayout());
		final JPanel dlJPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		dlJPanel.add(dlJLabel);
		dlJPanel.add(documentDateSpinner);
		final JPanel iJPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		iJPanel.add(issDateJLabel);
		iJPanel.add(issueDateSpinner);
		dateSpinnerPanel1.add(dlJPanel);
		dateSpinnerPanel1.add(iJPanel);
		SpringLayoutUtils.makeCompactGrid(dateSpinnerPanel1, 1, 2, 5, 5, 5, 5);
		dateSpinnersPanel = new JPanel(new BorderLayout());
		dateSpinnersPanel.add(dateSpinnerPanel1, "East");
		dateSpinnersPanel.add(new JLabel(" "), "West");
		itemsPanel = new JPanel(new BorderLayout());
		itemsPanel.add(JPanel2, "Center");
		mainPanel = new JPanel(new SpringLayout());
		mainPanel.add(dateSpinnersPanel);
		mainPanel.add(itemsPanel);
		// mainPanel stacks the date row above the header grid in one column.
		SpringLayoutUtils.makeCompactGrid(mainPanel, mainPanel.getComponentCount(), 1, 0, 0, 0, 0);
		// A read-only document disables both pickers, the recipient area, the sales-level combo
		// and the recipient button.
		if (!editable) {
			documentDateSpinner.getSpinner().setEnabled(false);
			documentDateSpinner.getButton().setEnabled(false);
			this.issueDateSpinner.getSpinner().setEnabled(false);
			this.issueDateSpinner.getButton().setEnabled(false);
			this.recipientArea.setEditable(false);
			this.recipientArea.setFocusable(false);
			this.salesLevelCombo.setEnabled(false);
			this.salesLevelCombo.setEditable(false);
			this.recipientButton.setEnabled(false);
		}
		// Only the two date text fields and the recipient area join the focus manager, in both
		// modes.
		focusManager.register(((JSpinner.DefaultEditor)documentDateSpinner.getSpinner().getEditor()).getTextField());
		focusManager.register(((JSpinner.DefaultEditor)issueDateSpinner.getSpinner().getEditor()).getTextField());
		focusManager.register(this.recipientArea);
		return new DocumentPaneProvider(this);
	}

	/**
	 * Reloads both dates from the document.
	 */
	@Override
	protected void  reloadDates() {
		issueDateSpinner.setDate(getDocument().getIssueDate());
		documentDateSpinner.setDate(getDocument().getDocumentDate());
	}

	/**
	 * getDocInfoPanel
	 * @return Component
	 */
	@Override
	public Component getDocInfoPanel() {
		// No info panel is provided for this document.
		return null;
	}

	/**
	 * getToolBarPanel
	 * @return Component
	 */
	@Override
	public Component getToolBarPanel() {
		// No toolbar panel is provided for this document.
		return null;
	}

	/**
	 * Not used in this document.
	 * @param control boolean
	 */
	@Override
	public void setControlEnabled( boolean control ) {

	}

	/**
	 * Pokazuje okno z odbiorcow.
	 * Warunek pokazania okna: dokument nowy lub wlaczone ustawienie edycji odbiorcy.
	 */
	void showRecipientDialog() {
		// The dialog opens only for a new document or when the user setting allows recipient
		// edits; otherwise the call does nothing.
		if ( this.isNewDocument() || Settings.getUserSettings().isEnabled(SettingKey.RECIPIENT_EDITABLE, "")) {
			ListColumns listColumns = ListColumnsFactory.createContractorColumns();
			ContComListConfigPanel contComListConfigPanel;
			// Recipient kind 1 lists headquarters; any other kind lists recipients.
			if (this.getDocument().getDocumentDefinition().getRecipientKind() == 1) {
				contComListConfigPanel = MessageDialogs.getContractorDialogs().createHeadquartersList(this.mainWindow,
						this.getDocument().getContractor(), listColumns,
						Translations.getBundle().getString("TVEInternalIssue.Lista_centrali"));
			} else {
				contComListConfigPanel = MessageDialogs.getContractorDialogs().createRecipientList(this.mainWindow,
						this.getDocument().getContractor(), listColumns,
						Translations.getBundle().getString("TVEWydanieZewnetrzne.Wykaz_odbiorcow"));
			}
			this.mainWindow.showDialog(contComListConfigPanel, true);
			// After the dialog returns, the three header fields are read again from the document's
			// contractor.
			this.recipientArea.setText(getDocument().getContractor().getFullName());
			this.nipField.setText(getDocument().getContractor().getNip());
			this.shortNameField.setText(getDocument().getContractor().getShortName());

			// Only a new document takes its sales level from the contractor: price level 1 to 4
			// selects index 0 to 3, and any other level leaves the selection as it was.
			if ( this.isNewDocument()) {
				switch (getDocument().getContractor().getPriceLevel()) {
				case 1:
					this.salesLevelCombo.setSelectedIndex(0);
					break;
				case 2:
					this.salesLevelCombo.setSelectedIndex(1);
					break;
				case 3:
					this.salesLevelCombo.setSelectedIndex(2);
					break;
				case 4:
					this.salesLevelCombo.setSelectedIndex(3);
				default:
					break;
				}
				// Prices are reloaded for the chosen contractor at today's date, only on a new
				// document. A load failure is printed and shown to the user, and does not stop the
				// dialog flow.
				try {
					if ( context.getContractor() != null) {
						priceLoader.loadPrices(context.getContractor().getId(), DateUtils.today());
					}
					
				} catch (DocumentListException e) {
					e.printStackTrace();
					mainWindow.showError(Translations.getBundle().getString("TVEWydanieZewnetrzne.Blad"), e.getMessage());
				}
			}
		}

	}

	/**
	 * saveDates
	 */
	@Override
	protected void saveDates() throws DocumentException {
		// Copies the picker dates into the document and stores the sales level as the combo index
		// plus one; for example index 2 saves level 3.
		getDocument().setIssueDate(this.issueDateSpinner.getDate());
		getDocument().setDocumentDate(this.documentDateSpinner.getDate());
		context.setSalesLevel(Integer.valueOf(this.salesLevelCombo.getSelectedIndex()+1));

	}

	/**
	 * verify
	 * @return boolean
	 * @exception DocumentException
	 */
	@Override
	protected boolean verify() throws DocumentException {
		// Checks run in order and the first failure returns false: base checks, closed period,
		// required comment, sales block, VAT status, then the user's confirmation.
		if (!super.verify())
			return false;
		// A document date before the end of the closed period is rejected. A date equal to that
		// end passes, because only a negative comparison fails.
		if (getDocument().getDocumentDate().compareTo(getClosedPeriodEnd()) < 0) {
			this.mainWindow.showWarning(Translations.getBundle().getString("ADeliveryVisualEditor.Zla_data_wystawienia"),
							Translations.getBundle().getString("ADeliveryVisualEditor.Data_wystawienia_nie_moze_byc_wczesniejsza_od_konca_okresu_zamknietego"));
			return false;

		}
		// When a comment is required but empty, the AddDocComment button is clicked to ask for
		// one. Saving stops if the comment is still empty afterwards.
		if(commentRequired && documentComment.getText().length()==0){
			actionButtons.getButton("AddDocComment").doClick();
			if(documentComment.getText().length()==0){
				mainWindow.showError(Translations.getBundle().getString("TVEWydanieZewnetrzne.Blad"), Translations.getBundle().getString("TVEWydanieZewnetrzne.Komentarz_do_dokumentu_musi_byc_wybrany"));
				return false;
			}
		}
        
		// A contractor with a full sales block cannot be saved on this document.
		if(context.getContractor().isSalesBlocked()){
			mainWindow.showMessage("Nie można zapisać dokumentu", "Wybrany odbiorca ma włączoną całkowitą blokadę sprzedaży.");
			return false;
		}
        // The VAT rule applies only when the configuration requires an active VAT payer, and then
        // any status other than the two registered ones blocks saving. An exception here is
        // printed and the check is skipped, so verification goes on.
        try {
            TaxStatus s = context.getContractor().getTaxStatus();
            if(s != TaxStatus.ZarejestrowanyJakoCzynny && s != TaxStatus.ZarejestrowanyJakoZwolniony && AppContext.getConfiguration().getDocumentSettings().getRequireActiveVatPayer() == YesNoFlag.YES) {
            	mainWindow.showMessage("Nie można zapisać dokumentu", "Wybrany kontrahent nie jest czynnym podatnikiem VAT.");
    			return false;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
		// A No answer stops the save here.
		if(this.mainWindow.askYesNo(Translations.getBundle().getString("TVEDeliveryElementsFactory.Zapis_dokumentu"),Translations.getBundle().getString("TVEDeliveryElementsFactory.Czy_na_pewno_chcesz_zapisac_dokument")) == Answer.NO){
			return false;
		}


		return true;
	}

	/**
	 * doSave
	 * @exception DocumentException
	 */
	@Override
	protected void doSave() throws DocumentException {
		// The comment is copied into the context before the base save, so it is stored with the
		// document.
		context.setComment(documentComment.getText());
		super.doSave();
		// If the document is no longer editable after saving, the recipient button is disabled; a
		// null edit state leaves the button as it is.
		if((context.getEditState() !=null) && (!context.getEditState().isEditable())){
			recipientButton.setEnabled(false);
		}

	}


	/**
	 * Adds an item with the given code and quantity.
	 * @param nr String
	 * @param quantity Amount
	 * @exception Exception
	 */
	@Override
	protected void addItem( String nr, Amount quantity ) throws Exception {
		insertItem( nr, quantity, true, 0, false, false, false);
	}

	/**
	 * calculateTransactionValue
	 * @param price Integer
	 * @return int
	 */
	@Override
	protected int calculateTransactionValue( Integer price ) {
		// The price argument is ignored and the selected sales level, index plus one, is passed
		// instead; for example index 0 gives level 1.
		return super.calculateTransactionValue(Integer.valueOf(salesLevelCombo.getSelectedIndex() + 1));
	}

	/**
	 * isIndexColumnVisible
	 * @return boolean
	 */
	@Override
	protected boolean isIndexColumnVisible() {
		return false;
	}
	/**
	 * isViewEnabled
	 * @return boolean
	 */
	@Override
	protected boolean isViewEnabled() {
		return viewEnabled;
	}

	/**
	 * canShowLotEditor
	 * @return boolean
	 */
	@Override
	protected boolean canShowLotEditor() {
		// Lots can be shown only for a document that is not new, and only when lots are enabled.
		if (this.isNewDocument() || !lotsEnabled) {
			return false;
		}
		return true;
	}

	/**
	 * Limits the quantity of the item to the available stock.
	 * @param row DocumentRow
	 * @param quantity Amount
	 * @return Amount
	 * @exception DocumentException, CashierException, ItemQuantityException
	 */
	@Override
	protected Amount adjustQuantityToStock( DocumentRow row, Amount quantity ) throws DocumentException, CashierException, ItemQuantityException {
		// The requested quantity is returned unchanged unless stock checking is on and negative
		// stock is not allowed.
		Amount amount = quantity;
		if (this.stockCheckEnabled) {
			if (!this.negativeStockAllowed) {
				ItemKey itemKey = row.getItem().getProduct().getKey();
				// When stock cannot cover the request, the quantity is cut down to the available
				// stock.
				if (!AppContext2.getInstance().getStockService().isAvailable (itemKey, amount)) {
					Amount stock = AppContext2.getInstance().getStockService().getAvailableQuantity(itemKey);
					UnitInfo unitInfo = row.getItem().getProduct().getUnit();
					amount = stock;
					// A stock figure the unit rejects is lowered to the quotient by the package
					// size times that size; for example stock 7 with package size 2 gives 3 times
					// 2, which is 6.
					if (!unitInfo.isValidQuantity(amount))
						amount = amount.divideAndRemainder(unitInfo.getPackageSize())[0].multiply( unitInfo.getPackageSize());
					// If nothing positive remains, the item is refused with an exception that
					// shows the available stock. Otherwise the reduced amount is logged at SEVERE
					// level and returned.
					if (!amount.isPositive())
						throw new ItemQuantityException(Translations.getBundle().getString("ADeliveryVisualEditor.Brak_wystarczajacej_ilosci_towaru_na_stanie_dostepny_stan2")+stock.toScaledString(4)+" "+
								Translations.getBundle().getString("ADeliveryVisualEditor.Z_uwzglednieniem_w_prowadzonych_ilosci"));
					else {
						this.mainWindow.getLogger().log(Level.SEVERE, "Stan towaru o productId=["+itemKey.toString()+"] jest mniejszy od 1. Towar zostanie wprowadzony na dokument z ilością "+amount.toString());
					}

				}
				return amount;
			}
		}
		return amount;
	}
}
