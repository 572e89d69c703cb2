package unnamed;

/**
 * A latch of a step that is already done: nothing waits on it, so progress reports are dropped.
 */
class ImmediateLatch implements CompletionLatch {

    @Override
    public void onDone() {
    }

    @Override
    public void setMessage(String message) {
    }

    @Override
    public void onStage(String stage) {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onProgress(DialogEvent event, int value) {
    }

    @Override
    public void onLog(DialogField type, String message) {
    }
}
