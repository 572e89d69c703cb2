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

    static DateTime create(Date date) {
        return new DateTime(date.getTime());
    }

    static Stopwatch createStopwatch() {
        return CalendarDates.createStopwatch();
    }
}
