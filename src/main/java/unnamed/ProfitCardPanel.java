/*
 * Shows a modal dialog where a card number is typed or scanned, fetches that card's vouchers and
 * lists each eligible one as a button. createContents builds the layout and runs a silent first
 * check. checkCardNumber validates the number and runs VoucherFetchTask on a single-thread
 * executor behind a progress dialog; that task stores the result in vouchers and posts
 * refreshVoucherList to the event thread. Scanner, card reader and keyboard input reach the panel
 * after registerInputListeners, and scans go through tasks that fill cardNumberField and repeat
 * the check. Voucher buttons hand off to AwardVoucherListener, which issues the voucher and closes
 * the dialog through closeDialog.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.Icons;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

// -----------------------------------------------------------------------------------------------------------------------
public class ProfitCardPanel implements ConfigPanel, PanelView, ScreenPanel {

	/**
	 * Source of the loyalty service; fetchVouchers and IssueVoucherTask ask it again on every use
	 * and handle a null result each time.
	 */
	final LoyaltyHost loyaltyHost;
	private final KeyShortcut keyboard;
	/**
	 * Used to create buttons, to open input dialogs and as the target of the a(title, text) calls
	 * made on errors.
	 */
	final UiContext context;
	private ToolbarButton checkButton = null;
	/**
	 * Set in createContents and cleared by closeDialog; null means the dialog is not built yet or
	 * is already closed.
	 */
	private PanelHost dialog;
	/**
	 * Created in createContents, so it is null before then; registerInputListeners checks for
	 * that.
	 */
	private ButtonAction voucherListener;
	/**
	 * 13 columns wide. Read by checkCardNumber and refreshVoucherList, written by the scan tasks
	 * and by the code input callback.
	 */
	JTextField cardNumberField = new JTextField(13);

	private ToolbarButton cancelButton;
	final AppLogger logger;
	/**
	 * Keyed by voucher id and replaced as a whole by VoucherFetchTask; null after a failed fetch.
	 * Read by refreshVoucherList and IssueVoucherTask.
	 */
	HashMap<Integer, Voucher> vouchers = null;

	private JPanel voucherPanel;
	private JScrollPane voucherScrollPane;
	
	/**
	 * Read once at construction from configuration, with default false; AwardVoucherListener uses
	 * it to decide whether to prompt for a code before printing.
	 */
	final boolean authCodeRequired;

	public ProfitCardPanel(UiContext context, LoyaltyHost loyaltyHost, KeyShortcut keyboard) {
		super();

		this.context = context;
		this.loyaltyHost = loyaltyHost;
		this.keyboard = keyboard;
		
		this.cancelButton = this.context.createButton(ActionKeys.CANCEL, IconPosition.ICON_ON_LEFT);
		this.cancelButton.setText("Anuluj");

		this.logger = AppContext.getLogger();
		
		this.authCodeRequired = AppContext.getConfigStore().readParamAsBooleanWithDefault("ProfitCardLoyaltyService", "AuthCode", false);
	}

	@Override
	public Dimension getWindowSize() {
		return null;
	}

	@Override
	public boolean isWindowResizable() {
		return false;
	}

	@Override
	public boolean isWindowModal() {
		return true;
	}

	// -----------------------------------------------------------------------------------------------------------------------
	@Override
	public Point getWindowLocation() {
		return null;
	}

	// -----------------------------------------------------------------------------------------------------------------------
	@Override
	public void createContents(PanelHost dialog) {
		// Must run before registerInputListeners can bind keyboard actions, because it creates
		// voucherListener. It ends with checkCardNumber(true), so an empty field is not reported
		// when the dialog opens.
		this.dialog = dialog;
		this.dialog.setTitle("Bony ProfitCard");
		// The ButtonAction has to exist before the buttons below bind their shortcuts to it.
		this.voucherListener = new ButtonAction();

		// panel podania numeru karty
		final JLabel cardNumberLabel = new JLabel("Numer karty:");
		cardNumberLabel.setFont(Settings.getLabelFont());

		cardNumberField.setFont(Settings.getTextFieldFont());

		JPanel cardNumberPanel = new JPanel(new FlowLayout());
		cardNumberPanel.add(cardNumberLabel);
		cardNumberPanel.add(cardNumberField);

		// The code button opens an entry dialog whose result is written back into cardNumberField.
		// Three components go into the panel, so the grid below gets 3 / 3 = 1 row of 3 columns.
		cardNumberPanel.add(createCodeButton(cardNumberField, "Kod karty klienta"));

		// uk³adamy w springu elementy podania numeru karty
		SpringLayoutUtils.makeCompactGrid(cardNumberPanel, cardNumberPanel.getComponentCount() / 3, 3, 10, 10, 10, 10);

		// przycisk sprawdzenia bonów
		ToolbarButton btnCheckBtn = context.createButton(ActionKeys.CHECK, IconPosition.ICON_ON_LEFT);
		btnCheckBtn.setText("Sprawd\u017a");
		// The shortcut is bound to voucherListener, the same ButtonAction that
		// registerInputListeners hands to the keyboard service.
		btnCheckBtn.bindShortcut(MainConstants.PRIMARY_STYLE.a(), voucherListener, MainConstants.PRIMARY_STYLE.d());
		btnCheckBtn.addActionListener(new CheckButtonListener(this));

		JPanel btnPanel = new JPanel(new FlowLayout());
		btnPanel.add(btnCheckBtn);

		// panel zawierajacy górna czesc okna
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add(cardNumberPanel, BorderLayout.NORTH);
		topPanel.add(btnPanel, BorderLayout.SOUTH);

		// panel przycisków
		JPanel buttonPanel = new JPanel(new FlowLayout());
		// addCancelButton fills checkButton, so it must run before that field is added to
		// buttonPanel.
		addCancelButton();
		buttonPanel.add(this.checkButton);

		// panel bonów
		voucherPanel = new JPanel(new GridLayout(6, 1));
		// With a 6-row GridLayout, up to six buttons fill one column, and the grid adds columns
		// when there are more, e.g. 7 buttons give 2 columns.
		voucherPanel.setPreferredSize(new Dimension(520, 400));

		voucherScrollPane = new JScrollPane(voucherPanel);
		voucherScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		voucherScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		// przygotowujemy dialog
		this.dialog.getContentPane().setLayout(new BorderLayout());
		this.dialog.getContentPane().add(topPanel, BorderLayout.NORTH);
		this.dialog.getContentPane().add(voucherScrollPane, BorderLayout.CENTER);
		this.dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// sprawdzamy, czy mamy nr karty
		checkCardNumber(true);
	}

	private void addCancelButton() {
		// Builds the button that closes the dialog: its listener is CancelButtonListener, which
		// calls closeDialog(false), and its shortcut is bound to the same voucherListener.
		this.checkButton = context.createButton(Icons.CHECK, IconPosition.ICON_ON_LEFT);
		this.checkButton.setText("Anuluj");
		this.checkButton.bindShortcut(this.keyboard.a(), this.voucherListener, this.keyboard.d());
		this.checkButton.addActionListener(new CancelButtonListener(this));
	}

	private ToolbarButton createCodeButton(JTextField field, final String title) {
		final ToolbarButton btnCouponCode;
		btnCouponCode = context.createSizedButton(Icons.COUPON, IconPosition.ICON_ON_LEFT, 50);
		btnCouponCode.setPreferredSize(new Dimension(40, 40));

		// Each press opens a new entry dialog whose initial value is parsed from the field's
		// current text.
		btnCouponCode.addActionListener(new CardCodeButtonListener(this, field, title));

		return btnCouponCode;
	}

	// -----------------------------------------------------------------------------------------------------------------------
	@Override
	public Component getFocusedField() {
		// Focus starts in the card number field.
		return this.cardNumberField;
	}

	// -----------------------------------------------------------------------------------------------------------------------
	@Override
	public void registerInputListeners() {
		// Paired with unregisterInputListeners(), which removes this panel from the same three
		// AppContext services.
		if (this.voucherListener != null)
			AppContext.getKeyboardService().setActions(this.voucherListener);

		// The panel is pushed onto both the scanner and the card reader input after each is
		// cleared.
		AppContext.getScannerInput().clearPanels();
		AppContext.getScannerInput().pushPanel(this);
		AppContext.getCardReaderInput().clearPanels();
		AppContext.getCardReaderInput().pushPanel(this);
	}

	// -----------------------------------------------------------------------------------------------------------------------
	@Override
	public void unregisterInputListeners() {
		// Undoes registerInputListeners: keyboard actions are cleared and the panel is removed
		// from both inputs.
		AppContext.getKeyboardService().clearActions();
		AppContext.getScannerInput().removePanel(this);
		AppContext.getCardReaderInput().removePanel(this);
	}

	// -----------------------------------------------------------------------------------------------------------------------
	@Override
	public void closeDialog(boolean exitByOk) {
		// The null check makes repeated calls harmless: after the first close, dialog is null and
		// later calls do nothing. Both the cancel button and IssueVoucherTask reach here.
		if (this.dialog != null) {
			this.dialog.close();
			this.dialog = null;
		}
	}

	// -----------------------------------------------------------------------------------------------------------------------
	@Override
	public boolean handleScan(String data) {
		// ustawiamy dane otrzymane ze skanera jako numer karty i sprawdzamy numer
		SwingUtilities.invokeLater(new SetCardNumberTask(this, data));

		return true;
	}

	// -----------------------------------------------------------------------------------------------------------------------
	@Override
	public void takeCardCodes(String ean8, String ean13, String utn, String coupon) {
		// Picks one code by priority: ean13, then ean8, then utn. For example, ean13 "" with ean8
		// "12345670" gives "12345670". Each of these arguments must be non-null, because length()
		// is called on it. If all three are empty, "" is set and the check's empty-number branch
		// runs with reporting on.
		String data;

		if (ean13.length() != 0)
			data = ean13;
		else if (ean8.length() != 0)
			data = ean8;
		else if (utn.length() != 0)
			data = utn;
		else
			data = "";

		// ustawiamy dane otrzymane ze skanera jako numer karty i sprawdzamy numer
		SwingUtilities.invokeLater(new SetCardNumberAndCheckTask(this, data));
	}

	@Override
	public void setOnTop(boolean isOnTop) {
	}

	@Override
	public boolean isWindowClosable() {
		return false;
	}

	@Override
	public Component getPanelComponent() {
		return null;
	}

	// -----------------------------------------------------------------------------------------------------------------------
	final void checkCardNumber(boolean ignoreEmptyCard) {

		// Checks run in order: empty field, then card number format, then the server call. Each
		// failure returns before any progress dialog is created.
		String cardNumber = this.cardNumberField.getText();

		if (cardNumber.length() == 0) {
			if (!ignoreEmptyCard)
				this.context.a("Numer karty", "Nie podano numeru karty");

			return;
		}

		// CharsetCode.isValidCardNumber decides the format check; a failed check is reported
		// whatever ignoreEmptyCard says.
		if (!CharsetCode.isValidCardNumber(cardNumber, true)) {
			this.context.a("Numer karty", "B\u0142\u0119dny numer karty");

			return;
		}

		// tworzymy okno wyswietlajace postep pobierania bonów
		ProgressDialog progressDialog = new ProgressDialog(null, "Komunikacja z serwerem...", "", "");
		progressDialog.setMessage("Trwa pobieranie listy bon\u00f3w.");
		progressDialog.setModal(true);

		// tworzymy nowy watek pobierania listy bonów
		ExecutorService executor = Executors.newSingleThreadExecutor();
		// A fresh single-thread executor runs one VoucherFetchTask per check while this thread
		// goes on to progressDialog.a_(); the task ends by calling b_() on the same dialog.
		executor.execute(new VoucherFetchTask(this, progressDialog, cardNumber)); // dodajemy zadanie
		progressDialog.a_(); // wyœwietlamy dialog

		// shutdown lets the submitted task run to completion and then ends the executor's thread,
		// so no worker thread is kept per check.
		executor.shutdown(); // zamykamy executor
	}

	// -----------------------------------------------------------------------------------------------------------------------
	final void refreshVoucherList() {
		// The list is rebuilt from scratch on each call, so buttons from an earlier card do not
		// remain.
		this.voucherPanel.removeAll(); // czyscimy liste bonów
		
		if (this.vouchers != null && !this.vouchers.isEmpty()) {
			// HashMap iteration order is not defined, so buttons need not appear in id order.
			for (Integer id : this.vouchers.keySet()) {
				Voucher v = this.vouchers.get(id);

				// je¿eli ID rodzaju nagrody = 1 to tworzymy nowy przycisk
				// i dodajemy go do panelu
				if (v.getInt("award_coupon") == 1) {
					String btnText = v.getString("award_symbol");

					ToolbarButton btnVoucher = context.createButton(null, IconPosition.ICON_ON_LEFT);
					btnVoucher.setText(btnText);
					btnVoucher.setFont(Settings.getLabelFont());
					// The card number is taken from the field now, so later edits to the field do
					// not change which card this button issues for.
					btnVoucher.addActionListener(new AwardVoucherListener(this, id, this.cardNumberField.getText()));
					
					this.voucherPanel.add(btnVoucher);
				}
			}
		}
		else {
			// wyswietlamy komunikat
			JLabel lblMsg = new JLabel("Brak dost\u0119pnych bon\u00f3w");
			lblMsg.setFont(Settings.getLabelFont().deriveFont(Font.BOLD));
			lblMsg.setHorizontalAlignment(SwingConstants.CENTER);

			this.voucherPanel.add(lblMsg);
		}
		
		// revalidate and repaint are needed because children were replaced after the panel was
		// laid out.
		this.voucherPanel.revalidate();
		this.voucherPanel.repaint();
	}

	// -----------------------------------------------------------------------------------------------------------------------
	HashMap<Integer, Voucher> fetchVouchers(String cardId) throws LoyaltyException {
		HashMap<Integer, Voucher> voucherList;

		// Runs on the fetch thread. With no service it throws a LoyaltyException, which
		// VoucherFetchTask catches and shows; on success the count is logged together with the
		// card number.
		LoyaltyService loyaltyService = this.loyaltyHost.getProfitCardService();
		if (loyaltyService != null) {
			voucherList = loyaltyService.getVouchers(cardId);
			this.logger.log(Level.INFO, String.format("ProfitCard: pobrano %d bon\u00f3w dla karty %s", voucherList.size(), cardId));
		}
		else
			throw new LoyaltyException("Serwis lojalno\u015bciowy ProfitCard nie jest aktywny");

		return voucherList;
	}

}
