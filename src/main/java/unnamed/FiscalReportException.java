package unnamed;

/**
 * The fiscal printer did not print the daily report.
 */
public class FiscalReportException extends Exception {

	public FiscalReportException(String message, Throwable cause) {
		super(message, cause);
	}

	/** The printer's message, for the command's status. */
	public String getErrorMessage() {
		return getMessage();
	}
}
