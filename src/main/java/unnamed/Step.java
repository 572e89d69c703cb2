package unnamed;

/**
 * A prepared step of a device operation: its result and the latch that opens when it is done.
 */
public interface Step {

    StepResult getResult();

    CompletionLatch getLatch();
}
