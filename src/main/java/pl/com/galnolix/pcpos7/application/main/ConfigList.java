package pl.com.galnolix.pcpos7.application.main;

/**
 * Setup of a list: its flags, stored as "1"/"0" texts in the order default, legacy, touch,
 * keyboard, mouse and auto select, and its type.
 */
public class ConfigList {

    private final boolean[] flags = new boolean[6];

    private int listType;

    /**
     * Missing fields read as "0"; extra fields are ignored.
     */
    ConfigList(boolean isDefault, String[] fields) {
        for (int i = 0; i < flags.length && i < fields.length; i++) {
            flags[i] = fields[i].trim().equals("1");
        }
        flags[0] |= isDefault;
    }

    public boolean isDefault() {
        return flags[0];
    }

    public boolean isLegacy() {
        return flags[1];
    }

    public boolean isTouch() {
        return flags[2];
    }

    public boolean isKeyboard() {
        return flags[3];
    }

    public boolean isMouse() {
        return flags[4];
    }

    public boolean isAutoSelect() {
        return flags[5];
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setType(int listType) {
        setListType(listType);
    }

    /**
     * The flags as stored, for example "0,0,0,0,1,1".
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < flags.length; i++) {
            text.append(i > 0 ? "," : "").append(flags[i] ? "1" : "0");
        }
        return text.toString();
    }
}
