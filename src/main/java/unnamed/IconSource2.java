package unnamed;

import javax.swing.ImageIcon;

/**
 * The images of the keypad's keys, read from the program's image folder by their names.
 */
class IconSource2 {

    ImageIcon getIcon(KeyImage key, int size, boolean highlighted) {
        return new IconSource(key.name()).getIcon(size, highlighted);
    }
}
