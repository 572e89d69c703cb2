/*
 * Turns an array of OperSpec entries into grid buttons for a ButtonGridPanel, binding each created
 * button's key to a ButtonKeyListener on that panel, and exposes the result with fixed size,
 * orientation and column settings.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import pl.com.galnolix.keyboard.KeyBindings;

class ButtonGridModel implements ButtonPanelModel
{
    /**
     * Handed to every ButtonFactory.createButton call of this model, so all specs of one grid
     * share the same map.
     */
    private HashMap<String, Integer> indexByName;
    private boolean horizontal;
    private int columns;
    private Dimension size;
    private ArrayList<OptionItem> buttons;
    final ButtonGridPanel owner;

    ButtonGridModel(ButtonGridPanel panel, OperSpec items[], KeyBindings keyboard,
                           boolean compact, boolean horizontal, Dimension size, AppLogger logger)
    {
        super();
        owner = panel;
        indexByName = new HashMap<>();
        this.horizontal = false;
        columns = 0;
        this.size = null;
        buttons = new ArrayList<>();
        // Compact grids report 0 columns, all others 3.
        if(compact)
            columns = 0;
        else
            columns = 3;
        this.horizontal = horizontal;
        this.size = size;
        for(int i = 0; i < items.length; i++)
        {
            OperSpec spec = items[i];
            OptionItem newItem = ButtonFactory.createButton(spec,indexByName);
            // A spec the factory returns null for is logged at SEVERE and skipped, so later
            // buttons move down: with five specs and the second failing, there are four buttons
            // and index 1 holds the third spec.
            if(newItem != null)
            {
                buttons.add(newItem);
                // The listener gets the item's name and finds the button by it when the key is
                // pressed.
                keyboard.bind(newItem.keyboard.getKeyCode(), new ButtonKeyListener(panel, newItem.name));
            } else
            {
                logger.log(Level.SEVERE,"B\u0142\u0105d utworzenia przycisku: " + spec.getName());
            }
        }

    }

    @Override
    public int getButtonCount()
    {
        return buttons.size();
    }
    @Override public int getItemCount() { return getButtonCount(); }

    @Override
    public ButtonDescriptor getButton(int i)
    {
        return buttons.get(i);
    }
    @Override public ButtonItem2 getItem(int i) { return getButton(i); }

    @Override
    public boolean isHorizontal()
    {
        return horizontal;
    }
    @Override public boolean isVisible() { return isHorizontal(); }

    @Override
    public boolean isEnabled()
    {
        return true;
    }
    @Override public boolean isFocusable() { return isEnabled(); }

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
    @Override public Dimension getPreferredSize() { return getButtonSize(); }

}
