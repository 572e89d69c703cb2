package unnamed;

/**
 * The kind of a device setting's value: a file, an index of a list, a whole number.
 */
enum SettingType {
    vt_File, vt_IndexedList, vt_Integer
}
