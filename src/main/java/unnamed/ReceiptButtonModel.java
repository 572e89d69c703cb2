/*
 * Builds the receipt panel's button model from ButtonSpec entries through ButtonFactory. Items it
 * returns are kept in order and bound to their key when they have one; specs it rejects are logged
 * by name.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.keyboard.KeyBindings;

class ReceiptButtonModel implements ButtonModel {

    private boolean visible = false;
    private ArrayList<OptionItem> items = new ArrayList<OptionItem>();

    final ReceiptButtonPanel owner;

    ReceiptButtonModel(final ReceiptButtonPanel owner, final ButtonSpec[] data, final KeyBindings keyboard, final boolean visible, final AppLogger log) {
        this.owner = owner;
        this.visible = visible;

        // data must not be null, since the loop reads its length.
        for (int i = 0; i < data.length; ++i) {
            ButtonSpec b = data[i];
            OptionItem item = ButtonFactory.createReceiptButton(b);
            if (item != null) {
                items.add(item);

                // Items without a key are still shown but get no key handler.
                if (item.keyboard != null) {
                    keyboard.registerKey(item.keyboard.getKeyCode(), new ReceiptPanelKeyHandler(owner, item.name));
                }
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
        // Read from the panel on every call, so it follows the panel's wrap setting.
        return owner.alignment;
    }

    @Override
    public Dimension getPreferredSize() {
        // A fixed 90 by 0 size, built new on each call, so no caller shares the object.
        return new Dimension(90, 0);
    }
}
