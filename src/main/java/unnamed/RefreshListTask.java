/*
 * Rebuilds the list from the cache's names after a load. Clearing the model drops the selection,
 * so the buttons that need a selection are disabled.
 */
package unnamed;

import javax.swing.DefaultListModel;

class RefreshListTask implements Runnable {

    final ImageLoadTask2 loader;

    RefreshListTask(ImageLoadTask2 loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        DefaultListModel dlm = (DefaultListModel) this.loader.owner.imageList.getModel();
        dlm.removeAllElements();
        // In read-only mode setOptions has turned OK into an enabled Close button, so it is left
        // enabled.
        if (!this.loader.owner.readOnly) {
            this.loader.owner.okButton.setEnabled(false);
        }
        this.loader.owner.removeButton.setEnabled(false);
        if (this.loader.owner.groupMode) {
            this.loader.owner.changeNameButton.setEnabled(false);
        }
        String[] imgkeys = this.loader.owner.imageCache.getNames();
        if (imgkeys != null) {
            for (int i = 0; i < imgkeys.length; i++) {
                dlm.addElement(imgkeys[i]);
            }
        }
    }

}
