/*
 * Asks the user for an order number in a panel shown by a PanelHost. initialize must run first: it
 * stores the host and builds an empty top panel, a center row with the text field and a search
 * button, and a bottom row with OK and Close buttons bound to the confirm and cancel shortcuts.
 * The button listeners call back into validateNumber, markConfirmed and onClose. The caller reads
 * isConfirmed and getOrderNumber after the panel closes. Nothing here sets confirmed back to
 * false.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.Application;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

public class OrderNumberDialog implements ConfigPanel {

	/**
	 * Null until initialize and again after onClose; the null check in onClose keeps a second
	 * close from touching a host already closed.
	 */
	private PanelHost frame = null;
	/**
	 * Shortcut state shared by both buttons' setShortcut calls and installed into the key
	 * dispatcher by cleanup.
	 */
	private ButtonAction state = new ButtonAction();
	WindowManager factory = null;
	/**
	 * Forty columns wide; the same field is read by getOrderNumber and overwritten by the search
	 * action.
	 */
	private JTextField numberField = new JTextField(40);

	private boolean confirmed = false;
	public OrderNumberDialog(WindowManager factory) {
		this.factory = factory;
	}

	@Override
	public void initialize(PanelHost panelHost) {
		this.frame = panelHost;

		this.frame.getContentPanel().setLayout(new BorderLayout());

		this.frame.setTitle("Podaj numer zamówienia");

		JPanel topPanel = createTopPanel();
		
		this.frame.getContentPanel().add(BorderLayout.NORTH, topPanel);

		JPanel centerPanel = createCenterPanel();

		this.frame.getContentPanel().add(BorderLayout.CENTER, centerPanel);
		
		JPanel buttonsPanel = createButtonPanel();
		
		this.frame.getContentPanel().add(BorderLayout.SOUTH, buttonsPanel);
	}

	private JPanel createTopPanel() {
		// Left empty; it only fills the north slot of the border layout.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		
		return panel;
	}
	
	private JPanel createCenterPanel() {
		JPanel panel = new JPanel(new SpringLayout());
		
		panel.add(numberField);
		
		ToolbarButton button = createSearchButton(numberField);
		
		panel.add(button);
		
		// One row with one column per component (two here: field and button), with initial x and y
		// offsets of 10 and 5 and the same x and y padding between cells.
		SpringLayoutUtils.makeCompactGrid(panel, 1, panel.getComponentCount(), 10, 5,
		10, 5);
		
		return panel;
	}
	
	private ToolbarButton createSearchButton(final JTextField field) {
		ToolbarButton result = factory.createButton(ActionKeys.SEARCH, IconPosition.ICON_ON_LEFT, 50);
			
		result.setFont(Settings.getButtonFont());
	
		// The listener receives the field itself, so it can prefill the search dialog from it and
		// write the result back.
		ActionListener buttonAction = new OrderNumberSearchAction(this, field);
	
		result.addActionListener(buttonAction);
		
		return result;
	}
	
	private JPanel createButtonPanel() {
		
		ToolbarButton okButton = factory.createButton(ActionKeys.OK, IconPosition.ICON_ON_LEFT);
		
		// The shortcut is registered against state, the same object cleanup installs.
		okButton.setShortcut(MainConstants.CONFIRM.getKeyCode(), state, MainConstants.CONFIRM.getModifiers());
		
		okButton.setText("Ok");
	
		ActionListener okAction = new OrderNumberOkAction(this);
	
		okButton.addActionListener(okAction);
	
		ToolbarButton closeButton = factory.createButton(ActionKeys.CLOSE, IconPosition.ICON_ON_LEFT);
	
		closeButton.setShortcut(MainConstants.CANCEL.getKeyCode(), state, MainConstants.CANCEL.getModifiers());
	
		closeButton.setText("Zamknij");
	
		ActionListener closeAction = new OrderNumberCloseAction(this);
	
		closeButton.addActionListener(closeAction);
		
		JPanel oKPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	
		oKPanel.add(okButton);
		
		oKPanel.add(closeButton);
		
		return oKPanel;
	}

	final boolean validateNumber() {
		// Only empty text is rejected; whitespace-only text passes because nothing is trimmed.
		if (this.numberField.getText().length() == 0) {
			factory.showError("Numer zamówienia nie może być pusty", "Numer zamówienia nie może być pusty");
			return false;
		}

		return true;
	}

	final void markConfirmed() {
		this.confirmed = true;
	}

	@Override
	public Dimension getPreferredSize() {
		return null;
	}

	@Override
	public Point getLocation() {
		return null;
	}

	@Override
	public Component getComponent() {
		return null;
	}

	@Override
	public boolean isModal() {
		return false;
	}

	@Override
	public boolean isClosable() {
		return false;
	}

	@Override
	public boolean isResizable() {
		return false;
	}
	
	@Override
	public Component getFocusOwner() {
		return null;
	}

	@Override
	public void cleanup() {
		// state is assigned at declaration and nothing here sets it to null, so this reinstall
		// runs on every cleanup.
		if (this.state != null) {
			Application.getKeyDispatcher().install(this.state);
		}
	}

	@Override
	public void restoreFocus() {
		Application.getKeyDispatcher().reset();
	}

	@Override
	public void onActivated(boolean initial) {
	}

	@Override
	public void onClose(boolean immediate) {
		// Closed at most once, because frame is nulled right after; restoreFocus still runs on
		// every call.
		if (this.frame != null) {
			this.frame.close();
		}

		this.frame = null;
		
		this.restoreFocus();
	}
	
	public boolean isConfirmed() {
		return this.confirmed;
	}
	
	/**
	 * Raw, untrimmed field text; it can be empty when the dialog was closed rather than confirmed.
	 */
	public String getOrderNumber() {
		return this.numberField.getText();
	}
}
