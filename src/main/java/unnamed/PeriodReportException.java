package unnamed;

/**
 * The fiscal printer did not print the period report.
 */
public class PeriodReportException extends Exception {

	public PeriodReportException(String message, Throwable cause) {
		super(message, cause);
	}

	public String getErrorMessage() {
		return getMessage();
	}
}
