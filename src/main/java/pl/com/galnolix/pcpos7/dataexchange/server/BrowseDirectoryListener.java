/*
 * Action listener that, when its button fires, asks the exchange directory page it was built with
 * to let the operator pick a directory.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the directory chooser of the exchange directory page.
 */
class BrowseDirectoryListener implements ActionListener {
    final ExchangeDirectoryPanel panel;

    BrowseDirectoryListener(ExchangeDirectoryPanel panel, DataExchangeDialog window) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.chooseDirectory();
    }
}
