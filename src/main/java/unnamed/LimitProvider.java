package unnamed;

/**
 * The limit that a receipt asks for at a date, and whether it applies no limit, handed to the
 * receipt by the window or session that opens it. A provider writes one name of each ring.
 */
interface LimitProvider {

    int getLimit(CalendarDate date);

    default int toMinorUnits(CalendarDate date) {
        return getLimit(date);
    }

    default int readWeight(CalendarDate date) {
        return getLimit(date);
    }

    default int getDecimalPlaces(CalendarDate date) {
        return getLimit(date);
    }

    boolean isUnlimited();

    default boolean isTerminalEnabled() {
        return isUnlimited();
    }

    default boolean isReady() {
        return isUnlimited();
    }

    default boolean isFiscalMode() {
        return isUnlimited();
    }

}
