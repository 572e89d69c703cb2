package pl.com.galnolix.pcpos7.application.main;

/**
 * The program's checked exception, as the one of the unnamed parts: a setting that could not be
 * saved.
 */
public class AppException extends unnamed.AppException {

	public AppException(Exception e) {
		super(e);
	}
}
