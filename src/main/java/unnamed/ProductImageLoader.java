package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

class ProductImageLoader implements Runnable {

    @Override
    public void run() {

        try {
            // On either failure image stays null and error holds a LoyaltyException wrapping the
            // cause.
            image = ImageIO.read(new URL(url)); 
            
        } catch (MalformedURLException ex) {
            error = new LoyaltyException(Translations.getBundle().getString("TVEPriceCheck.Blad_odczytu_obrazu_produktu"), ex);
            ex.printStackTrace();

        } catch (IOException ex) {
            error = new LoyaltyException(Translations.getBundle().getString("TVEPriceCheck.Blad_odczytu_obrazu_produktu"), ex);
            ex.printStackTrace();
        } finally {

            // The latch is released on every path, unchecked exceptions included, so a thread
            // waiting on it is not left blocked.
            if (callback != null) {
                callback.release();
            }

        }
    }

    public ProductImageLoader(DeliveryVisualEditor owner, String url, CompletionLatch callback) {
        this.owner = owner;
        this.error = null;
        this.url = "";
        this.image = null;
        this.callback = null;

        this.url = url;
        this.callback = callback;
    }
  
   
    LoyaltyException error;
    String url;
    BufferedImage image;
    CompletionLatch callback;
    private final DeliveryVisualEditor owner;
}
