package unnamed;

import java.util.Date;

/**
 * A cashier's shift that was closed: its key, system number and the times it was opened and
 * closed.
 */
public class ClosedShift {

    final ItemKey key;
    final int sysNumber;
    final Date start;
    final Date stop;

    ClosedShift(ItemKey key, int sysNumber, Date start, Date stop) {
        this.key = key;
        this.sysNumber = sysNumber;
        this.start = start;
        this.stop = stop;
    }
}
