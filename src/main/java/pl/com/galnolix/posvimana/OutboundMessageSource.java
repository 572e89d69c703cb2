package pl.com.galnolix.posvimana;

/**
 * A packet that the POS sends to the kiosk: its message type and the message built from its
 * fields.
 */
public interface OutboundMessageSource {

    /**
     * A packet writes type or getMessageType, and toMessage or buildMessage, the names that some
     * of them give these; each answers by the other.
     */
    default OutboundMessageType type() {
        return getMessageType();
    }

    default OutboundMessageType getMessageType() {
        return type();
    }

    default OutgoingMessage toMessage() {
        return buildMessage();
    }

    default OutgoingMessage buildMessage() {
        return toMessage();
    }
}
