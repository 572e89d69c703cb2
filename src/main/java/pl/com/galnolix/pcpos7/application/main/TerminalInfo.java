package pl.com.galnolix.pcpos7.application.main;

/**
 * This register's number and name, as its documents and orders show them.
 */
public final class TerminalInfo {

    private TerminalInfo() {
    }

    public static int getTerminalId() {
        return AppContext.getTerminalId();
    }

    /** The register's name (Application/PosName); "Kasa" and its number when none is set. */
    public static String getTerminalName() {
        return AppContext.getConfigStore().readParamAsStringWithDefault("Application", "PosName", "Kasa " + getTerminalId());
    }
}
