package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Nasłuchiwacz na kontrolkę exportu do serwera HTTP
 */
class HttpCheckListener implements ActionListener {
    /** Fasada aplikacji */
    final ConfigOwner frame;
    /** Panel podpinający nasłuch */
    final TveLocalConfigPanel panel;

    /**
     * Tworzy nowy obiekt klasy.
     * @param panel panel podpinający nasłuch
     * @param frame fasada
     */
    HttpCheckListener(TveLocalConfigPanel panel, ConfigOwner frame ) {
        this.panel = panel;
        this.frame = frame;
    }

    /**
     * Aktywuje/dezaktywuje pola połączenia HTTP
     *
     * @param e zdarzenie
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        JCheckBox cb = (JCheckBox) e.getSource();
        // Selecting HTTP clears the TCP/IP box and disables its fields. Clearing HTTP leaves
        // TCP/IP unchanged.
        if( cb.isSelected() ) {
            // wyłączam eksport TCPIP
            panel.tcpipCheckBox.setSelected( false );
            panel.setTcpipFieldsEnabled( false );
        }
        panel.setHttpFieldsEnabled( cb.isSelected() );
        panel.setCharsetAndBarcodeEnabled( panel.serialCheckBox.isSelected() || panel.httpCheckBox.isSelected() );
        // Send-messages stays enabled while any of the three exports remains selected after this
        // click.
        panel.setSendMessagesEnabled( panel.serialCheckBox.isSelected() || panel.tcpipCheckBox.isSelected() || panel.httpCheckBox.isSelected() );
    }
}
