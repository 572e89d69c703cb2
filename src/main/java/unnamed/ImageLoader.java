/*
 * Reads one image from a URL with ImageIO, either inline or as a thread body, and leaves the
 * result in package-visible fields that loadImage reads afterwards. Malformed URLs and I/O
 * failures are caught and recorded in loadError instead of being thrown, and the callback is
 * released in every case so that a waiting thread can continue.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

class ImageLoader implements Runnable {

    LoyaltyException loadError;
    String url;
    BufferedImage image;
    CompletionLatch callback;

    public ImageLoader(String url, CompletionLatch callback) {
        loadError = null;
        this.url = "";
        this.image = null;
        this.callback = null;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // ImageIO.read returns null when no registered reader handles the data, so image can
            // stay null without any error being recorded.
            image = ImageIO.read(new URL(url));
        } catch (MalformedURLException ex) {
            loadError = new LoyaltyException(NonFoodMessages.getInstance().getString("TVEPriceCheck.Blad_odczytu_obrazu_produktu"), ex);
            ex.printStackTrace();
        } catch (IOException ex) {
            loadError = new LoyaltyException(NonFoodMessages.getInstance().getString("TVEPriceCheck.Blad_odczytu_obrazu_produktu"), ex);
            ex.printStackTrace();
        } finally {
            if (callback != null) {
                callback.release();
            }
        }
    }

}
