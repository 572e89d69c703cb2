package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppServices;

/**
 * Locks the session: the desktop shows the wallpaper until a login over it unlocks it.
 */
class LockSessionAction implements ActionListener {

    final ProductListModel owner;

    LockSessionAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppServices.getController().setRunning(true);
    }
}
