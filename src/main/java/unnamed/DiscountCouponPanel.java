/*
 * Builds and runs a dialog where a coupon code and a discount amount are entered by hand, from an
 * on-screen keypad, or through scanner and card reader events. The factory passes its settings to
 * the constructor. buildContent then creates the fields, the optional keypad and the close button
 * and records the host, and it must run before onShow. onShow installs the key actions built there
 * and subscribes to the enabled device services until onHide. CouponFieldCallback writes
 * couponApplied, discount and couponCode, which the getters read back; ShowErrorTask fills
 * pendingCoupon.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.keyboard.KeyDefinition;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppServices;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

public class DiscountCouponPanel implements ConfigPanel, PanelEvents, Locatable {
	/**
	 * Set true only when the keypad's apply or accept fires; cancelling resets it to false.
	 */
	boolean couponApplied;
	PendingResult pendingCoupon;
	private boolean masked;
	private String title;
	private String heading;
	Amount discount;
	String couponCode;
	private final boolean usesCouponRegistry;
	private final boolean usesDiscountRegistry;
	/**
	 * When false, buildContent creates no keypad and no key bindings, and KeyHandler skips
	 * forwarding keys.
	 */
	final boolean useKeyboard;
	/**
	 * Decides whether the created keypad is placed in the window; when it is not, the close button
	 * bar is shown instead.
	 */
	private boolean hasKeyboard;
	JTextField couponField;
	NumberField amountField;
	/**
	 * Holds the last field to gain focus, set by FieldFocusListener; setFocusedText writes into
	 * it, so a field must have gained focus first.
	 */
	JTextField focusedField;
	PanelHost host;
	private KeypadListener callback;
	Keypad keyboardPanel;
	private ButtonAction buttonBar;
	private KeyDefinition keyboardConfig;
	private AppContext context;
	private boolean touchMode;
	private boolean showAmount;

	public static DiscountCouponPanel create(AppContext appContext, String dialogTitle, String initialCode, Amount initialDiscount, boolean maskCode, boolean couponRegistry, boolean discountRegistry, boolean keyboard, KeyDefinition closeKey, boolean keyboardVisible, boolean touch,
			boolean amountVisible) {
		return new DiscountCouponPanel(appContext, dialogTitle, initialCode, initialDiscount, maskCode, couponRegistry, discountRegistry, keyboard, closeKey, keyboardVisible, touch, amountVisible);
	}

	@Override
	public boolean canClose() {
		return true;
	}

	@Override
	public boolean isFullScreen() {
		return false;
	}

	@Override
	public Point getLocation() {
		return null;
	}

	@Override
	public Dimension getPreferredSize() throws DocumentListException {
		throw new DocumentListException("");
	}

	@Override
	public void buildContent(PanelHost panelHost) throws DocumentListException {
		JLabel headingLabel = new JLabel(heading);
		headingLabel.setFont(Settings.getLabelFont());
		panelHost.setTitle(title);
		panelHost.getContentPane().setLayout(new BorderLayout());
		JPanel fieldsPanel = new JPanel(new SpringLayout());
		JLabel couponLabel = new JLabel("Kod kuponu:");

		// Touch mode uses a plain text field and only borrows the font of a created field;
		// otherwise the created field itself is used, switched to text mode.
		if (touchMode) {
			couponField = new JTextField(13);
			Font font = context.createTextField(0, 13).getFont();
			couponField.setFont(font);

		} else {
			couponField = context.createTextField(0, 13);
			((NumberField) couponField).setTextMode();
		}

		couponField.setText(couponCode);
		couponField.setEditable(true);
		couponField.setFocusable(true);
		couponField.addFocusListener(new FieldFocusListener(this, couponField));
		JLabel amountLabel = new JLabel("Kwota rabatu:");
		amountField = context.createTextField(2, 5);
		amountField.setAmount(discount);
		amountField.addFocusListener(new FieldFocusListener(this, amountField));
		amountField.setEditable(true);
		amountField.setFocusable(true);

		// Masking blanks the preset code, so a masked panel starts with an empty coupon field; the
		// # mask applies only to the created field used outside touch mode.
		if (masked) {
			if (couponField instanceof NumberField) {
				((NumberField) couponField).setMask("#");
			}
			couponField.setText("");
		}

		fieldsPanel.add(couponLabel);
		fieldsPanel.add(couponField);
		if (showAmount) {
			fieldsPanel.add(amountLabel);
			fieldsPanel.add(amountField);
		}
		// Rows follow from the two-column grid: four components with the amount shown give 4 / 2 =
		// 2 rows, and the coupon pair alone gives 1 row.
		SpringLayoutUtils.makeGrid(fieldsPanel, (fieldsPanel.getComponentCount() / 2), 2, 10, 10, 10, 10);
		// host is recorded only here, so the callbacks, the error task and close close a window
		// only after the content is built.
		host = panelHost;
		host.getContentPane().add(fieldsPanel, "North");

		if (useKeyboard) {
			try {
				// The keypad starts out typing into couponField; FieldFocusListener later
				// retargets it to whichever field gains focus.
				if (touchMode)
					keyboardPanel = context.createTouchKeypad(callback, couponField, true, true, false);
				else
					keyboardPanel = context.createKeypad(callback, couponField, true, true, false);
			} catch (Exception exception) {
				// Any keypad creation failure is rethrown as a DocumentListException, with the
				// original exception as its cause.
				throw new DocumentListException(exception.getMessage(), exception);
			}
			if (hasKeyboard) {
				panelHost.getContentPane().add(keyboardPanel.getComponent(), "Center");
			}
			if (hasKeyboard) {
				buttonBar = new ButtonAction(keyboardPanel);
			} else {
				buttonBar = new ButtonAction();
			}
			try {
				// Each non-null definition in the keypad's key set is bound to a KeyHandler that
				// forwards its release to the keypad; a failure here is printed and leaves the bar
				// partly filled.
				KeyDefinition[] keys = MainConstants.getKeyDefinitions(keyboardPanel.getKeySet());
				for (int i = 0; i < keys.length; i++) {
					if (keys[i] != null) {
						buttonBar.addKeyAction(keys[i].getKeyCode(), new KeyHandler(this, keys[i]));
					}
				}

			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		// The close button appears only when no keypad is shown; buttonBar is still null here when
		// the keypad is disabled.
		if (!useKeyboard || !hasKeyboard) {
			if (buttonBar == null) {
				buttonBar = new ButtonAction();
			}
			ToolbarButton closeButton = context.createButton(ActionKeys.CLOSE, IconPosition.ICON_ON_LEFT);
			closeButton.setText(NonFoodMessages.getInstance().getString("TVEReceiptNumValue.Zamknij"));
			closeButton.addActionListener(new CloseButtonListener(this));
			// The shortcut comes from the close key passed to the factory and is registered on the
			// same bar that onShow installs.
			closeButton.setShortcut(keyboardConfig.getKeyCode(), buttonBar, keyboardConfig.getKeyLabel());
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			buttonPanel.add(closeButton);
			panelHost.getContentPane().add(buttonPanel, "South");
		}
	}

	@Override
	public Component getFocusComponent() {
		return couponField;
	}

	@Override
	public void onShow() {
		AppServices.getKeyActionManager().setActions(buttonBar);
		// Each enabled device service is reset before this panel subscribes; only the services
		// enabled at construction are touched, matching the removals in onHide.
		if (usesCouponRegistry) {
			AppServices.getScannerService().reset();
			AppServices.getScannerService().addListener(this);
		}
		if (usesDiscountRegistry) {
			AppServices.getCardReaderService().reset();
			AppServices.getCardReaderService().addListener(this);
		}
	}

	@Override
	public void onHide() {
		AppServices.getKeyActionManager().clearActions();
		if (usesCouponRegistry) {
			AppServices.getScannerService().removeListener(this);
		}
		if (usesDiscountRegistry) {
			AppServices.getCardReaderService().removeListener(this);
		}
	}

	@Override
	public void onActivated(boolean active) {
	}

	/**
	 * The accepted flag is not used; closing only closes the host window, and only once content
	 * has been built.
	 */
	@Override
	public void close(boolean accepted) {
		if (host != null) {
			host.closeWindow();
		}
	}

	@Override
	public boolean setFocusedText(String text) {
		focusedField.setText(text);
		return true;
	}

	@Override
	public void showError(String first, String second, String third, String fourth) {
		// The task runs later on the event thread and tries the second argument first, then the
		// first, then the third.
		EventQueue.invokeLater(new ShowErrorTask(this, second, first, third));
	}

	public boolean getCouponApplied() {
		return couponApplied;
	}

	Amount getDiscount() {
		return discount;
	}

	String getCouponCode() {
		return couponCode;
	}

	@Override
	public boolean isValidated() {
		return false;
	}

	@Override
	public Component getAdditionalComponent() {
		return null;
	}

	@Override
	public Component getComponent() {
		return null;
	}

	@Override
	public boolean isResizable() {
		return false;
	}

	@Override
	public boolean isModal() {
		return true;
	}

	/**
	 * Fields first get defaults and are then overwritten by the arguments; callback and
	 * pendingCoupon are bound to this panel before any content exists.
	 */
	private DiscountCouponPanel(AppContext appContext, String dialogTitle, String initialCode, Amount initialDiscount, boolean maskCode, boolean couponRegistry, boolean discountRegistry, boolean keyboard, KeyDefinition closeKey, boolean keyboardVisible,
			boolean touch, boolean amountVisible) {
		couponApplied = false;
		pendingCoupon = new PendingResult(this);
		masked = false;
		title = "";
		heading = "";
		discount = null;
		couponCode = null;
		couponField = null;
		amountField = null;
		focusedField = null;
		host = null;
		callback = new CouponFieldCallback(this);
		keyboardPanel = null;
		buttonBar = null;
		keyboardConfig = null;
		context = null;
		touchMode = false;
		showAmount = true;
		context = appContext;
		title = dialogTitle;
		discount = Amounts.copy(initialDiscount);
		couponCode = initialCode;
		masked = maskCode;
		usesCouponRegistry = couponRegistry;
		usesDiscountRegistry = discountRegistry;
		useKeyboard = keyboard;
		hasKeyboard = keyboardVisible;
		keyboardConfig = closeKey;
		touchMode = touch;
		showAmount = amountVisible;
	}
}
