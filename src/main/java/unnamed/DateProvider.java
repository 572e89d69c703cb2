package unnamed;

/**
 * Same as CalendarDates' clock, under the name that the internal order uses.
 */
final class DateProvider {

    private DateProvider() {
    }

    static CalendarDate now() {
        return CalendarDates.now();
    }
}
