/*
 * Builds a Swing dialog for picking a client, a card code, a card-receipt flag and a payment form
 * from a ReceiptSelection, and exposes the result through getters. The constructor only stores its
 * inputs and reads key bindings and icon placement. build must run before getCardCode or
 * confirmSelection, because it creates the checkbox and combo they read. Buttons hand control to
 * small listener classes that call back into reloadReceipt, confirmSelection or closeDialog.
 * confirmSelection turns the combo index and the client key into ids through KeyFactory, and
 * callers read them once isConfirmed returns true.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.CompoundBorder;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

public class MultiReceiptPanel implements ConfigPanel {

	private ToolbarButton clientButton = null;
	private ToolbarButton cardButton = null;
	private ToolbarButton nextButton = null;

	JTextArea clientArea = null;
	JLabel cardCodeLabel = null;

	private JComboBox paymentCombo = null;
	/**
	 * Holds one slot per payment form plus one extra last entry; a combo index below the payment
	 * count maps to the payment at the same position.
	 */
	private String[] paymentNames = null;

	private PanelHost host;

	ScreenManager buttonFactory = null;
	private ButtonAction dialogContext = null;

	private String clientName = null;
	private ReceiptSelection invoiceInfo = null;

	private IconPosition iconPosition = IconPosition.ICON_ON_TOP;

	private pl.com.galnolix.keyboard.KeyBinding nextKeyboard = null;
	private pl.com.galnolix.keyboard.KeyBinding exitKeyboard = null;

	/**
	 * Set to true by confirmSelection even when no id can be resolved.
	 */
	private boolean confirmed = false;
	/**
	 * Stays null when the extra last entry is chosen or the key conversion fails.
	 */
	private Integer paymentId = null;

	/**
	 * Filled from the client's key in confirmSelection, and only when the client has a customer
	 * attached.
	 */
	Integer receiptId = null;

	String cardCode = "";
	/**
	 * Set by reloadReceipt when the client description changes after editing.
	 */
	boolean codeChanged = false;
	
	private JCheckBox receiptCheckBox = null;
	
	public Integer getReceiptId() {
		return receiptId;
	}
	
	public String getCardCode() {
		
		// Requires build to have run, since the checkbox is created there; while the checkbox is
		// unticked, the stored code is hidden and an empty string is returned.
		if(receiptCheckBox.isSelected())
			return cardCode;
		else
			return "";
	}

	public Integer getPaymentId() {
		return paymentId;
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	// konstruktor
	public MultiReceiptPanel(ScreenManager buttonFactory,
			ReceiptSelection invoiceInfo, String clientName, boolean requireSelection) {

		this.buttonFactory = buttonFactory;
		this.clientName = clientName;
		this.invoiceInfo = invoiceInfo;

		dialogContext = new ButtonAction();

		// ustalam dostepnosc klawiszy
		nextKeyboard = MainConstants.NEXT_KEY;
		exitKeyboard = MainConstants.EXIT_KEY;

		// wyznaczam opcje wyswietlania
		iconPosition = (Settings.getConfig()
				.isIconOnTop() ? IconPosition.ICON_ON_TOP : IconPosition.ICON_ON_LEFT);

	}

	/**
	 * The ConfigPanel size and location hooks return null or false here; the dialog's content is
	 * put into the host by build.
	 */
	@Override
	public Component getComponent() {

		return null;
	}

	@Override
	public Component getDefaultComponent() throws DocumentListException {

		// Always throws a DocumentListException with an empty message.
		throw new DocumentListException("");
	}

	@Override
	public Point getLocation() {

		return null;
	}

	@Override
	public boolean isResizable() {

		return false;
	}

	@Override
	public boolean isModal() {

		return false;
	}

	@Override
	public Dimension getPreferredSize() {

		return null;
	}

	@Override
	public void activate() {

		// Clears every binding in the key dispatcher and registers only this dialog's context,
		// which build binds the Next and Exit keys to; deactivate clears the bindings again.
		AppContext.getKeyDispatcher().clear();
		AppContext.getKeyDispatcher().register(dialogContext);

	}

	@Override
	public void deactivate() {

		AppContext.getKeyDispatcher().clear();
	}

	@Override
	public void load(boolean preloadOnly) {
	}

	@Override
	public void refresh(boolean backward) {

	}

	// przygotowanie panelu sluzacego do wskazywania odbiorcy na fakturze
	@Override
	public void build(PanelHost panelHost) {

		// Keeps the host for closeDialog, and uses the client name as the title only when one was
		// given.
		host = panelHost;

		if (clientName != null)
			host.setTitle(clientName);

		// tworze panel z kontrolkami i przyciskami
		JPanel editPanel = new JPanel(new SpringLayout());

		// przycisk przywolujacy dialog edycji danych klienta
		clientButton = buttonFactory
				.createButton(ActionKeys.SELECT, iconPosition);
		clientButton.setText(NonFoodMessages.getInstance().getString(
				"TVEInvoice.Wybierz_odbiorce"));
		clientButton.addActionListener(new ClientSelectListener(this));

		// etykieta
		JLabel l = new JLabel("empty");
		Font font = new Font(l.getFont().getName(), Font.BOLD, l.getFont()
				.getSize());

		// The read-only client area borrows a text field's border plus inner padding.
		CompoundBorder border = BorderFactory.createCompoundBorder(
				(new JTextField()).getBorder(),
				BorderFactory.createEmptyBorder(3, 3, 3, 0));

		editPanel.add(new JLabel("Klient"));

		clientArea = new JTextArea(5, 25);
		clientArea.setBackground(new Color(238, 238, 238));
		clientArea.setBorder(border);

		JScrollPane sp = new JScrollPane(clientArea);
		sp.setBorder(null);

		clientArea.setEditable(false);
		clientArea.setLineWrap(true);
		clientArea.setFont(font);
		// Starts with the default message, which is replaced by the customer description when the
		// client has a customer.
		clientArea.setText(NonFoodMessages.getInstance().getString(
				"TVEInvoiceToMultiReceipt.Wszyscy"));

		if (invoiceInfo.getClient().getCustomer() != null)
			clientArea.setText(invoiceInfo.getClient().getCustomer().getDescription());

		editPanel.add(sp);
		editPanel.add(clientButton);

		// inicjalizuje liste form platnosci
		if (invoiceInfo.getPayments() != null) {

			// Reserves one extra slot for the entry written below; for example, three payments
			// give four names, with the payments at indices 0 to 2.
			paymentNames = new String[invoiceInfo.getPayments().length + 1];

			for (int i = 0; i < paymentNames.length - 1; i++)
				paymentNames[i] = invoiceInfo.getPayments()[i].getName();

		} else {

			// With a single payment the array has two slots: that payment at index 0 and the extra
			// entry at index 1.
			paymentNames = new String[2];
			paymentNames[0] = invoiceInfo.getPayment().getName();
		}

		paymentNames[paymentNames.length - 1] = NonFoodMessages.getInstance()
				.getString("TVEInvoiceToMultiReceipt.Wszystkie");

		paymentCombo = new JComboBox(paymentNames);
		// Preselects the extra last entry.
		paymentCombo.setSelectedIndex(paymentCombo.getItemCount() - 1);

		cardButton = buttonFactory
				.createButton(ActionKeys.SELECT, iconPosition);
		cardButton.setText(NonFoodMessages.getInstance().getString(
				"TVEInvoiceToMultiReceipt.Wprowadz_karte"));
		cardButton.addActionListener(new CardSearchListener(this));

		cardCodeLabel = new JLabel(" ");

		cardCodeLabel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(new Color(184, 207, 229)),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		cardCodeLabel.setForeground(Color.BLUE);

		editPanel.add(new JLabel(NonFoodMessages.getInstance().getString(
				"TVEInvoiceToMultiReceipt.Kod_karty")));
		// Container.add returns the component it adds, so the label itself, not the new wrapper
		// panel, is what goes into the grid; the same holds for the checkbox and the combo below.
		editPanel.add(new JPanel(new SpringLayout()).add(cardCodeLabel));
		editPanel.add(cardButton);

		editPanel.add(new JLabel(NonFoodMessages.getInstance().getString(
				"TVEInvoiceToMultiReceipt.Paragon_z_karta")));
		receiptCheckBox = new JCheckBox();
		editPanel.add(new JPanel(new SpringLayout()).add(receiptCheckBox));
		editPanel.add(new JLabel());

		editPanel.add(new JLabel(NonFoodMessages.getInstance().getString(
				"TVEInvoiceToMultiReceipt.Forma_platnosci")));
		editPanel.add(new JPanel(new SpringLayout()).add(paymentCombo));
		editPanel.add(new JLabel());

		// Lays out the twelve components added so far as 4 rows of 3, so each row must add exactly
		// three components; the empty labels fill the rows that have no button.
		SpringLayoutUtils.makeCompactGrid(editPanel, 4, 3, 15, 22, 30, 15);
		host.getContentPanel().add(editPanel, "Center");

		// tworze panel przyciskow dialogowych
		JPanel buttonPanel = new JPanel(new FlowLayout());

		nextButton = buttonFactory.createButton(ActionKeys.NEXT, IconPosition.ICON_ON_LEFT);
		nextButton.setText("Dalej");
		// Binds the Next key through dialogContext, which activate registers with the key
		// dispatcher.
		nextButton.bindKey(nextKeyboard.getKeyCode(), dialogContext,
				nextKeyboard.getModifiers());
		nextButton.setSize(300, 300);
		nextButton.addActionListener(new NextStepListener(this));

		buttonPanel.add(nextButton);

		ToolbarButton closeButton = buttonFactory.createButton(
				ActionKeys.EXIT, IconPosition.ICON_ON_LEFT);
		closeButton.setText(NonFoodMessages.getInstance().getString(
				"TVEInvoice.Wyjscie"));
		closeButton.bindKey(exitKeyboard.getKeyCode(), dialogContext,
				exitKeyboard.getModifiers());
		closeButton.addActionListener(new ExitListener(this));

		buttonPanel.add(closeButton);

		host.getContentPanel().add(editPanel, "Center");
		host.getContentPanel().add(buttonPanel, "South");
	}

	// ponowne doczytanie danych faktury
	final void reloadReceipt() {

		String oldClientName;
		ConfigPanel panel;

		try {

			// Captured before reloading so the comparison below can detect an edit.
			oldClientName = invoiceInfo.getClient().getDescription();

			// czytam dane klienta (rowniez ponownie)
			invoiceInfo.getClient().load(true);

			panel = Settings.getClientPanels().createClientPanel(buttonFactory, invoiceInfo.getClient(), true,
					Settings.getClientPanels().getOptions());

			// The description comparison runs after showPanel returns. Any exception from reading
			// the client or the panel is only printed, and the client area stays as it was.
			buttonFactory.showPanel(panel, true);

			if (!oldClientName.equals(invoiceInfo.getClient().getDescription())) {
				
				clientArea.setText(invoiceInfo.getClient().getDescription());
				// A changed client is shown in blue and flagged through codeChanged.
				clientArea.setForeground(Color.BLUE);
				codeChanged = true;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}



	}

	// potwierdzenie wybrania platnosci
	final void confirmSelection() {

		int i;
		confirmed = true;

		// With several payments, any index below their count resolves to that payment, and the
		// extra last entry leaves paymentId unset; for example, with three payments, index 3
		// leaves it unset. With a single payment, only index 0 resolves it.
		i = paymentCombo.getSelectedIndex();

		if (invoiceInfo.getPayments() != null) {

			if (i < invoiceInfo.getPayments().length) {

				try {
					paymentId = KeyFactory.getInstance().toId(invoiceInfo.getPayments()[i].getKey());
				} catch (DataException2 fault) {
					fault.printStackTrace();
				}

			}

		} else if (i == 0) {

			// jedyna forma platnosci
			try {
				paymentId = KeyFactory.getInstance().toId(invoiceInfo.getPayment().getKey());
			} catch (DataException2 fault) {
				fault.printStackTrace();
			}

		}

		if (invoiceInfo.getClient().getCustomer() != null)
			try {
				// When the client has no customer, receiptId keeps its previous value, which is
				// null at start.
				receiptId = KeyFactory.getInstance().toId(invoiceInfo.getClient().getKey());
			} catch (DataException2 fault) {
				fault.printStackTrace();
			}

		closeDialog();
	}

	final void closeDialog() {

		try {

			// Closes the host once and drops it, so a later call skips host.close(); key bindings
			// are cleared last. A DocumentListException is swallowed, which skips every step after
			// the one that threw.
			refresh(false);

			if (host != null)
				host.close();

			host = null;

			deactivate();

		} catch (DocumentListException f) {
		}

	}

	@Override
	public boolean isClosable() {

		return false;
	}

}
