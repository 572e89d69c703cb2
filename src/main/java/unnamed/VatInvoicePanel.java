/*
 * Swing editor panel for a VAT invoice, which is either built from an open receipt or standalone,
 * and is laid out as rows of label, value and action button. The constructor keeps the starting
 * recipient, payer and comment. It also fills paymentOptions and the payment combo from one
 * filtered list, so a combo index is also an index into paymentOptions. buildLayout places the
 * fields and attaches this class as action listener before any handler runs. Customer, payer,
 * address, remark, payment-form and day changes go through modal dialogs shown by parent and are
 * written into the shared InvoiceDocument; save and reprint validate, store, print and close.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.cardpayment.ECardPaymentException;
import pl.com.galnolix.cardpayment.ICardPaymentEditor;
import pl.com.galnolix.cardpayment.TCardPaymentFactory;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;
import pl.com.galnolix.pcpos7.application.main.Permissions;
import pl.com.galnolix.pcpos7.application.main.PosApplication;
import pl.com.galnolix.pos72db.ConfigParam;

/**
 * Implements ActionListener so that one actionPerformed method can dispatch clicks from the days
 * button, payment combo, cash button, remark button and payment-form button by comparing the event
 * source.
 */
public class VatInvoicePanel extends InvoiceEditorPanel implements ConfigPanel, ActionListener
{
	/**
	 * Set at the end of save and reprint once they get past validation and dialogs; while true,
	 * later save and reprint calls return at once, whereas their early returns leave it false so
	 * the user can try again.
	 */
	private boolean finished = false;
	
	
	////////////////////
	//Pola
	////////////////////

	int commentIndex = -1;
	/**
	 * Index of the chosen payment form in paymentOptions and paymentModel; stays -1 until
	 * selectDocumentPaymentForm, presetPaymentMethod or selectPaymentForm sets it.
	 */
	int paymentIndex = -1;
	
	/**
	 * Remark choices given to the constructor; save and reprint select the current remark text in
	 * it and store its selected text as the document comment.
	 */
	TextListModel remarkModel = null;
	/**
	 * List model of payment-form names for the selection dialog; it is built in
	 * selectDocumentPaymentForm after that method's early return for a document with no payment
	 * form, and presetPaymentMethod and selectPaymentForm read it afterwards.
	 */
	private TextListModel paymentModel = null;

	/**
	 * When true, validateInvoice refuses to go on until the remark holds non-blank text.
	 */
	private boolean commentRequired = false;

	InvoiceDocument document = null;

	/**
	 * Entries of this list are the source of the offered payment forms, and its transaction key is
	 * passed to every document.setPayment call.
	 */
	PaymentList paymentList = null;
	/**
	 * Forms offered in the combo in the same order as its items, so
	 * paymentOptions[paymentCombo.getSelectedIndex()] is the chosen form; replaced on each
	 * loadPaymentForms call.
	 */
	private PaymentForm[] paymentOptions = null;

	/**
	 * Set by save just before the panel closes after a completed save, and read through isSaved.
	 */
	private boolean saved = false;

	/**
	 * Notified by onClose and after a customer change so the owner can refresh its view of the
	 * receipt.
	 */
	ChangeListener listener = null;	

	/**
	 * Customer key the receipt had when the invoice was started, or null; onClose compares it with
	 * the receipt's current customer to decide between removing and restoring a customer.
	 */
	private ItemKey originalCustomer = null;
	/**
	 * Key passed to the receipt's customer order in onClose to select the original customer again
	 * when it is restored.
	 */
	private String customerKey = null;
	/**
	 * Current shop read in the constructor; it stays null if that lookup throws, and it supplies
	 * seller data in buildLayout and the terminal settings for card payments.
	 */
	ShopInfo terminalConfig = null;

	/**
	 * Copy of the newDocument flag; when false, buildLayout writes the shop's seller name and
	 * address into the document.
	 */
	private boolean editMode = false;
	
	////////////////////
	//Konstruktor
	////////////////////
	
	public VatInvoicePanel( MainAppFrame parent,
			                InvoiceDocument document,
							boolean printed,						
							String title,
							boolean newDocument,
							String[] remarkOptions,
							boolean remarkRequired,						
							ChangeListener listener,
							ItemKey originalCustomer,
							String customerKey,
							PaymentList paymentList )
	{
		// The remaining state is set here, before buildLayout can run, because layout and the
		// handlers read the document, listener and payment list.
		super( parent, false, printed, newDocument, title  );
		
		this.document = document;
		this.remarkModel = new StringListModel( this, remarkOptions );
		this.commentRequired = remarkRequired;
		this.listener = listener;
		this.originalCustomer = originalCustomer;
		this.customerKey = customerKey;
		this.paymentList = paymentList;
		this.editMode = newDocument;
		
		// For a new document the starting comment and the recipient and payer keys and selection
		// copies are kept; editCustomerData and changePayer compare against them to decide whether
		// detail fields must be cleared, and a null selected key leaves the stored key untouched.
		if(newDocument){
			remark = document.getComment();
			
			if(document.getRecipientOrder().getSelectedKey() != null)
			{
				originalCustomerKey = document.getRecipientOrder().getSelectedKey();
			}
			
			originalCustomerData = document.getRecipientOrder().getSelectionCopy();
			
			if(document.getPayerOrder().getSelectedKey() != null)
			{
				originalPayerKey = document.getPayerOrder().getSelectedKey();
			}
			
			originalPayerData = document.getPayerOrder().getSelectionCopy();
		}
		
		// Payment forms are loaded here and again after each customer change in changeCustomer,
		// and each load also recomputes paymentsValid.
		loadPaymentForms( document, paymentList );		
		
		// A failure to read the current shop is only logged; terminalConfig then stays null.
		try{
			terminalConfig = PosApplication.getDataStore().getShops().getCurrent();
		} catch( CashierException ex ){
			PosApplication.getLogger().log( Level.SEVERE, ex.getMessage());	
		}
	}

	/**
	 * True for a document of the split-payment type, or for any document whose total is above
	 * 15000; for example a total of 15000.01 gives true, while exactly 15000 gives false because
	 * compare must return more than zero.
	 */
	private boolean isSplitPayment(){
		
		boolean splitedPayment = false;
		
		if(document.getTypeId() == DocumentType.tdFakturaVatSplitPayment.getId() || 
		   document.getTotal().compare( Amounts.parse("15000") ) > 0){
			splitedPayment = true;
		}
		
		return splitedPayment;
	}
	
	/**
	 * Copies the usable receipt payment forms into the combo: for split payment only
	 * money-transfer forms are kept and the allowed-id filter is not consulted, otherwise
	 * transfer, cash, card and credit forms pass when the filter is empty or contains the form's
	 * id.
	 */
	private void loadPaymentForms(InvoiceDocument document, PaymentList receiptPaymentList)
	{
		ArrayList<String> vatInvoicePaymentsNames = new ArrayList<String>();
		ArrayList<PaymentForm> vatInvoicePayments = new ArrayList<PaymentForm>();

		try
		{
			// An empty filter set means that no payment form is restricted.
			Set<Integer> filter = document.getAllowedPaymentFormIds();

			for(int i = 0; i < receiptPaymentList.size(); ++i)
			{
			    PaymentForm form = receiptPaymentList.getEntry(i).getForm();

				if(isSplitPayment())
				{
				
					switch (form.getKind()){
					
						case MONEY_TRANSFER:
							vatInvoicePaymentsNames.add(form.getName());
							vatInvoicePayments.add(form);
						
						default:
							
							break;
					}
				}
				else
				{
					switch (form.getKind())
					{
						case MONEY_TRANSFER:
						case CASH:
						case CARD:
						case CREDIT:
						{
							// The filter holds integer ids, so the form key is turned into an id
							// through KeyFactory before the lookup.
							int formId = KeyFactory.getInstance().toId(form.getKey());
							if(filter.size() == 0 || filter.contains(formId))
							{
							    vatInvoicePaymentsNames.add(form.getName());
							    vatInvoicePayments.add(form);
							}
							break;
						}
						default:
							break;
					}
				}
			}
		}
		catch(Exception ex)
		{
			// A failure while filtering is printed, and the forms gathered up to that point are
			// still installed below.
			ex.printStackTrace();
		}

		// Both arrays come from the same loop, so combo position i and paymentOptions[i] always
		// refer to the same form.
		this.paymentOptions = vatInvoicePayments.toArray(new PaymentForm[vatInvoicePayments.size()]);
		String[] paymentStrings = vatInvoicePaymentsNames.toArray(new String[vatInvoicePaymentsNames.size()]);
		paymentCombo.setModel(new DefaultComboBoxModel<String>(paymentStrings));
		
		// A split-payment invoice with no transfer form shows an error and leaves paymentsValid
		// false, which makes checkBeforeSave stop with an error.
		paymentsValid = true;
		if(isSplitPayment() && vatInvoicePayments.size() == 0){
			parent.showError("Brak formy p\u0142atno\u015bci przelew", "Brak formy p\u0142atno\u015bci przelew. Faktura z podzielon\u0105 p\u0142atno\u015bci\u0105 mo\u017ce by\u0107 zapisana tylko z form\u0105 p\u0142atno\u015bci: przelew.");
			paymentsValid = false;
		}
	}

	////////////
	// onClose
	////////////
	
