/*
 * Fetches each image cache key with progress shown, then lists the keys on the Swing event thread,
 * keeping owner.working true meanwhile.
 */
package unnamed;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

/**
 * Reads every image of the chooser's group from the cache's source, showing the progress, then
 * lists their names; the stop button ends it early.
 */
class LoadImagesTask implements Runnable {

    final ImageChooserPanel owner;

    LoadImagesTask(ImageChooserPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.working = true;
        try {
            String[] names = owner.imageCache.keys();
            if (names == null) {
                names = new String[0];
            }
            for (int i = 0; i < names.length && !owner.isLoading(); i++) {
                // With 4 keys the second fetch shows 100*2/4 = 50; an empty array skips the loop,
                // so there is no division by zero.
                owner.updateProgress(100 * (i + 1) / names.length, names[i]);
                owner.imageCache.get(names[i], true);
            }
            owner.setLoading(false);
            final String[] loaded = names;
            // Every key is listed, even those not fetched when the loop ended early.
            SwingUtilities.invokeLater(() -> {
                DefaultListModel model = (DefaultListModel) owner.imageList.getModel();
                model.removeAllElements();
                for (String name : loaded) {
                    model.addElement(name);
                }
            });
            owner.updateProgress(0, "");
        } finally {
            // Cleared in finally so an exception still resets it.
            owner.working = false;
        }
    }
}
