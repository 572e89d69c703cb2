package pl.com.galnolix.pcpos7.dataexchange.server;

import java.util.List;

import unnamed.CashierException;

/**
 * Printer that imports the lists in the EuroPos SM format, picked from the modules.
 */
class EuroPosSmSpinnerPanel extends SpinnerPanel {
    final ExchangeConfigPanel owner;

    EuroPosSmSpinnerPanel(ExchangeConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    List<Integer> getValues() throws CashierException {
        return owner.getModuleIds();
    }
}
