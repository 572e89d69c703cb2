package pl.com.galnolix.pcpos7.dataexchange.server;

/**
 * The listener of the low priority spinner: it shows the same times as the high priority one's.
 */
class ExtraComponent extends HighPrioritySpinnerListener {

    ExtraComponent(ExchangeConfigPanel panel) {
        super(panel);
    }
}
