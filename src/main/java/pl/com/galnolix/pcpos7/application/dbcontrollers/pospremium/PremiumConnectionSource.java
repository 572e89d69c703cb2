/*
 * Supplies rows as a ConnectionProvider by passing each getConnection call straight to the given
 * DatabaseContext's openRow.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.ServiceException;
import unnamed.Row;

class PremiumConnectionSource implements ConnectionProvider {
	final DatabaseContext source;

	PremiumConnectionSource(final DatabaseContext source) {
		this.source = source;
	}

	@Override
	public Row getConnection() throws ServiceException {
		return source.openRow();
	}
}
