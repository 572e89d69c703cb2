package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Which way a table's rows are copied: from the central database into the local one, or back.
 */
public enum SyncDirection {
	REMOTE_TO_LOCAL, LOCAL_TO_REMOTE
}
