package unnamed;

/**
 * The refresh of the data exchange page from its host's tool bar button.
 */
class ToolbarRefreshAction extends RefreshParamsAction {

    ToolbarRefreshAction(ExchangeSettingsPanel panel, ExchangeHost host) {
        super(panel, host);
    }
}
