/*
 * Mutable holder of receipt state read and written through public fields; the constructor sets the
 * booleans false, status and copyCount to 0, and documentNumber, paymentType and sessionId to -1.
 */
package unnamed;

public class ReceiptFlags {
	public int status;
	public boolean isOpen;
	public boolean isPrinted;
	public boolean isCancelled;
	public Integer documentNumber;
	public int copyCount;
	public int paymentType;
	public boolean isVerified;
	public boolean isSynced;
	public int sessionId;
	public boolean isLocked;
	
	public ReceiptFlags() {
		this.status = 0;
		this.isOpen = false;
		this.isPrinted = false;
		this.isCancelled = false;
		this.documentNumber = -1;
		this.copyCount = 0;
		this.paymentType = -1;
		this.isVerified = false;
		this.isSynced = false;
		this.sessionId = -1;
		this.isLocked = false;
	}
}
