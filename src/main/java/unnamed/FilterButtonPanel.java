/*
 * Shows the two filter buttons: it builds a FilterButtonModel, sends clicks to a
 * FilterCommandHandler over the product list model, and defers focus requests to
 * FilterPanelFocuser.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.FocusListener;

import pl.com.galnolix.keyboard.KeyBindings;

class FilterButtonPanel extends ButtonPanel implements FocusablePanel {

    ProductListModel model;

    FilterButtonPanel(Font buttonFont, ProductListModel model, KeyBindings keyboard, boolean wrap, boolean autoFocus) {

        ActionHandler2 actionHandler = new FilterCommandHandler(model);

        // autoFocus is passed on as the model's visible flag, and the model registers its key
        // handlers while it is built.
        super.setupButtons(new FilterButtonModel(this, keyboard, wrap, autoFocus), actionHandler, 2, buttonFont, false, true, null);

        // Assigned only after setupButtons returns, so it is still null during that call;
        // FilterPanelFocuser reads it later.
        this.model = model;
    }

    @Override
    public void attachFocusListener(FocusListener listener) {
        super.addButtonFocusListener(listener);
    }
    @Override public void registerFocusListener(FocusListener listener) { attachFocusListener(listener); }

    @Override
    public void requestFocusLater() {
        EventQueue.invokeLater(new FilterPanelFocuser(this));
    }

    @Override
    public boolean hasButtons() {
        if (super.getComponentCount() == 0) {
            return false;
        }
        return true;
    }
    @Override public boolean hasComponents() { return hasButtons(); }
}
