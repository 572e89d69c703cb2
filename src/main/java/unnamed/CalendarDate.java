package unnamed;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A moment in local time, to the millisecond, that can be moved in place (addDays, setDate,
 * setTime). Months count from 1, weekdays from Monday (1) to Sunday (7). Made by
 * {@link CalendarDates}.
 */
public class CalendarDate implements Comparable<CalendarDate> {

    private final Calendar calendar = new GregorianCalendar();

    CalendarDate(long millis) {
        calendar.setTimeInMillis(millis);
    }

    public Date toDate() {
        return calendar.getTime();
    }

    public Date toDateTime() {
        return toDate();
    }

    /** The date as a time stamp of the database. */
    public java.sql.Timestamp toTimestamp() {
        return new java.sql.Timestamp(calendar.getTimeInMillis());
    }

    /** The day of this date at midnight. */
    public CalendarDate normalize() throws DescriptorParseException {
        return CalendarDates.of(getYear(), getMonth(), getDay());
    }

    public GregorianCalendar toCalendar() {
        return (GregorianCalendar) calendar.clone();
    }

    /** The date written by a SimpleDateFormat pattern such as "yyyy.MM.dd HH:mm:ss". */
    public String format(String pattern) {
        return new SimpleDateFormat(pattern).format(toDate());
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public int getWeekday() {
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    public void addDays(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
    }

    public void subtractDays(int days) {
        addDays(-days);
    }

    /** Sets the day, keeping the time of day. */
    public void setDate(int year, int month, int day) {
        calendar.set(year, month - 1, day);
    }

    /** Sets the time of day, the milliseconds to zero. */
    public void setTime(int hour, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** Keeps only the first digits of the fraction of a second: 2 turns .567 into .560. */
    public void setPrecision(int digits) {
        int step = (int) Math.pow(10, 3 - Math.max(0, Math.min(3, digits)));
        calendar.set(Calendar.MILLISECOND, calendar.get(Calendar.MILLISECOND) / step * step);
    }

    /** A new date at midnight starting this day. */
    public CalendarDate getDate() {
        CalendarDate date = new CalendarDate(calendar.getTimeInMillis());
        date.setTime(0, 0, 0);
        return date;
    }

    /** Calendar days from this date to the other, negative when the other is earlier. */
    public int daysTo(CalendarDate other) {
        return (int) ChronoUnit.DAYS.between(LocalDate.of(getYear(), getMonth(), getDay()),
            LocalDate.of(other.getYear(), other.getMonth(), other.getDay()));
    }

    /** The form {@link CalendarDates#parse(String)} reads back: yyyyMMddHHmmssSSS. */
    public String toDbString() {
        return format(CalendarDates.DB_FORMAT);
    }

    @Override
    public int compareTo(CalendarDate other) {
        return calendar.compareTo(other.calendar);
    }

    public int compare(CalendarDate other) {
        return compareTo(other);
    }

    public int compareWith(CalendarDate other) {
        return compareTo(other);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CalendarDate && compareTo((CalendarDate) other) == 0;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(calendar.getTimeInMillis());
    }

    /** yyyy-MM-dd HH:mm:ss.SSS */
    @Override
    public String toString() {
        return format("yyyy-MM-dd HH:mm:ss.SSS");
    }

    public String toText() {
        return toString();
    }

}
