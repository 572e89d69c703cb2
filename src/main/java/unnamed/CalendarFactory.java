package unnamed;

import java.util.Date;

/**
 * Same as CalendarDates, under the name that the invoice's receipts and the fuel transactions use.
 */
final class CalendarFactory {

    private CalendarFactory() {
    }

    static CalendarDate now() {
        return CalendarDates.now();
    }

    static CalendarDate create(Date date) {
        return CalendarDates.create(date);
    }
}
