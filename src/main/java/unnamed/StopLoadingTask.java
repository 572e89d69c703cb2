/*
 * Hides the progress bar and Stop button on the event thread when a load ends.
 */
package unnamed;

class StopLoadingTask implements Runnable {

    final ImageLoadTask2 loader;

    StopLoadingTask(ImageLoadTask2 loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.owner.setProgressVisible(false);
    }

}