	@Override
	public void onClose( boolean aCommit ) throws DocumentListException {		 
		
		// Only an invoice made from a receipt has a receipt customer to reset; a standalone
		// document is cancelled in the else branch instead.
		try {
			if( document.getReceiptEditor() != null) {			
				boolean reloadReceipt   = false;
				
				ItemKey currentCustomerKey = null;
				TransportOrder vatInvoiceCustomer = document.getReceiptEditor().getCustomerOrder();
				
				if(vatInvoiceCustomer.getSelection() != null)
				{
					currentCustomerKey = vatInvoiceCustomer.getSelection().getKey();
				}
				
				// Remove case: the receipt had no customer when the invoice started but has one
				// now, for example one chosen in this window.
				boolean isRemoveRequested = (originalCustomer == null && currentCustomerKey != null);
				
				if(isRemoveRequested)
				{
					// A NO answer throws DocumentListException, which the catch below rethrows to
					// the caller instead of printing it.
					if( parent.ask( "Uwaga", "Wyj\u015bcie z tego okna spowoduje usuni\u0119ci\u0119 wskazanego odbiorc\u0119, a wraz z nim zostan\u0105 skasowane warunki udzielania rabat\u00f3w. Czy potwierdzasz wyj\u015bcie ? " ) == Answer.YES) 
					{
						PosApplication.getLogger().log( Level.WARNING, "Wyj\u015bcie z okna faktury, bez zapisu dokumentu. U\u017cytkownik potwierdzi\u0142 skasowanie warunk\u00f3w rabatowych w oparciu o wybranego kontrahenta, " );
					}
					else 
					{
						throw new DocumentListException("U\u017cytkownik nie zrezygnowa\u0142 z zapisania paragonu jako faktury VAT");
					}	
				}
				
				// Restore case: both keys exist and differ, so the receipt's customer was replaced
				// while the invoice was open; equal keys or a null current key reset nothing.
				boolean isRestoreRequested = (originalCustomer != null && currentCustomerKey != null && originalCustomer.compare(currentCustomerKey) != 0);
								
				if(isRestoreRequested)
				{
					// nastapi proba przywrocenia rabatow
					
					if( parent.ask( "Uwaga", "Po wyj\u015bciu z tego okna nast\u0105pi pr\u00f3ba przywr\u00f3cenia rabat\u00f3w dla odbiorcy sprzed wybrania faktury."
							 										     + "Odzworowanie dok\u0142adnych rabat\u00f3w dla pierwotnego odbiorcy mo\u017ce nie by\u0107 mo\u017cliwe. Czy potwierdzasz wyj\u015bcie ? " ) == Answer.YES) {
						PosApplication.getLogger().log( Level.WARNING, "Wyj\u015bcie z okna faktury, bez zapisu dokumentu. U\u017cytkownik potwierdza wyj\u015bcie rabaty zostan\u0105 wycofane i nast\u0119pnie naliczone w oparciu o pierwotnego odbiorc\u0119. " );
					}
					else
					{
						throw new DocumentListException("U\u017cytkownik nie zrezygnowa\u0142 z zapisania paragonu jako faktury VAT");
					}	
					
				}
				
				// Both cases clear the filter and selection of the receipt's customer order and
				// reload it before anything is selected again.
				if(isRemoveRequested || isRestoreRequested)
				{
					vatInvoiceCustomer.setFilter("");
					vatInvoiceCustomer.clear();
					vatInvoiceCustomer.reload(true, true);
					
					reloadReceipt = true;
				}
				
				// For a restore with a known key, the receipt is switched to the JakParagon save
				// mode and the original customer is selected by that key.
				if(isRestoreRequested && customerKey != null)
				{
					if(document.getReceiptEditor() != null )
					{
						document.getReceiptEditor().setPresentType(DocumentSaveMode.JakParagon);
					}
					
					vatInvoiceCustomer.select(customerKey, null);
				}
								
				// After a reset the receipt is recalculated, and when it has a fiscal extension
				// its state is restored and a new fiscal context for the receipt is applied.
				if(reloadReceipt)
				{
					document.getReceiptEditor().recalculate();
					
					if(document.getReceiptEditor().getFiscalExtension() != null)
					{
						ReceiptState context = document.getReceiptEditor().getState();							
						document.getReceiptEditor().getFiscalExtension().restoreState(context);
						
						FiscalContext fContext = new FiscalContext( document.getReceiptEditor() );
						document.getReceiptEditor().getFiscalExtension().applyContext( fContext );
					}
				}
				
				// The owner is notified and the order refreshed even when nothing was reset, and
				// then editing of the document is finished.
				listener.onChange();
				vatInvoiceCustomer.refresh(false);
				
				document.finishEditing();
				
			} else {
					document.cancel();
			} 
		} catch (DocumentListException ex) {
			// DocumentListException passes through to the caller; any other exception is printed
			// and the close goes on.
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
	}

	//////////////
	// buildLayout
	//////////////
	
	@Override
	public void buildLayout( PanelHost aHost ) 
	{
		super.buildLayout( aHost );
		
		paymentCombo.setFont(Settings.getDisplayConfig().getValueFont());
		// The days button is wired to this class, so a click reaches editPaymentDays through
		// actionPerformed.
		editDaysButton = parent.createButton(ActionKeys.DEFAULT, buttonStyle);
		editDaysButton.setText(NonFoodMessages.getInstance().getString("TVEInvoice.Ilosc_dni"));
		editDaysButton.bindShortcut(daysButtonBounds.getKeyCode(), keyMap, daysButtonBounds.getDescription());
		editDaysButton.addActionListener(this);
		
		amountTitleLabel.setText( this.amountLabelText );
		amountTitleLabel.setFont( Settings.getDisplayConfig().getValueFont() );
		
		// The recipient name comes from the receipt's customer order when there is one, then from
		// the stored recipient snapshot, and last, for a standalone document, from the recipient
		// itself.
		if( document.getReceiptEditor() != null && document.getReceiptEditor().getCustomerOrder() != null ){
			customerNameField.setText( document.getReceiptEditor().getCustomerOrder().getDisplayName() );
		}
		else if( document.getRecipientSnapshot() != null ){
			customerNameField.setText( document.getRecipientSnapshot().getName());
		}
		else {
			if( document.isStandalone() && document.getRecipient() != null){
				customerNameField.setText( document.getRecipient().getName() );
			}
		}
		
		// The payer name follows the same order: current payer data, then the payer snapshot, then
		// the standalone document's payer.
		if( document.getPayerData() != null ){
			payerNameField.setText( document.getPayerData().getName() );
		}
		else if(document.getPayerSnapshot() != null){
			payerNameField.setText( document.getPayerSnapshot().getName() );
		}
		else {
			if( document.isStandalone() && document.getPayer() != null){
				payerNameField.setText( document.getPayer().getName() );
			}
		}
		
		duplicateCheckBox = new JCheckBox();
		duplicateCheckBox.setSelected( false );		
		
		paidField = new JTextField(20);
		paidField.setText( "" );
		
		// The total is shown only when an amount label text is set and the total is positive; the
		// field is read-only.
		if( this.amountLabelText != null && document.getTotal().isPositive() ){			
			paidField.setText( document.getTotal().format( "0.00" ) );
		}
		
		paidField.setEditable(false);
		paidField.setFont( Settings.getDisplayConfig().getValueFont() );
		
		// Each value cell is a one-column SpringLayout grid of three rows with the value between
		// two blank labels.
		JPanel p = null;
		
		p = new JPanel( new SpringLayout() );
		p.add( new JLabel(" ") );
		p.add( paidField );
		p.add( new JLabel(" ") );
		
		SpringLayoutUtils.makeGrid(p, 3, 1, 0, 0, 0, 0);
		
		// contentPanel takes components in label, value, button triples; makeGrid divides the
		// count by 3 for its rows, so every row must add exactly three components, with blank
		// labels or hidden fields where a cell has nothing to show.
		contentPanel = new JPanel( new SpringLayout() );
			
		contentPanel.add( new JLabel(" ") );
		contentPanel.add( invoicedField );
		contentPanel.add( new JLabel(" ") );
		
		JLabel label = new JLabel( NonFoodMessages.getInstance().getString("TVEInvoice.Kwota_zafakturowana") );
		label.setFont( Settings.getDisplayConfig().getLabelFont() );
			
		contentPanel.add( label );
		contentPanel.add( p );
		contentPanel.add( new JLabel(" ") );
			
		customerNameField.setFont( Settings.getDisplayConfig().getValueFont() );

		// The name field sits in a borderless scroll pane so that long names can scroll inside the
		// cell.
		JScrollPane scrollPane = new JScrollPane( customerNameField );
		scrollPane.setBorder( null );
		
		p = new JPanel( new SpringLayout() );
		p.add( new JLabel(" ") );
		p.add( scrollPane );
		p.add( new JLabel(" ") );
		
		SpringLayoutUtils.makeGrid(p, 3, 1, 0, 0, 0, 0);
	
		label = new JLabel( NonFoodMessages.getInstance().getString("TVEInvoice.Odbiorca") );
		label.setFont( Settings.getDisplayConfig().getLabelFont() );
		
		contentPanel.add( label );
		contentPanel.add( p );
		contentPanel.add( customerButton );

		payerNameField.setFont( Settings.getDisplayConfig().getValueFont() );
		scrollPane = new JScrollPane( payerNameField );
		scrollPane.setBorder( null );
	
		p = new JPanel( new SpringLayout() );
		p.add( new JLabel(" ") );
		p.add( scrollPane );
		p.add( new JLabel(" ") );
		
		SpringLayoutUtils.makeGrid(p, 3, 1, 0, 0, 0, 0);

		// The customer-edit and payer-edit buttons share the single button cell of the payer row.
		JPanel payerButtonPanel = new JPanel(new GridLayout(1,2));
		payerButtonPanel.add(customerEditButton);
		payerButtonPanel.add(payerEditButton);

		label = new JLabel( "P\u0142atnik:" );
		label.setFont( Settings.getDisplayConfig().getLabelFont() );
		
		contentPanel.add( label );
		contentPanel.add( p );
		contentPanel.add( payerButtonPanel );
		
		dueDateLabel = new JLabel( NonFoodMessages.getInstance().getString("TVEInvoice.Termin_platnosci") );		
		
		JLabel until = new JLabel( NonFoodMessages.getInstance().getString("TVEInvoice.Do_dnia"));
		until.setFont(Settings.getDisplayConfig().getLabelFont());
		
		// The due-date cell shows the day count, a connecting label and the resulting date side by
		// side.
		JPanel endDatePanel = new JPanel( new BorderLayout() );		
		daysField.setFont(Settings.getDisplayConfig().getValueFont());
		dueDateField.setFont(Settings.getDisplayConfig().getValueFont());		
		endDatePanel.add( daysField, BorderLayout.WEST );
		endDatePanel.add( until, BorderLayout.CENTER );
		endDatePanel.add( dueDateField, BorderLayout.EAST );
		
		
		JLabel daysLabel = new JLabel(" ");
		JLabel filler9 = new JLabel(" ");

		daysPanel = new JPanel( new SpringLayout() );		
		daysPanel.add( endDatePanel );
		daysPanel.add( new JLabel("") );
		daysPanel.add( filler9 );
		
		SpringLayoutUtils.makeGrid(daysPanel, 3, 1, 0, 0, 0, 0);
		
		// The due date starts at the issue date; updateDueDateRow at the end of this method
		// recomputes it from the day count.
		dueDateField.setDate( document.getIssueDate() );
		daysField.addFocusListener( new DaysFocusListener( this ) );		
		
		label = new JLabel( NonFoodMessages.getInstance().getString("TVEInvoice.Forma_platnosci") );
		label.setFont( Settings.getDisplayConfig().getLabelFont() );
		
		// A selection in the combo reaches onPaymentFormChanged through actionPerformed.
		paymentCombo.addActionListener( this );
		
		JPanel paymentCompo = new JPanel( new SpringLayout() );		
		paymentCompo.add( daysLabel );
		paymentCompo.add( paymentCombo );
		paymentCompo.add( filler9 );		
		
		SpringLayoutUtils.makeGrid(paymentCompo, 3, 1, 0, 0, 0, 0);
		
		contentPanel.add( label );
		contentPanel.add( paymentCompo );
		contentPanel.add( paymentFormButton );

		invoiceTypeLabel = new JLabel( NonFoodMessages.getInstance().getString("TVEInvoice.RodzajFaktury") );
		invoiceTypeLabel.setFont( Settings.getDisplayConfig().getLabelFont() );

		// The invoice type text is chosen by document type id; any other type keeps an empty
		// label.
		invoiceTypeValue = new JLabel( "" );
		if(document.getTypeId() == DocumentType.tdFakturaVatSplitPayment.getId())
		{
			invoiceTypeValue = new JLabel( "Faktura VAT - podzielona p\u0142atno\u015b\u0107" );
			invoiceTypeValue.setFont( Settings.getDisplayConfig().getLabelFont() );
		}
		else if(document.getTypeId() == DocumentType.tdFakturaVatZwykla.getId())
		{
			invoiceTypeValue = new JLabel( "Faktura VAT - zwyk\u0142a" );
			invoiceTypeValue.setFont( Settings.getDisplayConfig().getValueFont() );
		}

		invoiceTypeButton = parent.createButton(ActionKeys.DEFAULT, buttonStyle);
		invoiceTypeButton.setText( NonFoodMessages.getInstance().getString("TVEInvoice.TypFaktury_button") );
		invoiceTypeButton.bindShortcut(typeButtonBounds.getKeyCode(), keyMap, typeButtonBounds.getDescription());

		// A locked invoice type disables the type button and attaches no listener to it.
		if( document.isInvoiceTypeLocked() ) {
			invoiceTypeButton.setEnabled( false );
		} else {
			invoiceTypeButton.setEnabled( true );
			invoiceTypeButton.addActionListener( new InvoiceTypeListener (this) );
		}

		// The document reports its changes through this listener until closePanel sets it to null.
		document.setChangeListener(new DocumentChangeListener(this));

		contentPanel.add( invoiceTypeLabel );
		contentPanel.add( invoiceTypeValue );
		contentPanel.add( invoiceTypeButton );

		addressEditButton.addActionListener(new AddressEditListener(this));
		paymentFormButton.addActionListener(this);

		// Seller name and address from the current shop are written into the document only when
		// the panel was not opened for a new document.
		if(!editMode)
		{
			document.setSellerData( terminalConfig.getSellerName(), terminalConfig.getSellerAddress() );
		}
		
		addressField.setText( document.getDeliveryAddress() );
		addressField.setFont(Settings.getDisplayConfig().getValueFont());			
		
		addressLabel.setFont( Settings.getDisplayConfig().getLabelFont() );
		
		contentPanel.add( addressLabel );
		contentPanel.add( addressField );
		contentPanel.add( addressEditButton );

		paidPanel.add( new JLabel(" ") );
		
		paidPanelField.setFont(Settings.getDisplayConfig().getValueFont());		
		paidPanel.add( paidPanelField );
		paidPanel.add( new JLabel(" ") );		
		SpringLayoutUtils.makeGrid(paidPanel, 3, 1, 0, 0, 0, 0);

		// The cash-paid button is wired to this class, so a click reaches enterCashPaid through
		// actionPerformed.
		paidInCashButton = parent.createButton(ActionKeys.DEFAULT, buttonStyle);
		paidInCashButton.setText("Zap\u0142acono w kasie");
		paidInCashButton.bindShortcut( paidButtonBounds.getKeyCode(), keyMap, paidButtonBounds.getDescription() );
		paidInCashButton.addActionListener( this );

		label = new JLabel( NonFoodMessages.getInstance().getString("TVEDocDescriptions.Komentarz") );
		label.setFont( Settings.getDisplayConfig().getLabelFont() );
		
		p = new JPanel( new SpringLayout() );
		p.add( new JLabel(" ") );
		remarkField.setFont(Settings.getDisplayConfig().getValueFont());		
		p.add( remarkField );
		p.add( new JLabel(" ") );
		
		SpringLayoutUtils.makeGrid(p, 3, 1, 0, 0, 0, 0);
		
		remarkButton.addActionListener( this );
		
		contentPanel.add( label );
		contentPanel.add( p );
		contentPanel.add( remarkButton );

		// The duplicate row appears when copying is allowed or the invoice was already printed:
		// both give a label, checkbox and duplicate button; copying alone puts hidden text fields
		// in the first two cells; printed alone puts an empty label in the button cell.
		if( copyAllowed || printed ) {				
			
			hiddenField1 = new JTextField("");
			hiddenField1.setVisible( false );
			hiddenField2 = new JTextField("");
			hiddenField2.setVisible( false );
			
			if( copyAllowed && printed ) {					
				contentPanel.add( new JLabel( NonFoodMessages.getInstance().getString("TVEInvoice.Wydruk_jako_duplikat") ) );
				contentPanel.add( duplicateCheckBox );
				contentPanel.add( duplicateButton );
			}
			else if( copyAllowed ) {					
				contentPanel.add( hiddenField1 );
				contentPanel.add( hiddenField2 );
				contentPanel.add( duplicateButton );
			}
			else if( printed ) {				
				contentPanel.add( new JLabel( NonFoodMessages.getInstance().getString("TVEInvoice.Wydruk_jako_duplikat") ) );
				contentPanel.add( duplicateCheckBox );
				contentPanel.add( new JLabel("") );					
			}
		}

		// The due-date row is added last; updateDueDateRow later removes it or adds it again, and
		// adding a component that already has a parent moves it to the end, so the row stays the
		// last triple.
		dueDateLabel.setFont( Settings.getDisplayConfig().getLabelFont() );	
		
		contentPanel.add( dueDateLabel );
		contentPanel.add( daysPanel );
		contentPanel.add( editDaysButton );
		
		Dimension screenSize = parent.getScreenSize();
		Dimension customScreenSize = Settings.getDisplayConfig().getMaxScreenSize();
		int scrollBarSize = Settings.getDisplayConfig().getScrollBarSize();
		contentScroll = new JScrollPane( contentPanel );
		contentScroll.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
		contentScroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED	);
		contentScroll.getHorizontalScrollBar().setPreferredSize( new Dimension( 0, scrollBarSize ) );
		contentScroll.getVerticalScrollBar().setPreferredSize( new Dimension( scrollBarSize, 0 ) );

		// Screens at least 864 pixels high or 1152 wide, and within any configured maximum size,
		// get the three-column grid with 5-pixel gaps; others get a scroll pane of the screen size
		// minus 10 by 120, so 1024x768 gives 1014x648, and the grid is still built later by
		// updateDueDateRow.
		if( ( screenSize.height >= 864 || screenSize.width >= 1152 ) &&
			( customScreenSize == null || ( customScreenSize.height >= 864 || customScreenSize.width >= 1152 ) ) ) {
			
			SpringLayoutUtils.makeGrid( contentPanel, contentPanel.getComponentCount() / 3, 3, 5, 5, 5, 5);	
		} else {
				Dimension size = new Dimension( screenSize.width - 10, screenSize.height - 120 );
				contentScroll.setSize(size);
				contentScroll.setPreferredSize( size );
				contentScroll.setMaximumSize( size );
		}

		// The scrolling form fills the host's center and the save and cancel buttons sit in a row
		// below it.
		panelHost.getContentPanel().setLayout( new BorderLayout() );
		panelHost.getContentPanel().add( contentScroll, BorderLayout.CENTER );
		
		JPanel buttonsPanel = new JPanel(new FlowLayout());
		buttonsPanel.add(saveButton);		
		buttonsPanel.add(cancelButton);
		
		panelHost.getContentPanel().add(buttonsPanel, BorderLayout.SOUTH);
				
		// Order matters: selectDocumentPaymentForm builds paymentModel and selects the stored
		// form, presetPaymentMethod may replace it with a form the recipient allows, button states
		// follow, and updateDueDateRow then shows or hides the due-date row for the final
		// selection.
		selectDocumentPaymentForm();
		presetPaymentMethod();
		updateButtonStates();
		updateDueDateRow();
		
		this.paymentCombo.requestFocusInWindow();
	}
	
