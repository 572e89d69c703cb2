package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Progress of one job run on another thread, shown by a progress view. The job reports through it
 * and counts down when it ends; the thread that started the job waits in await until then. As a
 * progress view itself it hands on to its view.
 */
public class ProgressCounter implements CompletionCallback, JobProgressView {

    private final JobProgressView view;
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile String message = "";

    /**
     * The maximum, whether the job can be cancelled and the starting value are how the view that
     * makes the counter has set up its bar; the counter only passes the updates on.
     */
    public ProgressCounter(JobProgressView view, long maximum, boolean cancellable, int value) {
        this.view = view;
    }

    public void show() {
        this.view.showLoading();
    }

    @Override
    public void onDone() {
        this.done.countDown();
        this.view.step();
    }

    @Override
    public void await() throws ProgressException {
        try {
            if (java.awt.EventQueue.isDispatchThread()) {
                // The event thread keeps dispatching while it waits, as under a modal progress
                // window, so the window and the job's questions show.
                java.awt.SecondaryLoop loop = java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
                new Thread(() -> {
                    try {
                        this.done.await();
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                    java.awt.EventQueue.invokeLater(loop::exit);
                }).start();
                loop.enter();
            }
            this.done.await();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new ProgressException(this.message, ex);
        }
    }

    /** The main window's tasks end the job under this name. */

    public void waitForCompletion() throws ProgressException {
        await();
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
        this.view.start(message);
    }

    @Override
    public void onStage(String stage) {
        this.message = stage;
        this.view.progress(stage);
    }

    public void setStatus(String status) {
        onStage(status);
    }

    @Override
    public void onError(String message) {
        this.message = message;
        this.view.message(DialogField.ERROR, message);
    }

    @Override
    public void onLog(DialogField type, String message) {
        this.message = message;
        this.view.message(type, message);
    }

    @Override
    public void onProgress(DialogEvent event, int value) {
        this.view.onDialog(event, value);
    }

    public void setProgress(DialogEvent event, int value) {
        update(event, value);
    }

    public boolean isCancelled() {
        return isInterrupted();
    }

    @Override
    public void showNotice(Notice notice) {
        this.view.showNotice(notice);
    }

    @Override
    public void reset() {
        this.view.showLoading();
    }

    @Override
    public void step() {
        this.view.step();
    }

    @Override
    public void onDialog(DialogEvent event, int value) {
        this.view.onDialog(event, value);
    }

    @Override
    public void start(String text) {
        setMessage(text);
    }

    @Override
    public void b(String text) {
        setMessage(text);
    }

    @Override
    public void progress(String stage) {
        onStage(stage);
    }

    @Override
    public void message(DialogField type, String message) {
        onLog(type, message);
    }

    @Override
    public boolean isInterrupted() {
        return this.view.isInterrupted();
    }
}
