/*
 * Handles the close button of the image manager panel by calling closeWindow, and logs any
 * DocumentListException at SEVERE with a localized message.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

class CloseButtonListener3 implements ActionListener {
	
	final ImageManagerPanel owner;
	
	CloseButtonListener3(ImageManagerPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			owner.closeWindow();
		} catch (DocumentListException ex) {
			owner.owner.getLogger().log(Level.SEVERE,
					ImageMessages.getInstance().getString("TVEImageManagerGroup.Blad_podczas_zamykania_okna_wykazu_obrazkow"), ex);
		}
	}
}
