package pl.com.galnolix.posvimana;

/**
 * The customer put on the transaction: the number the kiosk gave, the customer's name and whether
 * the customer was found. Unset text goes out as "" and Success as "false".
 */
public class CustomerPacket implements OutboundMessageSource
{
    private String nip = "";
    private String customerName = "";
    private boolean success = false;

    public void setNip(String nip)
    {
        this.nip = nip;
    }

    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.CustomerCard;
    }

    @Override
    public OutgoingMessage toMessage()
    {
        OutgoingMessage outgoing = new OutgoingMessage(type());
        outgoing.setValue("Nip", nip);
        outgoing.setValue("CustomerName", customerName);
        outgoing.setValue("Success", success?"true":"false");
        return outgoing;
    }
}
