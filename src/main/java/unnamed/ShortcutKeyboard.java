/*
 * Builds and owns a shortcut keyboard: an ordered list of ShortcutGroup tabs. They are filled
 * either by parsing a key/value definition text through ShortcutKeyParser or by addGroup and
 * addKey calls with pipe-separated specs. Keys go into the most recent group, whose panel later
 * reads the shared button size, style, mouse listener and showText. A static icon cache shared by
 * every instance avoids reloading images. describeKey and describeGroup write specs back in the
 * form ShortcutKeySpec reads, and pressKey routes a VirtualKey to the first matching on-screen
 * button.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import pl.com.galnolix.keyboard.VirtualKey;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ConfigListBuilder;

class ShortcutKeyboard
{
    // ---------------------------------------------------------------------------

    boolean loadFromFiles = true;

    /**
     * List order is tab order; the group indexes passed to getGroupIcon, getGroupName and
     * getGroupPanel must be in range, since ArrayList.get throws otherwise.
     */
    private ArrayList<ShortcutGroup> groups = new ArrayList<ShortcutGroup>();

    /**
     * Target of addKey and addKeyToGroup; replaced whenever a new group starts.
     */
    private ShortcutGroup currentGroup = null;

    /**
     * Raised by ShortcutKeyParser on each Section value and compared with the current group's
     * section to decide when a new group begins.
     */
    int sectionCounter = 0;

    Dimension buttonSize = new Dimension( 80, 80 );

    ActionHandler2 style = null;

    String imageBase = "";

    private String urlPrefix = null;

    private String urlSuffix = "";

    boolean showText = false;

    private int iconSize = 75;

    final ErrorReporter errorLog;

    // ---------------------------------------------------------------------------

    private static HashMap<String, ImageIcon> iconCache = new HashMap<String, ImageIcon>();

    ImageCache<String, BufferedImage> imageCache = null;

    // ---------------------------------------------------------------------------

    static ImageIcon getCachedIcon( String base, String iconPath )
    {
      // The cache key is the base, a slash and the path: base img and path milk.png give
      // img/milk.png. The map is static, so icons persist across keyboards and are never evicted.
      String key = base + '/' + iconPath;

      return ShortcutKeyboard.iconCache.get( key );
    }

    // ---------------------------------------------------------------------------

    static void cacheIcon( String base, String iconPath, ImageIcon icon )
    {
      String key = base + '/' + iconPath;

      ShortcutKeyboard.iconCache.put( key, icon );
    }

    // ---------------------------------------------------------------------------

    ShortcutKeyboard( ErrorReporter errorLog, String keys, String imageBase, ImageCache<String, BufferedImage> imageCache, int iconSize, boolean showText, boolean useConfig )
    {
      this.imageCache = imageCache;
      this.imageCache.setSection( "ShcutBtn" );

      this.errorLog = errorLog;

      this.imageBase = new String( imageBase );

      this.iconSize = iconSize;

      // Parsed keys never go through addKey, so the URL icon lookup set up below does not apply to
      // them.
      loadKeys( keys );

      this.showText = showText;

      ConfigListBuilder list = AppContext.getConfigList();
      String[] cfg = list == null ? null : list.getValues();

      // The config list's first value is the icon URL prefix and the second the suffix. With no
      // list, or with useConfig false, urlPrefix stays null and addKey fetches no icons by
      // barcode.
      if ( cfg != null && useConfig )
      {
        urlPrefix = cfg[0];
        urlSuffix = cfg[1];
      }
      else
        urlPrefix = null;
    }

    /**
     * Parses nothing; groups come only from later addGroup and addKey calls.
     */
    ShortcutKeyboard( ErrorReporter errorLog, String imageBase, ImageCache<String, BufferedImage> imageCache, int iconSize, boolean showText, boolean useConfig )
    {
      this.errorLog = errorLog;

      this.imageBase = new String( imageBase );

      this.iconSize = iconSize;

      this.showText = showText;

      this.imageCache = imageCache;
      this.imageCache.setSection( "ShcutBtn" );

      ConfigListBuilder list = AppContext.getConfigList();
      String[] cfg = list == null ? null : list.getValues();

      if ( cfg != null && useConfig )
      {
        urlPrefix = cfg[0];
        urlSuffix = cfg[1];
      }
      else
        urlPrefix = null;
    }

    // ---------------------------------------------------------------------------

    private void loadKeys( String keyFileContent )
    {
        // Empty text reports an error and leaves the keyboard with no groups.
        if ( keyFileContent.length() > 0 )
        {
            KeyValueParser parser = new KeyValueParser();

            parser.parse( keyFileContent, new ShortcutKeyParser( this ) );
        }
        else
            errorLog.showError( "Błąd", "Błąd podczas tworzenia zakładki z klawiszami szybkiej sprzedaży. Ładowanie z pliku" );
    }

    void setStyle( ActionHandler2 style )
    {
        this.style = style;
    }

    void setButtonSize( Dimension size )
    {
        buttonSize = size;
    }

    ImageIcon getGroupIcon( int group )
    {
        return groups.get( group ).getIconImage();
    }

    String getGroupName( int group )
    {
        return groups.get( group ).getTitle();
    }

    int getGroupCount()
    {
        return groups.size();
    }

    JPanel getGroupPanel( int group )
    {
        return groups.get( group ).getPanel();
    }

    KeyGroup[] getGroups()
    {
      KeyGroup[] groups_ = new KeyGroup[groups.size()];

      for (int i = 0; i < groups.size(); ++i )
        groups_[i] = groups.get( i );

      return groups_;
    }

    // ---------------------------------------------------------------------------

    void addGroup( String group, int section )
    {
        ShortcutKeySpec spec = new ShortcutKeySpec( this, group, true );

        // The group's description is the raw icon spec text, which describeGroup writes back as
        // its Icon value.
        currentGroup = new ShortcutGroup( this, spec.name, section, spec.icon, spec.iconPath, iconSize );

        groups.add( currentGroup );
    }

    // ---------------------------------------------------------------------------

    void addKey( String keySpec )
    {
        // A key added before any addGroup goes into an untitled group with section -1 and the
        // empty icon, since an empty spec in group mode yields that icon.
        if ( currentGroup == null )
        {
            ShortcutKeySpec spec = new ShortcutKeySpec( this, "", true );

            currentGroup = new ShortcutGroup( this, "", -1, spec.icon, spec.iconPath, iconSize );

            groups.add( currentGroup );
        }

        ShortcutKeySpec spec = new ShortcutKeySpec( this, keySpec, false );

        // Without an icon of its own, the key's icon is fetched from the configured URL by barcode
        if ( urlPrefix != null && spec.icon == null )
            try
            {
                // The URL is the prefix, the barcode, a dot and the suffix: prefix P, barcode 590
                // and suffix jpg give P590.jpg. This text replaces the key's iconPath even if the
                // fetch then fails.
                spec.iconPath = urlPrefix + spec.barcode + ".";

                spec.iconPath += urlSuffix;

                // Cached under the URL as both base and path.
                spec.icon = ShortcutKeyboard.getCachedIcon( spec.iconPath, spec.iconPath );

                if ( spec.icon == null )
                {
                  BufferedImage img = ImageIO.read( new URL( spec.iconPath ) );

                  if ( img == null )
                    throw new IOException( "Unreadable image: " + spec.iconPath );

                  // Downloaded images are scaled to 64 by 64 before caching; read or URL failures
                  // are printed and leave the key without an icon.
                  spec.icon = new ImageIcon( img.getScaledInstance( 64, 64, BufferedImage.SCALE_DEFAULT ) );

                  ShortcutKeyboard.cacheIcon( spec.iconPath, spec.iconPath, spec.icon );
                }
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
              e.printStackTrace();
            }

        ShortcutKey skey = new ShortcutKey(
                this,
                spec.name,
                spec.description,
                spec.icon,
                spec.barcode,
                spec.backgroundColor,
                spec.foregroundColor,
                spec.iconPath,
                spec.virtualKey );

        currentGroup.addKey( skey );
    }

    VirtualKey[] getKeys()
    {
        // Collects bound virtual keys in group and key order, skipping keys without one.
        ArrayList<VirtualKey> allKeys = new ArrayList<VirtualKey>();

        for ( ShortcutGroup group : groups )
            for ( ShortcutKey key : group.keys )
            {
                VirtualKey virtualKey = key.getVirtualKey();

                if ( virtualKey != null )
                    allKeys.add( virtualKey );
            }

        VirtualKey[] result = new VirtualKey[allKeys.size()];

        for ( int i = 0; i < result.length; ++i )
            result[i] = allKeys.get( i );

        return result;
    }

    void pressKey( VirtualKey k )
    {
        // Stops at the first group that reports a match, so a virtual key bound in several groups
        // fires only the first.
        for ( ShortcutGroup group : groups )
            if ( group.clickMatching( k ) )
                break;
    }

    final void addKeyToGroup( ShortcutKey key, String group, ImageIcon icon, String iconPath )
    {
        // A new group starts when none exists yet or when the section counter no longer equals the
        // current group's section. Through the parser, a key before any Section value gets section
        // 0 and an empty title. The icon arguments are used only here.
        if ( currentGroup == null || currentGroup.getSection() != sectionCounter )
        {
            currentGroup = new ShortcutGroup( this, group, sectionCounter, icon, iconPath, iconSize );

            this.groups.add( currentGroup );
        }

        currentGroup.addKey( key );
    }

    // ---------------------------------------------------------------------------

    Color parseColor( String colorDesc ) throws ButtonParseException
    {
        String[] colorlist = new String[]{
                "BLACK",
                "BLUE",
                "CYAN",
                "DARK_GRAY",
                "GRAY",
                "GREEN",
                "LIGHT_GRAY",
                "MAGENTA",
                "ORANGE",
                "PINK",
                "RED",
                "WHITE",
                "YELLOW" };

        Color[] colornames = new Color[] {
                Color.BLACK,
                Color.BLUE,
                Color.CYAN,
                Color.DARK_GRAY,
                Color.GRAY,
                Color.GREEN,
                Color.LIGHT_GRAY,
                Color.MAGENTA,
                Color.ORANGE,
                Color.PINK,
                Color.RED,
                Color.WHITE,
                Color.YELLOW };

        assert colorlist.length == colornames.length;

        // An empty description means no colour and returns null.
        if ( colorDesc.length() == 0 )
            return null;

        // Names match the Color constants case-insensitively; anything else is read as a hex RGB
        // number, so ff8000 gives red 255, green 128 and blue 0.
        for ( int i = 0; i < colorlist.length; ++i )
            if ( colorDesc.compareToIgnoreCase( colorlist[i] ) == 0 )
                return colornames[i];

        try
        {
            // Values above 7FFFFFFF overflow parseInt and, like non-hex text, are rethrown as
            // ButtonParseException.
            int colorValue = Integer.parseInt( colorDesc, 16 );

            return new Color( colorValue );
        }
        catch (Exception exc)
        {
            throw new ButtonParseException( "Nieprawidłowa nazwa koloru: " + colorDesc, exc );
        }
    }

    // ---------------------------------------------------------------------------

    private static String formatColor( Color c )
    {
        // Drops alpha and prints six upper-case hex digits, so Color.RED gives FF0000, which
        // parseColor reads back as the same colour.
        int nColor = c.getRGB() & 0xFFFFFF;

        return String.format( "%06X", nColor );
    }

    static String describeKey( KeyItem key )
    {
        // A missing background leaves a blank fragment between separators, which ShortcutKeySpec
        // skips because it has no colon.
        String background = " | ";
        String foreground = "";
        String vkey = "";

        if ( key.getBackground() != null )
            background = "Background: " + formatColor( key.getBackground() ) + " | ";

        if ( key.getForeground() != null )
            foreground = "Foreground: " + formatColor( key.getForeground() ) + " | ";

        if ( key.getVirtualKey() != null )
            vkey = "VirtualKey: " + key.getVirtualKey().getCode();

        // Writes the fields in the pipe-separated form ShortcutKeySpec parses, so a described key
        // can be rebuilt by addKey.
        return "Name: " + key.getName() + " | Description: " + key.getDescription() +
                " | Barcode: " + key.getBarcode() + " | Icon: " + key.getIconPath() + " | " +
                background + foreground + vkey;
    }

    static String describeGroup( KeyGroup group )
    {
        // The group's description is written as its Icon, matching how addGroup stores the icon
        // spec there.
        return "Name: " + group.getName() + " | Icon: " + group.getDescription();
    }

    // ---------------------------------------------------------------------------

    MouseListener mouseListener = null;

    public void setMouseListener( MouseListener mouseListener )
    {
        // Read when a group's panel is first built, so it must be set before getGroupPanel is
        // first called for that group.
        this.mouseListener = mouseListener;
    }

    // ---------------------------------------------------------------------------
}
