/*
 * Modal panel asking how a discount should be applied to the invoice. It offers three radio
 * options in one button group: no discount, proportional to product prices, or the whole discount
 * on the invoice. The host calls build to create the components, registerButtonGroups once they
 * exist, and close when done. The listeners on the buttons receive this panel, write selectedIndex
 * and close it, and the caller reads the choice back through getSelectedIndex.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class DiscountModeDialog implements ConfigPanel {
	final InvoiceForm owner;
	private ToolbarButton noDiscountButton;
	private ToolbarButton proportionalButton;
	private ToolbarButton wholeInvoiceButton;
	private final ButtonFactory factory;
	/**
	 * Starts at 0, the no-discount choice, which stays in place if the panel is closed without a
	 * click.
	 */
	int selectedIndex;
	private ButtonAction discountGroup;
	private PanelHost dialogHost;
	DiscountModeDialog(InvoiceForm owner, ButtonFactory factory) {
		this.owner = owner;
		noDiscountButton = null;
		proportionalButton = null;
		wholeInvoiceButton = null;
		selectedIndex = 0;
		dialogHost = null;
		this.factory = factory;
	}
	@Override
	public void close(boolean result) {
		if (dialogHost != null) {
			dialogHost.close();
		}
		// Cleared even when no host was set, so repeated close calls skip the host close.
		dialogHost = null;
		releaseButtonGroups();
	}
	@Override
	public void releaseButtonGroups() {
		// Clears the application-wide button group registry.
		pl.com.galnolix.pcpos7.application.main.AppContext.buttonGroups().clear();
	}
	@Override
	public void build(PanelHost host) {
		// The host is kept so close can dismiss it later.
		dialogHost = host;
		dialogHost.getContent().setLayout(new BorderLayout());
		discountGroup = new ButtonAction();
		JLabel helpLabel = new JLabel(NonFoodMessages.getInstance().getString("TVEInvoice.W_jaki_sposob_ma_byc_uwzgledniony_rabat"));
		helpLabel.setFont(Settings.getLabelFont());
		// All three buttons share discountGroup, so selecting one deselects the others; each
		// listener is handed this panel.
		noDiscountButton = factory.createButton(ActionKeys.RADIO_OPTION, IconPosition.ICON_ON_LEFT);
		noDiscountButton.configure(MainConstants.NO_DISCOUNT_OPTION.getValue(), discountGroup, MainConstants.NO_DISCOUNT_OPTION.getState());
		noDiscountButton.setText(NonFoodMessages.getInstance().getString("TVEInvoice.Bez_uwzgledniania_rabatu"));
		noDiscountButton.addActionListener(new NoDiscountListener(this));
		proportionalButton = factory.createButton(ActionKeys.RADIO_OPTION, IconPosition.ICON_ON_LEFT);
		proportionalButton.configure(MainConstants.PROPORTIONAL_DISCOUNT_OPTION.getValue(), discountGroup, MainConstants.PROPORTIONAL_DISCOUNT_OPTION.getState());
		proportionalButton.setText(NonFoodMessages.getInstance().getString("TVEInvoice.Wartosc_rabatu_proporcjonalna_do_ceny_produktow_na_fakturze"));
		proportionalButton.addActionListener(new ProportionalDiscountListener(this));
		wholeInvoiceButton = factory.createButton(ActionKeys.RADIO_OPTION, IconPosition.ICON_ON_LEFT);
		wholeInvoiceButton.configure(MainConstants.WHOLE_DISCOUNT_OPTION.getValue(), discountGroup, MainConstants.WHOLE_DISCOUNT_OPTION.getState());
		wholeInvoiceButton.setText(NonFoodMessages.getInstance().getString("TVEInvoice.Caly_rabat_na_fakturze"));
		wholeInvoiceButton.addActionListener(new WholeInvoiceDiscountListener(this));
		JPanel panel = new JPanel(new SpringLayout());
		panel.add(helpLabel);
		panel.add(noDiscountButton);
		panel.add(proportionalButton);
		panel.add(wholeInvoiceButton);
		// Four rows (the label plus three buttons) in one column, with 10-pixel offsets and gaps.
		SpringLayoutUtils.makeCompactGrid(panel, 4, 1, 10, 10, 10, 10);
		dialogHost.getContent().add(panel, BorderLayout.CENTER);
		dialogHost.setTitle(NonFoodMessages.getInstance().getString("TVEInvoice.W_jaki_sposob_ma_byc_uwzgledniony_rabat"));
	}
	@Override
	public Component getInitialFocus() {
		return null;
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
	public boolean hasButtons() {
		return false;
	}
	@Override
	public boolean isScrollable() {
		return false;
	}
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(550, 200);
	}
	@Override
	public void onActivated(boolean result) {
	}
	@Override
	public void registerButtonGroups() {
		// The group exists only after build; before that there is nothing to register.
		if (discountGroup != null) {
			pl.com.galnolix.pcpos7.application.main.AppContext.buttonGroups().register(discountGroup);
		}
	}
	public int getSelectedIndex() {
		return selectedIndex;
	}
	@Override
	public Component getDefaultButton() {
		return null;
	}
}
