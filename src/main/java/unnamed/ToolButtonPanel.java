/*
 * Panel of tool buttons built from SafeButtonEntry specs. It keeps every construction setting, so
 * rebuildButtons can drop the current buttons and set up a new ToolButtonModel with the same font,
 * keys, size, logger and mouse listener. Clicks go to a ButtonActionHandler over the product list
 * model.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;

import pl.com.galnolix.keyboard.KeyBindings;

class ToolButtonPanel extends ButtonPanel implements FocusablePanel {

    private ButtonActionHandler layout;
    private Font font;
    private KeyBindings keyboard;
    private boolean wrap;
    private boolean autoFocus;
    private Dimension size;
    private AppLogger log;
    private MouseListener mouseListener;
    private boolean filterEnabled;

    ToolButtonPanel(Font buttonFont, ProductListModel model, SafeButtonEntry[] data, Dimension dim, KeyBindings keyboard, boolean wrap, boolean autoFocus, AppLogger log, MouseListener mouseListener) {
        super.setName("SafePanel");

        layout = new ButtonActionHandler(model, null);
        // Read once here; every rebuild reuses this value.
        filterEnabled = model.isFilterEnabled();
        font = buttonFont;
        this.keyboard = keyboard;
        this.wrap = wrap;
        this.autoFocus = autoFocus;
        size = dim;
        this.log = log;
        this.mouseListener = mouseListener;


        // Runs last, after every field the new model needs has been assigned.
        this.rebuildButtons(data);
    }

    public void rebuildButtons(SafeButtonEntry[] data) {
        // Old buttons are removed first, so a rebuild replaces the set instead of adding to it.
        this.removeAll();
        super.setupButtons(new ToolButtonModel(this, data, size, keyboard, wrap, autoFocus, log, filterEnabled), layout, 1, font, false, false, mouseListener);
    }

    @Override
    public void attachFocusListener(FocusListener listener) {
        super.addButtonFocusListener(listener);
    }
    @Override public void registerFocusListener(FocusListener listener) { attachFocusListener(listener); }

    @Override
    public void requestFocusLater() {
        // Deferred to the event dispatch thread, where ToolPanelFocuser focuses the first button
        // if there is one.
        EventQueue.invokeLater(new ToolPanelFocuser(this));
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
