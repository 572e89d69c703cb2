package unnamed;

/**
 * Says which device a DeviceStatus reports on; Pim and PCLoyalty are the loyalty systems that a
 * loyalty service works with.
 */
public enum DeviceType
{
	MSRStatus,
	PinpadStatus,
	POSBCStatus,
	POSStatus,
	PrinterStatus,
	Pim,
	PCLoyalty,
	ProfitCard;
}
