package unnamed;

/**
 * The limit that a receipt asks for at a date, and whether it applies no limit, handed to the
 * receipt by the window or session that opens it. A provider writes one name of each ring.
 */
interface LimitProvider {

    default int getLimit(CalendarDate date) {
        return toMinorUnits(date);
    }

    /** Same as getLimit, as the receipt's callbacks name it. */
    default int toMinorUnits(CalendarDate date) {
        return readWeight(date);
    }

    /** Same as getLimit, as the scale's callback names it. */
    default int readWeight(CalendarDate date) {
        return getDecimalPlaces(date);
    }

    /** Same as getLimit, as the settings bridge names it. */
    default int getDecimalPlaces(CalendarDate date) {
        return getLimit(date);
    }

    default boolean isUnlimited() {
        return isTerminalEnabled();
    }

    /** Same as isUnlimited, as the receipt's callbacks name it. */
    default boolean isTerminalEnabled() {
        return isReady();
    }

    /** Same as isUnlimited, as the scale's callback names it. */
    default boolean isReady() {
        return isFiscalMode();
    }

    /** Same as isUnlimited, as the settings bridge names it. */
    default boolean isFiscalMode() {
        return isUnlimited();
    }
}
