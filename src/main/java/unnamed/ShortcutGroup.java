/*
 * Holds one tab of shortcut keys: an ordered list of ShortcutKey objects plus the tab's title,
 * section number, icon and description, where the description doubles as the icon spec. The owning
 * ShortcutKeyboard adds keys while it builds the keyboard. getPanel builds a ShortcutButtonPanel
 * over a ShortcutGroupModel that reads this same list, and editors reorder, add and remove keys
 * through the KeyGroup methods. clickMatching lets a physical key press fire the matching
 * on-screen button.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import pl.com.galnolix.keyboard.VirtualKey;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;

class ShortcutGroup implements KeyGroup
{
    /**
     * Package-visible so ShortcutGroupModel and ShortcutKeyboard read it directly; list order is
     * the button order.
     */
    ArrayList<ShortcutKey> keys = new ArrayList<ShortcutKey>();

    private ButtonPanel panel = null;

    private String title = "";

    /**
     * Compared with ShortcutKeyboard.sectionCounter to decide whether a parsed key still belongs
     * to this group; -1 marks a group made outside any section.
     */
    private int section = -1;

    private ImageIcon icon = null;

    private String description = "";

    // ---------------------------------------------------------------------------

    private int iconSize = 75;

    // ---------------------------------------------------------------------------

    final ShortcutKeyboard owner;

    // ---------------------------------------------------------------------------

    ShortcutGroup( ShortcutKeyboard map, String title, int section, ImageIcon icon, String description, int iconSize )
    {
        this.title = title;
        this.section = section;
        this.icon = icon;
        this.description = new String( description );
        this.iconSize = iconSize;

        this.owner = map;
    }

    // ---------------------------------------------------------------------------

    void addKey( ShortcutKey key )
    {
        this.keys.add( key );
    }

    // ---------------------------------------------------------------------------

    JPanel getPanel()
    {
        // Built once and cached: buttonSize, style and mouseListener are read from the owner only
        // at this first call, so later changes to them do not reach an existing panel.
        if ( panel == null )
        {
            panel = new ShortcutButtonPanel( owner, new ShortcutGroupModel( this, owner.buttonSize ), owner.style, 2, Settings.getTheme(), false, false, owner.mouseListener );

            panel.addMouseListener( owner.mouseListener );
        }

        return panel;
    }

    // ---------------------------------------------------------------------------

    String getTitle()
    {
        return title;
    }

    // ---------------------------------------------------------------------------

    ImageIcon getIconImage()
    {
        return icon;
    }

    // ---------------------------------------------------------------------------

    int getSection()
    {
        return section;
    }

    // ---------------------------------------------------------------------------

    boolean clickMatching( VirtualKey k )
    {
        for ( ShortcutKey key : keys )
        {
            VirtualKey vkey = key.getVirtualKey();

            if ( vkey == null )
                continue;

            // The first key whose virtual key code equals that of k wins, and its button is found
            // by the key's barcode. True is returned even when no such button exists, which still
            // stops ShortcutKeyboard.pressKey from trying other groups.
            if ( vkey.getCode().compareTo( k.getCode() ) == 0 )
            {
                JButton btn = panel.getButton( key.getBarcode() );

                if ( btn != null )
                    btn.doClick();

                return true;
            }
        }

        return false;
    }

    // ---------------------------------------------------------------------------

    @Override
    public String getName()
    {
        return title;
    }

    // ---------------------------------------------------------------------------

    @Override
    public String getDescription()
    {
        return description;
    }

    @Override
    public ImageIcon getIcon()
    {
        return icon;
    }

    // ---------------------------------------------------------------------------

    @Override
    public KeyItem[] getKeys()
    {
        KeyItem[] result = new KeyItem[keys.size()];

        for ( int i = 0; i < keys.size(); ++i )
            result[i] = keys.get( i );

        return result;
    }

    // ---------------------------------------------------------------------------

    @Override
    public void swapKeys( int top, int bottom )
    {
        // Both indexes must lie within the list, since ArrayList.get and set throw otherwise.
        KeyItem temp = keys.get( top );

        keys.set( top, keys.get( bottom ) );

        keys.set( bottom, (ShortcutKey) temp );
    }

    @Override
    public void setName(String name)
    {
        this.title = name;
    }

    @Override
    public void setDescription(String description)
    {
        this.description = description;

        // Only two descriptions change the icon, both compared after trimming and ignoring case:
        // <void> gives the void icon and a blank one gives the empty icon, both at iconSize. Any
        // other text keeps the current icon, which is left to setIcon.
        if ( this.description.trim().compareToIgnoreCase( "<void>" ) == 0 )
            this.icon = ActionKeys.voidIcon.getIcon( iconSize, false );
        else if ( this.description.trim().length() == 0 )
            this.icon = ActionKeys.emptyIcon.getIcon( iconSize, false );
    }

    @Override
    public void setIcon(ImageIcon newIcon)
    {
        this.icon = newIcon;
    }

    @Override
    public void removeKey(int index)
    {
        // Out-of-range indexes are ignored rather than thrown.
        if ( index < 0 || index >= keys.size() )
            return;

        keys.remove( index );
    }

    @Override
    public int addNewKey()
    {
      keys.add( new ShortcutKey( owner ) );

      // Returns the new size, so the added blank key sits at the returned value minus one; with 3
      // keys the result is 4 and the new key is at index 3.
      return keys.size();
    }

    // ---------------------------------------------------------------------------
}
