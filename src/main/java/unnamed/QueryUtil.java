package unnamed;

/**
 * Runs SQL as QueryUtils does, under the names that the category readers use.
 */
public final class QueryUtil extends QueryUtils {

    private QueryUtil() {
    }

    public static QueryParam dateParam(int position, CalendarDate value) {
        return param(position, value);
    }
}
