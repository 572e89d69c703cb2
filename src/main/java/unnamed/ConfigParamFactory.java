/*
 * Builds ConfigParam objects, either from every field given or, for flags, with the type, default
 * text and bounds filled in.
 */
package unnamed;

/**
 * Creates application parameters.
 */
public class ConfigParamFactory {

    private ConfigParamFactory() {
    }

    public static ConfigParam create(String name, ParamType type, String description, String defaultValue, int min, int max, String... listValues) {
        return new ConfigParam(name, type, description, defaultValue, min, max, listValues);
    }

    /**
     * A flag, kept as 1 (on) or 0 (off).
     */
    public static ConfigParam createBoolean(String name, String description, boolean defaultValue) {
        // True becomes the default text "1" and false "0", within the bounds 0 to 1.
        return new ConfigParam(name, ParamType.vt_Boolean, description, defaultValue ? "1" : "0", 0, 1);
    }
}
