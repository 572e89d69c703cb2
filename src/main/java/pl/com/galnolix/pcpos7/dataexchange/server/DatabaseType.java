package pl.com.galnolix.pcpos7.dataexchange.server;

/**
 * Data exchange formats, in the order of the format list on the settings page, with the name each
 * is stored under in ExchangeEngine/DataFormat.
 */
enum DatabaseType {
    NONE("None"),
    PCM72_PREMIUM("Pcm72_Premium"),
    PCM72_PREMIUM_MULTIPOS("Pcm72_Premium_MultiPos"),
    PCM72_ONLINE("Pcm72_Online"),
    POS3("PcPos3"),
    EUROPOSSM("EuroposSM");

    private final String format;

    DatabaseType(String format) {
        this.format = format;
    }

    int getIndex() {
        return ordinal();
    }

    String getFormat() {
        return format;
    }

    static DatabaseType fromIndex(int index) {
        return values()[index];
    }

    /**
     * Reads a stored name as ServerLauncher does: case is ignored, plain "Pcm72" is the Premium
     * format and an unknown name is NONE.
     */
    static DatabaseType fromFormat(String format) {
        if (format.compareToIgnoreCase("Pcm72") == 0) {
            return PCM72_PREMIUM;
        }
        for (DatabaseType type : values()) {
            if (type.format.compareToIgnoreCase(format) == 0) {
                return type;
            }
        }
        return NONE;
    }
}
