/*
 * Sets the progress bar's value and text on the event thread and repaints the bar at once.
 */
package unnamed;

import java.awt.Rectangle;

/**
 * Zadanie uzupełnienia wskazania postępu zadania.
 */
class ProgressUpdater implements Runnable {

    final int progress;
    final String text;
    final ImageChooserPanel owner;

    ProgressUpdater(ImageChooserPanel owner, int progress, String text) {
        this.owner = owner;
        this.progress = progress;
        this.text = text;
    }

    @Override
    public void run() {
        this.owner.progressBar.setValue(this.progress);
        this.owner.progressBar.setString(this.text);
        // getBounds is in parent coordinates, so the origin is reset to get the bar's own area for
        // paintImmediately.
        java.awt.Rectangle dirty = this.owner.progressBar.getBounds();
        dirty.x = 0;
        dirty.y = 0;
        this.owner.progressBar.paintImmediately(dirty);
    }

}
