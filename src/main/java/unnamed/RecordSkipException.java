package unnamed;

/**
 * A synchronised record that the target database cannot take yet (a row it refers to is not
 * there): it is set aside and written again later.
 */
public class RecordSkipException extends Exception {

	public RecordSkipException(String message, Throwable cause) {
		super(message, cause);
	}
}
