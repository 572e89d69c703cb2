package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.util.List;

import unnamed.RemoteCommand;
import unnamed.ServiceException;

/**
 * The remote commands waiting for the register, and their states as the register runs them.
 */
interface RemoteCommandQueue {

	List<RemoteCommand> getCommands() throws ServiceException;

	void markStarted(int id) throws ServiceException;

	void markDone(int id) throws ServiceException;

	void markFailed(int id, String message) throws ServiceException;
}
