package unnamed;

/**
 * How a document fetch runs: only checked, going on past errors, and how often it is tried again.
 */
public interface ExecutionOptions {

    boolean isCheckOnly();

    boolean isIgnoreErrors();

    int getRetryCount();
}
