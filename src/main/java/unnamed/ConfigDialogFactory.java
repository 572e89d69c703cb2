package unnamed;

import java.awt.image.BufferedImage;
import java.util.List;

/**
 * Makes the configuration windows of the document lists.
 */
public class ConfigDialogFactory {

    private ConfigDialogFactory() {
    }

    /**
     * The column window of a list of the owner: the offered columns, with those of current ticked.
     * Accepting it changes current in place.
     */
    public static ColumnConfig createColumnConfig(DocumentEvent owner, List<DocumentRowItem> offered, List<DocumentRowItem> current, String title) {
        return new ColumnConfig(offered, current, title);
    }

    /**
     * The window of the images of the cache (ImageManagerDialogs.createWindow): they can be added
     * and removed when editable, and the listener is told of each change. The window closes by its
     * own button, its chooser's OK button hidden, whatever hideOk says.
     */
    public static ConfigPanel createImageWindow(DocumentEvent owner, ImageCache<String, BufferedImage> images, boolean editable, boolean hideOk,
            ImageEventListener listener) {
        return ImageManagerDialogs.createWindow(AppContext.getInstance(), images, editable, listener, 0);
    }
}
