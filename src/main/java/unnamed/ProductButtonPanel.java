/*
 * Public panel of product buttons that can be rebuilt from a new spec array. It keeps every
 * construction setting in fields, so rebuildButtons can remove the current buttons and set up a
 * new ProductButtonModel with the same font, keys, size, layout flags, logger and mouse listener.
 * Clicks go to a ButtonActionHandler over the product list model.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;

import pl.com.galnolix.keyboard.KeyBindings;

public class ProductButtonPanel extends ButtonPanel implements FocusablePanel {

    private ButtonActionHandler layout;
    private Font font;
    private KeyBindings keyboard;
    private boolean wrap;
    private boolean autoFocus;
    private Dimension size;
    private AppLogger log;
    private MouseListener mouseListener;
    private boolean filterEnabled;

    ProductButtonPanel(Font buttonFont, ProductListModel model, ButtonSpec2[] data, Dimension dim, KeyBindings keyboard, boolean wrap, boolean autoFocus, AppLogger log, MouseListener mouseListener) {
        super.setName("SafePanel");
        layout = new ButtonActionHandler(model, null);
        // Read once here; every later rebuild reuses this value.
        filterEnabled = model.isFilterEnabled();
        font = buttonFont;
        size = dim;
        this.keyboard = keyboard;
        this.wrap = wrap;
        this.autoFocus = autoFocus;
        this.log = log;
        this.mouseListener = mouseListener;
        this.rebuildButtons(data);


    }

    public void rebuildButtons(ButtonSpec2[] data) {
        // Old buttons are removed first, so the new model's buttons replace them instead of being
        // added to them.
        this.removeAll();
        super.setupButtons(new ProductButtonModel(this, data, size, keyboard, wrap, autoFocus, log, filterEnabled), layout, 1, font, false, false, mouseListener);
    }

    /**
     * Only stores the size from Settings; the buttons take it on the next rebuildButtons call,
     * which passes this field to the model.
     */
    public void refreshSize() {
        this.size = Settings.getInstance().getButtonPanelSize();
    }

    @Override
    public void attachFocusListener(FocusListener listener) {
        super.addButtonFocusListener(listener);
    }
    @Override public void registerFocusListener(FocusListener listener) { attachFocusListener(listener); }

    @Override
    public void requestFocusLater() {
        EventQueue.invokeLater(new ProductPanelFocuser(this));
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
