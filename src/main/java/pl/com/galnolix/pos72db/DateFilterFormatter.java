package pl.com.galnolix.pos72db;

import unnamed.CalendarDate;

/**
 * Writes a document list's date filter as the text that its store keeps: the fields parted by
 * semicolons, days as dd.MM.yyyy, the flag as Y or N ("Today;N", "LastDay;7;Y",
 * "FromDate;01.02.2024;N", "Beetwen;01.02.2024;29.02.2024", "All").
 */
public class DateFilterFormatter {

    public static String format(DateRangeType type, Integer lastDays, CalendarDate from, CalendarDate to, boolean flag) {
        String mark = flag ? "Y" : "N";
        switch (type) {
            case Today:
                return "Today;" + mark;
            case LastDay:
                return "LastDay;" + lastDays + ";" + mark;
            case FromDate:
                return "FromDate;" + from.format("dd.MM.yyyy") + ";" + mark;
            case Beetwen:
                return "Beetwen;" + from.format("dd.MM.yyyy") + ";" + to.format("dd.MM.yyyy");
            default:
                return "All";
        }
    }
}
