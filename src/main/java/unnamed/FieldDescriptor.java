package unnamed;

/**
 * Names one document in a call to the back office.
 */
public class FieldDescriptor {
}
