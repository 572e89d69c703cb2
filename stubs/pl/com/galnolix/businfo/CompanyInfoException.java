package pl.com.galnolix.businfo;

/**
 * Stand-in for the maker's business information library: company data that could not be read.
 */
@SuppressWarnings("serial")
public class CompanyInfoException extends BusinessInfoException {

    public CompanyInfoException(String message) {
        super(message);
    }

    public CompanyInfoException(String message, Throwable cause) {
        super(message, cause);
    }
}
