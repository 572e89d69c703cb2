package unnamed;

/**
 * Enables the server's fields of the data exchange page as the remote reading of the stock is
 * chosen.
 */
class RemoteStockAction extends RemoteServerAction {

    RemoteStockAction(ExchangeSettingsPanel panel, ExchangeHost host) {
        super(panel, host);
    }
}
