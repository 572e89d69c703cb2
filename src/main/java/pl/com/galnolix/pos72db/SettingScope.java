package pl.com.galnolix.pos72db;

/**
 * Kind of a value that the back office keeps for a document under a name, as the invoice's
 * settings name it: the same kinds as DbColumn.
 */
public enum SettingScope {
    selectDate
}
