/*
 * Parses one pipe-separated shortcut spec such as Name: Milk | Barcode: 590 | Icon: milk.png into
 * fields, in the format that ShortcutKeyboard.describeKey and describeGroup write. The constructor
 * does all the work. It splits the text into key: value fragments, fills the matching fields, and
 * loads an icon through the shared icon cache. It then parses both colours, reporting bad ones.
 * iconOnly selects the rules for group icons instead of key icons, and ShortcutKeyboard.addGroup
 * and addKey read the fields afterwards.
 */
package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;

import pl.com.galnolix.keyboard.VirtualKey;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class ShortcutKeySpec
{
    public String name;

    public String description;

    public String barcode;

    public String iconPath;

    public String background;

    public String foreground;

    /**
     * Result of the icon load; null for an empty path in key mode, which lets
     * ShortcutKeyboard.addKey fetch one by barcode.
     */
    ImageIcon icon;

    Color backgroundColor;

    Color foregroundColor;

    /**
     * Resolved from the VirtualKey text as soon as that fragment is read.
     */
    VirtualKey virtualKey;

    // ---------------------------------------------------------------------------

    final ShortcutKeyboard owner;

    // ---------------------------------------------------------------------------

    public ShortcutKeySpec( ShortcutKeyboard owner, String spec, boolean iconOnly )
    {
        // Every text field starts empty, so a spec that omits a key leaves an empty string rather
        // than null.
        name = "";

        description = "";

        barcode = "";

        iconPath = "";

        background = "";

        foreground = "";

        icon = null;

        backgroundColor = null;

        foregroundColor = null;

        virtualKey = null;

        this.owner = owner;

        // --------------

        String[] values = spec.split( "[|]" );

        // The split pattern is a character class because a bare | is regex alternation and would
        // split between every character. Fragments without a colon, such as the blank one
        // describeKey leaves when there is no background, are skipped.
        for ( String value : values )
        {
            // Everything after the first colon is used as the value. For example,
            // "Icon: C:\x.png" yields "C:\x.png".
            String[] pair = value.split( ":", 2 );

            if ( pair.length >= 2 )
            {
                // Keys are trimmed and matched case-insensitively; unknown keys are ignored and a
                // repeated key keeps its last value.
                String key = pair[0].trim();

                // Reassigning the loop variable changes only this iteration's copy, not the values
                // array.
                value = pair[1].trim();

                if ( key.compareToIgnoreCase( "Name" ) == 0 )
                    name = value;
                else if ( key.compareToIgnoreCase( "Description" ) == 0 )
                    description = value;
                else if ( key.compareToIgnoreCase( "Barcode" ) == 0 )
                    barcode = value;
                else if ( key.compareToIgnoreCase( "Icon" ) == 0 )
                    iconPath = value;
                else if ( key.compareToIgnoreCase( "Background" ) == 0 )
                    background = value;
                else if ( key.compareToIgnoreCase( "Foreground" ) == 0 )
                    foreground = value;
                else if ( key.compareToIgnoreCase( "VirtualKey" ) == 0 )
                    virtualKey = MainConstants.getInstance().findKey( value );
            }

            // Icon loading sits inside the loop, so it repeats after every fragment using the
            // fields read so far. What remains is the result after the last fragment.
            if ( iconOnly )
                try
                {
                    // Group-icon rules: <void> clears the icon, an empty path gives the empty icon
                    // at 75, and [dbase] images are not looked up in the file system.
                    if ( iconPath.trim().compareToIgnoreCase( "<void>" ) == 0 )
                        icon = null;
                    else if ( iconPath.trim().toLowerCase().startsWith( "[dbase]" ) )
                    {
                        String imageName = iconPath.substring( "[dbase]".length() );

                        boolean checkInFileSystem = false;

                        // Looked up under [dbase]/ plus the image name; only an image that loaded
                        // is stored.
                        icon = ShortcutKeyboard.getCachedIcon( "[dbase]", imageName );

                        if ( icon == null )
                        {
                          BufferedImage img = owner.imageCache.load( imageName, checkInFileSystem );

                          icon = img == null ? null : new ImageIcon( img );

                          if ( icon != null )
                            ShortcutKeyboard.cacheIcon( "[dbase]", imageName, icon );
                        }
                    }
                    else if ( iconPath.trim().length() > 0 )
                    {
                        // Other paths load from imageBase when loadFromFiles is set, through the
                        // static cache keyed imageBase/path, or else as classpath resources.
                        if ( owner.loadFromFiles )
                        {
                            try
                            {
                                icon = ShortcutKeyboard.getCachedIcon( owner.imageBase, iconPath );

                                if ( icon == null )
                                {
                                  icon = ImageLoader2.load( owner.imageBase, iconPath );

                                  ShortcutKeyboard.cacheIcon( owner.imageBase, iconPath, icon );
                                }
                            }
                            catch ( IOException exc )
                            {
                                icon = null;
                            }
                        }
                        else
                        {
                            URL url = getClass().getResource( iconPath );

                            // Classpath icons bypass the icon cache and are rebuilt on every pass.
                            icon = new ImageIcon( url );
                        }
                    }
                    else
                        icon = ActionKeys.emptyIcon.getIcon( 75, false );
                }
                catch ( RuntimeException exc )
                {
                    icon = null;
                }
                catch ( Exception e )
                {
                    icon = null;
                }
            else
            {
                try
                {
                    // Key-icon rules: there is no <void> case, an empty path leaves the icon null,
                    // and [dbase] images may also come from the file system.
                    if ( iconPath.trim().toLowerCase().startsWith( "[dbase]" ) )
                    {
                        String imageName = iconPath.substring( "[dbase]".length() );

                        boolean checkInFileSystem = true;

                        icon = ShortcutKeyboard.getCachedIcon( "[dbase]", imageName );

                        if ( icon == null )
                        {
                          BufferedImage img = owner.imageCache.load( imageName, checkInFileSystem );

                          icon = img == null ? null : new ImageIcon( img );

                          if ( icon != null )
                            ShortcutKeyboard.cacheIcon( "[dbase]", imageName, icon );
                        }
                    }
                    else if ( iconPath.trim().length() > 0 )
                    {
                        if ( owner.loadFromFiles )
                        {
                            try
                            {
                                icon = ShortcutKeyboard.getCachedIcon( owner.imageBase, iconPath );

                                if ( icon == null )
                                {
                                  icon = ImageLoader2.load( owner.imageBase, iconPath );

                                  ShortcutKeyboard.cacheIcon( owner.imageBase, iconPath, icon );
                                }
                            }
                            catch ( IOException exc )
                            {
                                icon = null;
                            }
                        }
                        else
                        {
                            URL url = getClass().getResource( iconPath );

                            icon = new ImageIcon( url );
                        }
                    }
                    else
                        icon = null;

                }
                catch ( RuntimeException exc )
                {
                    // A runtime failure leaves the icon null.
                    icon = null;
                }
            }

        }

        // Colours are parsed once, after all fragments. An empty value gives null, a name or hex
        // value gives a Color, and a bad value is reported while the colour stays null.
        try
        {
            // The error message shows the barcode read from the whole spec.
            backgroundColor = owner.parseColor( background );
        }
        catch (ButtonParseException exc)
        {
            owner.errorLog.showError( "Błąd", "Nieprawidłowy kolor tła klawisza szybkiej sprzedaży (kod towaru: " + barcode + ")", exc );
        }

        try
        {
            foregroundColor = owner.parseColor( foreground );
        }
        catch (ButtonParseException exc)
        {
            owner.errorLog.showError( "Błąd", "Nieprawidłowy kolor klawisza szybkiej sprzedaży (kod towaru: " + barcode + ")", exc );
        }
    }

    // ---------------------------------------------------------------------------
}
