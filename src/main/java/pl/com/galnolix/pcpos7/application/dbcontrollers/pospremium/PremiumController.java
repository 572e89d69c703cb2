package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.Row;
import unnamed.ServiceException;

/**
 * The controller of the POS Premium database: its connections.
 */
public class PremiumController {

	/** The POS Premium database that the controller works on. */
	final PremiumRecord database;

	public PremiumController(final String url, final String user, final String password) {
		this.database = new PremiumRecord(new ConfiguredConnectionFactory(this, url, user, password));
	}

	/** Opens a row of its own on the POS Premium database; the caller closes it. */
	public Row openRow() throws ServiceException {
		return database.openRow();
	}
}
