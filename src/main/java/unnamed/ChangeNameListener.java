/*
 * Hands each action event it receives, unchanged, to its ImageChooserPanel's onRename method.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The rename button of the image chooser.
 */
class ChangeNameListener implements ActionListener {

    /**
     * The panel that receives every forwarded event; it is set once, in the constructor.
     */
    final ImageChooserPanel owner;

    ChangeNameListener(ImageChooserPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onRename(e);
    }
}
