package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * How a selection picks among the keys of a list: by its mode (all but the values listed, none but
 * them, or none) and the values listed.
 */
class SelectionRule {

    private final RuleMode initialMode;
    private RuleMode mode;
    private final List<String> values = new ArrayList<String>();

    SelectionRule(RuleMode mode) {
        this.initialMode = mode;
        this.mode = mode;
    }

    RuleMode getMode() {
        return mode;
    }

    List<String> getValues() {
        return values;
    }

    /** Back to the mode it was made with, no value listed. */
    void reset() {
        mode = initialMode;
        values.clear();
    }
}
