package pl.com.galnolix.pcpos7.dataexchange.server;

import java.util.List;

import unnamed.CashierException;

/**
 * Printer whose exchange files hold the lists in the PC-POS 3 format, picked from the modules.
 */
class DateField extends SpinnerPanel {
    final ExchangeConfigPanel owner;

    DateField(ExchangeConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    List<Integer> getValues() throws CashierException {
        return owner.getModuleIds();
    }
}
