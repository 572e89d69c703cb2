package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarDate;
import unnamed.CalendarDates;
import unnamed.DateFilter;
import unnamed.ReportNode;

/**
 * The pieces of the record queries' conditions: the period of a date filter and the values marked
 * in a selection filter, each compared with a named parameter (the column's name and the value's
 * position: type0, type1, ...) that the query binds.
 */
final class SqlConditionBuilder {

    private SqlConditionBuilder() {
    }

    /**
     * The first and last moment of the filter's period; the last is set only for BEGIN_AND_END
     * and runs to the end of its day. Without a filter both are null.
     */
    static CalendarDate[] resolveDates(DateFilter filter) {
        CalendarDate[] dates = new CalendarDate[2];
        if (filter == null) {
            return dates;
        }
        switch (filter.getRangeMode()) {
            case ALL:
                dates[0] = CalendarDates.of(1900, 1, 1, 0, 0);
                break;
            case TODAY:
                dates[0] = CalendarDates.today();
                break;
            case DAYS_BACK:
                dates[0] = CalendarDates.today();
                dates[0].addDays(filter.getDaysBack());
                break;
            case START_DAY:
                dates[0] = filter.getFrom().getDate();
                break;
            case BEGIN_AND_END:
                dates[0] = filter.getFrom().getDate();
                dates[1] = filter.getTo().getDate();
                dates[1].setTime(23, 59, 59);
                break;
        }
        return dates;
    }

    /** The values marked in the node's filter as numbers. */
    static ArrayList<Integer> resolveIds(ReportNode node) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (String code : node.getStatus().getCodes()) {
            ids.add(Integer.valueOf(code.trim()));
        }
        return ids;
    }

    /**
     * The condition appended to the where clause: the column equal to one of the values, or to
     * none of them when excluding; an inactive filter leaves the clause as it is.
     */
    static String buildCondition(boolean active, boolean excluding, List<Integer> ids, String where, String column) {
        return condition(active, excluding, ids.size(), where, column, column);
    }

    /** As buildCondition, with the column's value masked by the flag's bits before it is compared. */
    static String buildConditionWithFlag(boolean active, boolean excluding, List<Integer> ids, String where, String column, int flag) {
        return condition(active, excluding, ids.size(), where, "(" + column + " & " + flag + ")", column);
    }

    static String buildStringCondition(boolean active, boolean excluding, List<String> values, String where, String column) {
        return condition(active, excluding, values.size(), where, column, column);
    }

    private static String condition(boolean active, boolean excluding, int count, String where, String expression, String column) {
        if (!active) {
            return where;
        }
        StringBuilder condition = new StringBuilder(where).append(excluding ? " NOT (" : " (");
        for (int i = 0; i < count; i++) {
            condition.append(i > 0 ? " OR " : "").append(expression).append(" = :").append(column).append(i);
        }
        return condition.append(count == 0 ? "1 = 0) " : ") ").toString();
    }
}
