/*
 * Contract for a controller that opens a session with a requester, switches modes, connects and
 * disconnects, handles service events and exposes its state as a MainModel, with each failing step
 * reported through its own checked exception.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.ControllerException;
import unnamed.FiscalException;
import unnamed.ModeException;
import unnamed.ServiceEvent;
import unnamed.ServiceInfo;
import unnamed.SessionException;

public interface MainController {

    void openSession(ControllerSession mainControllerSession, Requester requester) throws ControllerException, SessionException;

    ServiceInfo findConfig(String serviceName, String clientId);
    void setMode(ControllerMode mode, boolean includeAutomation) throws ModeException;
    void connect() throws ControllerException;
    void handleEvent(ServiceEvent serviceEvent) throws FiscalException;
    void disconnect();
    void refresh();
    MainModel getState() throws ControllerException;
}
