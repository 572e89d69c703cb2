package pl.com.galnolix.pos72db;

import unnamed.CalendarDate;
import unnamed.CalendarDates;
import unnamed.DescriptorParseException;

/**
 * The kitchen order number as the frozen receipts' table keeps it (column KitchenOrderNumber):
 * the day's number of the order and its day, as "NUMBER/yyyy-MM-dd".
 */
public final class KitchenOrderNumbers {

    private static final String DAY = "yyyy-MM-dd";

    private KitchenOrderNumbers() {
    }

    /** The stored text of the number of the day. */
    public static String format(String number, CalendarDate day) {
        return day == null ? number : number + "/" + day.format(DAY);
    }

    /** The order's number, the text before the day; the whole text where it has no day. */
    public static String parseNumber(String text) {
        int slash = text.indexOf('/');
        return (slash < 0 ? text : text.substring(0, slash)).trim();
    }

    /** The order's day, null where the text has none or it is no date. */
    public static CalendarDate parseDate(String text) {
        int slash = text.indexOf('/');
        if (slash < 0) {
            return null;
        }
        try {
            return CalendarDates.parse(DAY, text.substring(slash + 1).trim());
        } catch (DescriptorParseException e) {
            return null;
        }
    }
}
