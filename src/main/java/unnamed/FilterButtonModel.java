/*
 * Builds a button model with two fixed entries, the full filter and the fast filter, and registers
 * each entry's key with KeyBindings as it goes. FilterButtonPanel creates it and passes it to
 * setupButtons, which reads items, visibility, columns and size through the ButtonModel getters.
 * The key handlers reach the panel's buttons through the owner field.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;

import pl.com.galnolix.keyboard.KeyBindings;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class FilterButtonModel implements ButtonModel {

    private ArrayList<OptionItem> items = new ArrayList<OptionItem>();
    private int alignment = 0;
    private Dimension preferredSize = null;
    private boolean visible = false;

    final FilterButtonPanel owner;

    FilterButtonModel(final FilterButtonPanel owner, final KeyBindings keyboard, final boolean wrap, final boolean visible) {
        this.owner = owner;
        if (wrap) {
            // Wrap gives 0 columns, otherwise 3; getColumns returns this value unchanged.
            alignment = 0;
        } else {
            alignment = 3;
        }
        this.visible = visible;


        OptionItem item = new OptionItem();
        item.name = "ProductListFilter";
        item.code = NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Okno_warunku");
        item.description = NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Okno_warunku");
        item.image = ActionKeys.PRODUCT_LIST_FILTER;
        item.keyboard = MainConstants.PRODUCT_LIST_FILTER;
        // With key names shown, code becomes the key name, a space, then the text, while
        // description keeps the plain text.
        if (Settings.getInstance().showKeyNames()) {
            item.code = item.keyboard.getKeyName() + " " + item.code;
        }
        items.add(item);

        if (item != null) {
            // The handler keeps item.name so findButton can locate this button later;
            // FilterCommandHandler compares commands against the same two names.
            keyboard.registerKey(item.keyboard.getKeyCode(), new FilterButtonKeyHandler(this, item.name));
        }

        OptionItem fastItem = new OptionItem();
        fastItem.name = "ProductListFastFilter";
        fastItem.code = NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Kontekst");
        fastItem.description = NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Kontekst");
        fastItem.image = ActionKeys.PRODUCT_LIST_FILTER;
        // Uses the same image as the first entry but binds the separate fast filter key.
        fastItem.keyboard = MainConstants.PRODUCT_LIST_FAST_FILTER;
        if (Settings.getInstance().showKeyNames()) {
            fastItem.code = fastItem.keyboard.getKeyName() + " " + fastItem.code;
        }
        items.add(fastItem);

        if (fastItem != null) {
            keyboard.registerKey(fastItem.keyboard.getKeyCode(), new FilterButtonKeyHandler(this, fastItem.name));
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ButtonItem2 getItem(int index) {
        return items.get(index);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isFocusable() {
        // Not focusable; FilterPanelFocuser puts focus on the list view's component instead of a
        // button.
        return false;
    }

    @Override
    public int getColumns() {
        return alignment;
    }

    @Override
    public Dimension getPreferredSize() {
        return preferredSize;
    }
}
