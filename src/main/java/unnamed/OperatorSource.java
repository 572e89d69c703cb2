package unnamed;

/**
 * Asks for the login of an operator who authorises a function that the logged-in one may not use.
 */
public interface OperatorSource {

    OperatorIterator getOperators();
}
