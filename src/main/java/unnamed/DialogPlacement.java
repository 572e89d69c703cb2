package unnamed;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Placing of small windows beside the component they belong to, and work for the Swing thread.
 */
class DialogPlacement {

    /** Puts the window just below the component, or centred when it is not shown. */
    static void place(Window window, Component component) {
        window.pack();
        if (component.isShowing()) {
            java.awt.Point point = component.getLocationOnScreen();
            window.setLocation(point.x, point.y + component.getHeight());
        } else {
            window.setLocationRelativeTo(null);
        }
    }

    /** Runs the task on the Swing thread after the pending events. */
    static void runLater(Runnable task) {
        SwingUtilities.invokeLater(task);
    }
}
