/*
 * Outbound TenderAccepted packet describing a tender that was taken or removed. toMessage always
 * writes all nine fields in a fixed order, with Removed as "true" or "false" and the rest as
 * given.
 */
package pl.com.galnolix.posvimana;

public class TenderAcceptedPacket implements OutboundMessageSource
{
    private boolean removed = false;
    /**
     * removedDescription and the three card fields have no setter. They always go out at their
     * initial values: empty text, and "0" for TenderCardLast4.
     */
    private String removedDescription = "";
    /**
     * Value, type and style are strings as the caller supplies them; nothing here formats or
     * checks them.
     */
    private String tenderValue = "";
    private String tenderType = "";
    private String tenderStyle = "";
    private String tenderDescription = "";
    private String tenderCardType = "";
    private String tenderCardMasked = "";
    private String tenderCardLast4 = "0";
    
    public void setRemoved(boolean removed)
    {
        this.removed = removed;
    }
    
    public void setTenderValue(String tenderValue)
    {
        this.tenderValue = tenderValue;
    }

    public void setTenderType(String tenderType)
    {
        this.tenderType = tenderType;
    }

    public void setTenderStyle(String tenderStyle)
    {
        this.tenderStyle = tenderStyle;
    }
    
    public void setTenderDescription(String tenderDescription)
    {
        this.tenderDescription = tenderDescription;
    }
    
    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.TenderAccepted;
    }

    @Override
    public OutgoingMessage toMessage()
    {
        OutgoingMessage outgoing = new OutgoingMessage(type());
        outgoing.setValue("Removed", removed?"true":"false"); 
        outgoing.setValue("RemovedDescription", removedDescription);
        outgoing.setValue("TenderValue", tenderValue);
        outgoing.setValue("TenderType", tenderType);
        outgoing.setValue("TenderStyle", tenderStyle);
        outgoing.setValue("TenderDescription", tenderDescription);
        outgoing.setValue("TenderCardType", tenderCardType);
        outgoing.setValue("TenderCardMasked", tenderCardMasked);
        outgoing.setValue("TenderCardLast4", tenderCardLast4);
        return outgoing;
    }

}
