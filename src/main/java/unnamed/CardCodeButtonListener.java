package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

// ===========================================================================================================================
class CardCodeButtonListener implements ActionListener {

	final ProfitCardPanel panel;
	final JTextField field;
	final String label;

	CardCodeButtonListener(ProfitCardPanel panel, JTextField field, final String title) {
		this.panel = panel;
		this.field = field;
		this.label = title;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		ValueListener listener = new CardCodeInputCallback(this);

		Amount defaultValue = Amounts.ZERO;

		// próbujemy pobraæ domyœln¹ wartoœæ z pola textowego
		try {
			// If the field text does not parse as an Amount, the default Amounts.ZERO is kept and
			// only the stack trace is printed.
			defaultValue = Amounts.parse(field.getText());
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Only the entered text reaches the field, through CardCodeInputCallback. The amount
		// default just seeds the entry dialog.
		Settings.getDialogFactory().enterAmount(panel.context,
			"",
			this.label,
			defaultValue,
			listener,
			0,
			13,
			false,
			true,
			true,
			true,
			true
		);
	}

}
