package unnamed;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Makes {@link CalendarDate}s: the current moment, a given day, a date read from text, and the
 * stopwatches the loaders time themselves with. Its one instance is handed to the database
 * layers that make dates of their own.
 */
public final class CalendarDates {

    /** The text form of a date in settings and descriptors, read by parse(String). */
    static final String DB_FORMAT = "yyyyMMddHHmmssSSS";

    private static final CalendarDates INSTANCE = new CalendarDates();

    private CalendarDates() {
    }

    public static CalendarDates getInstance() {
        return INSTANCE;
    }

    public static Now now() {
        return new Now(System.currentTimeMillis());
    }

    /** Midnight starting the current day. */
    public static CalendarDate today() {
        return now().getDate();
    }

    public static CalendarDate fromMillis(long millis) {
        return new CalendarDate(millis);
    }

    public static CalendarDate of(Date date) {
        return fromMillis(date.getTime());
    }

    public static CalendarDate from(Date date) {
        return of(date);
    }

    public static CalendarDate fromDate(Date date) {
        return of(date);
    }

    /** A copy that moves on its own. */
    public static CalendarDate of(CalendarDate date) {
        return fromMillis(date.toDate().getTime());
    }

    public static CalendarDate copy(CalendarDate date) {
        return of(date);
    }

    public static CalendarDate copyOf(CalendarDate date) {
        return of(date);
    }

    /** Midnight starting the day; month from 1. Fails when the day does not exist. */
    public static CalendarDate of(int year, int month, int day) throws DescriptorParseException {
        validate(year, month, day);
        return of(year, month, day, 0, 0);
    }

    public static CalendarDate create(int year, int month, int day) throws DescriptorParseException {
        return of(year, month, day);
    }

    public static CalendarDate of(int year, int month, int day, int hour, int minute) {
        return of(new GregorianCalendar(year, month - 1, day, hour, minute).getTime());
    }

    /** The date of the settings' text form yyyyMMddHHmmssSSS. */
    public static CalendarDate parse(String text) throws DescriptorParseException {
        return parse(DB_FORMAT, text);
    }

    /** The date written in text by a SimpleDateFormat pattern; the whole text must match it. */
    public static CalendarDate parse(String pattern, String text) throws DescriptorParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = text == null ? null : format.parse(text, position);
        if (date == null || position.getIndex() != text.length()) {
            throw new DescriptorParseException("Niepoprawna data: " + text + " (" + pattern + ")");
        }
        return of(date);
    }

    /** Fails when the day does not exist, such as 2023-02-30; month from 1. */
    public static void validate(int year, int month, int day) throws DescriptorParseException {
        Calendar calendar = new GregorianCalendar();
        calendar.setLenient(false);
        calendar.clear();
        calendar.set(year, month - 1, day);
        try {
            calendar.getTimeInMillis();
        } catch (IllegalArgumentException ex) {
            throw new DescriptorParseException(
                "Niepoprawna data: " + year + "-" + month + "-" + day, ex);
        }
    }

    /** The date that stands for none: the moment 0, 1970-01-01 00:00 UTC. */
    public static CalendarDate empty() {
        return fromMillis(0);
    }

    public static Stopwatch createStopwatch() {
        return new Stopwatch();
    }

    public static CalendarDate create(Date date) {
        return of(date);
    }

    public static Stopwatch stopwatch() {
        return createStopwatch();
    }

    /** The date a record gets when its source gives none: 1900-01-01. */
    public Date getDefaultDate() {
        return of(1900, 1, 1, 0, 0).toDate();
    }

    public String formatNow(String pattern) {
        return now().format(pattern);
    }

    /** A stopwatch, not yet started. */
    public static Stopwatch newStopwatch() {
        return new Stopwatch();
    }
}
