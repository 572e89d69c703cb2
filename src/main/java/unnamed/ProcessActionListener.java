/*
 * Runs the owner form's processing on each action; either document exception type is printed
 * instead of reaching the event dispatcher.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProcessActionListener implements ActionListener {

	final DocumentForm owner;

	ProcessActionListener(final DocumentForm owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		try {
			owner.process();
		} catch (final DocumentException e1) {
			e1.printStackTrace();
		} catch (final DocumentException2 e1) {
			e1.printStackTrace();
		}
	}

}
