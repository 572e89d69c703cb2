/*
 * Enlarges the list table's font by one point, stores it in the panel's settings, and applies it
 * to the rows, the header and the row height.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A larger font of the list, kept in its settings. */
class FontUpListener implements ActionListener {

    final RecordListPanel panel;

    FontUpListener(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        java.awt.Font font = this.panel.userSettings.getFont();
        // The 6-point floor matters only below 5 points: 4 jumps to 6.
        java.awt.Font changed = font.deriveFont(Math.max(6.0f, font.getSize2D() + 1.0f));
        this.panel.userSettings.setFont(changed);
        this.panel.resultTable.setFont(changed);
        this.panel.resultTable.getTableHeader().setFont(changed);
        // Rows stay 6 pixels taller than the font: 12 points gives 18.
        this.panel.resultTable.setRowHeight(changed.getSize() + 6);
    }
}
