package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** Opens the button configuration menu where a panel of buttons is clicked with the right button. */
class ButtonMouseAdapter extends MouseAdapter {

    final ButtonConfigMenu menu;

    ButtonMouseAdapter(ButtonConfigMenu menu) {
        this.menu = menu;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
