/*
 * Builds a button model from an array of product button specs. Each spec goes through
 * ButtonFactory; items it returns are kept in order and bound to their key, and specs it rejects
 * are logged and skipped. ProductButtonPanel creates a new instance on every rebuild.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.keyboard.KeyBindings;

class ProductButtonModel implements ButtonModel {

    private ArrayList<OptionItem> items = new ArrayList<OptionItem>();
    private int alignment = 0;
    private Dimension size = null;
    private boolean visible = false;

    final ProductButtonPanel owner;

    ProductButtonModel(final ProductButtonPanel owner, final ButtonSpec2[] data, final Dimension dim, final KeyBindings keyboard, final boolean wrap, final boolean visible, final AppLogger log, final boolean filterEnabled) {
        this.owner = owner;
        this.size = dim;
        if (wrap) {
            alignment = 0;
        } else {
            alignment = 3;
        }
        this.visible = visible;


        // A spec the factory rejects adds no item and no key binding, only a SEVERE log entry with
        // the spec name.
        for (int i = 0; i < data.length; ++i) {
            ButtonSpec2 b = data[i];
            OptionItem item = ButtonFactory.createProductButton(b, filterEnabled);
            if (item != null) {
                items.add(item);
                keyboard.registerKey(item.keyboard.getKeyCode(), new ProductButtonKeyHandler(this, item.name));
            } else {
                log.log(Level.SEVERE, "Błąd tworzenia przycisku: " + b.getName());
            }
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
        // Focusable, so ProductPanelFocuser can put focus on the first button.
        return true;
    }

    @Override
    public int getColumns() {
        return alignment;
    }

    @Override
    public Dimension getPreferredSize() {
        // The dimension the panel passed in, returned as is, possibly null.
        return size;
    }
}
