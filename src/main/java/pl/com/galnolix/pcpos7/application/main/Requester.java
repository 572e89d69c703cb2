/*
 * Sends a component configuration request and returns its Response.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.PosException;
import unnamed.ServiceComponentConfig;

public interface Requester {

    Response request(ServiceComponentConfig request) throws PosException;
}
