/*
 * Adapts one key of a shortcut group to the ButtonItem2 view that a button panel draws. Each
 * getter asks the ShortcutGroupModel for the value at this cell's position, so the cell holds no
 * data of its own and follows whatever key now sits at that index.
 */
package unnamed;

import java.awt.Color;

import javax.swing.ImageIcon;

class ShortcutCell implements ButtonItem2
{
    /**
     * Not checked against the list size here; an index past the end fails only when a getter reads
     * the model.
     */
    final int index;

    final ShortcutGroupModel model;

    ShortcutCell( ShortcutGroupModel model, int index )
    {
        this.model = model;
        this.index = index;
    }

    @Override
    public String getText()
    {
        return model.getBarcodeAt( index );
    }
    @Override public String getName() { return getText(); }

    @Override
    public String[] getLines()
    {
      return model.getLinesAt( index );
    }
    @Override public String[] getValues() { return getLines(); }

    @Override
    public Color getBackground()
    {
        return model.getBackgroundAt( index );
    }

    @Override
    public String getDescription()
    {
        return model.getDescriptionAt( index );
    }

    @Override
    public Color getForeground()
    {
        return model.getForegroundAt( index );
    }

    @Override
    public ImageIcon getIcon()
    {
        return model.getIconAt( index );
    }

    @Override
    public String getLabel()
    {
        return model.getLabelAt( index );
    }
    @Override public String getCode() { return getLabel(); }

    @Override
    public ImageIcon getSecondaryIcon()
    {
        return model.getSecondaryIconAt( index );
    }
    @Override public ImageIcon getSelectedIcon() { return getSecondaryIcon(); }
}
