/*
 * Immutable holder behind DeviceStatus; each getter returns the value passed to the constructor.
 */
package unnamed;

final class DeviceStatusImpl implements DeviceStatus
{
	private final DeviceType deviceType;
	private final PrinterState printerState;
	private final PosState posState;
	private final Severity severity;
	private final String message;

	/**
	 * Nothing is checked for null. MessageFactory.createDeviceStatus passes null for printerState,
	 * so statuses made there report a null printer state.
	 */
	DeviceStatusImpl( DeviceType deviceType, PrinterState printerState, PosState posState, Severity severity,
			String message )
	{
		super();
		this.deviceType = deviceType;
		this.printerState = printerState;
		this.posState = posState;
		this.severity = severity;
		this.message = message;
	}

	@Override
	public PosState getPosState()
	{
		return posState;
	}

	@Override
	public PrinterState getPrinterState()
	{
		return printerState;
	}

	@Override
	public Severity getSeverity()
	{
		return severity;
	}

	@Override
	public String getMessage()
	{
		return message;
	}

	@Override
	public DeviceType getDeviceType()
	{
		return deviceType;
	}
}
