/*
 * Button listener that reloads the recipient order through the editor, ignoring the event itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadAction implements ActionListener {

	final RecipientOrderEditor owner;

	ReloadAction(RecipientOrderEditor owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.reloadDocument();
	}
}
