package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * The schedule of one kind of data in the permanent synchronisation: its interval and the time of
 * its next run, in milliseconds.
 */
class SyncState {
	final PosPremiumSyncRunner owner;
	long intervalMs;
	long nextRunMs;

	SyncState(PosPremiumSyncRunner owner) {
		this.owner = owner;
	}
}
