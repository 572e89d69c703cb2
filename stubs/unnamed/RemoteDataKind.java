package unnamed;

/**
 * Stand-in for the kinds of data that a remote task carries: a structure of fields.
 */
public enum RemoteDataKind {
    UdrStruct
}
