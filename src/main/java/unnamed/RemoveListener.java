package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The remove button of the image chooser: removes the selected images from the cache and its
 * source, and tells the callback of each.
 */
class RemoveListener implements ActionListener {

    final ImageChooserPanel owner;

    RemoveListener(ImageChooserPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.imageCache == null) {
            return;
        }
        for (Object name : owner.imageList.getSelectedValuesList()) {
            owner.imageCache.remove((String) name);
            if (owner.callback != null) {
                owner.callback.onEvent(LogCategory.image, ImageOperationTypes.removeImageType, (String) name);
            }
        }
        owner.clearPreview();
        owner.refreshList(null);
        owner.removeButton.setEnabled(false);
    }
}
