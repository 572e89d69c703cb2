package unnamed;

/**
 * Names one document in a call to the back office: its key and number, and whether it is the
 * document that the call is about (true) or its source (false).
 */
public class FieldDescriptor {

    private final ItemKey value;
    private final String name;
    private final boolean required;

    public FieldDescriptor(ItemKey value, String name, boolean required) {
        this.value = value;
        this.name = name;
        this.required = required;
    }

    /** A document by its type and key, before its number is read. */
    public FieldDescriptor(PresentType type, ItemKey documentId, boolean required) {
        this(documentId, "", required);
    }

    /** The document's key. */
    public ItemKey getValue() {
        return value;
    }

    /** The document's number. */
    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required;
    }
}
