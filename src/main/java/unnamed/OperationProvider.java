package unnamed;

/**
 * A part of the program that has operation types of the audit log: gives them, and takes
 * the ones that others register.
 */
public interface OperationProvider {

    OperationDescriptor[] getOperationTypes();

    void addOperationTypes(OperationDescriptor[] operations);
}
