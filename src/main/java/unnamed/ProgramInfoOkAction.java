package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The OK button of the program information dialog: closes it. */
class ProgramInfoOkAction implements ActionListener {

    private final ProgramInfoDialog dialog;

    ProgramInfoOkAction(ProgramInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.releaseAndClose();
    }
}
