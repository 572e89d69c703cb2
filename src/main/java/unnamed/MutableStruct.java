package unnamed;

/**
 * A copy of a record whose fields may be replaced without touching the record it was made from.
 */
public class MutableStruct extends StructValue {

    public MutableStruct(DataRecord source) {
        for (Field field : source) {
            setField(field);
        }
    }
}
