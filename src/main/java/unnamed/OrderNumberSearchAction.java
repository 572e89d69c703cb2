/*
 * Search button listener for the order number dialog. It opens a DocumentNumberDialog prefilled
 * with the field's current text, using the configured keyboard type and locale and the confirm and
 * cancel keys. It copies the entered value back into the field only when that dialog reports it
 * was confirmed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class OrderNumberSearchAction implements ActionListener {
	
	final JTextField field;
	
	final OrderNumberDialog dialog;
	
	OrderNumberSearchAction(OrderNumberDialog dialog, JTextField field) {
		this.dialog = dialog;
		this.field = field;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		
		DocumentNumberDialog dnd = new DocumentNumberDialog(
				this.dialog.factory,
				MainConstants.CONFIRM,
				ActionKeys.OK,
				MainConstants.CANCEL,
				ActionKeys.CLOSE,
				Settings.getConfig().getKeyboardType(),
				"Podaj numer zamówienia",
				"",
				this.field.getText(),
				Settings.getConfig().getKeyboardLocale()
				);
        
		this.dialog.factory.showPanel(dnd, true);
		
		// The result is read right after showPanel returns; on cancel the field keeps its previous
		// text.
		if (dnd.isConfirmed()) {
			this.field.setText(dnd.getValue());
		}
	}
}
