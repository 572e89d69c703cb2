/*
 * Holds the two CRM buttons made by CrmActionsPanel's factories, in a fixed order, and binds each
 * one's key to a CrmButtonKeyListener that receives this model, not the panel. The getters pass
 * the panel's layout the list, the given size and orientation, and a column count of 0 when
 * compact or 3 otherwise. Paired methods return their partner's value.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.keyboard.KeyBindings;

class CrmButtonModel implements ButtonPanelModel
{
    private ArrayList<OptionItem> buttons;
    private int columns;
    private Dimension size;
    private boolean horizontal;
    /**
     * CrmButtonKeyListener reads this as owner.owner to find buttons; it is set first in the
     * constructor, before the listeners that read it are bound.
     */
    final CrmActionsPanel owner;

    CrmButtonModel(CrmActionsPanel panel, Dimension size, KeyBindings keyboard,
                          boolean compact, boolean horizontal, AppLogger logger)
    {
        super();
        owner = panel;
        buttons = new ArrayList<>();
        columns = 0;
        this.size = null;
        this.horizontal = false;
        this.size = size;
        if(compact)
            columns = 0;
        else
            columns = 3;
        this.horizontal = horizontal;

        // umowa na abonament TEL
        OptionItem newItem = CrmActionsPanel.createSubscriptionContractButton();
        if(newItem != null)
        {
            buttons.add(newItem);
            // Index 0 holds the subscription button and index 1 the RTV button.
            keyboard.bind(newItem.keyboard.getKeyCode(), new CrmButtonKeyListener(this, newItem.name));
        } else
        {
            logger.log(Level.SEVERE,"B\u0142\u0105d tworzenia przycisku UmowaAbonamentowa");
        }

        // sprzedaż RTV
        newItem = CrmActionsPanel.createSalesRtvButton();
        if(newItem != null)
        {
            buttons.add(newItem);
            // Both items carry the same key constant, so this binds a second listener to the key
            // bound just above.
            keyboard.bind(newItem.keyboard.getKeyCode(), new CrmButtonKeyListener(this, newItem.name));
        } else
        {
            logger.log(Level.SEVERE,"B\u0142\u0105d tworzenia przycisku SprzedazRtv ");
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
