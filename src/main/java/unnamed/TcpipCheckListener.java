package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Nasłuchiwacz na kontrolkę exportu do portu TCPIP.
 */
class TcpipCheckListener implements ActionListener {
    /** Fasada aplikacji */
    final ConfigOwner frame;
    /** Panel podpinający nasłuch */
    final TveLocalConfigPanel panel;

    /**
     * Tworzy nowy obiekt klasy.
     * @param panel panel podpinający nasłuch
     * @param frame fasada
     */
    TcpipCheckListener(TveLocalConfigPanel panel, ConfigOwner frame ) {
        this.panel = panel;
        this.frame = frame;
    }

    /**
     * Aktywuje/dezaktywuje pola połączenia TCP/IP
     *
     * @param e zdarzenie
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        JCheckBox cb = (JCheckBox) e.getSource();
        // Selecting TCP/IP clears the HTTP box and disables its fields, so a click leaves at most
        // one of the two selected. Clearing TCP/IP leaves HTTP unchanged.
        if( cb.isSelected() ) {
            // wyłączam eksport HTTP
            panel.httpCheckBox.setSelected( false );
            panel.setHttpFieldsEnabled( false );
        }
        panel.setTcpipFieldsEnabled( cb.isSelected() );
        // Both boxes are checked because serial export may still need the shared options after
        // TCP/IP is cleared.
        panel.setCharsetAndBarcodeEnabled( panel.serialCheckBox.isSelected() || panel.tcpipCheckBox.isSelected() );
        panel.setSendMessagesEnabled( panel.serialCheckBox.isSelected() || panel.tcpipCheckBox.isSelected() || panel.httpCheckBox.isSelected() );
    }
}
