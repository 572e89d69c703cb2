package unnamed;

/** Whether a document may be changed now: yes, yes once the window is refreshed, or no with why. */
interface ValidationResult {

    boolean requiresRefresh();

    boolean isError();

    String getMessage();
}
