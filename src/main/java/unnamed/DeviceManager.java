package unnamed;

/**
 * Devices the program drives while a document is processed: each step of a document is prepared
 * here and tells whether the operation may go on.
 */
public interface DeviceManager {

    void setOptions(boolean arg0, boolean arg1);

    /** The callback of the named device, or null when it has none. */
    CompletionCallback getCallback(String name);

    Step prepareStep(StepRequest request);
}
