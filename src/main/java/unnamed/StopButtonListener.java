package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Obsługa przycisku STOP na panelu zarządzania obrazkami TV
 */
class StopButtonListener implements ActionListener {

    final ImageChooserPanel owner;

    StopButtonListener(ImageChooserPanel owner) {
        this.owner = owner;
    }

    @Override
	public void actionPerformed(ActionEvent _ae) {
        // Requests a stop; the loader checks this flag before each file.
        this.owner.setLoading(true);
	}
}
