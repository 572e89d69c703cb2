/*
 * Receives the key/value entries of a shortcut definition text from KeyValueParser and turns them
 * into ShortcutKeys placed in groups of the owning ShortcutKeyboard. accept stores each known
 * value as text, finish acts on the collected entry, and clear resets the per-entry fields between
 * entries. An entry without a barcode only loads the icon for a group that follows, kept in icon
 * and iconSpec. An entry with a barcode builds a key, loads its icon through the shared icon
 * cache, parses its colours and hands it to addKeyToGroup with that pending group icon.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class ShortcutKeyParser implements KeyValueHandler
{
    String name;

    String description;

    String iconPath;

    String barcode;

    String background;

    String foreground;

    /**
     * Pending group icon from the last barcode-less entry. It is reset to null once a key has been
     * added, so only the next key can open a group carrying it; a later section with no icon entry
     * of its own gets null.
     */
    ImageIcon icon;

    /**
     * Unlike icon, it is never reset after use, so a later group reuses the last spec text.
     */
    String iconSpec;

    /**
     * Title for a new group; it applies to every key until the next Section value.
     */
    String section;

    String virtualKey;

    // ---------------------------------------------------------------------------

    final ShortcutKeyboard owner;

    // ---------------------------------------------------------------------------

    ShortcutKeyParser( ShortcutKeyboard map )
    {
        section = "";

        name = "";

        description = "";

        iconPath = "";

        barcode = "";

        background = "";

        foreground = "";

        icon = null;

        iconSpec = "";

        virtualKey = "";

        this.owner = map;
    }

    // ---------------------------------------------------------------------------

    @Override
    public void startSection( String name )
    {
        // Does nothing; grouping is driven only by the Section key in accept.
        ;
    }

    // ---------------------------------------------------------------------------

    @Override
    public void clear()
    {
        // Leaves icon, iconSpec and section as they are, so these carry over from one entry to the
        // next.
        name = "";

        description = "";

        iconPath = "";

        barcode = "";

        background = "";

        foreground = "";

        virtualKey = "";
    }

    // ---------------------------------------------------------------------------

    @Override
    public void accept( String key, String value )
    {
        // Key names match case-insensitively; unknown keys are ignored and a repeated key keeps
        // its last value.
        if ( key.compareToIgnoreCase( "Name" ) == 0 )
            name = value;
        else if ( key.compareToIgnoreCase( "Description" ) == 0 )
            description = value;
        else if ( key.compareToIgnoreCase( "Icon" ) == 0 )
            iconPath = value;
        else if ( key.compareToIgnoreCase( "Barcode" ) == 0 )
            barcode = value;
        else if ( key.compareToIgnoreCase( "Background" ) == 0 )
            background = value;
        else if ( key.compareToIgnoreCase( "Foreground" ) == 0 )
            foreground = value;
        else if ( key.compareToIgnoreCase( "VirtualKey" ) == 0 )
            virtualKey = value;
        else if ( key.compareToIgnoreCase( "Section" ) == 0 )
        {
            // Each Section value raises the owner's counter, so even two sections with the same
            // title become separate groups. For example, Section A, a key, Section A again, then a
            // key gives counters 1 and 2 and therefore two groups.
            ++owner.sectionCounter;

            section = value;
        }
    }

    // ---------------------------------------------------------------------------

    @Override
    public void finish()
    {
        // An entry with a barcode is a key; one without describes the icon of the section
        if ( barcode.length() != 0 )
        {
            ShortcutKey shortcutKey = new ShortcutKey( owner );

            try
            {
                // A path starting with [dbase], after trimming and in any case, names an image in
                // the image cache; the rest of the path is the image name, so [dbase]milk gives
                // milk. It is looked up in the static icon cache first and stored there only when
                // the image loaded.
                if ( iconPath.trim().toLowerCase().startsWith( "[dbase]" ) )
                {
                    String imageName = iconPath.substring( "[dbase]".length() );

                    boolean checkInFileSystem = true;

                    shortcutKey.icon = ShortcutKeyboard.getCachedIcon( "[dbase]", imageName );

                    if ( shortcutKey.icon == null )
                    {
                      BufferedImage img = owner.imageCache.load( imageName, checkInFileSystem );

                      shortcutKey.icon = img == null ? null : new ImageIcon( img );

                      if ( img != null )
                        ShortcutKeyboard.cacheIcon( "[dbase]", imageName, shortcutKey.icon );
                    }
                }
                else if ( iconPath.trim().length() > 0 )
                {
                    // Plain paths load relative to imageBase when loadFromFiles is set, cached
                    // under imageBase/path; otherwise they are classpath resources and bypass the
                    // cache.
                    if ( owner.loadFromFiles )
                    {
                        try
                        {
                            shortcutKey.icon = ShortcutKeyboard.getCachedIcon( owner.imageBase, iconPath );

                            if ( shortcutKey.icon == null )
                            {
                              shortcutKey.icon = ImageLoader2.load( owner.imageBase, iconPath );

                              ShortcutKeyboard.cacheIcon( owner.imageBase, iconPath, shortcutKey.icon );
                            }
                        }
                        catch ( IOException exc )
                        {
                            shortcutKey.icon = null;
                        }
                    }
                    else
                    {
                        URL url = getClass().getResource( iconPath );

                        shortcutKey.icon = new ImageIcon( url );
                    }
                }
                else
                    shortcutKey.icon = null;
            }
            catch ( RuntimeException exc )
            {
                // Any runtime failure while loading leaves the key without an icon instead of
                // aborting the parse.
                shortcutKey.icon = null;
            }

            shortcutKey.barcode = new String( barcode );

            shortcutKey.name = new String( name );

            shortcutKey.description = new String( description );

            shortcutKey.iconPath = new String( iconPath );

            final MainConstants consts = MainConstants.getInstance();

            // The virtual key name is resolved only now, after the whole entry has been read.
            shortcutKey.key = consts.findKey( virtualKey );

            try
            {
                // A bad colour is reported and leaves that colour null, but the key is still
                // added.
                shortcutKey.background = owner.parseColor( background );
            }
            catch ( ButtonParseException e )
            {
                owner.errorLog.showError( "Błąd", "Nieprawidłowy kolor tła w pliku z definicją klawiszy szybkiej sprzedaży (kod towaru: " + shortcutKey.barcode + ")", e );
            }

            try
            {
                shortcutKey.foreground = owner.parseColor( foreground );
            }
            catch ( ButtonParseException e1 )
            {
                owner.errorLog.showError( "Błąd", "Nieprawidłowy kolor znaków w pliku z definicją klawiszy szybkiej sprzedaży (kod towaru: " + shortcutKey.barcode + ")", e1 );
            }

            // Passes the pending group icon and spec; addKeyToGroup uses them only if this key
            // opens a new group.
            owner.addKeyToGroup( shortcutKey, section, icon, iconSpec );

            icon = null;
        }
        else
        {
            // Barcode-less entry: its Icon value becomes the icon for the next group. Unlike a key
            // icon, <void> yields the void icon at size 100 and an empty path yields the empty
            // icon at 75.
            iconSpec = new String( iconPath );

            try
            {
                if ( iconPath.trim().compareToIgnoreCase( "<void>" ) == 0 )
                    icon = ActionKeys.voidIcon.getIcon( 100, false );
                else if ( iconPath.trim().toLowerCase().startsWith( "[dbase]" ) )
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
        }
    }

    // ---------------------------------------------------------------------------
}
