/*
 * Mutable button description whose public fields are returned directly by the ButtonItem2 and
 * ButtonDescriptor getters. Defaults are empty strings, an empty values array and null colors,
 * image and keyboard. The full constructor sets code, image, name, description and background and
 * leaves the other fields at their defaults.
 */
package unnamed;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
 * 
 * Przycisk z ikoną i nazwą.
 */
public class OptionItem implements ButtonItem2, ButtonDescriptor
{
    public String name = "";
    public String description = "";
    public String code = "";
    public IconSource image = null;
    public pl.com.galnolix.keyboard.KeyboardFrame keyboard = null;
    public String values[] = new String[0];
    public Color foreground = null;
    public Color background = null;

    @Override
    public String getName ()
    {
        return name;
    }

    @Override
    public String[] getValues ()
    {
        // The field's own array is returned, so changes made through it show up in this item.
        return values;
    }

    @Override
    public Color getBackground ()
    {
        return background;
    }

    @Override
    public String getDescription ()
    {
        return description;
    }

    @Override
    public Color getForeground ()
    {
        return foreground;
    }

    @Override
    public ImageIcon getIcon()
    {
        // Without an image source both icon getters return null; with one, a new icon is built on
        // every call.
        if(image == null) {
            return null;
        } else {
            return image.create(-1, false);
        }
    }

    @Override
    public String getCode ()
    {
        return code;
    }

    @Override
    public ImageIcon getSelectedIcon()
    {
        if(image == null) {
            return null;
        } else {
            // Same call as getIcon except that the second argument is true for the selected look.
            return image.create(-1, true);
        }
    }

    public OptionItem()
    {
    }

    public OptionItem(String code, IconSource image, String name, String description, Color background)
    {
        this.code = code;
        this.image = image;
        this.name = name;
        this.description = description;
        this.background = background;
    }
}
