package unnamed;

import java.util.LinkedHashMap;

/**
 * The assortment of a list as the label scales number it: its entries in the list's order, at
 * most limit of them, each named by its number and name.
 */
class LabelBuilder {

    private final int limit;
    private final ProductList list;

    LabelBuilder(int limit, ProductList list) {
        this.limit = limit;
        this.list = list;
    }

    /** The options of the list, of which a rule keeps those it lists; the scales' settings change none of them. */
    AbstractAssortmentMap build(OperatorSettings settings) {
        final LinkedHashMap<String, String> entries = new LinkedHashMap<String, String>();
        for (int i = 0; i < list.size() && entries.size() < limit; i++) {
            entries.put(list.getId(i).toString(), list.getId(i) + " " + list.getName(i));
        }
        AbstractAssortmentMap options = new AbstractAssortmentMap() {
            @Override
            public String[] keys() {
                return entries.keySet().toArray(new String[entries.size()]);
            }

            @Override
            public String nameForCode(String key) {
                return entries.get(key);
            }
        };
        options.rule = new SelectionRule(RuleMode.ALMOST_NONE);
        return options;
    }
}
