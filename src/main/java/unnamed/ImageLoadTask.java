package unnamed;

import java.util.ArrayList;

/**
 * Runs on a worker thread. It loads images by name and account through the owner's data source and
 * stores the list or a ServiceException before releasing the latch.
 */
class ImageLoadTask
        implements Runnable {

    ServiceException error = null;

    Integer account = null;

    String imageName = null;

    private CompletionSignal latch = null;

    /**
     * Stays null if the read fails, and the provider then returns its own empty list.
     */
    ArrayList<ImageData> images;
    final RebateRuleProvider owner;

    public ImageLoadTask(RebateRuleProvider provider, CompletionSignal latch, Integer account, String imageName) {
        owner = provider;
        this.latch = latch;
        this.account = account;
        this.imageName = imageName;
    }

    @Override
    public void run() {
        try {
            // The data source takes the name first and the account second, the reverse of the
            // constructor order.
            images = owner.dataSource.readImages(imageName, account);
        }
        catch (ServiceException ex) {
            error = ex;
        }
        catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        }
        finally {
            latch.release();
        }
    }
}
