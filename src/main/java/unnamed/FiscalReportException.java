package unnamed;

/**
 * The fiscal printer did not print the daily report.
 */
public class FiscalReportException extends Exception {

	public FiscalReportException(String message, Throwable cause) {
		super(message, cause);
	}

	public String getErrorMessage() {
		return getMessage();
	}
}
