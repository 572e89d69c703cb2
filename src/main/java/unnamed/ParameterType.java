package unnamed;

/**
 * Value types of the parameters of a loyalty service, each with its own editor and storage.
 */
public enum ParameterType {
    vt_Integer,
    vt_String,
    vt_StringList,
    vt_StringPassword,
    vt_IndexedList
}
