/*
 * Updates the buttons and the preview whenever the list selection settles.
 */
package unnamed;

import java.awt.image.BufferedImage;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Obsługa zmiany zaznaczenia w liście.
 */
class ListSelectionHandler implements ListSelectionListener {

    final ImageChooserPanel owner;

    ListSelectionHandler(ImageChooserPanel owner) {
        this.owner = owner;
    }

    @Override
	public void valueChanged(ListSelectionEvent _le) {
		// Intermediate events, for example during a mouse drag, are ignored, and only the final
		// selection is handled.
		if (_le.getValueIsAdjusting()) {
            return;
        }
        this.owner.clearPreview();
        this.owner.okButton.setEnabled(true);
		// Remove is enabled only when the panel is removable, and Rename only in group mode.
		if (this.owner.removable) {
            this.owner.removeButton.setEnabled(true);
        }
		if (this.owner.groupMode) {
            this.owner.changeNameButton.setEnabled(true);
        }
        String name = (String) this.owner.imageList.getSelectedValue();
        if (name != null) {
            // The loading status shows until the cache lookup returns and showPreview sets the
            // image.
            this.owner.setPreviewStatus(ImageMessages.getInstance().getString("TVImageManager.Ladowanie"));
            BufferedImage bi = this.owner.imageCache.get(name, false);
            this.owner.showPreview(bi);
        }
	}
}
