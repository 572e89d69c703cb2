package unnamed;

/**
 * Reads the date of an imported parameter's text, as {@link CalendarDates} reads the settings'
 * dates.
 */
final class DateValue {

    private DateValue() {
    }

    /** The date of the settings' text form yyyyMMddHHmmssSSS. */
    static CalendarDate create(String text) throws DescriptorParseException {
        return CalendarDates.parse(text);
    }

    /** The date written in text by a SimpleDateFormat pattern; the whole text must match it. */
    static CalendarDate create(String pattern, String text) throws DescriptorParseException {
        return CalendarDates.parse(pattern, text);
    }
}
