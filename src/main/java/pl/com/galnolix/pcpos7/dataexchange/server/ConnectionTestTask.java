/*
 * Checks a connection on a background thread for a ConnectionSettingsPanel: it opens the database
 * from the panel's current fields, reads every station row and reports success or failure through
 * the panel's showMessage.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import unnamed.CashierException;
import unnamed.DatabaseConnectionException;
import unnamed.DatabaseInterface;
import unnamed.ResultCursor;

class ConnectionTestTask implements Runnable {
  final ConnectionSettingsPanel dialog;

  ConnectionTestTask(ConnectionSettingsPanel aDialog) {
    super();
    dialog = aDialog;
  }

  @Override
  public void run() {
    try {
      DatabaseInterface dbInterface = null;
      try {
        // Connection failures and CashierException each get their own message and return before
        // anything was opened.
        dbInterface = dialog.openConnection();
      } catch (DatabaseConnectionException e) {
        dialog.showMessage(ServerMessages.getInstance().getString("TWindowDataExchange.Blad"),
            ServerMessages.getInstance().getString("TWindowDataExchange.Blad_podczas_laczenia_z_baza") + ServerMessages.getInstance().getString("TWindowDataExchange.Komunikat_bledu2")
                + e.getMessage(), true);
        return;
      } catch (CashierException e) {
        dialog.showMessage(ServerMessages.getInstance().getString("TWindowDataExchange.Blad"),
            ServerMessages.getInstance().getString("TWindowDataExchange.Blad_podczas_sprawdzania_poprawnosci_zaserializowanej_bazy")
                + ServerMessages.getInstance().getString("TWindowDataExchange.Komunikat_bledu2") + e.getMessage(), true);
        return;
      }
      try {
      // A null interface produces no message at all.
      if (dbInterface != null) {
        int stationCode = 0;
        // Each row's station name is read and discarded, which makes the query actually run; the
        // cursor is closed even if iteration throws.
        ResultCursor stationRow = dbInterface.getStations();
        try {
          while (stationRow.next()) {
            stationRow.getRow().getField("StationName");
          }
        } finally {
          stationRow.close();
        }
        dialog.showMessage(ServerMessages.getInstance().getString("TWindowDataExchange.Uzyskano_polaczenie_z_baza"),
            ServerMessages.getInstance().getString("TWindowDataExchange.Uzyskano_polaczenie_z_baza_dane_sa_poprawne"), false);
      }
      } finally {
      // Closed whether or not the station read succeeded.
      if (dbInterface != null) {
        dbInterface.close();
      }
      }
    } catch (Exception e) {
      dialog.showMessage(ServerMessages.getInstance().getString("TWindowDataExchange.Blad"),
          ServerMessages.getInstance().getString("TWindowDataExchange.Blad_podczas_laczenia_z_baza_danych_sprawdz_konfiguracje") + ServerMessages.getInstance().getString("TWindowDataExchange.Komunikat_bledu3")
              + e.getMessage(),
          true);
    }
  }
}
