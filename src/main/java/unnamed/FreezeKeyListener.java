/*
 * Freezes the current receipt through the shared screen model when the key is pressed, and does
 * nothing while no receipt exists yet.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class FreezeKeyListener implements ActionListener {

    FreezeKeyListener(ProductListModel screen) {
        this.screen = screen;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!screen.hasReceipt()) {
            return; // paragon nie został jeszcze utworzony
        }

        AppContext.getLogger().log(Level.FINE, "Klawisz FREEZE");
        try {

            screen.freeze();

        } catch (DocumentListException ex) {
            screen.messageBox.showException("", ex.getMessage(), ex);
        } finally {
            // freezeDone is set even when freeze throws, so the attempt always counts as finished.
            screen.freezeDone = true;
        }
    }
    final ProductListModel screen;
}
