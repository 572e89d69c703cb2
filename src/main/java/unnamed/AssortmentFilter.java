package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** Which assortments go to the inventory terminal: all of them, all but the codes, or the codes. */
class AssortmentFilter {

    private final FilterMode mode;
    private final Set<String> codes;

    /** All assortments. */
    AssortmentFilter() {
        this(FilterMode.ALL, new LinkedHashSet<String>());
    }

    AssortmentFilter(FilterMode mode, Set<String> codes) {
        this.mode = mode;
        this.codes = codes;
    }

    FilterMode getMode() {
        return mode;
    }

    Set<String> getCodes() {
        return codes;
    }

    Set<String> getKeys() {
        return getCodes();
    }

}
