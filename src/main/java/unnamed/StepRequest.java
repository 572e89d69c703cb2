package unnamed;

/**
 * What a step of a device operation is prepared for.
 */
public interface StepRequest {
}
