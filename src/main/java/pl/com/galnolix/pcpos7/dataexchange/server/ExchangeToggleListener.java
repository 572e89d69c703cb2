/*
 * Starts and stops the exchange engine from a toggle button on a counters panel. On each click it
 * reads the button's new selected state. Selected resets the status view, starts the engine and
 * disables configuration editing. Deselected stops the engine and enables editing again. When no
 * data format is set, or when start throws, the listener calls doClick to undo the selection and
 * then shows an error. That doClick re-enters this same method synchronously with the button
 * deselected.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.CashierException;
import unnamed.ExchangeProgressListener;
import unnamed.SettingsException;
import unnamed.UnsupportedModeException;

class ExchangeToggleListener implements ActionListener {
  final DataExchangeDialog window;

  final ExchangeProgressListener callback;

  final DatabaseCountersPanel owner;

  ExchangeToggleListener(final DatabaseCountersPanel owner, final DataExchangeDialog owner1, final ExchangeProgressListener callback) {
    super();
    this.owner = owner;
    this.window = owner1;
    this.callback = callback;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (owner.owner.launcher.getFormat() != DatabaseType.NONE) {
      if (owner.startStopButton.isSelected()) {
        // start
        try {
          // The view is reset before start, so it is already cleared even when start then throws.
          owner.statusView.reset();
          owner.owner.launcher.getExchange().start(callback, owner);
          owner.statusView.showRunning();
          // This line runs only after start returns without an exception, so a failed start never
          // locks the configuration.
          owner.owner.setConfigEnabled(false);
        } catch (SettingsException ex) {
          // doClick deselects the button and re-enters actionPerformed, which takes the stop
          // branch: the engine is stopped, the view shows stopped and configuration is enabled
          // again, all before the error below is shown.
          owner.startStopButton.doClick();
          ex.printStackTrace();
          owner.owner.showError(ServerMessages.getInstance().getString("TWindowDataExchange.NIe_znaleziono_parametru_konfiguracyjnego"), ServerMessages.getInstance().getString("TWindowDataExchange.Sprawdz_konfiguracje") + ex.getMessage() + "</html>");
        } catch (CashierException ex) {
          owner.startStopButton.doClick();
          owner.owner.showError(ServerMessages.getInstance().getString("TWindowDataExchange.Brak_polaczenia_z_baza_posadmin"), ServerMessages.getInstance().getString("TWindowDataExchange.Sprawdz_konfiguracje_Menu_Konfiguracja_BazaPosadmin") + ex.getMessage() + "</html>");
        } catch (UnsupportedModeException ex) {
          owner.startStopButton.doClick();
          owner.owner.showError("Tryb pracy nie jest już wspierany", ex.getMessage());
        }
      } else {
        // stop
        owner.owner.launcher.getExchange().stop();
        owner.statusView.showStopped();
        owner.owner.setConfigEnabled(true);
      }
    } else {
      // With no format, a click that deselects does nothing, and a click that selects is reverted
      // so the button does not stay on.
      if (owner.startStopButton.isSelected()) {
        // The re-entered call sees format NONE with the button deselected, so it does nothing and
        // returns.
        owner.startStopButton.doClick();
        owner.owner.showError(ServerMessages.getInstance().getString("TWindowDataExchange.Blad_konfiguracji"), ServerMessages.getInstance().getString("TWindowDataExchange.Nie_wybrano_formatu_wymiany_danych"));
      }
    }
  }
}
