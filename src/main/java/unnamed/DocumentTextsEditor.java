/*
 * Builds a dialog body with ten labelled text fields bound to an AddressRecord. The record is
 * copied into the fields when the view is initialised, and copied back only when OK is pressed.
 * initView must run first: it stores the host, lays out the field grid and buttons, then fills and
 * enables the fields. In editable mode each row gets an edit button and an OK button is shown;
 * otherwise the fields are disabled and only the close button appears. Button shortcuts are bound
 * to one ButtonAction model that registerWindow pushes and unregisterWindow pops.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;
import pl.com.galnolix.pcpos7.application.main.PosApplication;

public class DocumentTextsEditor implements ConfigPanel {

	/**
	 * Set by initView and cleared by close, which disposes it only while it is non-null.
	 */
	private PanelHost dialog = null;
	/**
	 * Receives the OK and close shortcuts, and is active only while pushed by registerWindow.
	 */
	private ButtonAction model = new ButtonAction();
	/**
	 * Creates the buttons and shows the edit dialogs; TextEditListener reads it directly, so it
	 * must be non-null before initView.
	 */
	AppContext buttonFactory = null;
	private JTextField text1 = createTextField();
	private JTextField text2 = createTextField();
	private JTextField text3 = createTextField();
	private JTextField text4 = createTextField();
	private JTextField text5 = createTextField();
	private JTextField text6 = createTextField();
	private JTextField text7 = createTextField();
	private JTextField text8 = createTextField();
	private JTextField text9 = createTextField();
	private JTextField text10 = createTextField();
	/**
	 * Edited in place: loadTexts reads it and saveTexts overwrites all ten of its fields.
	 */
	private AddressRecord texts;
	/**
	 * Fixed at construction; it decides the edit buttons, the OK button, the grid width and
	 * whether the fields are enabled.
	 */
	private boolean editable = false;

	public DocumentTextsEditor(final AddressRecord texts, boolean editable,
			AppContext bf) {
		super();
		this.texts = texts;
		this.editable = editable;
		this.buttonFactory = bf;
	}

	/** The editor opened from a document's window: its dialogs go through the program's context. */
	public DocumentTextsEditor(final AddressRecord texts, boolean editable, DocumentEvent window) {
		this(texts, editable, AppContext.getInstance());
	}

	@Override
	public void initView(final PanelHost dialog) {
		this.dialog = dialog;

		this.dialog.getContentPanel().setLayout(new BorderLayout());
		this.dialog.setTitle("Dodatkowe teksty dokumentu");
		this.dialog.getContentPanel().add(BorderLayout.NORTH, this.createHeaderPanel());
		this.dialog.getContentPanel().add(BorderLayout.CENTER, this.createTextsPanel());		
		this.dialog.getContentPanel().add(BorderLayout.SOUTH, this.createButtonPanel());
		// Filling runs after the panels are built, and enabling runs after filling, so read-only
		// mode shows the record's values in disabled fields.
		this.loadTexts();
		this.applyEnabledState();
	}

	private JPanel createHeaderPanel() {
		JPanel headerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		return headerPanel;
	}

	private JPanel createTextsPanel() {
		JPanel textPanel = new JPanel(new SpringLayout());

		textPanel.add(new JLabel("Tekst 1:"));
		textPanel.add(this.text1);
		if (editable) {
			textPanel.add(this.createTextButton(this.text1, "Tekst 1:"));
		}
		textPanel.add(new JLabel("Tekst 2:"));
		textPanel.add(this.text2);
		if (editable) {
			textPanel.add(this.createTextButton(this.text2, "Tekst 2:"));
		}
		textPanel.add(new JLabel("Tekst 3:"));
		textPanel.add(this.text3);
		if (editable) {
			textPanel.add(this.createTextButton(this.text3, "Tekst 3:"));
		}
		textPanel.add(new JLabel("Tekst 4:"));
		textPanel.add(this.text4);
		if (editable) {
			textPanel.add(this.createTextButton(this.text4, "Tekst 4:"));
		}
		textPanel.add(new JLabel("Tekst 5:"));
		textPanel.add(this.text5);
		if (editable) {
			textPanel.add(this.createTextButton(this.text5, "Tekst 5:"));
		}
		textPanel.add(new JLabel("Tekst 6:"));
		textPanel.add(this.text6);
		if (editable) {
			textPanel.add(this.createTextButton(this.text6, "Tekst 6:"));
		}
		textPanel.add(new JLabel("Tekst 7:"));
		textPanel.add(this.text7);
		if (editable) {
			textPanel.add(this.createTextButton(this.text7, "Tekst 7:"));
		}
		textPanel.add(new JLabel("Tekst 8:"));
		textPanel.add(this.text8);
		if (editable) {
			textPanel.add(this.createTextButton(this.text8, "Tekst 8:"));
		}
		textPanel.add(new JLabel("Tekst 9:"));
		textPanel.add(this.text9);
		if (editable) {
			textPanel.add(this.createTextButton(this.text9, "Tekst 9:"));
		}
		textPanel.add(new JLabel("Tekst 10:"));
		textPanel.add(this.text10);
		if (editable) {
			textPanel.add(this.createTextButton(this.text10, "Tekst 10:"));
		}
		int w;
		if (editable) {
			w = 3;
		} else {
			w = 2;
		}
		// Rows come from the component count: editable gives 30 components over 3 columns, and
		// read-only gives 20 over 2, both 10 rows. A row with a different component count would
		// break the grid.
		SpringLayoutUtils.makeCompactGrid(textPanel, textPanel.getComponentCount() / w,
				w, 10, 5, 10, 5);

		return textPanel;
	}

	/**
	 * Makes a 50-wide edit button in the small font whose listener edits the given field, using
	 * txt as the dialog prompt.
	 */
	private ToolbarButton createTextButton(final JTextField text2,
			String txt) {
		ToolbarButton button = this.buttonFactory.createSizedButton(
				ActionKeys.EDIT,
				IconPosition.ICON_ON_LEFT, 50);
		button.setFont(Settings.getSmallFont());
		button.addActionListener(new TextEditListener(this, txt, text2));
		return button;
	}

	private JPanel createButtonPanel() {
		ToolbarButton buttonOk = this.buttonFactory.createButton(
				ActionKeys.OK, IconPosition.ICON_ON_LEFT);
		// The shortcut is bound to model, not to the button's listener, so it works only while
		// model is pushed.
		buttonOk.bindShortcut(MainConstants.OK_KEY.getKeyCode(), this.model,
				MainConstants.OK_KEY.getModifiers());

		buttonOk.setText("Ok");
		buttonOk.addActionListener(new OkActionListener(this));

		ToolbarButton buttonClose = this.buttonFactory.createButton(
				ActionKeys.CLOSE, IconPosition.ICON_ON_LEFT);
		buttonClose.bindShortcut(
				MainConstants.CLOSE_KEY.getKeyCode(), this.model,
				MainConstants.CLOSE_KEY.getModifiers());
		buttonClose.setText("Zamknij");
		buttonClose.addActionListener(new CloseActionListener(this));

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		// In read-only mode there is nothing to save, so only the close button is added.
		if (this.editable) {
			buttonPanel.add(buttonOk);
		}
		buttonPanel.add(buttonClose);
		return buttonPanel;
	}

	/**
	 * Used by the field initialisers: each field is 40 columns wide and shows blue text when
	 * disabled, keeping read-only values readable.
	 */
	public JTextField createTextField() {
		JTextField tekst1 = new JTextField(40);
		tekst1.setDisabledTextColor(Color.BLUE);
		return tekst1;
	}

	/**
	 * Fields map in order to street, city, postal code, country, phone, e-mail, fax, website, note
	 * and tax number; saveTexts uses the same mapping in reverse.
	 */
	private void loadTexts() {
		this.text1.setText(this.texts.getStreet());
		this.text2.setText(this.texts.getCity());
		this.text3.setText(this.texts.getPostalCode());
		this.text4.setText(this.texts.getCountry());
		this.text5.setText(this.texts.getPhone());
		this.text6.setText(this.texts.getEmail());
		this.text7.setText(this.texts.getFax());
		this.text8.setText(this.texts.getWebsite());
		this.text9.setText(this.texts.getNote());
		this.text10.setText(this.texts.getTaxNumber());
	}

	private void applyEnabledState() {
		this.text1.setEnabled(this.editable);
		this.text2.setEnabled(this.editable);
		this.text3.setEnabled(this.editable);
		this.text4.setEnabled(this.editable);
		this.text5.setEnabled(this.editable);
		this.text6.setEnabled(this.editable);
		this.text7.setEnabled(this.editable);
		this.text8.setEnabled(this.editable);
		this.text9.setEnabled(this.editable);
		this.text10.setEnabled(this.editable);
	}

	/**
	 * Overwrites every record field with the current field text, empty strings included;
	 * OkActionListener calls it before close.
	 */
	final void saveTexts() {
		this.texts.setStreet(this.text1.getText());
		this.texts.setCity(this.text2.getText());
		this.texts.setPostalCode(this.text3.getText());
		this.texts.setCountry(this.text4.getText());
		this.texts.setPhone(this.text5.getText());
		this.texts.setEmail(this.text6.getText());
		this.texts.setFax(this.text7.getText());
		this.texts.setWebsite(this.text8.getText());
		this.texts.setNote(this.text9.getText());
		this.texts.setTaxNumber(this.text10.getText());
	}

	@Override
	public Dimension preferredSize() {

		return null;
	}

	@Override
	public Point storedLocation() {

		return null;
	}

	@Override
	public Component mainComponent() {

		return null;
	}

	public boolean isAutoClosing() {

		return false;
	}

	@Override
	public boolean isCloseable() {

		return false;
	}

	public boolean isSaveOnClose() {

		return false;
	}

	@Override
	public Component getFocusComponent() {

		return null;
	}

	@Override
	public void registerWindow() {
		// Pushes the shortcut model so the OK and close keys reach this editor, pairing with the
		// pop in unregisterWindow.
		if (this.model != null) {
			PosApplication.getActionManager().pushActions(this.model);
		}
	}

	@Override
	public void unregisterWindow() {
		// Pops the top action set without checking that it is this editor's model, so calls must
		// pair one-to-one with registerWindow.
		PosApplication.getActionManager().popActions();
	}

	@Override
	public void close(boolean restartDocument) {
		// Clearing the host after disposal means a second close skips dispose but still pops
		// actions.
		if (this.dialog != null)
			this.dialog.dispose();
		this.dialog = null;
		this.unregisterWindow();
	}

	@Override
	public void onActivated(boolean restore) {
		
	}

}
