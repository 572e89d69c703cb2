package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.Row;
import unnamed.ServiceException;

/**
 * The POS Premium database that the record queries read: each call opens a connection of its own,
 * which the query closes.
 */
interface DatabaseContext {

    Row openRow() throws ServiceException;

    default Row getConnection() throws ServiceException {
        return openRow();
    }

}
