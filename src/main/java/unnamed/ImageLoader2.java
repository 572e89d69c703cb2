package unnamed;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Loads icons from image files.
 */
class ImageLoader2 {

    private ImageLoader2() {
    }

    /**
     * Reads the image at the path, taken relative to the base directory unless it is absolute.
     */
    static ImageIcon load(String base, String path) throws IOException {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(base, path);
        }
        java.awt.image.BufferedImage image = ImageIO.read(file);
        if (image == null) {
            throw new IOException(file.getPath());
        }
        return new ImageIcon(image);
    }
}
