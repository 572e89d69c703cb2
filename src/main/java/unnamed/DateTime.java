package unnamed;

/**
 * A point in time read from a record, as the fuel transactions and the points result name it.
 */
public class DateTime extends CalendarDate {

    DateTime(long millis) {
        super(millis);
    }
}
