package unnamed;

/** An assortment map with the filter that chooses among its assortments. */
abstract class AbstractAssortmentMap implements AssortmentMap {

    private AssortmentFilter filter = new AssortmentFilter();

    AssortmentFilter getFilter() {
        return filter;
    }

    @Override
    public AssortmentFilter getSelection() {
        return getFilter();
    }

    @Override
    public void setSelection(AssortmentFilter selection) {
        this.filter = selection;
    }

    /** The rule that picks among the map's keys; null until the map is given one. */
    SelectionRule rule;

    SelectionRule getRule() {
        return rule;
    }

    public String[] getKeys() {
        return keys();
    }

    public String getLabel(String key) {
        return nameForCode(key);
    }
}
