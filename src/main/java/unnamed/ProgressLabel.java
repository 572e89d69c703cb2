package unnamed;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * The line of a screen that tells which step of a longer job runs now; the job may tell it from
 * its own thread.
 */
class ProgressLabel extends JLabel {

    void setStatus(String status) {
        SwingUtilities.invokeLater(() -> setText(status));
    }
}
