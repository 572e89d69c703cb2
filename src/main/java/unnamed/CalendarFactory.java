package unnamed;

import java.util.Date;

/**
 * Same as CalendarDates, under the name that the invoice's receipts and the fuel transactions use.
 */
final class CalendarFactory {

    private CalendarFactory() {
    }

    /** Same as CalendarDates.now. */
    static CalendarDate now() {
        return CalendarDates.now();
    }

    /** Same as CalendarDates.create. */
    static CalendarDate create(Date date) {
        return CalendarDates.create(date);
    }
}
