package unnamed;

import java.util.List;

/**
 * A query of a record list: the filters of its report nodes and the values preset by the program
 * make its condition, and it reads the records of that condition.
 */
public interface Query {

    /** The records of the condition, only those changed after the given time when one is given. */
    ResultCursor query(CalendarDate fromLastUpdate) throws DatabaseException;

    /** Columns read beside the query's own. */
    void setExtraColumns(List<String> columns);

    void setPaymentFormIds(Integer... ids);

    /** Types read whatever the type filter says. */
    void setPresetTypeIds(Integer... ids);

    void setCustomerIds(Integer... ids);

    void setCustomerCards(String... cards);

    /** Makes the condition from the filters of the nodes. */
    void applyFilters(ReportNode[] nodes);
}
