package unnamed;

/**
 * The filter that a document list panel sets on the contractors' list: the values chosen and
 * whether it applies.
 */
public class FilterSet {

    FilterValue first;
    FilterValue second;
    boolean active;

    public void setValues(FilterValue first, FilterValue second, boolean active) {
        this.first = first;
        this.second = second;
        this.active = active;
    }
}
