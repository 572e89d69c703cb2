package unnamed;

/**
 * Outcome of preparing a device step.
 */
public enum StepResult {
    /** The operation may go on. */
    PROCEED
}