	/**
	 * Selects in the combo the option whose key matches the document's payment form and records
	 * that index in paymentIndex and paymentModel; with no document form it returns before the
	 * model is built, and with no match nothing is selected.
	 */
	private void selectDocumentPaymentForm()
	{
		if(document.getPaymentForm() == null)
		{
			return;
		}
		
		try
		{
		    // Model names are taken from paymentOptions, so the model's indices line up with the
		    // combo's.
		    String[] paymentOptions = new String[this.paymentOptions.length];
			for(int i = 0; i < this.paymentOptions.length; ++i)
			{
			    paymentOptions[i] = this.paymentOptions[i].getName();
			}
			
			paymentModel = new StringListModel( this, paymentOptions );
			
			for(int i = 0; i < this.paymentOptions.length; ++i)
			{
				if(this.paymentOptions[i].getKey().compare(document.getPaymentForm().getKey()) == 0)
				{
					paymentCombo.setSelectedIndex(i);
					paymentIndex = i;
					paymentModel.select(this.paymentIndex);
					return;
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Sets control availability for standalone documents and for printed receipt invoices, while
	 * an unprinted receipt invoice keeps the states set elsewhere; the name fields are made
	 * read-only in every case.
	 */
	protected void updateButtonStates() {
		
		if( document.isStandalone() ) {
			// A standalone document allows a customer change only while it has no recipient, and
			// days editing is off there; payment controls follow the printed flag.
			boolean enabled = (document.getRecipient() == null);
			
			customerButton.setEnabled(enabled);
			customerEditButton.setEnabled(enabled);
			editDaysButton.setEnabled(false);
			daysField.setEnabled(false);
			
			if( printed )
			{
				paymentFormButton.setEnabled(false);			
				paymentCombo.setEnabled(false);
			}
			else
			{
				paymentFormButton.setEnabled(true);			
				paymentCombo.setEnabled(true);
			}
		} else if( printed ) {
			remarkField.setText( document.getComment() );
			remarkField.setEnabled( true );
			paymentFormButton.setEnabled( false );
			paymentCombo.setEnabled( false );
			daysField.setEnabled( false );
			editDaysButton.setEnabled( false );			
			try {
				boolean allow = true;
				
				// An unavailable CHANGE_PAYER permission disables customerEditButton; the same
				// check repeats after the other states are set.
				if( PosApplication.getAuthorization().check( Permissions.CHANGE_PAYER ) == AuthorizationState.UNAAVAILABLEE  ) {
					allow = false;
				}
				
				customerEditButton.setEnabled( allow );
				
				allow = true;
				boolean duplicateAllow = true;
				boolean paymentAllow = true;
				
				// Without EDIT_CUSTOMER_DATA the customer, duplicate and all payment controls are
				// disabled; with it, an invoice paid by card keeps payment editable only when its
				// card service is inactive.
				if( PosApplication.getAuthorization().check( Permissions.EDIT_CUSTOMER_DATA ) == AuthorizationState.UNAAVAILABLEE  ) {
					allow = duplicateAllow = paymentAllow = false;
				} else {
					if( document.getPaymentForm().getKind() == PaymentKind.CARD ) {
						paymentAllow = isCardServiceInactive();
					}
				}
				
				customerButton.setEnabled( allow );
				duplicateButton.setEnabled( duplicateAllow );
				paymentFormButton.setEnabled( paymentAllow );
				paymentCombo.setEnabled( paymentAllow );
				editDaysButton.setEnabled( paymentAllow );
				daysField.setEnabled( paymentAllow );
				
				
				if( PosApplication.getAuthorization().check( Permissions.CHANGE_PAYER ) == AuthorizationState.UNAAVAILABLEE  ) {
					customerEditButton.setEnabled( false );
				}
				
				// Document rules then lock recipient, payer and payment-form controls; a payment
				// form that cannot change also locks the address fields.
				if(!document.canChangeRecipient())
				{
					lockCustomerFields();
				}
				
				if(!document.canChangePayer())
				{
					lockPayerFields();
				}
				
				if(!document.canChangePaymentForm())
				{
					paymentFormButton.setEnabled(false);
					paymentCombo.setEnabled(false);
					lockAddressFields();
				}
			
			} catch( Exception ex ) {
				// Any failure here is printed and the states set so far remain.
				ex.printStackTrace();
			}
		}
		
		// Names are changed only through the selection and edit dialogs, not by typing.
		customerNameField.setEditable( false );
		payerNameField.setEditable( false );
	}
	
	/**
	 * Looks up the card service named by the document's payment form: true when that service is
	 * not active, false when it is active or when the lookup throws.
	 */
	private boolean isCardServiceInactive() {
		boolean result = false;
		
		try {
			String serviceName = document.getPaymentForm().getServiceName();
			
			if( PosApplication.getCardPaymentServices().getServiceByName( serviceName ).isActive() ) {
				result = false;
			}			
			else {
				result = true;
			}			
		} catch( Exception ex ) {
			ex.printStackTrace();
		}
		
		return result;
	}
	
	//////////////
	// onActivated
	//////////////
	
    @Override
    public void onActivated( boolean activate ) {

		// An unprinted invoice with no recipient, or with an empty recipient key, opens customer
		// selection as soon as the panel is activated.
		if( !printed && activate && ( document.getRecipient() == null || document.getRecipient().getKey().isEmpty() ) ) {
			changeCustomer();
		}
		
		daysField.requestFocusInWindow();
    }
	
	/////////////////////
	// Aktywacja klawiszy
	/////////////////////
	
	@Override
	public void registerListeners() {
		
		// The keyboard's registrations are cleared before this panel's key map is registered, so
		// the panel's shortcuts replace any earlier set; setButtonsActive(false) calls release
		// instead.
		PosApplication.getKeyboard().clear();		
		PosApplication.getKeyboard().register( keyMap );

		keyMap.bind( MainConstants.SHORTCUT.getKeyCode(), new ShortcutHandler( this ) );		
	}
	
	//////////////////
	// Zmiana kontrahenta
	//////////////////
	
	@Override
	void changeCustomer(){
			
		// A failed CHANGE_CUSTOMER permission check ends the method without any change.
		if (!Settings.getController().checkPermission( Permissions.CHANGE_CUSTOMER,
			NonFoodMessages.getInstance().getString("TVEInvoice.Zmiana_danych_klienta_na_fakturze") ) ) {
				return;
		}
		
		// A standalone invoice edits its own recipient order; a receipt invoice edits the
		// receipt's customer order.
		TransportOrder vatInvoiceCustomer;
		
		if(document.isStandalone())
		{
			vatInvoiceCustomer = document.getRecipientOrder();
		}
		else
		{
			vatInvoiceCustomer = document.getReceiptEditor().getCustomerOrder();
		}
		
		ItemKey currentCustomerKey = null;
	
		
		// Replacing an already selected recipient needs confirmation; the old key is kept to
		// detect a change at the end.
		if(vatInvoiceCustomer.getSelection() != null)
		{
			currentCustomerKey = vatInvoiceCustomer.getSelectedKey();
			
			 if (parent.ask("UWAGA","Zmiana wybranego wcze\u015bniej ODBIORCY skutkowa\u0107 b\u0119dzie usuni\u0119ciem naliczonych dotychczas rabat\u00f3w, a nast\u0119pnie naliczeniem ich na nowo, w oparciu o warunki ustalone dla wybieranego kontrahenta. Czy potwierdzasz zmian\u0119 odbiorcy ?") != Answer.YES) {
				    return;
			 }
			
		}
				
		
		boolean odbiorcaDefined = false;
		
		// Lookup order: license plate when supported and enabled, then NIP entry when
		// shouldEnterNip allows it, then the selection panel; odbiorcaDefined skips the later
		// steps once one of them succeeds.
		boolean carLicensePlate = ( PosApplication.isLicensePlateSupported() && Settings.getDisplayConfig().isLicensePlateEntryEnabled() );		
		if( carLicensePlate ) {
			DocumentNumberDialog licensePlateDialog;
			licensePlateDialog = new DocumentNumberDialog(parent,
			                                              MainConstants.CONFIRM_KEY,
			                                              ActionKeys.CONFIRM,
			                                              MainConstants.CANCEL_KEY,
			                                              ActionKeys.CANCEL,
			                                              Settings.getDisplayConfig().getValueFont(),
			                                              NonFoodMessages.getInstance().getString("TVEReceipt.Wprowadz_numer_rejestracyjny"),
			                                              "", "", 
			                                              Settings.getDisplayConfig().getInputMode());
			parent.showPanel(licensePlateDialog, true);
			
			try {
				ItemKey itemKey = null;
				if(vatInvoiceCustomer.getSelection() != null)
				{
					itemKey = vatInvoiceCustomer.getSelection().getKey();
				}				
				parent.getSessionData().put("CarLicensePlate", licensePlateDialog.getText());
				// The handler gets the previously selected key, and the plate text stays in
				// session data until the end of this method.
				vatInvoiceCustomer.selectByLicensePlate(licensePlateDialog.getText(), new CustomerChangeHandler(this, itemKey), false);
				odbiorcaDefined = true;
				
			} catch (DataAccessException dataAccessEx) {
				// Plate not found and plate not selected are only logged, so the flow falls
				// through to the NIP step or the selection panel; other data errors are shown.
				if (dataAccessEx.getCode() == DataErrorCode.LICENSE_PLATE_NOT_FOUND) {
					PosApplication.getLogger().log( Level.WARNING, dataAccessEx.getDetails() );
				} else if (dataAccessEx.getCode() == DataErrorCode.LICENSE_PLATE_NOT_SELECTED) {
					PosApplication.getLogger().log( Level.WARNING, dataAccessEx.getDetails() );
				} else {
					parent.showException(dataAccessEx.getMessage(), dataAccessEx.getMessage(), dataAccessEx);
				}
			} catch (Exception ex) {
				parent.showException(ex.getMessage(), ex.getMessage(), ex);
			}			
		}
		
		
		String nip = "";
		if (!odbiorcaDefined && shouldEnterNip()) {
			DocumentNumberDialog nipDialog = new DocumentNumberDialog(parent,
			                                                          MainConstants.CONFIRM_KEY,
			                                                          ActionKeys.CONFIRM,
			                                                          MainConstants.CANCEL_KEY,
			                                                          ActionKeys.CANCEL,
			                                                          Settings.getDisplayConfig().getValueFont(),
			                                                          "Wprowad\u017a NIP",
			                                                          "", "", 
			                                                          Settings.getDisplayConfig().getInputMode());
			parent.showPanel(nipDialog, true);
			
			if (nipDialog.isConfirmed() && nipDialog.getText().trim().length() > 0) {
				ItemKey currentCustomer = null;
				
				if(vatInvoiceCustomer.getSelection() != null){
					currentCustomer = vatInvoiceCustomer.getSelection().getKey();
				}
				
				nip = nipDialog.getText();
				// NIP check level NO skips validation; WARNING asks and ends the whole change on
				// NO; any other level shows an error and ends it. A NIP that the validator did not
				// check passes.
				CheckLevel nipVerification = getNipCheckLevel();
				boolean skipNipUpdate = false;
				
				if (nip.length() > 0 && nipVerification != CheckLevel.NO) {
					NipValidationResult nipValidationResult = NipValidator.validate(nip);							
					if (nipValidationResult.checked && !nipValidationResult.correct) {
						if (nipVerification == CheckLevel.WARNING) {
							
							if (parent.ask("B\u0142\u0119dny numer NIP", "Numer NIP jest nieprawdi\u0142owy. Czy napewno chcesz kontynuowa\u0107?") == Answer.NO) {
								skipNipUpdate = true;
							} 
						} else {
							parent.showError("Numer NIP jest nieprawdi\u0142owy", "Numer NIP jest nieprawdi\u0142owy");
							skipNipUpdate = true;
						}
						
						if(skipNipUpdate){
							return;
						}
				    }
				}
								
				try {
					// A NIP missing from the data store offers to add a customer for it, and the
					// result of that dialog decides whether the selection panel is still needed.
					vatInvoiceCustomer.selectByNip( nip, new CustomerChangeHandler(this, currentCustomer), true);
					odbiorcaDefined = true;					
				} catch( DataAccessException ex) {
					if( ex.getCode() == DataErrorCode.NIP_NOT_FOUND) {
						odbiorcaDefined = Settings.getDialogs().addCustomerForNip(parent, vatInvoiceCustomer, nip);
					}
				}
			}
		}
		
		if(!odbiorcaDefined) {
			// The selection panel is created even when a NIP is known; the NIP then fills its
			// search text and another NIP lookup is tried on the document's recipient order before
			// the panel is shown.
			ConfigPanel selectCustomerPanel = MessageDialogs.getCustomerDialogs().createSelectPanel( parent, vatInvoiceCustomer, CustomerFilters.recipients(), "Wybierz odbiorc\u0119");				
			
			CustomerSelectPanel customerWindow = (CustomerSelectPanel) selectCustomerPanel;
			if(nip.length() > 0)
			{
				customerWindow.setSearchText(nip);
				try
				{
					ItemKey currentCustomer = null;
					
					if(document.getRecipientOrder().getSelection() != null){
						currentCustomer = document.getRecipientOrder().getSelection().getKey();
					}
					document.getRecipientOrder().selectByNip( nip, new CustomerChangeHandler(this, currentCustomer), true);
					odbiorcaDefined = true;
				}
				catch(DataAccessException ex)
				{
					if( ex.getCode() == DataErrorCode.NIP_NOT_FOUND) {
						odbiorcaDefined = Settings.getDialogs().addCustomerForNip(parent, document.getRecipientOrder(), nip);
					}
				}
			}
			if(!odbiorcaDefined )
			{
				// The panel is shown only when isPayerSelectionAllowed returns true; otherwise the
				// recipient stays as it is.
				if(isPayerSelectionAllowed())
				{
					parent.showPanel(selectCustomerPanel, true);
				}
			}
		}
		
		// With receipt options enabled, a receipt invoice pushes a receipt fiscal context onto the
		// receipt's fiscal extension.
		if (PosApplication.getReceiptOptions().isEnabled() && !document.isStandalone()) {			
		    document.getReceiptEditor().getFiscalExtension().pushContext( new FiscalContext(document.getReceiptEditor(), FiscalContextType.RECEIPT ) );
		}
		
		// A receipt invoice only refreshes the document; a standalone invoice may also assign the
		// recipient as customer and payer.
		if (document.getReceiptEditor() != null) {
			document.refresh(false);
		} else {
			try {
					
				if (document.getRecipient() != null){					
					ClientInfo customer = null;
					
					// Candidate: with no payer yet, the recipient's active master record, or the
					// recipient itself when it has no master key and is marked as payer; with a
					// payer equal to the recipient, the payer as read again from the data store.
					if(document.getPayer() == null)
					{
						ItemKey masterDataKey = document.getRecipient().getMasterKey();
						if(masterDataKey != null)
						{
							ClientInfo masterData = PosApplication.getDataStore().getClients().find(masterDataKey);
							if(masterData != null && masterData.isInactive() == false){
								customer = masterData;
							}
						} else if (document.getRecipient().isPayer() == true){
							customer = document.getRecipient();
						}
					} else {
						if(document.getRecipient().getKey().compare( document.getPayer().getKey()) == 0){
							customer = PosApplication.getDataStore().getClients().find( document.getPayer().getKey() );
						}
					}
					
									
					if(customer != null) {						
	
						boolean canReplace = true;
	
						TaxStatus taxStatus = customer.getTaxStatus();
						
						// A candidate not registered as an active or exempt VAT payer depends on
						// the non-VAT-payer policy: YES stops the assignment, WARNING asks, and
						// other values let it through.
						if( taxStatus != TaxStatus.ZarejestrowanyJakoCzynny && taxStatus != TaxStatus.ZarejestrowanyJakoZwolniony ) {
							
							CheckLevel allowVatInvoicesForNonVatPayers = PosApplication.getDataStore().getParameters().getNonVatPayerPolicy();
							
							if(allowVatInvoicesForNonVatPayers == CheckLevel.YES)
							{
								canReplace = false;
							}else 
							
							if( allowVatInvoicesForNonVatPayers == CheckLevel.WARNING )
							{
								if( Settings.getController().askQuestion( "Pytanie", "Wybrany kontrahent nie jest czynnym podatnikiem VAT. Czy chcesz wybra\u0107 tego kontrahenta ?") == Answer.NO) 
								{
									canReplace = false;
								}
							}
						}							
						
						if(canReplace)
						{
							document.assignCustomer(customer);	
						}
					}				
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}			
		}		
		
		// Payment forms are reloaded after the recipient step, which also recomputes
		// paymentsValid.
		loadPaymentForms( document, paymentList );
		
		String days = daysField.getText();
		
		try{
			ItemKey newCustomerKey = null;
			newCustomerKey = document.getRecipientData().getKey();

			// A new or different recipient resets days to 0 and presets the payment form; if a
			// money transfer is then selected, days take the recipient order's payment days, for
			// example 14 for a customer with 14 payment days.
			if( newCustomerKey != null && (currentCustomerKey == null ||  newCustomerKey.compare(currentCustomerKey) != 0)){
				
				days = "0";
				presetPaymentMethod();
			
				if( isMoneyTransferSelected() ) {									
					days = Integer.toString( document.getRecipientOrder().getPaymentDays() );
				}
	 		} 
		} catch (Exception ex){
			ex.printStackTrace();
		}		
	
		customerNameField.setText( document.getRecipientData().getName() );
		payerNameField.setText( document.getPayerData().getName() );
		paidField.setText( document.getTotal().format( "0.00") );
		
		updateDueDateRow();
		// The days text is written after updateDueDateRow, so the value computed above is what the
		// field shows.
		daysField.setText(days);
		
		panelHost.refresh();
		// The plate kept for this lookup is removed from session data.
		parent.getSessionData().remove("CarLicensePlate");
		
		if( listener != null ) {			
			listener.onChange();
		}
	}
	
	@Override
	void editCustomerData() {
		// A failed EDIT_CUSTOMER_DATA permission check ends the method without any change.
		if (!Settings.getController().checkPermission(Permissions.EDIT_CUSTOMER_DATA,
			NonFoodMessages.getInstance().getString("TVEInvoice.Zmiana_danych_klienta_na_fakturze"))) 
		{
			return;
		}
		
		try {
			ConfigPanel customerEditor = MessageDialogs.getCustomerDialogs().createEditPanel( parent, document.getRecipientData(), CustomerFilters.recipients(), "Wybierz odbiorc\u0119" );				
			parent.showPanel(customerEditor,true);
			
			// After the edit panel closes, the recipient key is compared with the key kept when
			// the panel opened.
			ItemKey newCustomerKey = document.getRecipientData().getKey();				
			
			// A different recipient clears the detail fields and, when copying is allowed, blanks
			// the address name, street, city, postal code and country; the same recipient with
			// changed selection data clears the details only.
			if( originalCustomerKey.compare(newCustomerKey) != 0 ){
				clearCustomerDetails();			
			
				if( copyAllowed ) {
					document.getAddress().setName( "" );
					document.getAddress().setStreet( "" );
					document.getAddress().setCity( "" );
					document.getAddress().setPostalCode( "" );
					document.getAddress().setCountry( "" );
				}
			}
			else
			{
				if( null != originalCustomerData && (NipValidator.isSameSelection(document.getRecipientOrder().getSelection(), originalCustomerData) == false) )
				{
					clearCustomerDetails();	
				}
			}
			
			customerNameField.setText( document.getRecipientData().getName() );

		} catch( Exception ex){
			ex.printStackTrace();
			parent.showError( NonFoodMessages.getInstance().getString("TVEInvoice.Blad_podczas_edycji_danych_klienta"), ex.getLocalizedMessage() );
		}
	}
	
	@Override
	void changePayer() {
		
		// Permission is needed only when the invoice was already printed.
		if( printed && !Settings.getController().checkPermission( Permissions.CHANGE_PAYER, 
			NonFoodMessages.getInstance().getString("TVEInvoice.Zmiana_danych_klienta_na_fakturze")) ) {
			return;
		}
		
		boolean payerDefined = false;
		
		boolean carLicensePlate = ( PosApplication.isLicensePlateSupported() && Settings.getDisplayConfig().isLicensePlateEntryEnabled() );			
		if( carLicensePlate ) {
			DocumentNumberDialog licensePlateDialog;
			licensePlateDialog = new DocumentNumberDialog(parent,
			                                              MainConstants.CONFIRM_KEY,
			                                              ActionKeys.CONFIRM,
			                                              MainConstants.CANCEL_KEY,
			                                              ActionKeys.CANCEL,
			                                              Settings.getDisplayConfig().getValueFont(),
			                                              NonFoodMessages.getInstance().getString("TVEReceipt.Wprowadz_numer_rejestracyjny"),
			                                              "", "", 
			                                              Settings.getDisplayConfig().getInputMode());
			parent.showPanel(licensePlateDialog, true);
			
			try {
				// Unlike changeCustomer, the plate is used only when the dialog was confirmed with
				// non-blank text.
				if (licensePlateDialog.isConfirmed() && licensePlateDialog.getText().trim().length() > 0) {
					ItemKey itemKey = null;
			
					if(document.getPayerOrder().getSelection() != null)
					{
						itemKey = document.getPayerOrder().getSelection().getKey();
					}
					
					parent.getSessionData().put("CarLicensePlate", licensePlateDialog.getText());
					document.getPayerOrder().selectByLicensePlate(licensePlateDialog.getText(), new CustomerChangeHandler(this, itemKey), false);
					
					payerDefined = true;
				}
			} catch (DataAccessException dataAccessEx) {
				if (dataAccessEx.getCode() == DataErrorCode.LICENSE_PLATE_NOT_FOUND) {
					PosApplication.getLogger().log( Level.WARNING, dataAccessEx.getDetails() );
				} else if (dataAccessEx.getCode() == DataErrorCode.LICENSE_PLATE_NOT_SELECTED) {
					PosApplication.getLogger().log( Level.WARNING, dataAccessEx.getDetails() );
				} else {
					parent.showException(dataAccessEx.getMessage(), dataAccessEx.getMessage(), dataAccessEx);
				}
			} catch (Exception ex) {
				parent.showException(ex.getMessage(), ex.getMessage(), ex);
			}
		}
		
		if (!payerDefined && shouldEnterNip()) {
			
			TransportOrder vatIncoiceCustomerPayer = null;
			
			vatIncoiceCustomerPayer = document.getPayerOrder();
			
			DocumentNumberDialog nipDialog = new DocumentNumberDialog(parent,
			                                                          MainConstants.CONFIRM_KEY,
			                                                          ActionKeys.CONFIRM,
			                                                          MainConstants.CANCEL_KEY,
			                                                          ActionKeys.CANCEL,
			                                                          Settings.getDisplayConfig().getValueFont(),
			                                                          "Wprowad\u017a NIP",
			                                                          "", "", 
			                                                          Settings.getDisplayConfig().getInputMode());
			parent.showPanel(nipDialog, true);
			
			if (nipDialog.isConfirmed() && nipDialog.getText().trim().length() > 0) {
				ItemKey currentPayer = null;
				
				if(vatIncoiceCustomerPayer.getSelection() != null){
					currentPayer = vatIncoiceCustomerPayer.getSelection().getKey();
				}
				
				String nip = nipDialog.getText();	
				CheckLevel nipVerification = getNipCheckLevel();
				boolean blockPayerUpdate = false;
				
				// The NIP rules match changeCustomer: NO skips validation, WARNING asks, any other
				// level refuses, and a refusal ends the whole payer change.
				if (nip.length() > 0 && nipVerification != CheckLevel.NO) {
					NipValidationResult nipValidationResult = NipValidator.validate(nip);							
					if (nipValidationResult.checked && !nipValidationResult.correct) {
						if (nipVerification == CheckLevel.WARNING) {
							
							if (parent.ask("B\u0142\u0119dny numer NIP", "Numer NIP jest nieprawdi\u0142owy. Czy napewno chcesz kontynuowa\u0107?") == Answer.NO) {
								blockPayerUpdate = true;
							} 
						} else {
							parent.showError("Numer NIP jest nieprawdi\u0142owy", "Numer NIP jest nieprawdi\u0142owy");
							blockPayerUpdate = true;
						}
						
						if(blockPayerUpdate){
							return;
						}						
				    }
				}
								
				try {
					// The payer lookup passes false as its last flag, where the recipient lookup
					// in changeCustomer passes true.
					vatIncoiceCustomerPayer.selectByNip( nip, new CustomerChangeHandler(this, currentPayer), false);
					payerDefined = true;					
				} catch( DataAccessException ex) {
					if( ex.getCode() == DataErrorCode.NIP_NOT_FOUND) {
						payerDefined = Settings.getDialogs().addCustomerForNip(parent, vatIncoiceCustomerPayer, nip);
					}
					else if( ex.getCode() == DataErrorCode.CUSTOMER_IS_NOT_TAX_PAYER ) {
						payerDefined = true;
						parent.showError(ex.getMessage(), ex.getMessage());						
					}
				}
			}
		}
		
		// With no payer from the plate or NIP steps, the edit panel for the payer data opens and
		// its result is shown.
		if(!payerDefined)
		{

			ConfigPanel selectPayerPanel = MessageDialogs.getCustomerDialogs().createEditPanel( parent, document.getPayerData(), CustomerFilters.payers(), "Wybierz p\u0142atnika" );
			parent.showPanel( selectPayerPanel, true );
		
			payerNameField.setText(document.getPayerData().getName());
		}
		
		
		try {
			// For a printed invoice, a payer key different from the starting key, or the same key
			// with changed payer data, clears the payer detail fields; any failure is printed.
			if( printed )
			{
				if( originalPayerKey.compare(document.getPayerOrder().getSelection().getKey()) != 0){
					clearPayerDetails();
				}
				else
				{
					if (originalPayerData != null && false == NipValidator.isSameSelection(document.getPayerOrder().getSelection(), originalPayerData)) 
					{
						clearPayerDetails();
					}
				}
			}
		} catch( Exception ex ){
			ex.printStackTrace();
		}

		panelHost.refresh();
		parent.getSessionData().remove("CarLicensePlate");
		
		payerNameField.setText( document.getPayerData().getName() );		
	}
	
	/**
	 * Opens a number dialog seeded with the amount in the paid field and hands the entered value
	 * to CashPaidHandler; the host is refreshed afterwards.
	 */
	public void enterCashPaid() {		
		
		CashPaidHandler cashHandler = new CashPaidHandler(this);
		Settings.getDialogs().showNumberInput(parent,
			             		 "",
			             		 NonFoodMessages.getInstance().getString("TVEInvoice.Zaplacono_w_kasie"),
			             		 Amounts.parse(paidPanelField.getText()),
			             		 cashHandler,
			             		 2,
			             		 5,
			             		 false,
			             		 false,
			             		 false, 
			             		 true, true );
		panelHost.refresh();
	}
	
	/**
	 * Repeats the number dialog until the days field holds no more than 999, then sets the due
	 * date to the issue date plus that many days; for example 1000 shows an error and reopens the
	 * dialog.
	 */
	public void editPaymentDays() {
		
		DaysHandler daysHandler = new DaysHandler(this);
		
		while( true ) {			
			Settings.getDialogs().showNumberInput( parent,
			             		 "",
			             		 NonFoodMessages.getInstance().getString("TVEInvoice.Termin_platnosci_ilosc_dni"),
			             		 Amounts.parse(daysField.getText()),
			             		 daysHandler,
			             		 0,
			             		 5,
			             		 false,
			             		 false,
			             		 false, 
			             		 true, true );
			
			// daysField is read again after each dialog, so the limit applies to whatever value
			// the dialog left there.
			if (new Integer(daysField.getText()).intValue() <= 999) {
				try {
					CalendarDate date = CalendarDates.copy(document.getIssueDate());
					date.addDays(new Integer(daysField.getText()).intValue());
					dueDateField.setDate(date);
				} catch (NumberFormatException nfex) {
					
				}
				break;
			} else {
				parent.showError(NonFoodMessages.getInstance().getString("TVEInvoice.Blad_przy_okreslaniu_ilosci_dni"),
				         NonFoodMessages.getInstance().getString("TVEInvoice.Nie_mozna_wybrac_ilosci_dni_wiekszej_od_999"));
			}
		}
		
		panelHost.refresh();
	}
	
	@Override
	public boolean canClose() {
		return false;
	}

	@Override
	public Component getDialogComponent() {		
		return null;
	}

	@Override
	void editCustomerAddress() {

		if( !Settings.getController().checkPermission( Permissions.EDIT_CUSTOMER_DATA, 
			NonFoodMessages.getInstance().getString("TVEInvoice.Zmiana_danych_klienta_na_fakturze"))) {				
				return;
		}

		// The old address parts are kept because the editor receives the document's own address
		// object, and the values read after it closes are compared with them.
		InvoiceAddress address = document.getAddress();
		String oldName = address.getName();
		String oldStreet = address.getStreet();
		String oldPostOffice = address.getCity();
		String oldCountry = address.getCountry();
		String oldPostCode = address.getPostalCode();
		
		AddressEditPanel addressEditor = Settings.getDialogs().createAddressEditor( parent, address );
		
		parent.showPanel( addressEditor , true );
		panelHost.refresh();
		
		// On a printed invoice with an accepted edit, refreshAddressDetails runs once for each
		// changed part, so up to five times; the street is compared with
		// getStreetAddress().getText() rather than getStreet().
		if( printed && addressEditor.wasAccepted() ) {
			try {
			
				if ( oldName.equals(address.getName()) == false) {
					refreshAddressDetails();
				}

				if ( oldStreet.equals(address.getStreetAddress().getText()) == false) {
					refreshAddressDetails();
				}

				if ( oldPostOffice.equals(address.getCity()) == false) {
					refreshAddressDetails();
				}

				if ( oldCountry.equals(address.getCountry()) == false) {
					refreshAddressDetails();
				}

				if ( oldPostCode.equals(address.getPostalCode()) == false) {
					refreshAddressDetails();
				}

			} catch( Exception ex ) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Enables or disables save and cancel and registers or releases keyboard shortcuts in the same
	 * call, so the keys follow the buttons.
	 */
	private void setButtonsActive( boolean active ) {
		cancelButton.setEnabled( active );
		saveButton.setEnabled( active );
		
		if( active ) {
			registerListeners();
		} else {
			release();
		}
	}

	@Override
	void checkBeforeSave() {
		
		// Invalid payments, set by loadPaymentForms, stop the check with an error.
		if(paymentsValid == false)
		{
			parent.showError( "Faktura VAT nie moze zosta\u0107 zapisana", "Faktura VAT nie mo\u017ce zosta\u0107 zapisana." );
			return;
		}
		
		// Days count only for forms other than cash and card, for which the expected value is 0;
		// for example a transfer with 14 in the days field must match 14 stored in the document.
		PaymentKind kind = this.paymentOptions[ paymentCombo.getSelectedIndex() ].getKind();
					
		int paymentDays = 0;
		if( kind != PaymentKind.CASH && kind != PaymentKind.CARD ) {				
			paymentDays = new Integer( daysField.getText() ).intValue();				
		}
		
		// A mismatch in days or in the payment form key against the stored document calls
		// warnPaymentMismatch and stops.
		if( document.getPaymentDays()!= paymentDays ) {			
			warnPaymentMismatch();
			return;
		}
		
		try{
			if( document.getPaymentForm().getKey().compare( this.paymentOptions[ paymentCombo.getSelectedIndex() ].getKey() ) != 0 ) {			
				warnPaymentMismatch();
				return;
			}
		} catch( DataException2 ex ) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Calls are serialized by synchronized; once finished is set, further calls return at once.
	 */
	@Override
	synchronized void save() {
		
		if(finished)
			return;
		
		try {
			// inicjalizacja zmiennych
			PaymentForm paymentForm = null;
			
			if( !validateInvoice() ) {				
				return;
			}
			
			ReceiptEditor receipt = document.getReceiptEditor();			
			
			paymentForm = this.paymentOptions[ paymentCombo.getSelectedIndex() ];
			// The payment is first recorded with the full total and no change; a cash payment
			// overwrites it below with the amount actually taken.
			document.setPayment( paymentForm, paymentList.getTransactionKey(), document.getTotal(), Amounts.ZERO );
						
			PaymentKind kind = paymentForm.getKind();
			Amount payment = Amounts.ZERO;
			Amount change = Amounts.ZERO;
			
			if( kind == PaymentKind.CASH ) {
				
				if( !document.isStandalone() )
				{
					// A receipt invoice takes cash through a payment dialog restricted to this
					// form's id, so the form key's string must parse as an integer; an unaccepted
					// dialog ends save without setting finished, and a standalone invoice records
					// the total as paid.
					Set<Integer> paymentFilter = new HashSet<Integer>();
					paymentFilter.add(Integer.valueOf(paymentForm.getKey().toString()));
					PaymentDialog paymentDialog = Settings.getDialogs().createPaymentDialog(parent, receipt, null, null, false, null, paymentFilter, true, false);					
					parent.showPanel(paymentDialog, true  );
					
					if( !paymentDialog.isAccepted() ) {
						return;
					}
					payment = receipt.getPaymentSession().getLastPayment().getAmount();
					change = receipt.getPaymentSession().getLastPayment().getChange();					
				}
				else
				{
					payment = document.getTotal();
				}
				
				document.setPayment(paymentForm, paymentList.getTransactionKey(), payment, change);				
			} 
			else if( kind == PaymentKind.CARD ) {		
				// A declined card payment ends save before the document is stored and without
				// setting finished.
				if( !handleCardPayment() ) {
					return;
				}	
			}
			
			// The remark is selected in remarkModel so that the model's selected text becomes the
			// document comment.
			remarkModel.selectText( remark );			
			
			int dueDateInDays = 0;
			
			if( kind != PaymentKind.CASH && kind != PaymentKind.CARD ) {				
				dueDateInDays = Integer.valueOf( daysField.getText() ).intValue();				
			}
			
			document.setPaymentDays( dueDateInDays );		
			document.setComment( remarkModel.getSelectedText() );
			
			// Fiscal payment results are read before document.save and written after it under the
			// first id of the document's register key.
			PaymentResult[] results = {};
			
			if( document.getReceiptEditor() != null ){
				results = document.getReceiptEditor().getFiscalExtension().getPaymentResults();
			}
			
			document.save();

			// The cash drawer opens for every payment kind except money transfer.
			if (document.getPaymentForm().getKind() != PaymentKind.MONEY_TRANSFER) {
				PosApplication.getCashRegister().openDrawer();
			}
			
			// printInvoice closes the panel after a successful print; closePanel below skips the
			// host when it is already null, so the second call only releases the keys again.
			printInvoice( true, false );
			
			
			if( results.length > 0 ) {
				try {
					PaymentResults.save( results, KeyFactory.getInstance().toIds( document.getRegisterKey() )[ 0 ] );
				} catch( Exception ex ) {
					ex.printStackTrace();
				}
			}
			
			setButtonsActive( false );
			
			// A payment slip is offered only when the document has a payment document and slip
			// printing is enabled; otherwise a plain confirmation message is shown.
			if( this.document.getPaymentDocument() != null && Settings.getDisplayConfig().isPaymentSlipPrintEnabled() ) {
				
				if( parent.ask( "", NonFoodMessages.getInstance().getString("TVEInvoice.Faktura_zostala_wystawiona_i_wydrukowana_czy_chcesz_wydrukowac_dokument_wplaty_za_fakture_VAT") ) == Answer.YES ) {								
						Settings.getController().printPaymentDocument( this.document.getPaymentDocument() );
				}
			} else {
					parent.showMessage("", NonFoodMessages.getInstance().getString("TVEInvoice.Faktura_zostala_wystawiona_i_wydrukowana") );				
			}
		
			this.saved = true;
			closePanel();
			
		} catch ( DemoLimitException ext ) {
			// The demo limit shows an error and other document and POS errors are printed; in each
			// case finished is set below.
			parent.showError("B\u0142\u0105d podczas zapisu faktury VAT", "Przekroczony limit ilo\u015bci zapisanych dokument\u00f3w dla wersji DEMO.");
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (PosException cashierEx) {
			cashierEx.printStackTrace();
		}		
		
		finished = true;
	}	
	
	@Override
	void reprint() {
		
		if(finished)
		{
			return;
		}
	
		try {
			// inicjalizacja zmiennych
			
			PaymentForm paymentForm = null;
			
			if( !validateInvoice() ) {				
				return;				
			} else {
				
				// Reprint is refused when a closing-date parameter is set and the issue date falls
				// on or before that date.
				String periodClosingDate = PosApplication.getDataStore().getParameters().getValue( "_pcm", ConfigParam.endOfCLosedPeriod.toString() );				
				
				if( periodClosingDate != null && periodClosingDate.length() > 0 ) {					
					CalendarDate closingDate = CalendarDates.parse( periodClosingDate );					
					
					if( document.getIssueDate().compare( closingDate ) <= 0 ){						
						parent.showMessage("", NonFoodMessages.getInstance().getString("TVEInvoice.Faktura_w_okresie_zamknietym"));						
						return;
					}
				}	
			}
			
			paymentForm = this.paymentOptions[ paymentCombo.getSelectedIndex() ];			
			PaymentKind kind = paymentForm.getKind();
						
			remarkModel.selectText( remark );
			
			int dueDateInDays = 0;
			
			if( kind != PaymentKind.CASH && kind != PaymentKind.CARD ) {				
				dueDateInDays = Integer.valueOf( daysField.getText() ).intValue();				
			}
			
			document.setPaymentDays(dueDateInDays);
			document.setComment( remarkModel.getSelectedText() );

			// The payment is written again with the full total and zero change, and setReprint
			// marks the save as a reprint.
			document.setPayment(paymentForm, paymentList.getTransactionKey(), document.getTotal(), Amounts.ZERO );
			
			document.setReprint(true);
			document.save();			
		
			// Here printInvoice gets false for its duplicate flag, where save passes true.
			printInvoice( false, false );
							
			PosApplication.getLogger().log( Level.INFO, "Ponowny zapis i wydruk faktury VAT: nr=" + document.getNumber() );
			

			parent.showMessage("", NonFoodMessages.getInstance().getString("TVEInvoice.Faktura_zostala_wydrukowana"));		
			
			// A successful reprint returns before finished is set, so only a caught exception sets
			// it.
			closePanel();		
			
			return;
		} catch ( DemoLimitException ext ) {
			parent.showError("B\u0142\u0105d podczas zapisu faktury VAT", "Przekroczony limit ilo\u015bci zapisanych dokument\u00f3w dla wersji DEMO.");
			
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (CashierException cashierEx) {
			cashierEx.printStackTrace();
		} catch (DescriptorParseException descriptorParseEx) {
			descriptorParseEx.printStackTrace();

		}
		
		finished = true;
	}
	
	private boolean handleCardPayment()
	{
		// An inactive card service skips the terminal and counts as an accepted payment.
		if( isCardServiceInactive() ) {
			return true;
		}
		
		// Printer id and serial stay 0 and empty when the current printer cannot be read, and the
		// sales document type stays 0.
		int fiscalPrinterInternalId = 0;
		String fiscalPrinterSerial = "";
		int salesDocumentType = 0;
		
		try {
			fiscalPrinterInternalId = PosApplication.getHardware().getPrinterConfig().getCurrent().getInternalId();
		} catch (Exception ex) {
			PosApplication.getLogger().log( Level.WARNING, ex.getMessage() );
		}
		
		try {
			fiscalPrinterSerial = PosApplication.getHardware().getPrinterConfig().getCurrent().getSerialNumber();
		} catch (StationConfigException ex) {
			PosApplication.getLogger().log( Level.WARNING, ex.getMessage() );
		}
		
		boolean success = false;
		
		Amount amount = document.getTotal();
		ICardPaymentEditor cardPayEditor = TCardPaymentFactory.createCardPaymentEditor(
				ICardPaymentEditor.CP_Direction.CPD_Sale,
				true,
				amount, 
				Amounts.ZERO,
				PosApplication.getCashRegister().getDeviceId(),
				salesDocumentType,				
				fiscalPrinterInternalId,	
				fiscalPrinterSerial,					
				terminalConfig,
				document.getPaymentForm().getServiceName(),
				null,
				PosApplication.getCommunication(),
				PosApplication.getPrinterService(),
				PosApplication.getDisplayService() );
		
		try {
			ConfigPanel paymentPanel = Settings.createCardPaymentPanel( parent, cardPayEditor );
			// The card panel is shown exclusively and acceptance is read from the editor after it
			// closes; a card payment exception returns false.
			parent.showPanelExclusive( paymentPanel, true );
			
			success = cardPayEditor.isAcceptance();
				
		} catch (ECardPaymentException ex) {
			ex.printStackTrace();
			PosApplication.getLogger().log( Level.WARNING, ex.getMessage() );
		}
		
		return success;
	}
		
	/**
	 * Detaches the document listener, closes and drops the host, and releases the keys; a second
	 * call skips the host because it is already null.
	 */
	private void closePanel(){
		// Odlaczenie nasluchiwania listenerow
		document.setChangeListener(null);
		
		if(panelHost != null ) {
			panelHost.close();
		}
		
		panelHost = null;
		release();
	}
	
	private boolean validateInvoice(){
		
		// Checks run in order and the first failure shows its message and returns false: recipient
		// present and not blocked, payer present, not blocked and marked as payer, required
		// remark, payer VAT status, days from 0 to 999, split-payment form, and last the
		// private-person policy.
		if(document.getRecipient() == null || document.getRecipient().getKey().isEmpty()){
			parent.showError(NonFoodMessages.getInstance().getString("TVEInvoice.Nie_zostal_wybrany_odbiorca"),
		              NonFoodMessages.getInstance().getString("TVEInvoice.Nie_zostal_wybrany_odbiorca_dla_ktorego_ma_byc_wystawiona_faktura") );
			return false;						
		}
		
		if(document.getRecipient().isSalesBlocked()){
			parent.showError("Operacja nie mo\u017ce zosta\u0107 wykonana", "Nie mo\u017cna wystawi\u0107 dokumentu dla wybranego odbiorcy poniewa\u017c ma w\u0142\u0105czon\u0105 ca\u0142kowit\u0105 blokad\u0119 sprzeda\u017cy." );
			return false;
		}
		
		if( document.getPayer() == null || document.getPayer().getKey().isEmpty() ) {
			parent.showError("Nie zosta\u0142 wybrany p\u0142atnik",
                     "Nie zosta\u0142 wybrany p\u0142atnik do kt\u00f3rego ma zosta\u0107 przypisana faktura" );
			return false;			
		}

		if(document.getPayer().isSalesBlocked()){
		 	parent.showError("Operacja nie mo\u017ce zosta\u0107 wykonana", "Nie mo\u017cna wystawi\u0107 dokumentu dla wybranego p\u0142atnika poniewa\u017c ma w\u0142\u0105czon\u0105 ca\u0142kowit\u0105 blokad\u0119 sprzeda\u017cy." );
		 	return false;
		}			

		if( !document.getPayer().isPayer() ) {
			parent.showError("\u0179le wybrany p\u0142atnik", 
                     "Kontrahent: " + document.getPayer().getName() + " nie jest odbiorc\u0105 p\u0142atnikiem." );
			return false;
		}
		
		if(commentRequired && remark.trim().length() == 0 ){
			parent.showMessage(NonFoodMessages.getInstance().getString("TVEInvoice.Blad"), NonFoodMessages.getInstance().getString("TVEInvoice.Komentarz_do_dokumentu_musi_byc_wybrany") );
			return false;
		}
		
		try {
			ClientInfo customer = document.getPayer();
			TaxStatus taxStatus = customer.getTaxStatus();
			
			// A payer not registered as an active or exempt VAT payer is refused only when the
			// non-VAT-payer policy is YES.
			if( taxStatus != TaxStatus.ZarejestrowanyJakoCzynny && taxStatus != TaxStatus.ZarejestrowanyJakoZwolniony
                && PosApplication.getDataStore().getParameters().getNonVatPayerPolicy() == CheckLevel.YES ) {					
					parent.showError("Nie mo\u017cna zapisa\u0107 dokumentu", "Wybrany p\u0142atnik nie jest czynnym podatnikiem VAT." );
					return false;												
										
			}
						
			// The days text must parse as an integer from 0 to 999; for example 1000 and -1 are
			// rejected, and text such as 14a reaches the parse error below.
			if (new Integer(daysField.getText()).intValue() > 999) {
				parent.showError(NonFoodMessages.getInstance().getString("TVEInvoice.Blad_przy_okreslaniu_ilosci_dni"),
				         NonFoodMessages.getInstance().getString("TVEInvoice.Nie_mozna_wybrac_ilosci_dni_wiekszej_od_999"));
				return false;
			}

			if (new Integer(daysField.getText()).intValue() < 0) {
				parent.showError(NonFoodMessages.getInstance().getString("TVEInvoice.Blad_przy_okreslaniu_ilosci_dni"),
				         "Nie mo\u017cna wybra\u0107 ilo\u015bci mniejszej od 0");
				return false;
			}
						
		} catch( NumberFormatException ex ) {
			parent.showError( NonFoodMessages.getInstance().getString("TVEInvoice.Blad_przy_okreslaniu_ilosci_dni"), NonFoodMessages.getInstance().getString("TVEInvoice.Nie_mozna_zinterpretowac_wpisu_ilosci_dni") );			
			return false;
		} catch( Exception ex ){
			ex.printStackTrace();
			return false;
		}
		
		// A split-payment invoice must use a money-transfer form.
		if(isSplitPayment()){
			
			PaymentKind kind = this.paymentOptions[ paymentCombo.getSelectedIndex() ].getKind();
			
			if(kind != PaymentKind.MONEY_TRANSFER)
			{
				parent.showError("Faktura VAT", "Nieprawid\u0142owa forma  p\u0142atno\u015bci. Wymagana forma p\u0142atno\u015bci dla faktury VAT z podzielon\u0105 p\u0142atno\u015bci\u0105 to przelew.");
				return false;
			}
		}
		
		// isPrivatePerson returns a Boolean that may be null, which counts as not a private
		// person; policy NO refuses, WARNING asks, anything else accepts, and an exception while
		// reading the policy falls through to true.
		if( document.getRecipient().isPrivatePerson() != null && document.getRecipient().isPrivatePerson()  ) {
			
			try {
				AllowLevel useVat = PosApplication.getDataStore().getParameters().getPrivatePersonPolicy();
				if( useVat == AllowLevel.NO ) {
					parent.showError( "Uwaga", "Mo\u017cliwo\u015b\u0107 zapisania faktury VAT na osob\u0119 fizyczn\u0105 jest zablokowana." );
						return false;
				} else if( useVat == AllowLevel.WARNING && 
					parent.ask( "Faktura VAT", "Uwaga: Odbiorca jest osob\u0105 fizyczn\u0105. Czy chcesz wystawi\u0107 Faktur\u0119 VAT?") == Answer.NO ) 
				{
						return false;
				} else {
					return true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}		
		
		return true;
	}
	
	private boolean isMoneyTransferSelected(){
		// -1 means the combo has nothing selected.
		if(paymentCombo.getSelectedIndex() == -1)
		{
			return false;
		}
		PaymentKind selectedKind = this.paymentOptions[paymentCombo.getSelectedIndex()].getKind();
		return selectedKind == PaymentKind.MONEY_TRANSFER ? true : false;
	}
	
	/**
	 * Shows the due-date row only for a money transfer; other forms remove it and set days to 0,
	 * so the due date equals the issue date. The grid is rebuilt because the component count
	 * changes by three.
	 */
	private void updateDueDateRow(){		
		if(isMoneyTransferSelected()) {
			contentPanel.add(dueDateLabel);
			contentPanel.add(daysPanel);
			contentPanel.add(editDaysButton);
		}
		else {
			contentPanel.remove(dueDateLabel);
			contentPanel.remove(daysPanel);
			contentPanel.remove(editDaysButton);
			daysField.setText("0");
		}
		
		updateDueDate();		
		SpringLayoutUtils.makeGrid( contentPanel, contentPanel.getComponentCount() / 3, 3, 5, 5, 5, 5);
		panelHost.updateLayout( true );
		panelHost.refresh();
	}
	
	/**
	 * The due date is the issue date plus the days text, for example 14 days after the issue date;
	 * text that is not a number prints the error and leaves the date unchanged.
	 */
	final void updateDueDate(){

		CalendarDate date = null;
					
		try {
			date = CalendarDates.copy( document.getIssueDate() );
			date.addDays( new Integer( daysField.getText() ).intValue() );
			dueDateField.setDate( date );
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
	}	
				
	@Override
	void printInvoice(boolean duplicate, boolean clearChoiceOfAddress) {
		
		// With no document printer nothing is printed and the panel stays open.
		DocumentPrinter printer = Settings.getController().getDocumentPrinter();
		
		if( printer == null ) {
			return;
		}
		
		PrintOptions data = PrintOptions.getDefault();
		PrintTemplate template = null;
		// The template follows the DocumentPrinter GraphicTemplateSize setting, A4 by default: A4
		// and 80mm pick their own templates and any other value picks the 57mm one.
		String templateSize = PosApplication.getIniConfig().getString("DocumentPrinter", "GraphicTemplateSize", "A4" );

		if( templateSize.equals( "A4" ) ) {
			template = PosApplication.getTemplates().find( "InvoiceVat", data.forSize(TemplateSize.SizeA4) );
		} else if( templateSize.equals( "80mm" ) ) {
			template = PosApplication.getTemplates().find( "InvoiceVat80", data.forSize(TemplateSize.Size80mm) );
		} else {
				template = PosApplication.getTemplates().find( "InvoiceVat57", data.forSize(TemplateSize.Size57mm) );
		}
		
		// NIP data is ignored unless clearChoiceOfAddress asks to confirm the recipient and payer
		// first, in which case the confirmation result is used.
		boolean ignoreNip = true; 
		
		if( clearChoiceOfAddress ) {
			ignoreNip = NipValidator.confirmCustomers( document.getRecipientOrder(), document.getPayerOrder(), parent );
		}
		
		ProgressCounter progress = 
            MessageDialogs.getProgressDialogs().create(
                                   "Wydruk faktury VAT",
                                   100,
                                   true,
                                   false,
                                   false,
                                   false );
		
		try {			
			// Copy printing is chosen by the duplicate checkbox, apart from the duplicate
			// argument.
			boolean asCopy = duplicateCheckBox.isSelected();
			
			document.print( duplicate, 
					     asCopy, 
					     data.getData(), 
						 template, 
						 progress, 
						 printer,
						 ignoreNip );
			
			// The panel closes only after a successful print; print and fiscal errors are printed
			// and leave it open.
			closePanel();
			
		} catch (PrintException printEx) {
			printEx.printStackTrace();
		} catch (FiscalException fEx) {
			fEx.printStackTrace();
		}
	}

	public boolean isSaved() {
		return saved;
	}

	@Override
	ClientInfo getPayer() {
		return document.getPayer();
	}

	/**
	 * Picks the first option whose kind the recipient allows; anonymous recipients, recipients
	 * with no allowed kinds and printed invoices keep the current choice.
	 */
	private void presetPaymentMethod() {
		
		if(document.getRecipientData().isAnonymous() == true)
		{
			return;
		}
				
		Set possiblePayments = document.getRecipientData().getPaymentKinds();
		
				
		if(possiblePayments.size() == 0)
		{
			return;
		}
		
		if(printed)
		{
			return;
		}
		
		for(int i = 0; i < this.paymentOptions.length; ++i){			
			if(possiblePayments.contains(this.paymentOptions[i].getKind()))
			{
				paymentCombo.setSelectedIndex(i);
				paymentIndex = i;
				paymentModel.select(this.paymentIndex);
				break;
			}
		}
		return;
	}
	
	/**
	 * On a printed invoice, a switch to a different card or credit form is refused unless its
	 * service name is empty or "Spoof"; the stored form is then selected again and the row
	 * updated.
	 */
	private void onPaymentFormChanged() {
		 		
		 try {
			 
			PaymentForm paymentForm = paymentOptions[paymentCombo.getSelectedIndex()];
			
			if(printed && document.getPaymentForm().getKey().compare(paymentForm.getKey()) != 0){
				switch (paymentForm.getKind()){					
					case CARD: // no break intended
					case CREDIT: {
					
						String formName = paymentForm.getServiceName();
						if(!formName.equals("Spoof")) {
							
							if(!formName.equals("")) {
								parent.showError("Forma p\u0142atno\u015bci nie mo\u017ce zosta\u0107 zmieniona", "Nie mo\u017cna zmieni\u0107 formy p\u0142atno\u015bci za Fakture VAT na kart\u0119 p\u0142atnicz\u0105.");
								selectDocumentPaymentForm();
								updateDueDateRow();
								return;
							}
						}
					}
					
					default:
						break;
				}
            }
		 } catch(Exception ex){
			 ex.printStackTrace();
		 }
		
		 
		// Unless the recipient order fixes payment days, choosing a transfer fills the days field:
		// the stored document days for a printed invoice, the recipient's default otherwise.
		if( !document.getRecipientOrder().isPaymentDaysFixed() ) {
			if( isMoneyTransferSelected() ) {
				if( printed ) {								 
					daysField.setText( String.valueOf( document.getPaymentDays() ) );
				} else {								 
					int days = document.getRecipientOrder().getPaymentDays();
					daysField.setText( String.valueOf( days ) );
				}
			} 
        }
		
		updateDueDateRow();
	}

	private void editRemark() {
		
		TextList comments = remarkModel.getItems();
	
		// The dialog opens only when predefined comments exist or free text is allowed for VAT
		// invoices.
		if( comments.size() >  0 || PosApplication.getCommentSettings().isFreeTextAllowed( DocumentCategory.FakturaVat ) ) {
			
			RemarkHandler commentHandler =  new RemarkHandler( this, comments );
		
			String remarkState = remarkField.getText();
		
			// The list starts at commentIndex + 1, so the initial value -1 maps to position 0.
			ConfigPanel remarkPanel = Settings.getDialogs().createListSelection( parent, commentHandler, commentIndex + 1 );
			parent.showPanel( remarkPanel, true );		
		
			remarkModel.select(commentIndex);
			remarkField.setText(remark);
		
			// onRemarkChanged runs only when the remark differs from the field text taken before
			// the dialog.
			if (!remarkState.equals(remark))
			{
				onRemarkChanged();
			}
		}
	}	
	
	/**
	 * Opens a list dialog over paymentModel, preselected at the combo's index, and then selects
	 * paymentIndex in the model; it relies on paymentModel having been built by
	 * selectDocumentPaymentForm.
	 */
	private void selectPaymentForm() {
		
		TextList payments = paymentModel.getItems();
		
		PaymentChoiceHandler paymentFormHandler =  new PaymentChoiceHandler( this, payments );
		
		paymentIndex = paymentCombo.getSelectedIndex();
		
		ConfigPanel paymentPanel = Settings.getDialogs().createListSelection( parent, paymentFormHandler, paymentIndex );
		parent.showPanel( paymentPanel, true );		
	
		paymentModel.select(paymentIndex);		
	}
	
	@Override
	public void actionPerformed( ActionEvent event ) {
		
		// Events with no source are ignored, and exceptions from any handler are printed, so a
		// failing handler does not propagate out of the Swing listener.
		if( event == null || event.getSource() == null ) {
			return;
		}
		
		try {			
			Object source = event.getSource();
				
			if( source == editDaysButton ) {
				editPaymentDays();
			} else if( source == paymentCombo ) {			
				onPaymentFormChanged();
			} else if( source == paidInCashButton ) {
				enterCashPaid();
			} else if( source == remarkButton ) {
				editRemark();
			} else if( source == paymentFormButton ) {
				selectPaymentForm();
			}
		} catch( Exception ex ) {
			ex.printStackTrace();
		}
	}	
}
