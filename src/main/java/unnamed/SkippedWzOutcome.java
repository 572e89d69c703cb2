/*
 * PrintState put on an external release document not yet printed. It reports fiscal and printed,
 * zero device and receipt numbers, null print date and empty device id.
 */
package unnamed;

class SkippedWzOutcome implements PrintState {

	@Override
	public int getDeviceNumber() {
		return 0;
	}
	
	@Override
	public int getReceiptNumber() {
		return 0;
	}
	
	@Override
	public boolean isFiscal() {
		return true;
	}
	
	@Override
	public boolean isPrinted() {
		return true;
	}
	
	@Override
	public CalendarDate getPrintDate() {
		return null;
	}
	
	@Override
	public String getDeviceId() {
		return "";
	}

	SkippedWzOutcome(WzActivationTask task) {
		this.task = task;
	}
	
	private WzActivationTask task;
}
