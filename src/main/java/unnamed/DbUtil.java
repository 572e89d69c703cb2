package unnamed;

import java.util.ArrayList;

/**
 * Runs SQL as QueryUtils does, under the names that the barcode format entity uses.
 */
public final class DbUtil extends QueryUtils {

    private DbUtil() {
    }

    public static ArrayList<Object> newParams() {
        return createParameterList();
    }

    public static QueryParam newParam(String name, Object value) {
        return createParameter(name, value);
    }
}
