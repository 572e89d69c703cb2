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
     * @param firstFlag first flag
     * @param secondFlag second flag
     */
    @Override
    public void setOptions(boolean firstFlag, boolean secondFlag) {
        
    }

    /**
     * Returns no completion callback.
     * 
     * @param name the string argument
     * @return null
     */
    @Override
    public CompletionCallback getCallback(String name) {
        // Callers receive null for every key and must handle the absence of a callback.
        return null;
    }
    
    /**
     * Prepares a step that may proceed immediately.
     * 
     * @param request the step request
     * @return a proceed result
     */
    @Override
    public Step prepareStep(StepRequest request) {
        // Every request gets a new proceed result. The request itself is not inspected.
        return new ProceedResult(this);
    }

}
