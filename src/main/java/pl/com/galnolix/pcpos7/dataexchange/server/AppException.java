package pl.com.galnolix.pcpos7.dataexchange.server;

import java.util.List;

import unnamed.DataExchangeException;
import unnamed.SettingsException;

/**
 * Number of the PC POS Premium or Online register in PC-Market, picked from the numbers the
 * chosen format supports.
 */
class AppException extends SpinnerPanel {
    final ExchangeConfigPanel owner;

    AppException(ExchangeConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    List<Integer> getValues() throws DataExchangeException, SettingsException {
        return owner.getSupportedIds();
    }
}
