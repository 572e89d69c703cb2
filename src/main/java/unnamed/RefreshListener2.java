/*
 * Rereads the repeat time and both readers' settings from the store when the refresh button fires,
 * replacing what the controls currently show.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener2 implements ActionListener {

    final BarcodeReadersPanel panel;
    final ConfigOwner owner;

    RefreshListener2(BarcodeReadersPanel panel, ConfigOwner owner) {
        this.panel = panel;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        panel.loadRepeatMillis();
        panel.readerOne.load();
        panel.readerTwo.load();
    }
}
