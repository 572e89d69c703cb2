/*
 * Previews the image file picked in a file chooser, scaled down when it does not fit the label's
 * square.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

/**
 * The preview beside the image chooser's file dialog: the image of the file selected there.
 */
class AccessoryPanel extends JLabel implements PropertyChangeListener {

    private static final int SIZE = 120;

    AccessoryPanel() {
        setPreferredSize(new Dimension(SIZE, SIZE));
        setHorizontalAlignment(CENTER);
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // Other property changes of the chooser, such as a change of folder, leave the preview as
        // it is.
        if (!JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())) {
            return;
        }
        File file = (File) e.getNewValue();
        if (file == null || file.isDirectory()) {
            setIcon(null);
            return;
        }
        ImageIcon icon = new ImageIcon(file.getPath());
        // The longer side is scaled to SIZE, and -1 keeps the aspect ratio. For example, 240x120
        // becomes 120x60 and 80x200 becomes 48x120. An image of at most 120 on both sides is shown
        // at its own size.
        setIcon(icon.getIconWidth() > SIZE || icon.getIconHeight() > SIZE
                ? new ImageIcon(icon.getImage().getScaledInstance(
                        icon.getIconWidth() >= icon.getIconHeight() ? SIZE : -1,
                        icon.getIconWidth() >= icon.getIconHeight() ? -1 : SIZE, Image.SCALE_SMOOTH)) : icon);
    }
}
