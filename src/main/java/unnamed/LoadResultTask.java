/*
 * Shows the summary dialog after a load; it runs on the event thread once the loader's loop has
 * ended.
 */
package unnamed;

import javax.swing.JOptionPane;

class LoadResultTask implements Runnable {

    final int failedCount;
    final int loadedCount;
    final ImageLoadTask2 loader;

    LoadResultTask(ImageLoadTask2 loader, int failedCount, int loadedCount) {
        this.loader = loader;
        this.failedCount = failedCount;
        this.loadedCount = loadedCount;
    }

    @Override
    public void run() {
        // With any failure, the message pairs the failure count with the size of the whole file
        // list, for example 2 and 5 for two bad files out of five, even when Stop cut the loop
        // short.
        if (this.failedCount > 0) {
            String message = ImageMessages.getInstance().getString("TVImageManager.Nie_udalo_sie_wczytac") + this.failedCount + ImageMessages.getInstance().getString("TVImageManager.Z") + this.loader.files.size() + ImageMessages.getInstance().getString("TVImageManager.Pikow");
            JOptionPane.showMessageDialog(this.loader.owner, message, ImageMessages.getInstance().getString("TVImageManager.Informacja"), JOptionPane.DEFAULT_OPTION);
        } else {
            // loadedCount is the number of files the loop reached.
            String message = ImageMessages.getInstance().getString("TVImageManager.Wczytano") + this.loadedCount + ImageMessages.getInstance().getString("TVImageManager.Plikow");
            JOptionPane.showMessageDialog(this.loader.owner, message, ImageMessages.getInstance().getString("TVImageManager.Informacja"), JOptionPane.DEFAULT_OPTION);
        }
    }

}
