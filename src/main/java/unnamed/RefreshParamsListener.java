package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Nasłuchiwacz odświeżenia parametrów.
 */
class RefreshParamsListener implements ActionListener {
    /** Fasada aplikacji */
    final ConfigOwner frame;
    /** Panel podpinający nasłuch */
    final TveLocalConfigPanel panel;

    /**
     * Tworzy nowy obiekt klasy.
     * @param panel panel podpinający nasłuch
     * @param frame fasada
     */
    RefreshParamsListener(TveLocalConfigPanel panel, ConfigOwner frame ) {
        this.panel = panel;
        this.frame = frame;
    }

    /**
     * Obsługuje przycisk
     *
     * @param e zdarzenie
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Rereads the shared store into the panel. This replaces unsaved edits and reapplies
        // enablement through updateState.
        panel.loadSettings(panel.settings);
    }
}
