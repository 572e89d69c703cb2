package unnamed;

/**
 * No-operation device manager implementation.
 * 
 * @see DeviceManager
 */
public class NoOpDeviceManager implements DeviceManager {
    
    /**
     * No-op implementation.
     * 
     * @param arg0 first flag
     * @param arg1 second flag
     */
    @Override
    public void setOptions(boolean arg0, boolean arg1) {
        
    }

    /**
     * Returns no completion callback.
     * 
     * @param arg0 the string argument
     * @return null
     */
    @Override
    public CompletionCallback getCallback(String arg0) {
        // Callers receive null for every key and must handle the absence of a callback.
        return null;
    }
    
    /**
     * Prepares a step that may proceed immediately.
     * 
     * @param arg0 the step request
     * @return a proceed result
     */
    @Override
    public Step prepareStep(StepRequest arg0) {
        // Every request gets a new proceed result. The request itself is not inspected.
        return new ProceedResult(this);
    }

}
