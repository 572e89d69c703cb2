/*
 * Holds an image and a status text set by its owner, and paints the image when one is set, else
 * the status.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * The preview of the image chooser: the selected image fitted into the panel, or a status text
 * while it loads.
 */
class PreviewPanel extends JPanel {

    final ImageChooserPanel owner;
    private BufferedImage image;
    private String status;

    PreviewPanel(ImageChooserPanel owner) {
        this.owner = owner;
    }

    void setImage(BufferedImage image) {
        this.image = image;
    }

    void setStatus(String status) {
        this.status = status;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image != null) {
            // The scale fits both sides and never enlarges: a 300x150 image in a 150x150 panel
            // gets 0.5, is drawn 150x75 and is centred 37 pixels down.
            double scale = Math.min(1.0, Math.min((double) getWidth() / image.getWidth(), (double) getHeight() / image.getHeight()));
            int width = (int) (image.getWidth() * scale);
            int height = (int) (image.getHeight() * scale);
            g.drawImage(image, (getWidth() - width) / 2, (getHeight() - height) / 2, width, height, null);
        } else if (status != null) {
            // The text starts 5 pixels from the left, at mid height.
            g.drawString(status, 5, getHeight() / 2);
        }
    }
}
