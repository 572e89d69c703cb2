/*
 * Node of a report filter tree with parent, type, date filter, code, status and name. getLabel and
 * getDateFilter default to getName and getDate; the Comparable ordering is left to implementers.
 */
package unnamed;

public interface ReportNode extends Comparable<ReportNode> {
    ReportNode getParent();
    FilterType getType();
    DateFilter getDate();
    String getCode();
    NodeStatus getStatus();
    String getName();
    void setDate(DateFilter filter);
    void setStatus(NodeStatus status);

    default String getLabel() {
        return getName();
    }

    default DateFilter getDateFilter() {
        return getDate();
    }
}
