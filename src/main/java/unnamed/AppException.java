/*
 * Checked exception that carries a message or wraps another exception.
 */
package unnamed;

public class AppException extends Exception {

	public AppException() {
		super();
	}

	public AppException(String msg) {
		super(msg);
	}

	public AppException(Exception e) {
		super(e);
	}

}
