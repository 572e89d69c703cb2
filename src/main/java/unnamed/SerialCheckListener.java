package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Nasłuchiwacz na kontrolkę exportu do portu szeregowego.
 */
class SerialCheckListener implements ActionListener {
    /** Fasada aplikacji */
    final ConfigOwner frame;
    /** Panel podpinający nasłuch */
    final TveLocalConfigPanel panel;

    /**
     * Tworzy nowy obiekt klasy.
     * @param panel panel podpinający nasłuch
     * @param frame fasada
     */
    SerialCheckListener(TveLocalConfigPanel panel, ConfigOwner frame ) {
        this.panel = panel;
        this.frame = frame;
    }

    /**
     * Aktywuje/dezaktywuje panel serialny
     *
     * @param e zdarzenie
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        JCheckBox cb = (JCheckBox) e.getSource();
        // The serial panel follows this box. The shared options stay enabled while serial or
        // TCP/IP is selected, and send-messages while any export is.
        panel.setSerialPanelEnabled( cb.isSelected() );
        panel.setCharsetAndBarcodeEnabled( panel.serialCheckBox.isSelected() || panel.tcpipCheckBox.isSelected() );
        panel.setSendMessagesEnabled( panel.serialCheckBox.isSelected() || panel.tcpipCheckBox.isSelected() || panel.httpCheckBox.isSelected() );
    }
}
