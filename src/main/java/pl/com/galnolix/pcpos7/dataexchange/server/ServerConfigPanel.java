/*
 * Shows the ServerConfig parameters as a settings page through ConfigParamsPanel, with reload and
 * save mapped to its loadValues and saveValues. It offers no extra buttons.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import unnamed.ConfigParamsPanel;

class ServerConfigPanel extends ConfigParamsPanel implements SettingsPage {
  
  ServerConfig config;
  
  public ServerConfigPanel(final ServerConfig params) {
    super(params);
    this.config = params;
  }

  @Override
  public List<JButton> getButtons() {
    return new ArrayList<JButton>();
  }

  @Override
  public void reload() {
    loadValues();
  }

  @Override
  public void save() {
    saveValues();
  }

  @Override
  public void release() {
  }

}
