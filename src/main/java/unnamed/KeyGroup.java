package unnamed;

import javax.swing.ImageIcon;

/**
 * One tab of shortcut sale keys: its name, icon spec (description), icon and keys in order.
 */
interface KeyGroup {

    String getName();

    String getDescription();

    ImageIcon getIcon();

    KeyItem[] getKeys();

    void setName(String name);

    void setDescription(String description);

    void setIcon(ImageIcon icon);

    void swapKeys(int top, int bottom);

    void removeKey(int index);

    /**
     * Appends an empty key and returns the new number of keys.
     */
    int addNewKey();
}
