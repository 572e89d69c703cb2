/*
 * Switches the image cache to the group picked in the combo box and rebuilds the list.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class GroupComboListener implements ItemListener {

    final ImageChooserPanel owner;

    GroupComboListener(ImageChooserPanel owner) {
        this.owner = owner;
    }

    @Override
	public void itemStateChanged(ItemEvent _ie) {
		// Skips DESELECTED events, which a change of choice also fires for the previous group.
		if (_ie.getStateChange() == ItemEvent.SELECTED) {
			this.owner.imageCache.setGroup((String) _ie.getItem());
			this.owner.refreshList(null);
		}
	}
}
