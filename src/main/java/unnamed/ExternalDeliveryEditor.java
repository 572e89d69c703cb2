/*
 * Header editor for an external delivery. It shows the contractor's name, NIP and short name
 * read-only, an optional document number with a button that opens the number dialog, and issue and
 * delivery date pickers. createEditorPanel builds all of this, stores the pickers and contentPanel
 * in fields, and wraps them in a DeliveryEditorView, so getTextFocusField, refreshValues and
 * getValue need it to have run. The date text fields join the focus cycle that EnterKeyListener
 * advances. Closing goes through ContractCloseHandler, which checks the editor's lock first.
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

public class ExternalDeliveryEditor extends DeliveryVisualEditor {

	/**
	 * Holds the contractor's name, read-only; releasing Enter here moves focus onward through
	 * EnterKeyListener.
	 */
	private JTextField documentNumberField;
	private JTextField nipField;
	private JTextField shortNameField;
	/**
	 * Package-visible so DeliveryEditorView can enable or disable its spinner and icon button.
	 */
	DateTimePicker deliveryDatePicker;
	DateTimePicker issueDatePicker;	
	/**
	 * Set only by createEditorPanel, and null until then.
	 */
	JPanel contentPanel = null;
	
	/**
	 * Konstruktor.
	 */
	ExternalDeliveryEditor(final DocumentEvent contract, DocumentData type,
			DocumentParams params, DocumentView documents, boolean selectable,
			ActionBar actionBar, DocumentState state, ButtonBar buttonBar) {
		// The fixed flags, empty array and null are passed to the superclass, which defines their
		// meaning.
		super(contract, type, params, documents, selectable, actionBar,
				state, false, true, false, buttonBar, new String[0], false,
				null, true);
	}

	@Override
	protected PanelProvider createEditorPanel(boolean editable) {
		// Filled with the contractor's name, not a document number, and made read-only.
		this.documentNumberField = this.createField(200);
		ComponentStyler.applyStyle(this.documentNumberField);
		this.documentNumberField.setText(this.getDocument().getContractor()
				.getName());
		this.documentNumberField.setEditable(false);


		// The number field itself, which only DocumentNumberListener fills.
		final JTextField field = this.createField(200);
		
		final JLabel numerLabel = new JLabel(Translations.getBundle().getString("ADeliveryVisualEditor.Numer_dokumentu")+": ");
		
		JButton numberButton = new JButton("...");
		// Width is buttonSize*3/2 in integer arithmetic, so a size of 40 gives 60 by 40, and 41
		// gives 61.
		numberButton.setPreferredSize(new Dimension(this.buttonSize*3/2,this.buttonSize));
		numberButton.setFocusable(false);

		// When the number cannot be edited, the button, field and label are hidden, and they are
		// also left out of ourPanel2 below.
		if(!this.getDocument().isNumberEditable()) {
			numberButton.setVisible(false);
			field.setVisible(false);
			numerLabel.setVisible(false);
		}
		
		numberButton.addActionListener(new DocumentNumberListener(this, field));
	
		JPanel kolPanel = new JPanel(new SpringLayout());
		kolPanel.add(field);
		kolPanel.add(numberButton);

		SpringLayoutUtils.makeCompactGrid(kolPanel, 1, 2, 1, 1, 1, 1);

		final JLabel kontrahentLabel = new JLabel(Translations.getBundle().getString("TVEExternalDelivery.Kontrahent")+": ");
		
		final JLabel nipLabel = new JLabel(Translations.getBundle().getString("TVEExternalDelivery.NIP")+":");
		this.nipField = this.createField(5);
		this.nipField.setText(this.getDocument().getContractor().getNip());
		this.nipField.setEditable(false);	
		this.nipField.setFocusable(false);

		this.documentNumberField.addKeyListener(new EnterKeyListener(this));
		
		final JLabel nameLabel = new JLabel(Translations.getBundle().getString("ADeliveryVisualEditor.Nazwa_skrocona"));
		nameLabel.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 5));
		this.shortNameField = this.createField(200);
		this.shortNameField.setText(this.getDocument().getContractor().getShortName());
		this.shortNameField.setEditable(false);
		this.shortNameField.setFocusable(false);
		JPanel ourPanel2 = new JPanel(new SpringLayout());
		ourPanel2.add(kontrahentLabel);
		ourPanel2.add(this.documentNumberField);
		ourPanel2.add(nipLabel);

		JPanel addressNipPanel = new JPanel(new SpringLayout());
		addressNipPanel.add(this.nipField);
		addressNipPanel.add(nameLabel);
		addressNipPanel.add(this.shortNameField);
		// NIP, short-name label and short name form one row, placed as the fourth cell of
		// ourPanel2.
		SpringLayoutUtils.makeCompactGrid(addressNipPanel, 1, 3, 1, 1, 1, 1); 

		ourPanel2.add(addressNipPanel);
		// Adding the number row only when it is editable keeps ourPanel2's cell count even.
		if(this.getDocument().isNumberEditable()) {
		ourPanel2.add(numerLabel);
		ourPanel2.add(kolPanel);}
		// Rows are count/2 over 2 columns: an editable number gives 6 cells and 3 rows, otherwise
		// 4 cells and 2 rows.
		SpringLayoutUtils.makeCompactGrid(ourPanel2, ourPanel2.getComponentCount() / 2, 2, 10, 4, 10,
				10);
		
		final JLabel issueDateLabel = new JLabel(Translations.getBundle().getString("TVEContract.Data_wystawienia"));
		this.issueDatePicker = new DateTimePicker(this.appContext);
		this.issueDatePicker.setType(DisplayMode.Date);
		// The document must be ContractData here, or the cast throws ClassCastException.
		this.issueDatePicker.setDate(((ContractData)this.getDocument()).getIssuedOn());

		this.registerButton(this.issueDatePicker.getIconButton());
		((JSpinner.DefaultEditor)this.issueDatePicker.getSpinner().getEditor()).getTextField().setBorder(
				BorderFactory.createCompoundBorder(null,  
	                    BorderFactory.createLineBorder(Color.white, 2)));
		ComponentStyler.applyStyle(((JSpinner.DefaultEditor)this.issueDatePicker.getSpinner().getEditor()).getTextField());
		
		((JSpinner.DefaultEditor)this.issueDatePicker.getSpinner().getEditor()).getTextField().addKeyListener(new ContractDateKeyListener(this));
		
		final JLabel deliveryDateLabel = new JLabel(Translations.getBundle().getString("TVEContract.Data_dostawy"));
		this.deliveryDatePicker = new DateTimePicker(this.appContext);
		this.deliveryDatePicker.setType(DisplayMode.Date);
		this.deliveryDatePicker.setDate(((ContractData)this.getDocument()).getDeliveredOn());
		
		this.registerButton(this.deliveryDatePicker.getIconButton());
		((JSpinner.DefaultEditor)this.deliveryDatePicker.getSpinner().getEditor()).getTextField().setBorder(
				BorderFactory.createCompoundBorder(null,  
	                    BorderFactory.createLineBorder(Color.white, 2)));
		ComponentStyler.applyStyle(((JSpinner.DefaultEditor)this.deliveryDatePicker.getSpinner().getEditor()).getTextField());
		
		((JSpinner.DefaultEditor)this.deliveryDatePicker.getSpinner().getEditor()).getTextField().addKeyListener(new DeliveryDateKeyListener(this));

		final JPanel issuePanel = new JPanel(new SpringLayout());
		
		JPanel ourPanel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		ourPanel4.add(issueDateLabel);
		ourPanel4.add(this.issueDatePicker);
		JPanel ourPanel5 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		ourPanel5.add(deliveryDateLabel);
		ourPanel5.add(this.deliveryDatePicker);
		
		issuePanel.add(ourPanel4);
		issuePanel.add(ourPanel5);
		// Issue date joins the focus cycle before delivery date, so Enter moves from the first to
		// the second.
		this.focusCycle.addField(((JSpinner.DefaultEditor)this.issueDatePicker.getSpinner().getEditor()).getTextField());
		this.focusCycle.addField(((JSpinner.DefaultEditor)this.deliveryDatePicker.getSpinner().getEditor()).getTextField());
		
		SpringLayoutUtils.makeCompactGrid(issuePanel, 1, 2, 5, 5, 5, 5);
	
		final JPanel rightPanel  = new JPanel(new BorderLayout());
		// The blank label at WEST leaves the date panel at the right edge.
		rightPanel.add(issuePanel,BorderLayout.EAST);
		rightPanel.add(new JLabel(" "),BorderLayout.WEST);
		
		final JPanel leftPanel = new JPanel(new SpringLayout());
		leftPanel.add(ourPanel2);
		SpringLayoutUtils.makeCompactGrid(leftPanel, leftPanel.getComponentCount(), 1, 0, 0, 0, 0);
		
		this.contentPanel = new JPanel(new SpringLayout());
		this.contentPanel.add( rightPanel );
		this.contentPanel.add( leftPanel );
		// Stacks rightPanel above leftPanel in one column, with rows equal to the component count,
		// here 2.
		SpringLayoutUtils.makeCompactGrid( this.contentPanel, this.contentPanel.getComponentCount(), 1, 0, 0, 0, 0 );
		
		// Matches DeliveryEditorView.setEditable(false); the returned view can later re-enable the
		// same components.
		if(!editable) {
			this.issueDatePicker.getSpinner().setEnabled(false);
			this.issueDatePicker.getIconButton().setEnabled(false);
			this.deliveryDatePicker.getSpinner().setEnabled(false);
			this.deliveryDatePicker.getIconButton().setEnabled(false);
		}
		
		
		return new DeliveryEditorView(this);
	}

	@Override
	protected PanelProvider createEmptyPanel(boolean showSpecialPrice) {
		
		return null;
	}

	@Override
	protected Component getTextFocusField() {
		
		// issueDatePicker is null until createEditorPanel has run.
		return ((JSpinner.DefaultEditor)this.issueDatePicker.getSpinner().getEditor()).getTextField();
	}

	@Override
	protected void configureButtons(ActionBar actionBar, boolean isFinal,
			ButtonBar buttonBar, boolean hasLeft) {

		// A final document hides the close button and gets no close action. Otherwise a close
		// button on DOCUMENT_CLOSE_KEY is added, and its shortcut text prefixes the close action's
		// label. Either way, the menu action is added only when hasLeft is true.
		if (isFinal) {
			if(hasLeft)
				actionBar.addAction("Menu", ActionKeys.MENU,"pierwsza", "Menu", "TenDokument");
			buttonBar.hideButton("Zamknij");
		} else {
			buttonBar.addButton(MainConstants.DOCUMENT_CLOSE_KEY, "Zamknij");
			if(hasLeft)
				actionBar.addAction("Menu", ActionKeys.MENU,"pierwsza", "Menu", "TenDokument");
			actionBar.addAction(buttonBar.getShortcutText("Zamknij") +"Zamknij", ActionKeys.CLOSE,"Zamknij", "Zamknij", "TenDokument");
		}
		
	}

	@Override
	protected void registerCloseAction(ActionBar actionBar) {

		// Closing is routed through ContractCloseHandler, which does nothing while the lock is
		// held.
		actionBar.setHandler("Zamknij", new ContractCloseHandler(this));		
	}


	@Override
	protected boolean acceptsRow(int ruchamount, ColumnType productid) {
		
		// Every row is rejected, whatever the amount or column.
		return false;
	}
	
	@Override
	public Component getFocusComponent() {
		
		return null;
	}

	@Override
	public void onRefresh(boolean complete) {

	}

	
	@Override
	protected void refreshValues() {

            // Reloads both pickers from the document; the pickers must already exist.
            this.deliveryDatePicker.setDate(this.getDocument().getDeliveryDate());
            this.issueDatePicker.setDate(this.getDocument().getIssueDate());
	}

	@Override
	public CalendarDate getValue() {
		// The editor's value is the issue date currently shown.
		return this.issueDatePicker.getDate();
	}

	@Override
	CellEditor findRowEditor(ColumnType id) {
		
		return null;
	}

	@Override
	protected String getDocumentKind() {
		return "Contract";
	}

	@Override
	public Component getDefaultComponent () {
	    return null;
	}

}
