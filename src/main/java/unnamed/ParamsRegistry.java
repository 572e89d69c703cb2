package unnamed;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The configuration file that every program gets as its first argument, kept as sections of
 * keys:
 * <pre>
 * [Section]
 * Key=Value
 * </pre>
 * Section and key names match ignoring case; lines starting with ";" or "#" are comments. A file
 * that is missing or empty is an empty configuration; it is written when the first value is
 * stored, and a stored value changes only its own line.
 */
public class ParamsRegistry implements ConfigStore2 {

    private final File file;
    private final List<String> lines = new ArrayList<>();
    private boolean autoSave = true;
    /** False for the configuration of defaults, which keeps no values. */
    private boolean storesValues = true;
    /** The user's own configuration file, when the main file names one. */
    private ConfigStore2 user = null;

    private ParamsRegistry(File file) {
        this.file = file;
        if (file.isFile()) {
            try {
                lines.addAll(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Opens the configuration file of a program.
     */
    public static ConfigStore2 load(String path) {
        return new ParamsRegistry(new File(path));
    }

    /**
     * Opens the configuration file and, when its key userGroup/userKey names one, the user's own
     * file that the "user" scope reads.
     */
    public static ConfigStore2 create(String path, String userGroup, String userKey) {
        ParamsRegistry registry = new ParamsRegistry(new File(path));
        String userPath = registry.find(userGroup, userKey);
        if (userPath != null && userPath.length() > 0) {
            registry.user = new ParamsRegistry(new File(userPath));
        }
        return registry;
    }

    /** The keys of one section of the configuration (ReceiptImport). */
    public static PrinterOutput getSection(ConfigStore2 store, String section) {
        return new PrinterOutput(store, section);
    }

    /**
     * The parameters of a printer kept in one section of the configuration.
     */
    static PrintObject get(ConfigStore2 store, String section) {
        return new PrintObject(store, section);
    }

    /**
     * The configuration of defaults: it stores no values and no file, so every read answers with
     * the default its caller gives.
     */
    public static ConfigStore2 getDefault() {
        ParamsRegistry registry = new ParamsRegistry(new File(""));
        registry.autoSave = false;
        registry.storesValues = false;
        return registry;
    }

    /** The section that a line opens, or null when it opens none. */
    private static String sectionOf(String line) {
        String text = line.trim();
        return text.startsWith("[") && text.endsWith("]") ? text.substring(1, text.length() - 1).trim() : null;
    }

    /** The key of a key line, or null for a section, comment or empty line. */
    private static String keyOf(String line) {
        String text = line.trim();
        int eq = text.indexOf('=');
        return eq <= 0 || text.startsWith(";") || text.startsWith("#") || text.startsWith("[") ? null : text.substring(0, eq).trim();
    }

    /** Index of the line of group/key, or -1. */
    private int indexOf(String group, String key) {
        String section = null;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (sectionOf(line) != null) {
                section = sectionOf(line);
            } else if (group.equalsIgnoreCase(section) && key.equalsIgnoreCase(keyOf(line))) {
                return i;
            }
        }
        return -1;
    }

    private synchronized String find(String group, String key) {
        int i = indexOf(group, key);
        return i < 0 ? null : lines.get(i).substring(lines.get(i).indexOf('=') + 1).trim();
    }

    @Override
    public String readParamAsString(String group, String key) throws SettingsException {
        String value = find(group, key);
        if (value == null) {
            throw new SettingsException("Brak parametru " + group + " / " + key);
        }
        return value;
    }

    @Override
    public String readParamAsStringWithDefault(String group, String key, String defval) {
        String value = find(group, key);
        if (value == null) {
            value = defval;
            writeDefault(group, key, defval);
        }
        return value;
    }

    /**
     * A new key goes after the last key of its section; a new section goes at the end.
     */
    @Override
    public synchronized void writeParamAsString(String group, String key, String value) throws SettingsException {
        if (!storesValues) {
            return;
        }
        String line = key + "=" + (value == null ? "" : value);
        int i = indexOf(group, key);
        if (i >= 0) {
            lines.set(i, line);
        } else {
            int at = -1;
            String section = null;
            for (int j = 0; j < lines.size(); j++) {
                if (sectionOf(lines.get(j)) != null) {
                    section = sectionOf(lines.get(j));
                    if (group.equalsIgnoreCase(section)) {
                        at = j + 1;
                    }
                } else if (group.equalsIgnoreCase(section) && keyOf(lines.get(j)) != null) {
                    at = j + 1;
                }
            }
            if (at < 0) {
                if (!lines.isEmpty() && lines.get(lines.size() - 1).trim().length() > 0) {
                    lines.add("");
                }
                lines.add("[" + group + "]");
                at = lines.size();
            }
            lines.add(at, line);
        }
        if (autoSave) {
            save();
        }
    }

    /** A default is written back only when it can be; a failed write leaves the file as it was. */
    private void writeDefault(String group, String key, String value) {
        try {
            writeParamAsString(group, key, value);
        } catch (SettingsException e) {
            // the default is still returned
        }
    }

    @Override
    public boolean readParamAsBoolean(String group, String key) throws SettingsException {
        String value = readParamAsString(group, key);
        return value.equalsIgnoreCase("Y") || value.equals("1");
    }

    @Override
    public boolean readParamAsBooleanWithDefault(String group, String key, boolean defval) {
        String value = find(group, key);
        if (value == null) {
            writeDefault(group, key, defval ? "Y" : "N");
            return defval;
        }
        return value.equalsIgnoreCase("Y") || value.equals("1");
    }

    @Override
    public void writeParamAsBoolean(String group, String key, boolean value) throws SettingsException {
        writeParamAsString(group, key, value ? "Y" : "N");
    }

    @Override
    public int readParamAsInt(String group, String key) throws SettingsException {
        String value = readParamAsString(group, key);
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new SettingsException("Błąd konwersji wartości parametru " + group + " / " + key + " na int: " + value, e);
        }
    }

    @Override
    public int readParamAsIntWithDefault(String group, String key, int defval) {
        try {
            return readParamAsInt(group, key);
        } catch (SettingsException e) {
            writeDefault(group, key, Integer.toString(defval));
            return defval;
        }
    }

    @Override
    public void writeParamAsInt(String group, String key, int value) throws SettingsException {
        writeParamAsString(group, key, Integer.toString(value));
    }

    @Override
    public byte[] readParamAsByteTabWithDefault(String group, String key, byte[] defval) {
        String value = find(group, key);
        try {
            if (value != null) {
                String[] parts = value.trim().length() == 0 ? new String[0] : value.trim().split("\\s+");
                byte[] result = new byte[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    result[i] = (byte) Integer.parseInt(parts[i], 16);
                }
                return result;
            }
        } catch (NumberFormatException e) {
            // the default below replaces it
        }
        try {
            writeParamAsByteTab(group, key, defval);
        } catch (SettingsException e) {
            // the default is still returned
        }
        return defval;
    }

    @Override
    public void writeParamAsByteTab(String group, String key, byte[] value) throws SettingsException {
        StringBuilder text = new StringBuilder();
        for (byte b : value) {
            text.append(text.length() > 0 ? " " : "").append(String.format("%02X", b & 0xFF));
        }
        writeParamAsString(group, key, text.toString());
    }

    @Override
    public String[] readParamAsStrings(String group, String key) throws SettingsException {
        String value = readParamAsString(group, key);
        if (value.trim().length() == 0) {
            return new String[0];
        }
        String[] result = value.split(",");
        for (int i = 0; i < result.length; i++) {
            result[i] = result[i].trim();
        }
        return result;
    }

    @Override
    public String[] readParamAsStringsWithDefault(String group, String key, String[] defval) {
        try {
            return readParamAsStrings(group, key);
        } catch (SettingsException e) {
            try {
                writeParamAsStrings(group, key, defval);
            } catch (SettingsException e1) {
                // the default is still returned
            }
            return defval;
        }
    }

    @Override
    public void writeParamAsStrings(String group, String key, String[] value) throws SettingsException {
        writeParamAsString(group, key, String.join(",", value));
    }

    @Override
    public Color readParamAsColorWithDefault(String group, String key, Color defval) {
        String value = find(group, key);
        if (value != null && value.trim().matches("[0-9a-fA-F]{6}")) {
            return new Color(Integer.parseInt(value.trim(), 16));
        }
        try {
            writeParamAsColor(group, key, defval);
        } catch (SettingsException e) {
            // the default is still returned
        }
        return defval;
    }

    @Override
    public void writeParamAsColor(String group, String key, Color value) throws SettingsException {
        writeParamAsString(group, key, String.format("%02x%02x%02x", value.getRed(), value.getGreen(), value.getBlue()));
    }

    @Override
    public String getScopedString(String scope, String group, String key) throws SettingsException {
        return ("user".equalsIgnoreCase(scope) && user != null ? user : this).readParamAsString(group, key);
    }

    @Override
    public String readUserParamAsString(String group, String key, String defval) throws SettingsException {
        return (user != null ? user : this).readParamAsStringWithDefault(group, key, defval);
    }

    @Override
    public synchronized void removeParam(String group, String key) throws SettingsException {
        int i = indexOf(group, key);
        if (i >= 0) {
            lines.remove(i);
            if (autoSave) {
                save();
            }
        }
    }

    @Override
    public synchronized void removeParamGroupByMask(String group, String mask) throws SettingsException {
        String prefix = (mask.endsWith("*") ? mask.substring(0, mask.length() - 1) : mask).toLowerCase();
        String section = null;
        boolean removed = false;
        for (int i = 0; i < lines.size(); i++) {
            String key = keyOf(lines.get(i));
            if (sectionOf(lines.get(i)) != null) {
                section = sectionOf(lines.get(i));
            } else if (group.equalsIgnoreCase(section) && key != null && key.toLowerCase().startsWith(prefix)) {
                lines.remove(i--);
                removed = true;
            }
        }
        if (removed && autoSave) {
            save();
        }
    }

    @Override
    public synchronized void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    @Override
    public synchronized void save() throws SettingsException {
        write(file);
    }

    @Override
    public synchronized void backup(String path) throws SettingsException {
        write(new File(path));
    }

    private void write(File target) throws SettingsException {
        try {
            Files.write(target.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new SettingsException("Błąd zapisu pliku konfiguracji " + target + ": " + e.getMessage(), e);
        }
    }
}
