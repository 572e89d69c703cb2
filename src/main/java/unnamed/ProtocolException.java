package unnamed;

/**
 * A packet from the card terminal that does not have the form of its kind.
 */
class ProtocolException extends Exception {

    ProtocolException(String message) {
        super(message);
    }
}
