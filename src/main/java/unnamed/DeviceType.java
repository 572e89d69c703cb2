package unnamed;

/**
 * Says which device a DeviceStatus reports on.
 */
public enum DeviceType
{
	MSRStatus,
	PinpadStatus,
	POSBCStatus,
	POSStatus,
	PrinterStatus;
}
