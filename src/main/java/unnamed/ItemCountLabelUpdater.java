/*
 * Updates the receipt's info label text and the large red item counter. The counter label is
 * created on the first run that sees a positive item count, at four times the default font size,
 * and added to the counter panel if one exists. Later runs only change its text.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

class ItemCountLabelUpdater implements Runnable {

    ItemCountLabelUpdater(ProductListModel panel) {
        this.panel = panel;
    }

    public void run() {
        // Sprawdzamy czy zostala juz utworzona etykieta lacznej ilosci paragonu
        if (panel.infoLabel == null || panel.receipt == null) {
            return;
        }

        panel.infoLabel.setText(panel.receipt.getInfoText());
        panel.infoLabel.revalidate();
        panel.infoLabel.repaint();

        try {

            // A count of zero leaves any existing counter text as it was.
            if (panel.receipt.getItemCount() > 0) {

                String count = Integer.toString(panel.receipt.getItemCount());

                if (panel.countLabel != null) {
                    panel.countLabel.setText(count);
                } else {

                    panel.countLabel = new JLabel(count);

                    Font font = panel.countLabel.getFont();
                    // Example: a 12-point default font gives a 48-point counter.
                    Font derivedFont = font.deriveFont((float) (4.0 * font.getSize()));
                    panel.countLabel.setFont(derivedFont);
                    panel.countLabel.setForeground(Color.red);

                    if (panel.counterPanel != null) {
                        panel.counterPanel.add(panel.countLabel);
                    }
                }
            }
        } catch (CheckedFault ex) {
            // A CheckedFault while reading the count blanks the counter instead of showing a stale
            // number.
            if (panel.countLabel != null) {
                panel.countLabel.setText("");
            }
        }
    }

    final ProductListModel panel;
}
