package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Base of the settings pages: a panel laid out by borders.
 */
abstract class SettingsPanelBase extends JPanel implements SettingsPage {

    SettingsPanelBase() {
        super(new BorderLayout());
    }
}
