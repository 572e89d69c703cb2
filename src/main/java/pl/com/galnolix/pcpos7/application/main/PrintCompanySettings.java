package pl.com.galnolix.pcpos7.application.main;

/**
 * The three flags of printing the company on documents, stored as "1"/"0" texts separated by
 * commas.
 */
public class PrintCompanySettings {

    private final boolean[] flags = new boolean[3];

    /**
     * Missing fields read as "0".
     */
    public PrintCompanySettings(String[] table) {
        for (int i = 0; i < flags.length && i < table.length; i++) {
            flags[i] = table[i].trim().equals("1");
        }
    }

    public boolean isFirstFlag() {
        return flags[0];
    }

    public boolean isSecondFlag() {
        return flags[1];
    }

    public boolean isThirdFlag() {
        return flags[2];
    }

    /**
     * The flags as stored, for example "1,0,0".
     */
    @Override
    public String toString() {
        return (flags[0] ? "1" : "0") + "," + (flags[1] ? "1" : "0") + "," + (flags[2] ? "1" : "0");
    }
}
