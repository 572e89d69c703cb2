/*
 * States a session can be in, from not initialized to signed off.
 */
package unnamed;

public enum SessionState
{
	IN_TRANSACTION,
	INCOSISTENT_STATE,
	INITIALIZED,
	NOT_IN_TRANSACTION,
	NOT_INITIALIZED,
	NOT_USABLE,
	PROCESSING_REQUEST,
	PROCESSING_SESSION_SWITCHBACK,
	SIGNED_OFF,
	st_Bill;
}
