package unnamed;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import javax.swing.ImageIcon;

/**
 * A named button or document image. The image is read from the program's image folder (see
 * ActionKeys.init) as NAME.png, or NAME_selected.png for the selected variant; an image that
 * is not there is a blank one of the size asked.
 */
public class IconSource implements ActionKey {

    private static String path = "/";
    private static int defaultSize = 100;

    private final String name;

    /** Whether this is the image's selected variant (NAME_selected.png). */
    private final boolean selected;

    public IconSource(String name) {
        this(name, false);
    }

    public IconSource(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getImageName() {
        return getName();
    }

    public boolean getImageVariant() {
        return selected;
    }

    /** The name read as words, as buttons that show the image describe it. */
    public String getDescription() {
        return name.replace('_', ' ');
    }

    /**
     * Sets the folder of the images and the size that a size of -1 asks for.
     */
    public static void init(String resourcePath, int size) {
        path = resourcePath.endsWith("/") ? resourcePath : resourcePath + "/";
        defaultSize = size;
    }

    /**
     * The image scaled to size pixels square; -1 is the default size.
     */

    public ImageIcon getIcon(int size, boolean selected) {
        int side = size < 0 ? defaultSize : size;
        URL url = IconSource.class.getResource(path + name + (selected ? "_selected" : "") + ".png");
        if (url == null && selected) {
            url = IconSource.class.getResource(path + name + ".png");
        }
        if (url == null) {
            return new ImageIcon(new BufferedImage(side, side, BufferedImage.TYPE_INT_ARGB));
        }
        return new ImageIcon(new ImageIcon(url).getImage().getScaledInstance(side, side, Image.SCALE_SMOOTH));
    }

    public ImageIcon create(int size, boolean selected) {
        return getIcon(size, selected);
    }
}
