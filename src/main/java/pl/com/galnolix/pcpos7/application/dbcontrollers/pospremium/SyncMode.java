package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * How a synchronisation runs: the first load, the permanent loop, writing the local data back into
 * the central database, or a load of all rows whatever their date.
 */
public enum SyncMode {
	FIRST, PERMANENT, REGENERATEREMOTEDATA, ALL
}
