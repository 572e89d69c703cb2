package unnamed;

/** The length of a shift and the receipts an hour in it, for cashier reports. */
final class DurationUtil {

    private DurationUtil() {
    }

    private static long minutes(CalendarDate from, CalendarDate to) {
        return Math.max(0, (to.toDate().getTime() - from.toDate().getTime()) / 60000);
    }

    /** The time between the two moments as hours and minutes: "7:05". */
    static String formatDuration(CalendarDate from, CalendarDate to) {
        long minutes = minutes(from, to);
        return String.format("%d:%02d", minutes / 60, minutes % 60);
    }

    /** The count an hour between the two moments, to two decimals; 0.00 for no time. */
    static String formatPerHour(int count, CalendarDate from, CalendarDate to) {
        long minutes = minutes(from, to);
        return String.format(java.util.Locale.ROOT, "%.2f", minutes == 0 ? 0.0 : count * 60.0 / minutes);
    }
}
