package unnamed;

/** An assortment map with the filter that chooses among its assortments. */
abstract class AbstractAssortmentMap implements AssortmentMap {

    private AssortmentFilter filter = new AssortmentFilter();

    AssortmentFilter getFilter() {
        return filter;
    }

    /** Same as getFilter, as the record list's filters name it. */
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

    /* A map gives its keys and their names either as getKeys and getLabel or as keys and nameForCode; each answers by the other. */
    public String[] getKeys() {
        return keys();
    }

    @Override
    public String[] keys() {
        return getKeys();
    }

    public String getLabel(String key) {
        return nameForCode(key);
    }

    @Override
    public String nameForCode(String key) {
        return getLabel(key);
    }
}
