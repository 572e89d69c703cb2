package unnamed;

/**
 * What a descriptor of the audit log describes.
 */
public enum ObjectKind {
    OperationType
}
