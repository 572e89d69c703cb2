package unnamed;

import java.util.Date;

/**
 * A command sent to a remote register: its id in the queue, its type and its parameters (a period
 * report reads its period from DateStart and DateStop).
 */
public class RemoteCommand {

    private final int id;
    private final RemoteCommandType type;
    private final StructValue params;

    public RemoteCommand(int id, RemoteCommandType type, StructValue params) {
        this.id = id;
        this.type = type;
        this.params = params;
    }

    /** The period of a command's report. */
    public static class DateRange {

        private final Date from;
        private final Date to;

        DateRange(Date from, Date to) {
            this.from = from;
            this.to = to;
        }

        public Date getFrom() {
            return from;
        }

        public Date getTo() {
            return to;
        }
    }

    public int getId() {
        return id;
    }

    public RemoteCommandType getType() {
        return type;
    }

    public StructValue getParams() {
        return params;
    }

    public DateRange getDateRange() {
        return new DateRange(params.getDate("DateStart"), params.getDate("DateStop"));
    }
}
