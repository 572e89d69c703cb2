/*
 * Source of database rows, each one obtained by calling getRow.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.ServiceException;
import unnamed.Row;

interface PremiumRowSupplier {
	Row getRow() throws ServiceException;
}
