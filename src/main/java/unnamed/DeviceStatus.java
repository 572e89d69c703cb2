/*
 * Read-only status report for one device: its states, severity and message.
 */
package unnamed;

public interface DeviceStatus
{
	PosState getPosState();

	PrinterState getPrinterState();

	Severity getSeverity();

	String getMessage();

	DeviceType getDeviceType();
}
