/*
 * Sets which customer-display fields are editable each time the device combo fires, based on the
 * selected position in the panel's device arrays. It first enables or disables all fields as a
 * group. It then turns off the JavaPOS name, charset and init-sequence controls and turns back on
 * only those the selected position uses. Position 0 leaves everything disabled, and positions 4, 8
 * and 9 get extra controls.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Obsługa zdarzeń formularza.
 */
class DisplayTypeListener implements ActionListener {
    /**
     * Fasada aplikacji
     */
    final ConfigOwner frame;
    /**
     * Panel konfiguracji wyświetlacza kienta
     */
    final CustomerDisplayConfigPanel panel;

    DisplayTypeListener(CustomerDisplayConfigPanel panel, ConfigOwner frame) {
        this.panel = panel;
        this.frame = frame;
    }

    /**
     * Uaktywnia panele połączenia oraz pola edycji wartości
     * w zależności od indeksu wybranego typu wyświetlacza.
     *
     * @param e zdarzenie
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Position 0 is the first entry of deviceNames. Every other position starts with all
        // fields enabled.
        if (((JComboBox) e.getSource()).getSelectedIndex() == 0) {
            panel.setFieldsEnabled(false);
        } else {
            panel.setFieldsEnabled(true);
        }
        // The type-specific controls are turned off every time, so switching away from a type that
        // used them disables them again.
        panel.javaPosNameLabel.setEnabled(false);
        panel.javaPosNameField.setEnabled(false);
        panel.charsetLabel.setEnabled(false);
        panel.charsetCombo.setEnabled(false);
        panel.altInitLabel.setEnabled(false);
        panel.altInitField.setEnabled(false);
        // Position 8 names the device instead of using the serial connection panel, so that panel
        // is disabled even though setFieldsEnabled(true) has just enabled it. Example: position 9
        // ends with rows, columns, connection and charset enabled, and with init sequence and
        // JavaPOS name disabled.
        if (((JComboBox) e.getSource()).getSelectedIndex() == 8) { // JAVA POS
            panel.javaPosNameLabel.setEnabled(true);
            panel.javaPosNameField.setEnabled(true);
            panel.connectionPanel.setEnabled(false);
        }
        if (((JComboBox) e.getSource()).getSelectedIndex() == 4) { // Posnet
                                                                   // ELO
                                                                   // LD9000
                                                                   // (Digi
                                                                   // RM-5800II)
            panel.charsetLabel.setEnabled(true);
            panel.charsetCombo.setEnabled(true);
            panel.altInitLabel.setEnabled(true);
            panel.altInitField.setEnabled(true);
        }
        if (((JComboBox) e.getSource()).getSelectedIndex() == 9) { // Posnet
                                                                   // VT-100
            panel.charsetLabel.setEnabled(true);
            panel.charsetCombo.setEnabled(true);
        }
    }
}
