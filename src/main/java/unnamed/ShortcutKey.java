/*
 * Stores the editable data of one shortcut button: display name, description, icon and its source
 * path, barcode, colours, an optional bound VirtualKey, and the owning keyboard. ShortcutKeyboard
 * and ShortcutKeyParser build keys and fill the fields directly. ShortcutGroupModel reads them to
 * draw buttons, and editors change them through the KeyItem setters.
 */
package unnamed;

import java.awt.Color;

import javax.swing.ImageIcon;

import pl.com.galnolix.keyboard.VirtualKey;

class ShortcutKey implements KeyItem
{
    String name;

    String description;

    ImageIcon icon;

    /**
     * Kept as text next to icon so ShortcutKeyboard.describeKey can write the source back out; the
     * loaded icon itself is not written.
     */
    String iconPath;

    /**
     * Used by ShortcutGroup.clickMatching to find this key's button in the panel.
     */
    String barcode;

    Color background;

    Color foreground;

    /**
     * May stay null; keys without one are skipped by ShortcutKeyboard.getKeys and never matched by
     * clickMatching.
     */
    VirtualKey key;

    // ---------------------------------------------------------------------------

    final ShortcutKeyboard owner;

    // ---------------------------------------------------------------------------

    ShortcutKey( ShortcutKeyboard map, String name,
            String description, ImageIcon icon, String barcode,
            Color background, Color foreground, String iconPath, VirtualKey key )
    {
        this.name = "";

        this.description = "";

        this.icon = null;

        this.iconPath = "";

        this.barcode = "";

        this.background = null;

        this.foreground = null;

        this.key = null;

        this.name = name;

        this.description = description;

        this.icon = icon;

        // iconPath must not be null here, since new String(null) throws.
        this.iconPath = new String( iconPath );

        this.barcode = barcode;

        this.background = background;

        this.foreground = foreground;

        this.key = key;

        this.owner = map;
    }

    // ---------------------------------------------------------------------------

    ShortcutKey( ShortcutKeyboard map )
    {
        this.name = "";

        this.description = "";

        this.icon = null;

        this.iconPath = "";

        this.barcode = "";

        this.background = null;

        this.foreground = null;

        this.key = null;

        this.owner = map;

        // Produces a blank key, as appended by ShortcutGroup.addNewKey and as filled in by
        // ShortcutKeyParser.finish.
        reset();
    }

    // ---------------------------------------------------------------------------

    void reset()
    {
      // Clears every data field except iconPath, which keeps its earlier value; owner is final and
      // untouched.
      name = "";

      description = "";

      icon = null;

      barcode = "";

      background = null;

      foreground = null;

      key = null;
    }

    // ---------------------------------------------------------------------------

    @Override
    public String getName()
    {
        return name;
    }

    // ---------------------------------------------------------------------------

    @Override
    public String getDescription()
    {
        return description;
    }

    // ---------------------------------------------------------------------------

    @Override
    public String getIconPath()
    {
      return iconPath;
    }

    // ---------------------------------------------------------------------------

    @Override
    public ImageIcon getIcon()
    {
        return icon;
    }

    // ---------------------------------------------------------------------------

    @Override
    public String getBarcode()
    {
        return barcode;
    }

    // ---------------------------------------------------------------------------

    @Override
    public Color getBackground()
    {
        return background;
    }

    // ---------------------------------------------------------------------------

    @Override
    public Color getForeground()
    {
        return foreground;
    }

    // ---------------------------------------------------------------------------

    @Override
    public void setDescription(String desc)
    {
        this.description = desc;
    }

    @Override
    public void setBarcode(String barcode)
    {
        this.barcode = barcode;
    }

    @Override
    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public void setBackground(Color background)
    {
        this.background = background;
    }

    @Override
    public void setForeground(Color foreground)
    {
        this.foreground = foreground;
    }

    @Override
    public void setIconPath( String iconPath )
    {
      // Stores a copy; a null argument throws.
      this.iconPath = new String( iconPath );
    }

    @Override
    public void setIcon(ImageIcon newIcon)
    {
        this.icon = newIcon;
    }

    @Override
    public VirtualKey getVirtualKey()
    {
      return key;
    }
}
