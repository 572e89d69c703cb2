package unnamed;

/**
 * The operators of the register, which a shift report names.
 */
public interface OperatorRegistry {

    /** The operator of the key; one the register does not know is an error. */
    Operator findOperator(ItemKey key) throws OperatorException;
}
