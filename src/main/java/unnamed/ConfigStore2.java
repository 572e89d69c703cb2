package unnamed;

import java.awt.Color;

import pl.com.galnolix.pcpos7.application.main.MainConfig;

/**
 * Program configuration: string values by section and key. Flags are stored as "Y"/"N". A read
 * with a default that finds no value (or one it cannot convert) returns the default and writes it
 * back; a read without a default throws SettingsException. A store implements the readParamAs and
 * writeParamAs members; the other names that the program reads and writes by lead to them.
 */
public interface ConfigStore2 extends MainConfig {

    String readParamAsString(String group, String key) throws SettingsException;

    default String getString(String group, String key) throws SettingsException {
        return readParamAsString(group, key);
    }

    default String getValue(String group, String key) throws SettingsException {
        return readParamAsString(group, key);
    }

    default String get(String group, String key) throws SettingsException {
        return readParamAsString(group, key);
    }

    default String getRequiredString(String group, String key) throws SettingsException {
        return readParamAsString(group, key);
    }

    default String getRequiredValue(String group, String key) throws SettingsException {
        return readParamAsString(group, key);
    }

    default String readRequiredString(String group, String key) throws SettingsException {
        return readParamAsString(group, key);
    }

    default CustomerSettings getCustomerSettings() {
        return new CustomerSettings(this);
    }

    String readParamAsStringWithDefault(String group, String key, String defval);

    default String getString(String group, String key, String defval) {
        return readParamAsStringWithDefault(group, key, defval);
    }

    default String getStringOrDefault(String group, String key, String defval) {
        return readParamAsStringWithDefault(group, key, defval);
    }

    default String getOrDefault(String group, String key, String defval) {
        return readParamAsStringWithDefault(group, key, defval);
    }

    default String readString(String group, String key, String defval) {
        return readParamAsStringWithDefault(group, key, defval);
    }

    void writeParamAsString(String group, String key, String value) throws SettingsException;

    default void setString(String group, String key, String value) throws SettingsException {
        writeParamAsString(group, key, value);
    }

    default void set(String group, String key, String value) throws SettingsException {
        writeParamAsString(group, key, value);
    }

    default void setValue(String group, String key, String value) throws SettingsException {
        writeParamAsString(group, key, value);
    }

    default void writeString(String group, String key, String value) throws SettingsException {
        writeParamAsString(group, key, value);
    }

    boolean readParamAsBoolean(String group, String key) throws SettingsException;

    default boolean getBoolean(String group, String key) throws SettingsException {
        return readParamAsBoolean(group, key);
    }

    default boolean getRequiredBoolean(String group, String key) throws SettingsException {
        return readParamAsBoolean(group, key);
    }

    default boolean readBoolean(String group, String key) throws SettingsException {
        return readParamAsBoolean(group, key);
    }

    boolean readParamAsBooleanWithDefault(String group, String key, boolean defval);

    default boolean getBoolean(String group, String key, boolean defval) {
        return readParamAsBooleanWithDefault(group, key, defval);
    }

    default boolean readBoolean(String group, String key, boolean defval) {
        return readParamAsBooleanWithDefault(group, key, defval);
    }

    default boolean getBooleanOrDefault(String group, String key, boolean defval) {
        return readParamAsBooleanWithDefault(group, key, defval);
    }

    void writeParamAsBoolean(String group, String key, boolean value) throws SettingsException;

    default void setBoolean(String group, String key, boolean value) throws SettingsException {
        writeParamAsBoolean(group, key, value);
    }

    default void writeBoolean(String group, String key, boolean value) throws SettingsException {
        writeParamAsBoolean(group, key, value);
    }

    int readParamAsInt(String group, String key) throws SettingsException;

    default int getRequiredInt(String group, String key) throws SettingsException {
        return readParamAsInt(group, key);
    }

    default int getInt(String group, String key) throws SettingsException {
        return readParamAsInt(group, key);
    }

    default int readRequiredInt(String group, String key) throws SettingsException {
        return readParamAsInt(group, key);
    }

    /** The register's number in the PC-Market database: [ExchangeEngine] PCM72_PosAdminNumber. */
    default int getIdent() {
        return readParamAsIntWithDefault("ExchangeEngine", "PCM72_PosAdminNumber", 1);
    }

    int readParamAsIntWithDefault(String group, String key, int defval);

    default int getInt(String group, String key, int defval) {
        return readParamAsIntWithDefault(group, key, defval);
    }

    default int getIntOrDefault(String group, String key, int defval) {
        return readParamAsIntWithDefault(group, key, defval);
    }

    default int readInt(String group, String key, int defval) {
        return readParamAsIntWithDefault(group, key, defval);
    }

    /** The storage (warehouse) that the sale takes its goods from first, and the one after it. */
    /** The fiscal printer takes a discount on the whole receipt ([FiscalPrinter] ReceiptDiscountSupported). */
    default boolean isReceiptDiscountSupported() {
        return readParamAsBooleanWithDefault("FiscalPrinter", "ReceiptDiscountSupported", true);
    }

    /**
     * Keeps whether the receipts are registered as WZ receipts ([Receipt] WzReceiptMode); a store
     * that takes no writes keeps the mode it had.
     */
    default void setWzReceiptMode(boolean on) {
        try {
            writeParamAsBoolean("Receipt", "WzReceiptMode", on);
        } catch (SettingsException e) {
            pl.com.galnolix.pcpos7.application.main.AppContext.getLogger().log(java.util.logging.Level.WARNING, e.getMessage(), e);
        }
    }

