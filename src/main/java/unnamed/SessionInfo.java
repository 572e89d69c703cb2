/*
 * Read-only view of a lane session: its name, lane number, state, transaction data and retry
 * settings.
 */
package unnamed;

public interface SessionInfo
{
	String getName();

	int getLaneNumber();

	int getSequence();

	SessionState getState();

	TransactionData getTransactionData();

	int getRetryCount();

	int getTimeout();

	boolean isOnline();
}
