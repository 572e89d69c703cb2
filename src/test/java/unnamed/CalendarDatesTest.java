package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** Reading dates back from settings and descriptors, and moving them by days. */
class CalendarDatesTest {

    @Test
    void storedDatesReadBackAndBadOnesAreRefused() throws Exception {
        CalendarDate date = CalendarDates.of(2024, 2, 29, 13, 5);
        assertEquals(date, CalendarDates.parse(date.toDbString()));
        CalendarDate read = CalendarDates.parse("yyyy-MM-dd HH:mm:ss.SSS", "2024-05-06 07:08:09.567");
        read.setPrecision(2);
        assertEquals("2024-05-06 07:08:09.560", read.toString());
        assertThrows(DescriptorParseException.class, () -> CalendarDates.parse("yyyy-MM-dd", "2023-02-30"));
        assertThrows(DescriptorParseException.class, () -> CalendarDates.parse("yyyy-MM-dd", "2024-01-01x"));
        assertThrows(DescriptorParseException.class, () -> CalendarDates.validate(2023, 2, 29));
    }

    @Test
    void daysMoveAcrossMonthEndsAndWeekdaysStartOnMonday() {
        CalendarDate date = CalendarDates.of(2024, 2, 29, 13, 5);
        date.addDays(1);
        assertEquals("2024-03-01 13:05", date.format("yyyy-MM-dd HH:mm"));
        assertEquals(10, date.daysTo(CalendarDates.of(2024, 3, 11)));
        assertEquals(1, CalendarDates.of(2024, 1, 1).getWeekday());
        assertEquals(7, CalendarDates.of(2024, 1, 7).getWeekday());
    }
}
