package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The add button of the image chooser: picks image files and loads them.
 */
class AddImageListener implements ActionListener {

    final ImageChooserPanel owner;

    AddImageListener(ImageChooserPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onAddImage(e);
    }
}
