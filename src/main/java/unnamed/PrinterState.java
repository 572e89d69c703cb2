/*
 * Printer conditions a device status can report; MessageFactory never sets one.
 */
package unnamed;

public enum PrinterState
{
	COVER_OK,
	COVER_OPEN,
	INITIALIZED,
	OFFLINE,
	ONLINE,
	PAPER_EMPTY,
	PAPER_OK;
}
