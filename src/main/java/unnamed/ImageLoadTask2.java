/*
 * Loads the chosen files into the panel's image cache on a worker thread and sends every Swing
 * update through small Runnable tasks queued on the event thread. For each file it reports
 * progress, checks extension and size, decodes the file with ImageIO, adds the image to the cache
 * and appends its name to the list. Afterwards the whole list is rebuilt and a summary dialog is
 * shown. The panel's loading flag works as a stop request: the Stop button sets it, and this loop
 * clears it and breaks.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Zadanie wczytania grafik do bufora.
 */
class ImageLoadTask2 implements Runnable {

    ArrayList<File> files;
    final ImageChooserPanel owner;

    ImageLoadTask2(ImageChooserPanel owner, ArrayList files) {
        this.owner = owner;
        this.files = files;
    }

    @Override
	public void run() {
        this.owner.working = true;
        try {
            SwingUtilities.invokeLater(new StartLoadingTask(this));
			int faile = 0;
            int current = 0;
            for (File f : this.files) {
                // Clears the stop request before leaving, so the next load does not stop at once.
                if (this.owner.isLoading()) {
                    this.owner.setLoading(false);
                    break;
                }
                // Progress is computed before the file is read, with integer division: with 3
                // files the bar reads 33, 66, then 100.
                this.owner.updateProgress(100 * ++current / this.files.size(), f.getName());
                BufferedImage bi = null;
                try {
                    String fn = f.getName();
                    long size = f.length() / 1024;
					// Only names ending in lowercase .jpg or .png pass, and anything else counts
					// as a failure.
					if (!fn.endsWith(".jpg") && !fn.endsWith(".png")) {
                        // jeśli nierozpoznana nazwa pliku
                        String message = ImageMessages.getInstance().getString("TVImageManager.Nieobslugiwany_format_pliku_graficznego");
                        JOptionPane.showMessageDialog(this.owner, message, ImageMessages.getInstance().getString("TVImageManager.Informacja"), JOptionPane.DEFAULT_OPTION);
                        bi = null;
						faile++;
                    } else {
                        // Size is in whole kilobytes, rounded down, so with maxSizeKb 100 a 99 KB
                        // file is read and a 100 KB file is refused; 0 means no limit.
                        if (this.owner.maxSizeKb > 0 && size < this.owner.maxSizeKb) {
                            bi = ImageIO.read(f);
                        } else {
							if (this.owner.maxSizeKb == 0) {
                                bi = ImageIO.read(f);
                            } else {
                                // jeśli plik zbyt duży
                                String message = ImageMessages.getInstance().getString("TVImageManager.Maksymalny_dozwolony_rozmiar_obrazka_to") + " " + this.owner.maxSizeKb + " KB";
                                JOptionPane.showMessageDialog(this.owner, message, ImageMessages.getInstance().getString("TVImageManager.Informacja"), JOptionPane.DEFAULT_OPTION);
                                bi = null;
                                faile++;
                            }
                        }
                    }
                        
                } catch (IOException e) {
                    faile++;
                }
                if (bi != null && this.owner.imageCache != null) {    
                    // The name returned by the cache, not the file name, goes to the callback and
                    // to the list.
                    String name = this.owner.imageCache.add(bi, this.owner.truncateName(f.getName()), true);
					if (this.owner.callback != null) this.owner.callback.onEvent(LogCategory.image, ImageOperationTypes.addImageType, name);
                    SwingUtilities.invokeLater(new AddListItemTask(this, name));
                }
            }
            SwingUtilities.invokeLater(new RefreshListTask(this));
            // current counts every file the loop reached, failed or not, so after Stop it is
            // smaller than the file total.
            SwingUtilities.invokeLater(new LoadResultTask(this, faile, current));
            this.owner.updateProgress(0, "");
        } finally {
            try {
                // invokeAndWait blocks until the progress bar is hidden, so that happens before
                // working is reset.
                SwingUtilities.invokeAndWait(new StopLoadingTask(this));
            } catch (Exception ex) {
                if (this.owner.logger != null) this.owner.logger.log(Level.SEVERE, ex.getMessage(), ex);
            }

        }

        this.owner.working = false;
    }
}
