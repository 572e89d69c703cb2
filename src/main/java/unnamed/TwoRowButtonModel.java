/*
 * Builds two button lists, primary and secondary, for a TwoRowButtonPanel from two OperSpec
 * arrays, binding each created button's key to a TwoRowButtonKeyListener on the panel. Specs for
 * which the factory returns null are logged at SEVERE and left out, so list indices count only the
 * created buttons. The getters expose both lists and the size, orientation and column settings
 * given to the constructor.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import pl.com.galnolix.keyboard.KeyBindings;

class TwoRowButtonModel implements SecondaryButtonModel
{
    private boolean horizontal;
    private int columns;
    private Dimension size;
    /**
     * One map is handed to every ButtonFactory.createButton call, first in the primary loop and
     * then in the secondary loop, so both rows share it.
     */
    private HashMap<String, Integer> indexByName;
    private ArrayList<OptionItem> buttons;
    private ArrayList<OptionItem> secondaryButtons;
    final TwoRowButtonPanel owner;

    TwoRowButtonModel(TwoRowButtonPanel owner, OperSpec items[], OperSpec secondaryItems[],
                             KeyBindings keyboard, boolean compact, boolean horizontal,
                             AppLogger logger, Dimension size)
    {
        super();
        this.owner = owner;
        this.horizontal = false;
        columns = 0;
        this.size = null;
        indexByName = new HashMap<>();
        buttons = new ArrayList<>();
        secondaryButtons = new ArrayList<>();
        // 0 columns when compact, 3 otherwise.
        if(compact)
            columns = 0;
        else
            columns = 3;
        this.size = size;
        this.horizontal = horizontal;
        for(int i = 0; i < items.length; i++)
        {
            OperSpec spec = items[i];
            OptionItem newItem = ButtonFactory.createButton(spec,indexByName);
            if(newItem != null)
            {
                buttons.add(newItem);
                keyboard.bind(newItem.keyboard.getKeyCode(), new TwoRowButtonKeyListener(owner, newItem.name));
            } else
            {
                logger.log(Level.SEVERE,"B\u0142\u0105d utworzenia przycisku: " + spec.getName());
            }
        }

        // Runs after the primary loop; the array arrives already reversed by
        // TwoRowButtonPanel.setButtons, so index 0 here is the last secondary spec given to the
        // panel.
        for(int i = 0; i < secondaryItems.length; i++)
        {
            OperSpec spec = secondaryItems[i];
            OptionItem newItem = ButtonFactory.createButton(spec,indexByName);
            if(newItem != null)
            {
                secondaryButtons.add(newItem);
                // Secondary buttons use the same listener type as primary ones and are found by
                // name through the panel.
                keyboard.bind(newItem.keyboard.getKeyCode(), new TwoRowButtonKeyListener(owner, newItem.name));
            } else
            {
                logger.log(Level.SEVERE,"B\u0142\u0105d utworzenia przycisku: " + spec.getName());
            }
        }

    }

    @Override
    public boolean isHorizontal()
    {
        return horizontal;
    }

    @Override
    public ButtonDescriptor getButton(int i)
    {
        return buttons.get(i);
    }

    @Override
    public int getButtonCount()
    {
        return buttons.size();
    }

    @Override
    public ButtonDescriptor getSecondaryButton(int i)
    {
        // The index counts only the created secondary buttons; an index at or past
        // getSecondaryButtonCount throws IndexOutOfBoundsException.
        return secondaryButtons.get(i);
    }

    @Override
    public int getSecondaryButtonCount()
    {
        return secondaryButtons.size();
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    @Override
    public int getColumns()
    {
        return columns;
    }

    @Override
    public Dimension getButtonSize()
    {
        return size;
    }

}
