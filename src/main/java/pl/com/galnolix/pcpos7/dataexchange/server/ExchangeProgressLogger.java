/*
 * Turns exchange progress callbacks into log lines. Each callback builds a localized message,
 * either appending or formatting in its argument, and passes it to the launcher's logFine. That
 * method logs at FINEST, or prints to standard output while the launcher has no logger. The class
 * keeps no state besides the launcher, so the callbacks may arrive in any order or repeat.
 * ServerLauncher creates a new one each time it starts the exchange engine.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import unnamed.ExchangeProgressListener;
import unnamed.ExportDocumentType;
import unnamed.ImportTable;

class ExchangeProgressLogger implements ExchangeProgressListener {
  final ServerLauncher launcher;

  ExchangeProgressLogger(final ServerLauncher owner) {
    super();
    this.launcher = owner;
  }

  @Override
  public void incrementReceiptCounter(ExportDocumentType documentType) {
    // Concatenation uses the document type's toString, and a null argument prints as "null".
    launcher.logFine(ServerMessages.getInstance().getString("SboLauncher.Eksport_dokumentu_typu") + documentType);
  }

  @Override
  public void setProductCounter(ImportTable table, int count) {
    launcher.logFine(ServerMessages.getInstance().getString("SboLauncher.Import") + table + " " + count);
  }

  @Override
  public void setTotal2(Integer count) {
    // Calling count.toString() means a null count throws NullPointerException before anything is
    // logged, and the string fills the template's format specifier.
    launcher.logFine(String.format(ServerMessages.getInstance().getString("SboLauncher.Import_z_tablicy_cashier_clearing_od_numeru"), count.toString()));
  }

  @Override
  public void setTotal1(Integer count) {
    launcher.logFine(String.format(ServerMessages.getInstance().getString("SboLauncher.Eksport_z_tablicy_fiscal_report_od_numeru"), count.toString()));
  }

  @Override
  public void setTotal0(Integer count) {
    launcher.logFine(String.format(ServerMessages.getInstance().getString("SboLauncher.Eksport_z_tablicy_receipt"), count.toString()));
  }

  @Override
  public void resetCounters() {
    launcher.logFine(ServerMessages.getInstance().getString("SboLauncher.Poczatek_importu_danych"));
  }

  @Override
  public void onStarted() {
    launcher.logFine(ServerMessages.getInstance().getString("SboLauncher.Koniec_eksportu_danych"));
  }

  @Override
  public void onStopped() {
    launcher.logFine(ServerMessages.getInstance().getString("SboLauncher.Koniec_importu_danych"));
  }
}