    /** The discount keys work on the receipt's lines, not on the rate typed for them ([Receipt] LineDiscountMode). */
    default boolean isLineDiscountMode() {
        return readParamAsBooleanWithDefault("Receipt", "LineDiscountMode", true);
    }

    /** The most shelf labels printed of one line at once ([Receipt] MaxLabelCount); 0 for no limit. */
    default int getMaxLabelCount() {
        return readParamAsIntWithDefault("Receipt", "MaxLabelCount", 0);
    }

    default String getPrimaryStorage() {
        return readParamAsStringWithDefault("Application", "PrimaryStorage", "1");
    }

    default String getSecondaryStorage() {
        return readParamAsStringWithDefault("Application", "SecondaryStorage", "");
    }

    void writeParamAsInt(String group, String key, int value) throws SettingsException;

    default void setInt(String group, String key, int value) throws SettingsException {
        writeParamAsInt(group, key, value);
    }

    default void writeInt(String group, String key, int value) throws SettingsException {
        writeParamAsInt(group, key, value);
    }

    /** Bytes are stored as hex pairs separated by spaces. */
    byte[] readParamAsByteTabWithDefault(String group, String key, byte[] defval);

    default byte[] getBytes(String group, String key, byte[] defval) {
        return readParamAsByteTabWithDefault(group, key, defval);
    }

    void writeParamAsByteTab(String group, String key, byte[] value) throws SettingsException;

    default void setBytes(String group, String key, byte[] value) throws SettingsException {
        writeParamAsByteTab(group, key, value);
    }

    /** Lists are stored comma separated. */
    String[] readParamAsStrings(String group, String key) throws SettingsException;

    default String[] getStrings(String group, String key) throws SettingsException {
        return readParamAsStrings(group, key);
    }

    default String[] getStringArray(String group, String key) throws SettingsException {
        return readParamAsStrings(group, key);
    }

    String[] readParamAsStringsWithDefault(String group, String key, String[] defval);

    default String[] readStrings(String group, String key, String[] defval) {
        return readParamAsStringsWithDefault(group, key, defval);
    }

    default String[] getStringArray(String group, String key, String[] defval) {
        return readParamAsStringsWithDefault(group, key, defval);
    }

    default String[] readStringArray(String group, String key, String[] defval) {
        return readParamAsStringsWithDefault(group, key, defval);
    }

    void writeParamAsStrings(String group, String key, String[] value) throws SettingsException;

    default void setStringArray(String group, String key, String[] value) throws SettingsException {
        writeParamAsStrings(group, key, value);
    }

    default void setStrings(String group, String key, String[] value) throws SettingsException {
        writeParamAsStrings(group, key, value);
    }

    default void writeStringArray(String group, String key, String[] value) throws SettingsException {
        writeParamAsStrings(group, key, value);
    }

    /** Colours are stored as "rrggbb". */
    Color readParamAsColorWithDefault(String group, String key, Color defval);

    default Color readColor(String group, String key, Color defval) {
        return readParamAsColorWithDefault(group, key, defval);
    }

    void writeParamAsColor(String group, String key, Color value) throws SettingsException;

    default void writeColor(String group, String key, Color value) throws SettingsException {
        writeParamAsColor(group, key, value);
    }

    /** Reads a value of another scope; "user" is the user's own configuration file. */
    String getScopedString(String scope, String group, String key) throws SettingsException;

    String readUserParamAsString(String group, String key, String defval) throws SettingsException;

    void removeParam(String group, String key) throws SettingsException;

    default void remove(String group, String key) throws SettingsException {
        removeParam(group, key);
    }

    default void removeKey(String group, String key) throws SettingsException {
        removeParam(group, key);
    }

    /** Removes every key of the group that starts with the mask. */
    void removeParamGroupByMask(String group, String mask) throws SettingsException;

    default void removeByPrefix(String group, String mask) throws SettingsException {
        removeParamGroupByMask(group, mask);
    }

    /** With auto save on (the default) every change is written to the file at once. */
    void setAutoSave(boolean autoSave);

    void save() throws SettingsException;

    void backup(String path) throws SettingsException;

    @Override
    default String getValue(String group, String key, String defval) {
        return readParamAsStringWithDefault(group, key, defval);
    }

    /** Whether counted quantities are rounded (section Zaokraglanie). */
    default RoundingSettings getRoundingSettings() {
        return new RoundingSettings(readParamAsBooleanWithDefault("Zaokraglanie", "Wlaczone", false));
    }

    /** The settings of the label scales (section LabelScales). */
    default OperatorSettings getScaleSettings() {
        return new OperatorSettings(this);
    }

    /** The program's database ([Database] ConnectString), which holds the products. */
    default String getDatabase() {
        return readParamAsStringWithDefault("Database", "ConnectString", "");
    }

    default String getPriceDatabase() {
        return getDatabase();
    }

    default String getStockDatabase() {
        return getDatabase();
    }

    /** The tree of the product groups of the program's database. */
    default ItemHierarchy getItemHierarchy() {
        return new ItemHierarchy(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection());
    }

    /** The rules of the stock documents (section Dokumenty). */
    default DocumentSettings getDocumentSettings() {
        return new DocumentSettings(this);
    }
}
