package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Connects to the central database of the connection settings: their last four entries.
 */
class RemoteConnectionInit extends LocalConnectionInit {

	RemoteConnectionInit(String[] init) {
		super(init, 4);
	}
}
