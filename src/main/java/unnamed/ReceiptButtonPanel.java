/*
 * Receipt button panel that keeps its construction settings, so rebuildButtons can swap in a new
 * ReceiptButtonModel for a new spec array. Clicks go to a ButtonActionHandler over the product
 * list model, and focus requests are deferred to ReceiptPanelFocuser.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;

import pl.com.galnolix.keyboard.KeyBindings;

class ReceiptButtonPanel extends ButtonPanel implements FocusablePanel {

    private ButtonActionHandler actionHandler;
    /**
     * Read by ReceiptButtonModel.getColumns; set to 0 when wrap is set and 3 otherwise.
     */
    int alignment = 0;
    private Font font;
    private KeyBindings keyboard;
    private boolean autoFocus;
    private AppLogger log;
    private MouseListener mouseListener;

    ReceiptButtonPanel(Font buttonFont, ProductListModel model, ButtonSpec[] data, KeyBindings keyboard, boolean wrap, boolean autoFocus, AppLogger log, MouseListener mouseListener) {
        actionHandler = new ButtonActionHandler(model, null);
        font = buttonFont;
        this.keyboard = keyboard;
        this.autoFocus = autoFocus;
        this.log = log;
        this.mouseListener = mouseListener;

        if (wrap) {
            alignment = 0;
        } else {
            alignment = 3;
        }

        // Called after alignment is set, so the model sees the final value whenever getColumns is
        // asked.
        this.rebuildButtons(data);
    }

    public void rebuildButtons(ButtonSpec[] spec) {
        this.removeAll();
        // autoFocus is passed as the model's visible flag. Old buttons are removed first, so the
        // new set replaces them instead of adding to them.
        super.setupButtons(new ReceiptButtonModel(this, spec, keyboard, autoFocus, log), actionHandler, 2, font, false, true, mouseListener);
    }

    @Override
    public void attachFocusListener(FocusListener listener) {
        super.addButtonFocusListener(listener);
    }
    @Override public void registerFocusListener(FocusListener listener) { attachFocusListener(listener); }

    @Override
    public void requestFocusLater() {
        EventQueue.invokeLater(new ReceiptPanelFocuser(this));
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
