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

    /** A page writes this or load, the name that some pages give it; each answers by the other. */
    default void reload() {
        load();
    }

    default void load() {
        reload();
    }

    void save();

    /**
     * Called when the page is closed. A page writes this or onClose, the name that some pages
     * give it; each answers by the other.
     */
    default void release() {
        onClose();
    }

    default void onClose() {
        release();
    }
}
