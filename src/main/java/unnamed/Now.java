package unnamed;

/**
 * The moment that CalendarDates.now gives.
 */
public class Now extends CalendarDate {

    Now(long millis) {
        super(millis);
    }
}
