package unnamed;

/**
 * Creates the parameters of the loyalty services.
 */
public class ParameterFactory {

    private ParameterFactory() {
    }

    public static ServiceParameter create(String name, ParameterType type, String description, String defaultValue,
            int min, int max) {
        return new ServiceParameter(name, type, defaultValue, new String[0]);
    }

    /**
     * A flag, kept as "Y" or "N" like the other flags of the configuration.
     */
    public static ServiceParameter create(String name, String description, boolean defaultValue) {
        return new ServiceParameter(name, ParameterType.vt_StringList, defaultValue ? "Y" : "N", new String[] { "Y", "N" });
    }
}
