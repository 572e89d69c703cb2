package unnamed;

/**
 * The time window of an export: its id, under which its send times are kept, and its start.
 */
public class ExportWindow {

    private final int id;

    private final CalendarDate startTime;

    public ExportWindow(int id, CalendarDate startTime) {
        this.id = id;
        this.startTime = startTime;
    }

    public int getId() {
        return id;
    }

    public CalendarDate getStartTime() {
        return startTime;
    }
}
