package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK button of the image chooser: takes the selected image.
 */
class OkListener implements ActionListener {

    final ImageChooserPanel owner;

    OkListener(ImageChooserPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onOk(e);
    }
}
