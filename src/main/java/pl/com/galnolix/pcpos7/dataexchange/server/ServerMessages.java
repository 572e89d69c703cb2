/*
 * Supplies localized strings for this package through a lazily created singleton, loading them
 * from the bundle named by getBundleNameJar.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import unnamed.BaseMessages;

public class ServerMessages extends BaseMessages {

  private static ServerMessages instance = null;

  private ServerMessages() {
  }

  public static ServerMessages getInstance() {
    // The object is created on the first call, and later calls reuse the same instance.
    if (instance == null) {
      instance = new ServerMessages();
    }
    instance.createBundle(); // the bundle is rebuilt on every call
    return instance;
  }

  @Override
  public String getBundleNameJar() {
    return "pl.com.galnolix.pcpos7.dataexchange.server.messages";
  }
}
