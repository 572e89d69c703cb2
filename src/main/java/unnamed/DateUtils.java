package unnamed;

/**
 * Same as CalendarDates' day functions, under the name that the external issue uses.
 */
final class DateUtils {

    private DateUtils() {
    }

    /** Midnight starting the current day. */
    static CalendarDate today() {
        return CalendarDates.today();
    }
}
