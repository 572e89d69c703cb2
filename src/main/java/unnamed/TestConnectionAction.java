/*
 * Parses the port and timeout from the page's fields and builds a one-off ServerConnection from
 * them and the page's other choices. It connects, notes whether that got through and closes the
 * connection. It then reports the outcome through the panel's message, with that outcome passed as
 * its flag.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tries the link to the exchange server at the address, port and timeout typed on the data
 * exchange page (not the saved ones) and tells whether it answers.
 */
class TestConnectionAction implements ActionListener {

    final ExchangeSettingsPanel panel;
    final ExchangeHost host;

    TestConnectionAction(ExchangeSettingsPanel panel, ExchangeHost host) {
        this.panel = panel;
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int port;
        int timeout;
        // Both numbers are parsed before anything connects, so text such as "80a" or an empty
        // field ends the action with the error message and no connection attempt.
        try {
            port = Integer.parseInt(panel.serverPortField.getText().trim());
            timeout = Integer.parseInt(panel.timeoutField.getText().trim());
        } catch (NumberFormatException ex) {
            panel.showMessage(MessagesBundle.getInstance().getString("TDatabaseTabs.Niepoprawny_numer_portu_lub_czas_oczekiwania"), false);
            return;
        }
        // Compression and JSON are on when index 0 is picked in their combos. Of the settings,
        // only the resource name comes from the saved configuration.
        ServerConnection connection = ServerConnectionFactory.create(panel.serverIpField.getText().trim(), port, AppContext.logger(),
                panel.config.getString("StoreChainServer", "ServerResource", "Pcm72").trim(), timeout, panel.compressCombo.getSelectedIndex() == 0,
                null, "Pos72Online", panel.jsonCombo.getSelectedIndex() == 0);
        connection.connect();
        // The state is read before close, so it reflects the attempt and not the closed link.
        boolean connected = connection.isConnected();
        connection.close();
        panel.showMessage(MessagesBundle.getInstance().getString(connected ? "TDatabaseTabs.Polaczenie_z_serwerem_wymiany_poprawne"
                : "TDatabaseTabs.Brak_polaczenia_z_serwerem_wymiany"), connected);
    }
}
