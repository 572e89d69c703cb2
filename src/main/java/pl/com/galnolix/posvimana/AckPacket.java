package pl.com.galnolix.posvimana;

/**
 * The answer that tells the kiosk nothing: the request went through and has nothing to report. It
 * has no message of the link (type Unknown), so the engine sends nothing for it.
 */
public class AckPacket implements OutboundMessageSource
{
    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.Unknown;
    }

    @Override
    public OutgoingMessage toMessage()
    {
        return new OutgoingMessage(type());
    }
}
