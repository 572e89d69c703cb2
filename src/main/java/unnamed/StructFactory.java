package unnamed;

/**
 * Makes records.
 */
public class StructFactory {

    private StructFactory() {
    }

    /** A copy of the record whose fields may be replaced. */
    public static MutableStruct fromRecord(DataRecord source) {
        return new MutableStruct(source);
    }
}
