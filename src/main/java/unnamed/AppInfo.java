package unnamed;

/**
 * Version of the running program, as the server writes it to its log.
 */
public class AppInfo {

    private final String version;

    public AppInfo(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
