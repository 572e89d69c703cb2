package unnamed;

/**
 * The operators of the register, which a shift report names.
 */
public interface OperatorRegistry {
}
