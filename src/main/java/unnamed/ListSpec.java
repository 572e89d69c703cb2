package unnamed;

import java.util.List;

/**
 * What a record list shows: its filters, the values each selection filter chooses among, and what it
 * does with the list's columns and result.
 */
public interface ListSpec {

    /** The list that shows this spec. */
    void setPanel(RecordListPanel panel);

    List<ReportNode> getFilters();

    /** The values of a selection filter, with the ones chosen. */
    AssortmentMap getAssortment(ReportNode filter);

    void setColumns(ColumnLayout2 columns);

    /** The list closed: its result is taken. */
    void update();
}
