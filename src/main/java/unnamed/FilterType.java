package unnamed;

/**
 * The kind of a filter of a list: a period of dates or a choice among values.
 */
public enum FilterType {
    DATE_PERIOD,
    SELECTION
}
