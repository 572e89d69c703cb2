package pl.com.galnolix.pcpos7.application.main;

/**
 * Outcome of a request, as the request's own result type names it.
 */
public interface RequestResult {
}
