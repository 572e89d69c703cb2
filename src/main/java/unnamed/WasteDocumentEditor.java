/*
 * Edits waste documents on top of the delivery editor. It builds a comment header panel and an aux
 * panel holding the document number row and the issue date picker, and it allows edits only in the
 * product count column. addButtons chooses one of four button sets, from acceptMode, accepted and
 * editable, and registerActions maps each button name to its handler. Saving first runs the base
 * validation, a required-comment check and a confirmation. It then copies the chosen comment into
 * v before the base save runs.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

/**
 * Edytor dokumentu typu Straty
 */
public class WasteDocumentEditor extends DeliveryVisualEditor {

	/**
	 * Created in buildMainPanel; AddCommentAction writes the chosen comment into its editor
	 * component, and refreshHeader clears it.
	 */
	DocumentPanel headerForm;
	/**
	 * Created in buildDetailPanel; IssueDateAction opens the manual date window by firing the
	 * listeners of this picker's icon button.
	 */
	DateTimePicker issueDateField = null;
	JPanel formPanel;
	/**
	 * Built in buildDetailPanel and returned by AuxPanelProvider, so it is null until that method
	 * has run.
	 */
	JPanel auxPanel;
	/**
	 * Assigned once in the constructor; in addButtons it selects the accept-mode sets instead of
	 * the save/edit set.
	 */
	private boolean acceptMode = false;
	/**
	 * Set to true by AcceptDocumentAction after a successful accept; addButtons then offers print,
	 * close and optional weight instead of close and accept.
	 */
	boolean accepted = false;
	/**
	 * True when the inventory service reports at least one importer; it decides whether the
	 * import-from-reader button is added.
	 */
	private boolean hasInventoryImport = false;


	/**
	 * Konstruktor
	 */
	WasteDocumentEditor(DocumentEvent appContext, DocumentData documentData, DocumentParams documentParams, DocumentView documentView, boolean editable, boolean acceptMode, ActionBar actionBar,
			DocumentState docState, ButtonBar buttonBar, String[] messages, boolean showMenu, DocumentOptions options) {
		super(appContext, documentData, documentParams, documentView, editable, actionBar, docState, false, true, false, buttonBar, messages, showMenu, options, false);
		this.acceptMode = acceptMode;
		// The importer count is read once here, so the button choice in addButtons reflects the
		// importers present at construction.
		hasInventoryImport = pl.com.galnolix.pcpos7.application.main.MainApplication.getInventoryService().getImporters().length > 0;
	}

	

	@Override
	protected PanelProvider buildMainPanel(boolean editable) {
		/* Panel całego dokumentu */
		headerForm = DialogFactory.createCommentPanel(Translations.getBundle().getString("TVEWaste.Powod"), Translations.getBundle().getString("TVEWaste.Tytul_strat") + ": ", dialogs, inputRegistry, getData(), options);
		// The header starts disabled whatever editable is; the comment is chosen through the
		// AddDocComment action rather than typed here.
		headerForm.setPanelEnabled(false);
		formPanel = new JPanel(new SpringLayout());
		formPanel.add(headerForm.getPanel());
		// Vertical padding is 5, or 10 when neither the virtual keyboard nor panel names are in
		// use; for example, keyboard off and names hidden give 10.
		int top = 5;
		if (!Settings.getDisplayConfig().isUseVirtualKeyboard() && !Settings.getDisplayConfig().getShowPanelNames())
			top = 10;

		// One cell holds the header panel, with the chosen top value used for both vertical
		// padding arguments.
		SpringLayoutUtils.makeCompactGrid(formPanel, 1, 1, 5, top, 5, top);

		if (!editable)
			headerForm.setPanelEnabled(false);

		// The refresh happens after the enabled state is set, just before the provider is
		// returned.
		headerForm.refresh();
		return new FormPanelProvider(this);

	}

	@Override
	public java.awt.Component getNorthComponent() {
		return null;
	}

