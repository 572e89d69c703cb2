/*
 * Shows the progress bar and Stop button on the event thread when a load begins.
 */
package unnamed;

class StartLoadingTask implements Runnable {

    final ImageLoadTask2 loader;

    StartLoadingTask(ImageLoadTask2 loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.owner.setProgressVisible(true);
    }

}
