package unnamed;

/**
 * The fiscal printer did not print the period report.
 */
public class PeriodReportException extends Exception {

	public PeriodReportException(String message, Throwable cause) {
		super(message, cause);
	}

	/** The printer's message, for the command's status. */
	public String getErrorMessage() {
		return getMessage();
	}
}
