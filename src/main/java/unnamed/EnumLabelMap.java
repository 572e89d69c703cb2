package unnamed;

import java.util.EnumMap;

/**
 * The labels shown for the constants of an enum.
 */
public class EnumLabelMap<E extends Enum<E>> extends EnumMap<E, String> {

    private static final long serialVersionUID = 1L;

    public EnumLabelMap(Class<E> type) {
        super(type);
    }
}
