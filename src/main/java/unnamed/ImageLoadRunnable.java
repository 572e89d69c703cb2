/*
 * Reads an image from a URL string inside run(), storing either the decoded image or a
 * ReadException in its fields. The latch is released in a finally block. A thread waiting on the
 * latch can therefore read image and error once run has returned or thrown. The fields are
 * package-visible, so the caller reads them directly.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

// /////////////////////////////////////////////////////////////////////////////
// Runnables and listeners for receipt
// /////////////////////////////////////////////////////////////////////////////
class ImageLoadRunnable implements Runnable {

    /**
     * bieżący błąd odczytu
     */
    ReadException error;

    /**
     * adres obrazu
     */
    String url;

    /**
     * odczytany obraz
     */
    BufferedImage image;

    /**
     * zatrzask zwalniany po zakończeniu odczytu obrazu
     */
    CompletionLatch latch;
    final ReceiptResult owner;

    // ===========================================================================
    // Konstruktory
    // ===========================================================================

    /**
     * Tworzy nowy obiekt ladujacy obraz produktu z podanego adresu.
     *
     * @param imageUrl
     *            adres obrazu (url)
     */
    public ImageLoadRunnable(final ReceiptResult receipt, final String imageUrl, final CompletionLatch latch) {
        owner = receipt;
        // error and image stay null until run() sets one of them.
        error = null;
        url = "";
        image = null;
        this.latch = null;
        url = imageUrl;
        this.latch = latch;
    }

    // ===========================================================================
    // Obsługa zdarzeń
    // ===========================================================================

    @Override
    public void run() {
        try {
            // ImageIO.read returns null when no installed reader can decode the data. In that case
            // both image and error remain null.
            image = ImageIO.read(new URL(url));
        } catch (final MalformedURLException malformedurlexception) {
            // A malformed URL and an I/O failure give the same message key, each wrapping its
            // original exception as the cause.
            error = new ReadException(NonFoodMessages.getInstance()
                   .getString(
                                   "TVEPriceCheck.Blad_odczytu_obrazu_produktu"),
                   malformedurlexception);
            malformedurlexception.printStackTrace();
            return;
        } catch (final IOException ioexception) {
            error = new ReadException(NonFoodMessages.getInstance()
                   .getString(
                                   "TVEPriceCheck.Blad_odczytu_obrazu_produktu"),
                   ioexception);
            ioexception.printStackTrace();
            return;
        } finally {
            // Runs after the early returns in the catch blocks and after success. This way the
            // waiting side is released on every outcome that reaches this block.
            latch.release();
        }
    }

}
