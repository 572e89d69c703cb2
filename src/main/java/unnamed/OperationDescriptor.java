package unnamed;

/**
 * An operation type of the audit log: its number and its name, as the log writes them.
 */
public class OperationDescriptor {

    private final int id;
    private final String name;

    OperationDescriptor(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public ObjectKind getKind() {
        return ObjectKind.OperationType;
    }

    @Override
    public String toString() {
        return id + " " + name;
    }
}
