/*
 * PrintState set on a receipt whose fiscal print was skipped. It reports fiscal and printed, zero
 * device and receipt numbers, no print date and an empty device id.
 */
package unnamed;

class SkippedFiscalOutcome implements PrintState {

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

	SkippedFiscalOutcome(ReceiptActivationTask task) {
		this.task = task;
	}
	
	private ReceiptActivationTask task;
}
