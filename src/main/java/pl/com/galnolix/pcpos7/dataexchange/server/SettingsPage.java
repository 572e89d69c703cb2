package pl.com.galnolix.pcpos7.dataexchange.server;

import java.util.List;

import javax.swing.JButton;

/**
 * A page of the server settings: it loads its values from the configuration and saves them back.
 */
interface SettingsPage {

    /**
     * Extra buttons the window places beside its own.
     */
    List<JButton> getButtons();

    /** Loads the page's values from the configuration. */
    void reload();

    default void load() {
        reload();
    }

    void save();

    /** Called when the page is closed. */
    void release();

    default void onClose() {
        release();
    }

}