	@Override
	protected PanelProvider buildDetailPanel(boolean editable) {
		// This field only displays the number; DocumentNumberAction sets its text after the dialog
		// is confirmed.
		JTextField docNumber = createTextField(200);
		JLabel labNumber = new JLabel(Translations.getBundle().getString("ADeliveryVisualEditor.Numer_dokumentu") + ":");
		JButton button = new JButton("...");
		// Button is 1.5 times as wide as it is high, rounded down by integer division, e.g.
		// buttonHeight=41 gives 61x41.
		button.setPreferredSize(new java.awt.Dimension(buttonHeight * 3 / 2, buttonHeight));
		button.setFocusable(false);
		// When getData().isNumberEditable() is false, the number row and its label are hidden, but the
		// listener is still attached.
		if (!getData().isNumberEditable()) {
			button.setVisible(false);
			docNumber.setVisible(false);
			labNumber.setVisible(false);
		}
		button.addActionListener(new DocumentNumberAction(this, docNumber));

		JPanel numberRow = new JPanel(new SpringLayout());
		numberRow.add(docNumber);
		numberRow.add(button);

		// The number field and the "..." button sit side by side in a single row of two cells.
		SpringLayoutUtils.makeCompactGrid(numberRow, 1, 2, 1, 1, 1, 1);

		JPanel docPanel = new JPanel(new SpringLayout());
		docPanel.add(labNumber);
		docPanel.add(numberRow);

		// The label and the number row form one row of two cells on the aux panel's left side.
		SpringLayoutUtils.makeCompactGrid(docPanel, 1, 2, 10, 20, 10, 20);

		JLabel labWystawienia = new JLabel(Translations.getBundle().getString("TVEExternalDelivery.Data_wystawienia") + ": ");
		issueDateField = new DateTimePicker(dialogs);
		issueDateField.setType(DisplayMode.Date);
		((JSpinner.DefaultEditor) issueDateField.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createLineBorder(Color.white, 2)));
		ComponentStyler.style(((JSpinner.DefaultEditor) issueDateField.getSpinner().getEditor()).getTextField());
		JPanel labels = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		labels.add(labWystawienia);
		labels.add(issueDateField);

		JPanel labelsForm = new JPanel(new SpringLayout());
		labelsForm.add(labels);

		SpringLayoutUtils.makeCompactGrid(labelsForm, 1, 1, 5, 5, 5, 5);

		// aux panel
		auxPanel = new JPanel(new BorderLayout());

		// The issue date goes on the aux panel's east side and the number block on its west side.
		auxPanel.add(labelsForm, BorderLayout.EAST);
		auxPanel.add(docPanel, BorderLayout.WEST);
		// The picker is left disabled here; a date is set through the DataWystawienia action,
		// which opens the manual date window.
		issueDateField.setEnabled(false);

		if (!editable) {
			issueDateField.setEnabled(false);
		}

