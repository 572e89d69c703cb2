package unnamed;

/**
 * A condition that a document type sets on its documents.
 */
abstract class BooleanRule {

    /** The value of the condition now. */
    public abstract boolean evaluate();
}
