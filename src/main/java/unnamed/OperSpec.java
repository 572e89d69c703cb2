package unnamed;

/**
 * A receipt operation button: its operation, label, parameter and second parameter.
 */
public interface OperSpec {

    RcptOperType getType();

    default String getName() {
        return getLabel();
    }

    /** Same as getName, as the receipt's button list names it. */
    default String getLabel() {
        return getName();
    }

    String getParam();

    String getSubParam();
}
