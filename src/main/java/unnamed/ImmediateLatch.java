package unnamed;

/**
 * A latch of a step that is already done: nothing waits on it, so progress reports are dropped.
 */
class ImmediateLatch implements CompletionLatch {

    @Override
    public void countDown() {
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
    public void update(DialogEvent event, int value) {
    }

    @Override
    public void onLog(DialogField type, String message) {
    }
}
