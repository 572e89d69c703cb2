/*
 * Supplies rows as a ConnectionProvider by passing each getConnection call straight to the owner's
 * openRow.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.ServiceException;
import unnamed.Row;

class PosConnectionSource implements ConnectionProvider {
	final PremiumController owner;

	PosConnectionSource(final PremiumController owner) {
		this.owner = owner;
	}

	@Override
	public Row getConnection() throws ServiceException {
		return owner.openRow();
	}
}
