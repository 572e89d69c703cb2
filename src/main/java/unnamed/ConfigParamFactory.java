package unnamed;

/**
 * Creates application parameters.
 */
public class ConfigParamFactory {

    private ConfigParamFactory() {
    }

    public static TypedParam create(String name, ParamType type, String description, String defaultValue, int min, int max) {
        return new TypedParam(name, type, description, defaultValue, min, max);
    }

    /**
     * A flag, kept as 1 (on) or 0 (off).
     */
    public static TypedParam createBoolean(String name, String description, boolean defaultValue) {
        return new TypedParam(name, ParamType.vt_Boolean, description, defaultValue ? "1" : "0", 0, 1);
    }
}
