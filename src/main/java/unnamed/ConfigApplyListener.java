package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Nasłuchiwacz wywołujący akcję dialogu konfiguracji.
 */
class ConfigApplyListener implements ActionListener {
    /** Fasada aplikacji */
    final ConfigOwner frame;
    /** Dialog podpinający nasłuch */
    final ConfigDialog dialog;

    /**
     * Tworzy nowy obiekt klasy.
     * @param dialog dialog podpinający nasłuch
     * @param frame fasada
     */
    ConfigApplyListener(ConfigDialog dialog, ConfigOwner frame ) {
        this.dialog = dialog;
        this.frame = frame;
    }

    @Override
    public void actionPerformed( ActionEvent event ) {
        // Runs the dialog's apply action through the owner's action manager instead of calling it
        // directly.
        dialog.owner.actionManager.fireAction( dialog.applyAction, true );
    }
}
