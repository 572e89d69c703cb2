package unnamed;

/** A record list's records whose settings are kept: the columns they were stored with give the captions. */
public interface ConfiguredTableModel extends RecordTableModel {

    UserSettings getStoredSettings();
}
