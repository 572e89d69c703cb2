package pl.com.galnolix.posvimana;

/**
 * A packet that the POS sends to the kiosk: its message type and the message built from its
 * fields.
 */
public interface OutboundMessageSource {

    OutboundMessageType type();

    default OutboundMessageType getMessageType() {
        return type();
    }

    OutgoingMessage toMessage();

    default OutgoingMessage buildMessage() {
        return toMessage();
    }

}
