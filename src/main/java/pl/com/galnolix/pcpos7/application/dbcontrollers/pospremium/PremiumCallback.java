/*
 * Callback contract: process takes one PremiumRecord and may throw ServiceException; flush takes
 * nothing.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.ServiceException;

public interface PremiumCallback {

	/**
	 * @throws ServiceException the service exception
	 */
	public void process(PremiumRecord r) throws ServiceException;

	public void flush();
}
