/*
 * Acceptance form for an external delivery correction, built on the delivery visual editor.
 * createMainPanel builds a header with the supplier name and NIP, an optional document number
 * field with a picker button, and issue and delivery date pickers. It then returns a PanelHandle
 * over that header. Table cells are never editable, and count and price columns are colored by
 * comparing expected with actual values. setupButtons and setupActions wire the named actions to
 * their callbacks. Saving first writes both picker dates into the document and then asks for an
 * extra confirmation.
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
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

public class ExternalDeliveryCorrectionAcceptationForm extends DeliveryVisualEditor {

	ExternalDeliveryCorrectionAcceptationForm(final ApplicationFrame context, DocumentData document, DocumentParams params, DocumentView view, 
			boolean canFocusList, ActionBar actions, DocumentState state, 
			ButtonBar buttons, DocumentOptions options) {
		super(context, document, params, view, canFocusList, actions, state, true, true, false, buttons, new String[0], false, options, false);
	}	

	@Override
	public void attach(PanelHost host) {		
		super.attach(host);
	}	

	@Override
	protected PanelProvider createMainPanel(boolean enabled) {		
		supplierField = createTextField(200);
		ComponentStyler.style(supplierField);
		supplierField.setText(getDocument().getSupplier().getName());
		supplierField.setEditable(true);		
		
			
		supplierButton = new JButton("...");
		supplierButton.addActionListener(new SupplierButtonListener(this));
		supplierButton.setPreferredSize(new Dimension(30, 20));
		supplierButton.setFocusable(false);
		JPanel p = new JPanel(new SpringLayout());
		p.add(supplierField);
		p.add(supplierButton);
		SpringLayoutUtils.layoutGrid(p, 1, 2, 1, 1, 1, 1);
		
		JLabel supplierLabel = new JLabel(Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Dostawca")+": ");

		JLabel nipLabel = new JLabel(Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.NIP")+":");

		nipField = createTextField(200);
		nipField.setText(getDocument().getSupplier().getNip());
		nipField.setEditable(false);
		nipField.setFocusable(false);
		
		// Enter in the supplier field submits through focusHelper; the listener consumes all other
		// keys.
		supplierField.addKeyListener(new EnterKeyListener2(this));



		JPanel leftPanel = new JPanel(new SpringLayout());
		
		
		final JTextField documentField = createTextField(200);
		JLabel documentLabel = new JLabel(Translations.get().getString("ADeliveryVisualEditor.Numer_dokumentu") + ": ");

		JButton docNumberButton = new JButton("...");
		// The button is 1.5 times buttonSize wide, so a buttonSize of 20 gives a 30 by 20 button.
		docNumberButton.setPreferredSize(new Dimension(buttonSize*3/2, buttonSize));
		docNumberButton.setFocusable(false);
		// When the document hides its number, the label, field and button are hidden but still
		// added to the layout.
		if (!getDocument().isNumberVisible()) {
			docNumberButton.setVisible(false);
			documentField.setVisible(false);
			documentLabel.setVisible(false);
		}
		docNumberButton.addActionListener(new DocumentNumberButtonListener(this, documentField));
		

		
		JPanel docNumberPanel = new JPanel(new SpringLayout());
		docNumberPanel.add(documentField);
		docNumberPanel.add(docNumberButton);
		SpringLayoutUtils.layoutGrid(docNumberPanel, 1, 2, 1, 1, 1, 1);

		
		
		/*
		 * Dodanie komponentów do panelu informacji o dostawcy.
		 * */
		leftPanel.add(supplierLabel);
		leftPanel.add(p);
		leftPanel.add(nipLabel);
		leftPanel.add(nipField);
		leftPanel.add(documentLabel);
		leftPanel.add(docNumberPanel);
		// leftPanel gets exactly six components: label then field for supplier, NIP and document
		// number. This matches the 3 and 2 passed to layoutGrid.
		SpringLayoutUtils.layoutGrid(leftPanel, 3, 2, 10, 10, 10, 10);
		
		// set document data to visual representation
		supplierButton.setEnabled(false);
		// Runs after the supplier field was first made editable. The field ends read-only and
		// unfocusable, and both text fields are refilled from the document's supplier.
		supplierField.setEditable(false);
		supplierField.setFocusable(false);
		supplierField.setText(getDocument().getSupplier().getName());
		nipField.setText(getDocument().getSupplier().getNip());
		
		
		
		/*
		 * Panel przeznaczony do wstawienia komponentów związanych z datami dokumentu.
		 * */
		// Document date
		JLabel issueDateLabel = new JLabel(Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Data_wystawienia") + ": ");//Data wystawienia: 
		// Each date picker's calendar button is registered with addComponent. Its editor text
		// field gets a white 2-pixel border, the shared styling and a date-specific key listener.
		issueDateSpinner = new DateTimePicker(dialogs);	
		issueDateSpinner.setType(DisplayMode.Date);
		issueDateSpinner.setDate(getDocument().getIssueDate());
		addComponent(issueDateSpinner.getCalendarButton());
		
		//Granica między polem editowalnym (biail), a resztą komponentu.
		((JSpinner.DefaultEditor)issueDateSpinner.getSpinner().getEditor()).getTextField().setBorder(
				BorderFactory.createCompoundBorder(null, 
						BorderFactory.createLineBorder(Color.white, 2)));

		ComponentStyler.style(((JSpinner.DefaultEditor)issueDateSpinner.getSpinner().getEditor()).getTextField());
		((JSpinner.DefaultEditor)issueDateSpinner.getSpinner().getEditor()).getTextField().addKeyListener(new IssueDateKeyListener(this));
		
		// Delivery date
		JLabel deliveryDateLabel = new JLabel(Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Data_dostawy") + ": ");
		deliveryDateSpinner = new DateTimePicker(dialogs);
		deliveryDateSpinner.setType(DisplayMode.Date);
		deliveryDateSpinner.setDate(getDocument().getDeliveryDate());		
		addComponent(deliveryDateSpinner.getCalendarButton());
		
		((JSpinner.DefaultEditor)deliveryDateSpinner.getSpinner().getEditor()).getTextField().setBorder(
				BorderFactory.createCompoundBorder(null, 
						BorderFactory.createLineBorder(Color.white, 2)));

		ComponentStyler.style(((JSpinner.DefaultEditor)deliveryDateSpinner.getSpinner().getEditor()).getTextField());
		((JSpinner.DefaultEditor)deliveryDateSpinner.getSpinner().getEditor()).getTextField().addKeyListener(new DeliveryDateKeyListener(this));
		
		
		JPanel datesGrid = new JPanel(new SpringLayout());
		
		// Issue date panel
		JPanel issueDatePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		issueDatePanel.add(issueDateLabel);
		issueDatePanel.add(issueDateSpinner);
		// Delivery date panel
		JPanel deliveryDatePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		deliveryDatePanel.add(deliveryDateLabel);
		deliveryDatePanel.add(deliveryDateSpinner);
		// Add panels
		datesGrid.add(issueDatePanel);
		datesGrid.add(deliveryDatePanel);		
		SpringLayoutUtils.layoutGrid(datesGrid, 1, 2, 5, 5, 5, 5);	
		
		
		
		/*
		 * Panele, na których rozrzucono elementy.
		 * */
		datesPanel = new JPanel(new BorderLayout());
		datesPanel.add(datesGrid, BorderLayout.EAST);	
		datesPanel.add(new JLabel(" "), BorderLayout.WEST);
		
		
		
		
		supplierPanel = new JPanel(new BorderLayout());
		supplierPanel.add(leftPanel, BorderLayout.WEST);
		supplierPanel.add(new JLabel(" "), BorderLayout.EAST);
		
		mainPanel = new JPanel(new SpringLayout());	
		
		mainPanel.add(datesPanel);
		mainPanel.add(supplierPanel);

		// One column with as many rows as components: dates on top, supplier below.
		SpringLayoutUtils.layoutGrid(mainPanel, mainPanel.getComponentCount(), 1, 0, 0, 0, 0);

		
		if (!enabled) {
			// PanelHandle.lockFields later toggles these same four controls.
			issueDateSpinner.getSpinner().setEnabled(false);
			issueDateSpinner.getCalendarButton().setEnabled(false);
			deliveryDateSpinner.getSpinner().setEnabled(false);
			deliveryDateSpinner.getCalendarButton().setEnabled(false);
		}


		// Only the two date editors are registered with focusHelper, issue date first.
		focusHelper.register(((JSpinner.DefaultEditor)issueDateSpinner.getSpinner().getEditor()).getTextField());
		focusHelper.register(((JSpinner.DefaultEditor)deliveryDateSpinner.getSpinner().getEditor()).getTextField());
		setCommandsEnabled(false);
		return new PanelHandle(this);
	}

	@Override
	public Component getLeftComponent() {		
		// There are no side components; both sides return null, as does createSidePanel.
		return null;
	}

	@Override
	public Component getRightComponent() {		
		return null;
	}

	@Override
	public void setSideEnabled(boolean enabled) {}

	@Override
	protected String getDocumentKind() {		
		return "ExternalDeliveryCorrection";
	}

	@Override
	protected void refreshFields() {
		// Reloads both pickers from the document, so any unsaved picker edits are replaced.
		deliveryDateSpinner.setDate(getDocument().getDeliveryDate());
		issueDateSpinner.setDate(getDocument().getIssueDate());
	}

	@Override
	protected boolean isCellEditable(int row, ColumnType column) {
		// Every cell is read-only, whatever the row or column.
		return false;		
	}	

	@Override
	CellEditor createCellEditor(ColumnType column) {
		// Count columns get a CountColorizer and price columns a PriceColorizer; all other columns
		// get null.
		CellEditor result = null;
		
		if ( column.equals(ColumnType.ORIGINALPRODUCTCOUNT) || column.equals(ColumnType.PRODUCTCOUNT) )
			result = new CountColorizer(this);
		
		if ( column.equals(ColumnType.ORGINALPRICENETTO) || column.equals(ColumnType.PRICENETTO) )
			result = new PriceColorizer(this);
		
		return result;
	}

	@Override
	protected Component getHelpComponent() {		
		return helpView.getComponent();
	}

	@Override
	protected void setupButtons(ActionBar actions, boolean saving, ButtonBar buttons, boolean withMenu) {		
		// In saving mode the bar offers Zapis and Anuluj, plus Waga when a scale is present, and
		// removes Wydruk and Zamknij. Otherwise it offers Zamknij and print, and removes Waga,
		// Zapis and Anuluj.
		if (saving) {
			buttons.add(MainConstants.SAVE, "Zapis");
			buttons.add(MainConstants.CLOSE, "Anuluj");

			if (withMenu)
				actions.add("Menu", ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");

			// Each action label is the button's key text, a space, then the translated action
			// name.
			actions.add(

					buttons.get("Zapis")+" "
							+Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Zapis")
					, ActionKeys.ACCEPT, "Zapis", Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Zapis")
					, "TenDokument");

			actions.add(

					buttons.get("Anuluj")+" "+
							Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Anuluj")
					, ActionKeys.CANCEL, "Anuluj", Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Anuluj")
					, "TenDokument");		

			if (MessageDialogs.getDeviceConfig().isScalePresent()) {
				buttons.add(MainConstants.SCALE, "Waga");
				actions.add(Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Waga")
						, ActionKeys.SCALE, "Waga", Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Waga"), "TenDokument");				
			}

			buttons.remove("Wydruk");
			buttons.remove("Zamknij");
		}
		else {
			if (withMenu) {
				actions.add("Menu", ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");				
			}
			buttons.add(MainConstants.CLOSE, "Zamknij");

			actions.add(Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Wydruk_Dokumentu")
					, ActionKeys.PRINT, "Wydruk", Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Wydruk_Dokumentu")
					, "TenDokument");			
			actions.add(
					buttons.get("Zamknij")+" "+
							Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Zamknij")
					, ActionKeys.CANCEL, "Zamknij", Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Zamknij")
					, "TenDokument");

			buttons.remove("Waga");
			buttons.remove("Zapis");
			buttons.remove("Anuluj");		

		}		
	}


	@Override
	protected void setupActions(ActionBar actions) {
		// These five names are the same strings setupButtons uses for buttons and actions.
		actions.add("Waga", new ItemQuantitySetter(this));
		actions.add("Zapis", new SaveCallback(this));
		actions.add("Anuluj", new CancelCallback(this));
		actions.add("Wydruk", new PrintCallback(this));
		actions.add("Zamknij", new CloseCallback(this));
	}

	@Override
	protected PanelProvider createSidePanel(boolean enabled) {		
		return null;
	}

	@Override
	public CalendarDate getSelectedIssueDate() {		
		// Read from the picker, so an unsaved edit is returned before saveDates runs.
		return issueDateSpinner.getDate();
	}

	@Override
	protected void saveDates() throws DocumentException {
		// If setting the delivery date throws, the issue date is not written.
		getDocument().setDeliveryDate(deliveryDateSpinner.getDate());
		getDocument().setIssueDate(issueDateSpinner.getDate());
	}

	@Override
	protected boolean confirmSave() throws DocumentException {
		// The base check runs first. After that, only an explicit NO in the dialog cancels the
		// save.
		if (!super.confirmSave()) return false;
		
		if (dialogs.ask(Translations.get().getString("TVEDeliveryElementsFactory.Zapis_dokumentu"), 
				Translations.get().getString("TVEDeliveryElementsFactory.Czy_na_pewno_chcesz_zapisac_dokument")) == Answer.NO)
			return false;
		
		return true;
	}
	
	private JPanel datesPanel;
	private JPanel supplierPanel;
	/**
	 * Package-private because PanelHandle reads this panel and both pickers directly.
	 */
	JPanel mainPanel;	
	DateTimePicker issueDateSpinner;
	DateTimePicker deliveryDateSpinner;
	private JTextField supplierField;
	private JTextField nipField;
	private JButton supplierButton;
}
