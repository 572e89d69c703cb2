package pl.com.galnolix.businfo;

/**
 * Stand-in for the maker's business information library: an answer of the service, or the error
 * it gave instead.
 */
public class BusinessInfoResponse {
    private final String errorMessage;

    BusinessInfoResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean hasError() {
        return errorMessage != null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
