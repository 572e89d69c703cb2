package unnamed;

/**
 * A receipt operation button: its operation, label, parameter and second parameter.
 */
public interface OperSpec {

    RcptOperType getType();

    String getName();

    default String getLabel() {
        return getName();
    }

    String getParam();

    String getSubParam();
}
