package pl.com.galnolix.posvimana;

/**
 * Asks the kiosk to have the customer's age checked before the item is sold. The message is sent as
 * given, empty when not set.
 */
public class AgeVerifyPacket implements OutboundMessageSource
{
    private String message = "";

    public void setMessage(String message)
    {
        this.message = message;
    }

    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.AgeCheck;
    }

    @Override
    public OutgoingMessage toMessage()
    {
        OutgoingMessage outgoing = new OutgoingMessage(type());
        outgoing.setValue("Message", message);
        return outgoing;
    }
}
