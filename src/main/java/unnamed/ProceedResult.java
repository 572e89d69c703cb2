package unnamed;

/**
 * Implementation of Step that indicates the operation may proceed.
 *
 * @see Step
 */
class ProceedResult implements Step {
    
    /** Reference to parent NoOpDeviceManager */
    final NoOpDeviceManager manager;

    /**
     * Creates a new ProceedResult instance.
     * 
     * @param manager the parent NoOpDeviceManager (stored for reference)
     */
    ProceedResult(NoOpDeviceManager manager) {
        // The manager is stored but not read by any method shown here.
        this.manager = manager;
    }
    
    /**
     * Returns the PROCEED result status, indicating the operation can continue.
     * 
     * @return StepResult.PROCEED
     */
    @Override
    public StepResult getResult() {
        // Every step is allowed to go ahead, whatever request created it.
        return StepResult.PROCEED;
    }
    
    @Override
    public CompletionLatch getLatch() {
        // A new latch is created on every call, so nothing is shared between callers.
        return new ImmediateLatch();
    }
    
}
