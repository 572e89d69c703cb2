package pl.com.galnolix.posvimana;

/**
 * Confirms the item the kiosk entered by its code, for an item that is not weighed.
 */
public class ItemCodePacket implements OutboundMessageSource
{
    private String itemCode = "";

    public void setItemCode(String itemCode)
    {
        this.itemCode = itemCode;
    }

    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.ConfirmItem;
    }

    @Override
    public OutgoingMessage toMessage()
    {
        OutgoingMessage outgoing = new OutgoingMessage(type());
        outgoing.setValue("ItemCode", itemCode);
        return outgoing;
    }
}
