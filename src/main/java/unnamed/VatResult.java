/*
 * Carries the outcome of a VAT check for the data dialog. Only the date is fixed in the
 * constructor; the flags and texts start false or null and, being package-visible, are set field
 * by field and read through the getters.
 */
package unnamed;

class VatResult {
	private CalendarDate result;
	boolean active;
	boolean hasAccounts;
	String statusText;
	boolean registered;
	boolean exempt;
	String note;
	final DataDialog dialog;

	public VatResult(DataDialog dataDialog, CalendarDate calendarDate) {
		dialog = dataDialog;
		result = null;
		active = false;
		hasAccounts = false;
		statusText = null;
		registered = false;
		exempt = false;
		note = null;
		result = calendarDate;
	}

	public CalendarDate getResult() {
		return result;
	}

	public boolean isActive() {
		return active;
	}

	public boolean hasAccounts() {
		return hasAccounts;
	}

	public String getStatusText() {
		return statusText;
	}

	public boolean isRegistered() {
		return registered;
	}

	public boolean isExempt() {
		return exempt;
	}
}
