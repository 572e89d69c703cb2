/*
 * Supplies the connection that ReceiptQuery runs its SQL on.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.Row;
import unnamed.ServiceException;

interface ConnectionProvider {

    public Row getConnection() throws ServiceException;
}
