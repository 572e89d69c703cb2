package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.Row;
import unnamed.ServiceException;

/**
 * Source of the rows of the POS Premium database that the document activation works on.
 */
public interface PremiumPwbSupplier {
	Row get() throws ServiceException;
}
