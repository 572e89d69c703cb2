package unnamed;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;

/**
 * The program's busy state as the cashier sees it: the wait cursor on its windows while a task of
 * the sale window, such as a scanned code, is being taken.
 */
public final class BusyIndicator {

    public void setBusy(boolean busy) {
        Cursor cursor = Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR);
        EventQueue.invokeLater(() -> {
            for (Frame frame : Frame.getFrames()) {
                frame.setCursor(cursor);
            }
        });
    }

    public void stop() {
        setBusy(false);
    }
}
