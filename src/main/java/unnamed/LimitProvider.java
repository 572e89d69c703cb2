package unnamed;

/**
 * The limit that a receipt asks for at a date, and whether it applies no limit, handed to the
 * receipt by the window or session that opens it.
 */
interface LimitProvider {

    int getLimit(CalendarDate date);

    boolean isUnlimited();
}
