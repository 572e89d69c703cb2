/*
 * Supplies rows for the owning controller by passing each getRow call straight to the owner's
 * openRow.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.ServiceException;
import unnamed.Row;

class ReportConnectionSource implements PremiumRowSupplier {
	final PremiumController owner;

	ReportConnectionSource(final PremiumController owner) {
		this.owner = owner;
	}

	@Override
	public Row getRow() throws ServiceException {
		return owner.openRow();
	}
}
