package unnamed;

/**
 * Value types of application parameters, each with its own editor.
 */
public enum ParamType {
    vt_Integer,
    vt_Boolean,
    vt_IndexedList
}
