package unnamed;

/**
 * How the operator is named in the receipt window: by name and surname or by login.
 */
public enum OperatorTextMode {
    NAME_SURNAME,
    LOGIN
}