		// AuxPanelProvider reads auxPanel when asked, so this method must run before the
		// provider's getPanel is used.
		return new AuxPanelProvider(this);

	}

	@Override
	public void onActivate(boolean active) {
	}

	@Override
	public java.awt.Component getSouthComponent() {
		return null;
	}

	/**
	 * The result depends only on the column, so every row allows edits in PRODUCTCOUNT and no row
	 * allows them anywhere else.
	 */
	@Override
	protected boolean isCellEditable(int row, ColumnType column) {
		switch (column) {
		case PRODUCTCOUNT:
			return true;

		default:
			return false;
		}
	}

	@Override
	protected String getDocumentType() {
		// Fixed type key "Waste" returned to the base editor for this document type.
		return "Waste";
	}

	@Override
	protected void resetDocument() {

	}

	/**
	 * Returns no custom cell editor for any column.
	 */
	@Override
	CellEditor getColumnEditor(ColumnType column) {
		return null;
	}



	@Override
	protected java.awt.Component getTableComponent() {
		return tablePanel.getTable();
	}


	@Override
	protected void addButtons(ActionBar actionBar, boolean editable, ButtonBar buttonBar, boolean showMenu) {

		// The bar is cleared first so that the bindings made below are the only ones for the
		// chosen state.
		buttonBar.clear();

		pl.com.galnolix.keyboard.Key key;

		// There are four layouts: accept mode after acceptance, accept mode before it, normal
		// editable mode and normal read-only mode. In each call, the third addButton argument is
		// the name that registerActions uses for the handler; for example, "Akceptuj" goes to
		// AcceptDocumentAction.
		if (acceptMode) {

			if (accepted) {

				if (showMenu)
					actionBar.addButton("Menu", pl.com.galnolix.pcpos7.application.main.ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");

				// Wydruk
				key = getPrintKey();
				buttonBar.bind(key, "Wydruk");
				// When showShortcuts() holds, the label is prefixed with key.d() and a space;
				// otherwise it has no prefix.
				String v = showShortcuts() ? key.d() + " " : "";
				actionBar.addButton(v + Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), pl.com.galnolix.pcpos7.application.main.ActionKeys.PRINT, "Wydruk",
						Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), "TenDokument");

				// Zamknij
				key = getCancelKey();
				buttonBar.bind(key, "Zamknij");
				v = showShortcuts() ? key.d() + " " : "";
				actionBar.addButton(v + Translations.getBundle().getString("TVEExternalDelivery.Zamknij"), pl.com.galnolix.pcpos7.application.main.ActionKeys.CANCEL, "Zamknij",
						Translations.getBundle().getString("TVEExternalDelivery.Zamknij"), "TenDokument");

				// Waga
				if (MessageDialogs.getInstance().isWeightSupportOnDocuments()) {
					key = getWeightKey();
					buttonBar.bind(key, "Waga");
					v = showShortcuts() ? key.d() + " " : "";
					actionBar.addButton(v + Translations.getBundle().getString("TVEExternalDelivery.Waga"), pl.com.galnolix.pcpos7.application.main.ActionKeys.SCALE, "Waga",
							Translations.getBundle().getString("TVEExternalDelivery.Waga"), "TenDokument");
				}

			} else {

				if (showMenu)
					actionBar.addButton("Menu", pl.com.galnolix.pcpos7.application.main.ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");

				// Zamknij
				key = getCancelKey();
				buttonBar.bind(key, "Zamknij");

				String v = showShortcuts() ? key.d() + " " : "";
				actionBar.addButton(v + Translations.getBundle().getString("TVEExternalDelivery.Zamknij"), pl.com.galnolix.pcpos7.application.main.ActionKeys.CANCEL, "Zamknij",
						Translations.getBundle().getString("TVEExternalDelivery.Zamknij"), "TenDokument");

				// Akceptuj
				key = getSaveKey();
				// Accept is bound to the save key, so that key saves in editable mode and accepts
				// in accept mode.
				buttonBar.bind(key, "Akceptuj");
				v = showShortcuts() ? key.d() + " " : "";
				actionBar.addButton(v + Translations.getBundle().getString("TVEInventory.Akceptuj"), pl.com.galnolix.pcpos7.application.main.ActionKeys.CONFIRM, "Akceptuj",
						Translations.getBundle().getString("TVEInventory.Akceptuj"), "TenDokument");

			}

		} else {

			if (editable) {

				if (showMenu)
					actionBar.addButton("Menu", pl.com.galnolix.pcpos7.application.main.ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");

				// zapis
				key = getSaveKey();
				buttonBar.bind(key, "Zapis");
				String v = showShortcuts() ? key.d() + " " : "";
				actionBar.addButton(v + Translations.getBundle().getString("TVEExternalDelivery.Zapis"), pl.com.galnolix.pcpos7.application.main.ActionKeys.CONFIRM, "Zapis",
						Translations.getBundle().getString("TVEExternalDelivery.Zapis"), "TenDokument");

				// anuluj
				key = getCancelKey();
				buttonBar.bind(key, "Anuluj");
				v = showShortcuts() ? key.d() + " " : "";
				actionBar.addButton(v + Translations.getBundle().getString("TVEExternalDelivery.Anuluj"), pl.com.galnolix.pcpos7.application.main.ActionKeys.CANCEL, "Anuluj",
						Translations.getBundle().getString("TVEExternalDelivery.Anuluj"), "TenDokument");

				// data wystawienia
				key = getIssueDateKey();
				buttonBar.bind(key, "DataWystawienia");
				v = showShortcuts() ? key.d() + " " : "";
				actionBar.addButton(v + Translations.getBundle().getString("TVEExternalDelivery.Data_Wystawienia"), pl.com.galnolix.pcpos7.application.main.ActionKeys.DATE, "DataWystawienia",
						Translations.getBundle().getString("TVEExternalDelivery.Data_Wystawienia"), "TenDokument");

				// dodanie towaru z panelu
				key = getAddProductKey();
				buttonBar.bind(key, "AddProductFromPanel");
				v = showShortcuts() ? key.d() + " " : "";
				// This button's label is a literal string, not a bundle lookup like the other
				// labels.
				actionBar.addButton(v + "Wybierz z paneli", pl.com.galnolix.pcpos7.application.main.ActionKeys.PANEL, "AddProductFromPanel", "Panel", "TenDokument");

				// usun pozycje
				key = getDeleteRowKey();
				buttonBar.bind(key, "UsunPozycje");
				v = showShortcuts() ? key.d() + " " : "";
				actionBar.addButton(v + Translations.getBundle().getString("TVEExternalDelivery.Usun_pozycje"), pl.com.galnolix.pcpos7.application.main.ActionKeys.DELETE, "UsunPozycje",
						Translations.getBundle().getString("TVEExternalDelivery.Usun_pozycje"), "TenDokument");

				// The import-from-reader button depends on hasInventoryImport, while the file
				// import below is added in every editable layout.
				if (hasInventoryImport) {
					// ImportFromInwentaryzator
					key = getImportKey();
					buttonBar.bind(key, "ImportFromInwentaryzator");
					v = showShortcuts() ? key.d() + " " : "";
					actionBar.addButton(v + Translations.getBundle().getString("TVEExternalDelivery.Import_z_inwentaryzatora"), ImportIcon.IMPORT, "ImportFromInwentaryzator",
							Translations.getBundle().getString("TVEExternalDelivery.Import_z_inwentaryzatora"), "TenDokument");
				}

				// ImportFromInventoryFile
				key = getImportFileKey();
				buttonBar.bind(key, "ImportFromInventoryFile");
				v = showShortcuts() ? key.d() + " " : "";
				actionBar.addButton(v + Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"), ImportIcon.IMPORT, "ImportFromInventoryFile",
						Translations.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"), "TenDokument");

				// Waga
				if (MessageDialogs.getInstance().isWeightSupportOnDocuments()) {
					key = getWeightKey();
					buttonBar.bind(key, "Waga");
					v = showShortcuts() ? key.d() + " " : "";
					actionBar.addButton(v + Translations.getBundle().getString("TVEExternalDelivery.Waga"), pl.com.galnolix.pcpos7.application.main.ActionKeys.SCALE, "Waga",
							Translations.getBundle().getString("TVEExternalDelivery.Waga"), "TenDokument");
				}

				// komantarz do dokumentu
				key = getCommentKey();
				buttonBar.bind(key, "AddDocComment");
				v = showShortcuts() ? key.d() + " " : "";
				actionBar.addButton(v + Translations.getBundle().getString("TVEExternalDelivery.Komentarz"), pl.com.galnolix.pcpos7.application.main.ActionKeys.COMMENT, "AddDocComment",
						Translations.getBundle().getString("TVEExternalDelivery.Mozliwosc_dodania_komentarza_do_dokumentu"), "TenDokument");

			} else {

				if (showMenu)
					actionBar.addButton("Menu", pl.com.galnolix.pcpos7.application.main.ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");

				// wydruk
				key = getPrintKey();
				buttonBar.bind(key, "Wydruk");
				String v = showShortcuts() ? key.d() + " " : "";
				actionBar.addButton(v + Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), pl.com.galnolix.pcpos7.application.main.ActionKeys.PRINT, "Wydruk",
						Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), "TenDokument");

				// When lotView is set, the read-only layout also gets a LotView button, handled by
				// PanelRefreshAction, which calls showLots.
				if (lotView) {
					key = getLotKey();
					buttonBar.bind(key, "LotView");
					v = showShortcuts() ? key.d() + " " : "";
					actionBar.addButton(v + Translations.getBundle().getString("ADeliveryVisualEditor.Partie"), pl.com.galnolix.pcpos7.application.main.ActionKeys.COMMENT, "LotView",
							Translations.getBundle().getString("ADeliveryVisualEditor.Partie"), "TenDokument");
				}

				// zamknij
				key = getCancelKey();
				buttonBar.bind(key, "Zamknij");
				v = showShortcuts() ? key.d() + " " : "";
				actionBar.addButton(v + Translations.getBundle().getString("TVEExternalDelivery.Zamknij"), pl.com.galnolix.pcpos7.application.main.ActionKeys.CANCEL, "Zamknij",
						Translations.getBundle().getString("TVEExternalDelivery.Zamknij"), "TenDokument");
			}
		}

	}

	@Override
	protected void registerActions(ActionBar actionBar) {

		// Save, cancel and remove are built by DialogFactory and registered under the view's title
		// and print format; the other handlers are registered directly by name with this editor.
		DocumentView2 view = DialogFactory.createSaveAction("Zapis", dialogs, this, logger);
		actionBar.registerAction(view.getTitle(), view.getPrintFormat());

		view = DialogFactory.createCancelAction("Anuluj", dialogs, this);
		actionBar.registerAction(view.getTitle(), view.getPrintFormat());

		actionBar.registerAction("Wydruk", new PrintAction(this));

		actionBar.registerAction("Zamknij", new CloseAction(this));

		view = DialogFactory.createRemoveAction("UsunPozycje", tablePanel, this);
		actionBar.registerAction(view.getTitle(), view.getPrintFormat());

		actionBar.registerAction("ImportFromInwentaryzator", new ImportFromInwentaryzatorAction(this));
		actionBar.registerAction("ImportFromInventoryFile", new ImportFromInventoryFileAction(this));
		actionBar.registerAction("Waga", new WeightEntryAction(this));
		// AcceptDocumentAction later sets accepted and calls switchEditing(false) on this editor
		// after a successful accept.
		actionBar.registerAction("Akceptuj", new AcceptDocumentAction(this));
		actionBar.registerAction("AddDocComment", new AddCommentAction(this));
		actionBar.registerAction("DataWystawienia", new IssueDateAction(this));
		actionBar.registerAction("LotView", new PanelRefreshAction(this));
		actionBar.registerAction("AddProductFromPanel", new AddProductFromPanelAction(this));

	}

	@Override
	protected boolean validateDocument() throws DocumentException {

		/* sprawdzamy czy został podany powód straty */
		if (!super.validateDocument()) {
			return false;
		}

		// When a comment is required but empty, the comment button is clicked programmatically so
		// the user can pick one. If the comment is still empty afterwards, validation stops with a
		// message before the save confirmation is asked.
		if (initialCommentRequired && commentChoice.getText().length() == 0) {
			buttonBar.getButton("AddDocComment").doClick();
			if (commentChoice.getText().length() == 0) {
				dialogs.showInfo(Translations.getBundle().getString("TVEWaste.Blad"), Translations.getBundle().getString("TVEWaste.Komentarz_do_dokumentu_musi_byc_wybrany"));
				return false;
			}
		}

		/* pytamy czy napewno chce zapisać */
		if (dialogs.confirm(Translations.getBundle().getString("TVEDeliveryElementsFactory.Zapis_dokumentu"), Translations.getBundle().getString("TVEDeliveryElementsFactory.Czy_na_pewno_chcesz_zapisac_dokument")) == Answer.NO)
			return false;

		/* wszystko ok */
		return true;
	}

	@Override
	protected void refreshHeader() {
		// Refreshing the header only clears headerForm.
		headerForm.clear();
	}

	@Override
	protected void saveDocument() throws DocumentException {
		/* ustawiamy powód straty */
		v.setComment(commentChoice.getText());
		// The comment is copied into v first so that it is already set when the base save runs.
		super.saveDocument();
	}

	@Override
	public CalendarDate getDocumentInfo() {
		// The issue date serves as this editor's document info.
		return getData().getIssueDate();
	}


	@Override
	protected boolean isSaveEnabled() {
    	// Save availability follows the inherited saveEnabled flag, and isCloseEnabled below
    	// returns the same flag.
    	return saveEnabled ; 
	}

	@Override
	protected boolean isCloseEnabled() {
    	return saveEnabled ; 
	}
	
	@Override
	protected boolean isLotViewEnabled() {
		// Lot view is enabled only when isEditing() is false and lotView is set.
		if ( (!isEditing()) && lotView){
			return true ;
		}
		
    	return false ; 
	}
	

}
