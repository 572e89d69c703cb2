package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the editor's document. Save, document and data errors are printed only and never shown to
 * the user.
 */
class DocumentActionListener implements ActionListener {
	DocumentActionListener(final DeliveryCorrectionEditor delegate) {
		this.owner = delegate;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			owner.save();
		} catch (SaveException e1) {
			e1.printStackTrace();
		} catch (DocumentException e1) {
			e1.printStackTrace();
		} catch (DataException2 e1) {
			e1.printStackTrace();
		}
	}	

	final DeliveryCorrectionEditor owner;	
}
