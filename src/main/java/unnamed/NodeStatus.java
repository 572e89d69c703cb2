package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The choice of a selection filter: its mode and the marked values, each with its option.
 */
public class NodeStatus {

    private final FilterMode mode;
    private final LinkedHashMap<String, FilterOption> options = new LinkedHashMap<String, FilterOption>();

    public NodeStatus(FilterMode mode) {
        this.mode = mode;
    }

    public FilterMode getMode() {
        return mode;
    }

    /** Marks the value with the option. */
    public void mark(String code, FilterOption option) {
        options.put(code, option);
    }

    /** The codes of the marked values, in the order marked. */
    public ArrayList<String> getCodes() {
        return new ArrayList<String>(options.keySet());
    }

    /** The option of the marked value, NONE for a value not marked. */
    public FilterOption getOption(String code) {
        return options.getOrDefault(code, FilterOption.NONE);
    }
}
