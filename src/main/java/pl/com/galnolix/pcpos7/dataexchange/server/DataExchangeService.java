package pl.com.galnolix.pcpos7.dataexchange.server;

import java.util.List;

import unnamed.CashierException;
import unnamed.DataExchangeException;
import unnamed.ModuleInfo;
import unnamed.SettingsException;

/**
 * What the exchange settings page asks the exchange for: the modules (cash registers) to pick a
 * printer from, and the register numbers the format supports.
 */
interface DataExchangeService {

    ModuleInfo[] getModules() throws CashierException;

    List<Integer> getSupportedIds(boolean premium) throws DataExchangeException, SettingsException;
}
