package unnamed;

/**
 * Implementations define the sort order; date and status are the only mutable parts.
 */
public interface ReportNode extends Comparable<ReportNode> {
    ReportNode getParent();
    FilterType getType();
    DateFilter getDate();
    String getCode();
    NodeStatus getStatus();
    String getName();
    void setDate(DateFilter filter);
    void setStatus(NodeStatus status);

    /** Same as getName, as the record list's filter buttons name it. */
    default String getLabel() {
        return getName();
    }

    /** Same as getDate, as the record list names it. */
    default DateFilter getDateFilter() {
        return getDate();
    }
}
