/*
 * Builds a button model from SafeButtonEntry specs through ButtonFactory.createSafeButton. Items
 * it returns are kept in order with one key handler each, and entries it rejects are logged by
 * name. ToolButtonPanel creates a new instance on every rebuild.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.keyboard.KeyBindings;

class ToolButtonModel implements ButtonModel {

    private ArrayList<OptionItem> items = new ArrayList<OptionItem>();
    private int alignment = 0;
    private Dimension size = null;
    private boolean visible = false;

    final ToolButtonPanel owner;

    ToolButtonModel(final ToolButtonPanel owner, final SafeButtonEntry[] data, final Dimension dim, final KeyBindings keyboard, final boolean wrap, final boolean visible, final AppLogger log, final boolean filterEnabled) {
        this.owner = owner;
        this.size = dim;
        if (wrap) {
            // Wrap gives 0 columns, otherwise 3; getColumns returns this value unchanged.
            alignment = 0;
        } else {
            alignment = 3;
        }
        this.visible = visible;


        // data must not be null; each entry adds either one item with its key binding or one
        // SEVERE log line.
        for (int i = 0; i < data.length; ++i) {
            SafeButtonEntry b = data[i];
            OptionItem item = ButtonFactory.createSafeButton(b);
            if (item != null) {
                items.add(item);
                keyboard.registerKey(item.keyboard.getKeyCode(), new ToolButtonKeyHandler(this, item.name));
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
        return true;
    }

    @Override
    public int getColumns() {
        return alignment;
    }

    @Override
    public Dimension getPreferredSize() {
        // The panel's dimension as passed in, possibly null.
        return size;
    }
}
