/*
 * Shows the receipt's chosen promotions, by their toString names, in a scrolling list with OK and
 * Cancel buttons added by the base class.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JList;
import javax.swing.JScrollPane;

import pl.com.galnolix.keyboard.Keyboard;

/**
 * The promotions chosen for the receipt, by name, in a window of their own.
 */
class PromotionView extends DialogBase {

    final AppContext ctx;
    final Keyboard ownerKeyboard;
    final IconSource icons;
    final ArrayList<Promotion> selected;
    private PanelHost host;

    PromotionView(AppContext ctx, Keyboard ownerKeyboard, IconSource icons, ArrayList<Promotion> selected) {
        this.ctx = ctx;
        this.ownerKeyboard = ownerKeyboard;
        this.icons = icons;
        this.selected = selected;
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        // The list is built from an array copied out of selected at this moment, so promotions
        // added to it later do not show.
        host.getContentPane().add(new JScrollPane(new JList<Promotion>(selected.toArray(new Promotion[0]))), BorderLayout.CENTER);
        addOkCancelButtons(host);
    }

    @Override
    public void close(boolean accepted) {
        // Closes the host whether or not the dialog was accepted; before buildContent there is
        // nothing to close.
        if (host != null) {
            host.close();
        }
    }
}
