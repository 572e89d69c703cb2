package unnamed;

import java.awt.Color;

import javax.swing.ImageIcon;

import pl.com.galnolix.keyboard.VirtualKey;

/**
 * One shortcut sale key: the barcode it sells, its label, description, colors, icon and optional
 * virtual key.
 */
interface KeyItem {

    String getName();

    String getDescription();

    String getIconPath();

    ImageIcon getIcon();

    String getBarcode();

    Color getBackground();

    Color getForeground();

    VirtualKey getVirtualKey();

    void setName(String name);

    void setDescription(String description);

    void setBarcode(String barcode);

    void setBackground(Color background);

    void setForeground(Color foreground);

    void setIconPath(String iconPath);

    void setIcon(ImageIcon icon);
}
