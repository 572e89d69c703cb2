/*
 * Builds the fixed list of three bill buttons for a BillButtonPanel and binds each button's key to
 * a BillButtonKeyListener that later finds the button again by its name. Each item takes its name
 * from an RcptOperType value and its label and description from NonFoodMessages. When Settings
 * asks for it, the label gets the key label in front. The getters hand the panel's layout code the
 * list, the size and orientation given to the constructor, and the owner panel's column count;
 * each paired method returns its partner's value.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;

import pl.com.galnolix.keyboard.KeyBindings;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class BillButtonModel implements ButtonPanelModel
{
    private boolean horizontal;
    private Dimension size;
    private ArrayList<OptionItem> buttons;
    /**
     * Receives the key listeners and supplies getColumns, so the column count is read live from
     * the panel.
     */
    final BillButtonPanel owner;

    BillButtonModel(BillButtonPanel owner, KeyBindings keyboard, Dimension size, boolean horizontal)
    {
        super();
        this.owner = owner;
        this.horizontal = false;
        this.size = null;
        buttons = new ArrayList<>();
        this.size = size;
        this.horizontal = horizontal;

        OptionItem newItem = null;
        newItem = new OptionItem();
        // The name links button and listener: BillButtonKeyListener passes it to findButton, so
        // the button lookup works only while it matches the name set on the item.
        newItem.name = RcptOperType.RcptOperType_BillbirdBill.toString();
        newItem.code = NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Wprowadz");
        newItem.image = ActionKeys.BILLBIRD_BILL_ICON;
        newItem.description = NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Wprowadz");
        newItem.keyboard = MainConstants.BILLBIRD_BILL_KEY;
        // With key labels on, a key label L turns the label "X" into "L X"; the description keeps
        // the plain text.
        if(Settings.getInstance().isShowKeyLabels() && newItem.keyboard != null)
            newItem.code = newItem.keyboard.getKeyLabel() + " " + newItem.code;
        buttons.add(newItem);
        // Binding happens in the constructor, so every new model adds bindings for its three keys
        // to the given KeyBindings.
        keyboard.bind(newItem.keyboard.getKeyCode(), new BillButtonKeyListener(owner, newItem.name));

        newItem = new OptionItem();
        newItem.name = RcptOperType.RcptOperType_BillbirdRemoveSelectedBill.toString();
        newItem.code = NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Usun_wskazany_rachunek");
        newItem.image = ActionKeys.BILLBIRD_REMOVE_SELECTED_BILL_ICON;
        newItem.description = NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Usun_wskazany_rachunek");
        newItem.keyboard = MainConstants.BILLBIRD_REMOVE_SELECTED_BILL_KEY;
        if(Settings.getInstance().isShowKeyLabels() && newItem.keyboard != null)
            newItem.code = newItem.keyboard.getKeyLabel() + " " + newItem.code;
        buttons.add(newItem);
        keyboard.bind(newItem.keyboard.getKeyCode(), new BillButtonKeyListener(owner, newItem.name));

        newItem = new OptionItem();
        newItem.name = RcptOperType.RcptOperType_BillbirdlRemoveAllBills.toString();
        newItem.code = NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Usun_wszystkie_rachunki");
        newItem.image = ActionKeys.BILLBIRD_REMOVE_ALL_BILLS_ICON;
        newItem.description = NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Usun_wszystkie_rachunki");
        newItem.keyboard = MainConstants.BILLBIRD_REMOVE_ALL_BILLS_KEY;
        if(Settings.getInstance().isShowKeyLabels() && newItem.keyboard != null)
            newItem.code = newItem.keyboard.getKeyLabel() + " " + newItem.code;
        buttons.add(newItem);
        keyboard.bind(newItem.keyboard.getKeyCode(), new BillButtonKeyListener(owner, newItem.name));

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
        // Read from the panel on each call, so it gives 0 for a compact BillButtonPanel and 3
        // otherwise.
        return owner.columns;
    }

    @Override
    public Dimension getButtonSize()
    {
        return size;
    }
    @Override public Dimension getPreferredSize() { return getButtonSize(); }

}
