/*
 * Passes a button press on to the connection settings panel, which runs the test itself; the
 * listener holds only that panel.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the connection test of the database settings page.
 */
class TestConnectionListener implements ActionListener {
    final ConnectionSettingsPanel panel;

    TestConnectionListener(ConnectionSettingsPanel panel, DataExchangeDialog window) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.testConnection();
    }
}
