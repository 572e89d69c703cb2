package unnamed;

/**
 * A report's parameter (its range of dates) that cannot be read.
 */
public class ReportParamException extends Exception {

	public ReportParamException(String message) {
		super(message);
	}
}
