/*
 * Logs the exchange module's start, its stop and each status change through the launcher's
 * logFine. A status change is formatted with the status name and its parameter, and onRefresh logs
 * nothing.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import unnamed.ExchangeStatus;
import unnamed.ExchangeStatusListener;

class ExchangeStatusLogger implements ExchangeStatusListener {
  final ServerLauncher launcher;

  ExchangeStatusLogger(final ServerLauncher owner) {
    super();
    this.launcher = owner;
  }

  @Override
  public void onModuleStarted() {
    launcher.logFine(ServerMessages.getInstance().getString("SboLauncher.Poczatek_dzialania_modulu_wymiany_danych"));
  }

  @Override
  public void onModuleStopped() {
    launcher.logFine(ServerMessages.getInstance().getString("SboLauncher.Koniec_dzialania_modulu_wymiany_danych"));
  }

  @Override
  public void onStateChanged(ExchangeStatus status, String param) {
    // A null status throws on toString, while a null param is rendered by String.format as "null".
    launcher.logFine(String.format(ServerMessages.getInstance().getString("SboLauncher.Zmiana_statusu_wymiany_danych_na"), status.toString(), param));
  }

  @Override
  public void onRefresh() {
  }
}
