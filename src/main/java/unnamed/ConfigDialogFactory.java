package unnamed;

import java.awt.BorderLayout;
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
    public static ColumnConfig a(DocumentEvent owner, List<DocumentRowItem> offered, List<DocumentRowItem> current, String title) {
        return new ColumnConfig(offered, current, title);
    }

    /**
     * The window of the images of the cache: they can be added and removed when editable, and the
     * listener is told of each change. The second flag hides the chooser's OK button.
     */
    public static ConfigPanel a(DocumentEvent owner, ImageCache<String, BufferedImage> images, boolean editable, boolean hideOk,
            ImageEventListener listener) {
        ImageChooserPanel chooser = new ImageChooserPanel();
        chooser.setImageCache(images);
        chooser.setOptions(!editable, hideOk, true);
        chooser.setCallback(listener);
        return new DialogBase() {
            private PanelHost host;

            @Override
            public void buildContent(PanelHost host) {
                this.host = host;
                host.getContentPane().add(chooser, BorderLayout.CENTER);
            }

            @Override
            public void close(boolean accepted) {
                host.close();
            }

            @Override
            public boolean isResizable() {
                return true;
            }
        };
    }
}
