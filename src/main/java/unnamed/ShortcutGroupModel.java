/*
 * Exposes one ShortcutGroup to the button panel as a ButtonModel. It reads the group's key list
 * live on every call, so the count and the values follow edits without a rebuild. Each getCell
 * returns a fresh ShortcutCell that calls back into the per-index getters here. Several paired
 * methods return the same value under two interface names.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;

class ShortcutGroupModel implements ButtonModel
{
    private Dimension size = null;

    final ShortcutGroup group;

    // ---------------------------------------------------------------------------

    public ShortcutGroupModel( ShortcutGroup group, Dimension size )
    {
        this.group = group;
        this.size = size;
    }

    // ---------------------------------------------------------------------------

    @Override
    public int getCount()
    {
        return group.keys.size();
    }
    @Override public int getItemCount() { return getCount(); }

    // ---------------------------------------------------------------------------

    final String getBarcodeAt( int index )
    {
        return group.keys.get( index ).barcode;
    }

    // ---------------------------------------------------------------------------

    final String getLabelAt( int index )
    {
        ShortcutKey key = group.keys.get( index );

        // With icons enabled and a virtual key bound, the label becomes centred HTML text with the
        // key's display name before the key name: display name F1 and name Milk give F1 Milk.
        // Otherwise the plain name is returned.
        if ( Settings.getInstance().isShowIcons() && key.key != null )
            return "<HTML><p align=\"center\">" + key.key.getDisplayName() + " " + key.name;
        else
            return key.name;
    }

    // ---------------------------------------------------------------------------

    final String getDescriptionAt( int index )
    {
        return group.keys.get( index ).description;
    }

    // ---------------------------------------------------------------------------

    final ImageIcon getIconAt( int index )
    {
        return group.keys.get( index ).icon;
    }

    // ---------------------------------------------------------------------------

    final ImageIcon getSecondaryIconAt( int index )
    {
        // No secondary icon is ever supplied, so ShortcutCell.getSelectedIcon is always null.
        return null;
    }

    // ---------------------------------------------------------------------------

    final Color getBackgroundAt( int index )
    {
        return group.keys.get( index ).background;
    }

    // ---------------------------------------------------------------------------

    final Color getForegroundAt( int index )
    {
        return group.keys.get( index ).foreground;
    }

    // ---------------------------------------------------------------------------

    @Override
    public boolean isShowText()
    {
        // Read from the owning keyboard on each call rather than stored here, so it follows the
        // keyboard's current showText.
        return group.owner.showText;
    }
    @Override public boolean isVisible() { return isShowText(); }

    @Override
    public boolean isMultiLine()
    {
      return false;
    }
    @Override public boolean isFocusable() { return isMultiLine(); }

    @Override
    public int getGap()
    {
      return 0;
    }
    @Override public int getColumns() { return getGap(); }

    final String[] getLinesAt( int index )
    {
      // Keys carry no extra lines; a fresh empty array is returned each time.
      return new String[0];
    }

    // ---------------------------------------------------------------------------

    @Override
    public ButtonItem2 getCell( int index )
    {
        // Makes a new cell on each call. The cell holds only the index, so a cell fetched before a
        // swap or removal reads whatever key now occupies that position.
        return new ShortcutCell( this, index );
    }
    @Override public ButtonItem2 getItem( int index ) { return getCell(index); }

    // ---------------------------------------------------------------------------

    @Override
    public Dimension getSize()
    {
        return size;
    }
    @Override public Dimension getPreferredSize() { return getSize(); }
}
