/*
 * Mode-button listener that advances the panel to the next input mode in the settings' list,
 * wrapping around, then rebuilds the fields and refreshes the host layout.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* Zmiana sposobu wprowadzania. */

class InputModeToggleListener implements ActionListener {
    final DeliveryQuantityPanel owner;

    InputModeToggleListener(DeliveryQuantityPanel tdqp) {
	owner = tdqp;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	int modes[] = owner.settings.getInputModes();
	int index = 0;
	for(int i = 0; i < modes.length; i++) {
	    if(modes[i] == owner.mode) {
		index = i;
	    }
	}
	// For example, modes {0, 1, 3} with mode 3 move to 0; a mode missing from the list picks
	// modes[1], or modes[0] for a one-entry list.
	index++;
	if(index >= modes.length) {
	    index = 0;
	}
	owner.mode = modes[index];
	owner.rebuildFields();
	owner.panelHost.updateLayout(false);
	owner.panelHost.refresh();
    }
}
