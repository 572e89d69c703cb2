package pl.com.galnolix.posvimana;

/**
 * Answers a weighed item with the weight it is sold at, as the caller formatted it; "0" when not
 * set.
 */
public class PriceQueryPacket implements OutboundMessageSource
{
    private String price = "0";

    public void setPrice(String price)
    {
        this.price = price;
    }

    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.ConfirmWeight;
    }

    @Override
    public OutgoingMessage toMessage()
    {
        OutgoingMessage outgoing = new OutgoingMessage(type());
        outgoing.setValue("Price", price);
        return outgoing;
    }
}
