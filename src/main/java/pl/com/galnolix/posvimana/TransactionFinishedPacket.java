/*
 * Outbound TransactionFinished packet; it has no fields, so only its message type is sent.
 */
package pl.com.galnolix.posvimana;

public class TransactionFinishedPacket implements OutboundMessageSource
{
    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.TransactionFinished;
    }

    @Override
    public OutgoingMessage toMessage()
    {
        OutgoingMessage outgoing = new OutgoingMessage(type());
        return outgoing;
    }

}
